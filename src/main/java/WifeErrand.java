/*
 * Runs the character who opens each of nine stages with a two-bubble task briefing. When the
 * player comes back within 70 px, it replies whether that stage's collection target or boss
 * condition has been met. The static indices levelIndex, delayIndex, stage, taskIndex, bubbleSet
 * and altBubbleSet advance together and outlive each instance, so any instance built later reads
 * the advanced values for its map size and dialog. updateScene must run once per tick: it animates
 * the sprite, checks the Player2 counters, handles key 5 and moves between the briefing, prompt
 * and cooldown phases. render draws the sprite and whichever bubble is active.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WifeErrand implements Runnable
{
    private Image wifeImage;
    private Image talkImage;
    private int posX;
    private int posY;
    private int frame = 0;
    /**
     * Indexed by levelIndex and delayIndex, with one entry per stage; the constructor copies the
     * chosen pair into Level.mapWidth and Level.mapHeight.
     */
    private int[] mapWidths = {70, 100, 110, 150, 40, 130, 100, 120, 40};
    private int[] mapHeights = {20, 20, 20, 20, 20, 20, 20, 20, 20};
    /**
     * Cycles 1..37 and then 0, and indexes animFrames.
     */
    private int animStep = 0;
    /**
     * showBubble draws the briefing from stageDialogs and showPrompt draws the reply from
     * altStageDialogs; introPhase is true while the briefing is being paged.
     */
    private boolean showBubble = false;
    private boolean introPhase = true;
    private boolean showPrompt = false;
    /**
     * Per-instance results of the threshold checks, one per stage, refreshed every tick while the
     * prompt is shown.
     */
    private boolean[] stageDone = new boolean[9];
    /**
     * True during the 20-tick cooldown after a refused answer, and waitTicks counts that cooldown.
     */
    private boolean waitingReward = false;
    private int waitTicks = 0;
    /**
     * lineIndex picks the briefing bubble (0 or 1). answerState picks the reply, 0 for not enough
     * and 1 for done, and stays -1 until the prompt first opens.
     */
    private int lineIndex = 0;
    private int answerState = -1;
    /**
     * Static, so stage progress survives when this object is replaced; updateScene increments all
     * six together.
     */
    static int levelIndex = 0;
    static int delayIndex = 0;
    static int stage = 0;
    static int taskIndex;
    static int bubbleSet = 0;
    static int altBubbleSet = 0;
    static boolean gameWon = false;
    /**
     * Texts are declared before the wrapText calls that use them because instance fields
     * initialise in declaration order; a text declared later would still be null when wrapped.
     */
    private String helpIntroText = "Đi hái cho em 10 trái dưa với 10 quả cà chua, đi mau chứ trưa rồi";
    private String careWarningText = "Anh di cẩn thận ....\t";
    private String helpMoreText = "Đi hái cho em 10 trái dưa với 10 quả cà chua, giết thêm 3 con cua, anh gặp cua nhớ đạp đầu nó";
    private String stayCloseText = "Coi chừng bị lạc nhe ";
    private String helpTwentyText = "Đi hái cho em 20 trái dưa và 20 quả cà chua, bắt về 5 con cua nữa về nấu cơm";
    private String duskText = "Anh đi mau chứ trời sắp tối rồi ";
    private String helpShrimpText = "Giờ anh đi hái thêm 20 trái dưa hấu,20 quả cà chua, bắt 10 con cua nhe ";
    private String nightCrabText = "Bủi tối xuất hiện nhiều ốc lắm, anh bắt thêm 5 con ốc nữa .Trời tối nên nhớ cẩn thận hơn nhe  ";
    private String wolfWarningText = "Phía bên kia có 1 con khỉ đột lớn hay trộm dưa ";
    private String dodgeNoteText = "Anh đuổi nó đi đi ...  ";
    private String stormWarningText = "Sắp có bão rồi, hôm nay anh phải kiếm thật nhiều lương thực";
    private String bringBackText = "Anh mang về cho em 20 trái dưa,20 quả cà chua, thêm 10 con ốc nữa nhe";
    private String crabNoodleText = "Chiều nay anh bắt 10 con ốc với 10 con cua về nấu cháo nhe ";
    private String crabDangerText = "Anh đi cẩn thận, lần này bắt ốc sẽ nguy hiểm hơn đó ";
    private String stormEndText = "Mai là hết bão, mình có thể về đất liền được rồi ";
    private String helpThirtyText = "Tối nay anh hái 30 trái dưa ,30 quả cà chua, bắt 10 con cua và 10 con ốc nhe ";
    private String wolfPassText = "Con khỉ hôm trước lại tới phá .... ";
    private String dodgeGuardText = "Anh đuổi nó đi đi !!!. Nó đứng chặn giữa đường ";
    /**
     * Each text is split into display lines by wrapText, and each pair of results forms one
     * stage's two briefing bubbles.
     */
    private String[] helpIntroLines = TextDrawer.TextRenderer.wrapText(helpIntroText, 130);
    private String[] careWarningLines = TextDrawer.TextRenderer.wrapText(careWarningText, 130);
    private String[][] introDialogs = {this.helpIntroLines, this.careWarningLines};
    private String[] helpMoreLines = TextDrawer.TextRenderer.wrapText(helpMoreText, 130);
    private String[] stayCloseLines = TextDrawer.TextRenderer.wrapText(stayCloseText, 130);
    private String[][] helpDialogs = {this.helpMoreLines, this.stayCloseLines};
    private String[] helpTwentyLines = TextDrawer.TextRenderer.wrapText(helpTwentyText, 150);
    private String[] duskLines = TextDrawer.TextRenderer.wrapText(duskText, 150);
    private String[][] twentyDialogs = {this.helpTwentyLines, this.duskLines};
    private String[] helpShrimpLines = TextDrawer.TextRenderer.wrapText(helpShrimpText, 150);
    private String[] nightCrabLines = TextDrawer.TextRenderer.wrapText(nightCrabText, 150);
    private String[][] shrimpDialogs = {this.helpShrimpLines, this.nightCrabLines};
    private String[] wolfWarningLines = TextDrawer.TextRenderer.wrapText(wolfWarningText, 150);
    private String[] dodgeLines = TextDrawer.TextRenderer.wrapText(dodgeNoteText, 150);
    private String[][] wolfDialogs = {this.wolfWarningLines, this.dodgeLines};
    private String[] stormLines = TextDrawer.TextRenderer.wrapText(stormWarningText, 150);
    private String[] bringBackLines = TextDrawer.TextRenderer.wrapText(bringBackText, 150);
    private String[][] stormDialogs = {this.stormLines, this.bringBackLines};
    private String[] crabNoodleLines = TextDrawer.TextRenderer.wrapText(crabNoodleText, 150);
    private String[] crabDangerLines = TextDrawer.TextRenderer.wrapText(crabDangerText, 150);
    private String[][] noodleDialogs = {this.crabNoodleLines, this.crabDangerLines};
    private String[] stormEndLines = TextDrawer.TextRenderer.wrapText(stormEndText, 150);
    private String[] thirtyLines = TextDrawer.TextRenderer.wrapText(helpThirtyText, 150);
    private String[][] stormEndDialogs = {this.stormEndLines, this.thirtyLines};
    private String[] wolfPassLines = TextDrawer.TextRenderer.wrapText(wolfPassText, 150);
    private String[] guardLines = TextDrawer.TextRenderer.wrapText(dodgeGuardText, 140);
    private String[][] wolfDialogsB = {this.wolfPassLines, this.guardLines};
    /**
     * Reply texts per stage: the first of each pair is shown while the target is unmet and the
     * second once it is met.
     */
    private String notEnoughFirstText = "Vẫn chưa đủ, phải hái cho được 10 trái dưa với 10 quả cà chua ";
    private String enoughGoHomeText = "Đủ rồi, vô nhà ăn cơm rồi chiều làm việc tiếp ";
    private String notEnoughCrabsText = "Vẫn chưa đủ, phải hái cho được 10 trái dưa với 10 quả cà chua, mang về 3 con cua nữa mới được ";
    private String enoughReturnText = "Đủ rồi, giờ về nhà thôi";
    private String notYetTwentyText = "Chưa được, anh phải mang về 20 quả cà chua với 20 trái dưa, thêm 5 con cua nữa, đủ mới được về nhà";
    private String eveningGoText = "Trời tối rồi, anh vô nhà ăn cơm đi ";
    private String notYetShrimpText = "Chưa được, anh phải mang về 20 trái dưa hấu,20 quả cà chua 10 con cua với 5 con ốc nữa, đủ mới được về nhà";
    private String lateGoSleepText = "Khuya rồi, anh đi ngủ đi";
    private String notDodgedText = "Anh chưa đuổi nó đi mà .... ";
    private String thanksGoText = "Cám ơn anh nhiều, anh vô nhà đi ";
    private String stillLackingText = "Vẫn còn thiếu, anh phải hái cho đủ 20 trái dưa, 20 quả cà chua và 10 con ốc ";
    private String wellDoneText = "Tốt quá, anh vô nhà ăn cơm đi ";
    private String stillNeedCrabsText = "Sao vẫn chưa đủ, anh phải bắt 10 con ốc và 10 con cua ";
    private String enoughCookedText = "Chừng này là đủ nấu cơm rồi, cám ơn anh nhe ";
    private String stillNeedThirtyText = "Sao vẫn chưa đủ, anh phải hái 30 trái dưa ,30 quả cà chua , bắt 10 con cua và 10 con ốc nữa ";
    private String enoughSleepText = "Vậy là đủ lương thực rồi, anh đi ngủ đi sáng mai mình về đất liền ";
    private String stillBlockedText = "Nó vẫn đứng đó,  đuổi nó đi đi ";
    private String goAwayText = "Nó đi rồi hả anh, mình về đất liền đi ";
    private String[] notEnoughLines = TextDrawer.TextRenderer.wrapText(notEnoughFirstText, 110);
    private String[] enoughLines = TextDrawer.TextRenderer.wrapText(enoughGoHomeText, 110);
    private String[] notEnoughCrabsLines = TextDrawer.TextRenderer.wrapText(notEnoughCrabsText, 130);
    private String[] enoughReturnLines = TextDrawer.TextRenderer.wrapText(enoughReturnText, 130);
    private String[] notYetTwentyLines = TextDrawer.TextRenderer.wrapText(notYetTwentyText, 150);
    private String[] eveningGoLines = TextDrawer.TextRenderer.wrapText(eveningGoText, 150);
    private String[] notYetShrimpLines = TextDrawer.TextRenderer.wrapText(notYetShrimpText, 150);
    private String[] lateGoSleepLines = TextDrawer.TextRenderer.wrapText(lateGoSleepText, 150);
    private String[] notDodgedLines = TextDrawer.TextRenderer.wrapText(notDodgedText, 150);
    private String[] thanksGoLines = TextDrawer.TextRenderer.wrapText(thanksGoText, 150);
    private String[] stillLackingLines = TextDrawer.TextRenderer.wrapText(stillLackingText, 150);
    private String[] wellDoneLines = TextDrawer.TextRenderer.wrapText(wellDoneText, 150);
    private String[] stillNeedCrabsLines = TextDrawer.TextRenderer.wrapText(stillNeedCrabsText, 150);
    private String[] enoughCookedLines = TextDrawer.TextRenderer.wrapText(enoughCookedText, 150);
    private String[] stillNeedThirtyLines = TextDrawer.TextRenderer.wrapText(stillNeedThirtyText, 150);
    private String[] enoughSleepLines = TextDrawer.TextRenderer.wrapText(enoughSleepText, 150);
    private String[] stillBlockedLines = TextDrawer.TextRenderer.wrapText(stillBlockedText, 130);
    private String[] goAwayLines = TextDrawer.TextRenderer.wrapText(goAwayText, 150);
    private String[][] firstDialogs = {this.notEnoughLines, this.enoughLines};
    private String[][] notEnoughDialogs = {this.notEnoughCrabsLines, this.enoughReturnLines};
    private String[][] twentyDialogsB = {this.notYetTwentyLines, this.eveningGoLines};
    private String[][] notYetDialogs = {this.notYetShrimpLines, this.lateGoSleepLines};
    private String[][] dodgeDialogs = {this.notDodgedLines, this.thanksGoLines};
    private String[][] stillLackingDialogs = {this.stillLackingLines, this.wellDoneLines};
    private String[][] cookedDialogs = {this.stillNeedCrabsLines, this.enoughCookedLines};
    private String[][] thirtyDialogs = {this.stillNeedThirtyLines, this.enoughSleepLines};
    private String[][] blockedDialogs = {this.stillBlockedLines, this.goAwayLines};
    /**
     * Outer index is altBubbleSet, middle index is answerState and inner index is the wrapped
     * line.
     */
    private String[][][] altStageDialogs =
        {
            this.firstDialogs, 
            this.notEnoughDialogs, 
            this.twentyDialogsB, 
            this.notYetDialogs, 
            this.dodgeDialogs, 
            this.stillLackingDialogs, 
            this.cookedDialogs, 
            this.thirtyDialogs, 
            this.blockedDialogs
        };
    /**
     * Outer index is bubbleSet or stage, middle index is lineIndex and inner index is the wrapped
     * line. Both tables must keep nine entries in stage order to match stageDone and the checks in
     * updateScene.
     */
    private String[][][] stageDialogs =
        {
            this.introDialogs, 
            this.helpDialogs, 
            this.twentyDialogs, 
            this.shrimpDialogs, 
            this.wolfDialogs, 
            this.stormDialogs, 
            this.noodleDialogs, 
            this.stormEndDialogs, 
            this.wolfDialogsB
        };
    // Sprite row for each of the 38 animation ticks
    private int[] animFrames;

    public WifeErrand(int startX, int startY)
    {
        // 38 entries to match the wrap in updateScene: seven runs of five ticks alternating rows 1
        // and 0, then three ticks of row 2.
        this.animFrames = new int[]
            {
            1, 1, 1, 1, 1, 
            0, 0, 0, 0, 0, 
            1, 1, 1, 1, 1, 
            0, 0, 0, 0, 0, 
            1, 1, 1, 1, 1, 
            0, 0, 0, 0, 0, 
            1, 1, 1, 1, 1, 
            2, 2, 2};
        this.showBubble = true;
        // Sizes the map for the current stage before play starts; the two indices stay equal
        // because they always advance together.
        Level.mapWidth = this.mapWidths[levelIndex];
        Level.mapHeight = this.mapHeights[delayIndex];
        this.posX = 80;
        this.posY = 395;
        // STATE_TALKING keeps the player still while the intro bubble is up. STATE_IDLE releases
        // them.
        Player2.currentState = Player2.STATE_TALKING;
        // A failed load is only printed, which leaves the image null for render.
        try
        {
            this.wifeImage = Image.createImage("/wife.png");
            this.talkImage = Image.createImage("/talk.png");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public final void render(Graphics graphics)
    {
        // Draws a 24x37 cell from row frame with its top-left corner at (posX, posY).
        graphics.drawRegion(this.wifeImage, 0, this.frame * 37, 24, 37, 0, this.posX, this.posY, 0);

        if (this.showBubble)
        {
            graphics.setColor(16777215);
            // For a bubble of n wrapped lines, the top is at posY-8-20n and the height is 6+20n,
            // so the bottom sits at posY-2. The width is 6 px per character of the first line plus
            // 10. With two lines whose first has 20 characters, the bubble spans posY-48 to posY-2
            // and is 130 px wide.
            graphics.fillRoundRect(this.posX - 20, 
                this.posY - 8 - this.stageDialogs[bubbleSet][this.lineIndex].length * 20, 
                this.stageDialogs[bubbleSet][this.lineIndex][0].length() * 6 + 10, 
                this.posY - (this.posY - 6 - this.stageDialogs[bubbleSet][this.lineIndex].length * 20), 
                8, 8);
            // White fill, then a black outline over the same rectangle, then the speech tail image
            // at the sprite's upper right.
            graphics.setColor(0);
            graphics.drawRoundRect(this.posX - 20, 
                this.posY - 8 - this.stageDialogs[bubbleSet][this.lineIndex].length * 20, 
                this.stageDialogs[bubbleSet][this.lineIndex][0].length() * 6 + 10, 
                this.posY - (this.posY - 6 - this.stageDialogs[bubbleSet][this.lineIndex].length * 20), 
                8, 8);
            graphics.drawImage(this.talkImage, this.posX + 15, this.posY - 15, 0);

            // Lines are drawn 20 px apart starting at posY-20n, so for n = 2 they sit at posY-40
            // and posY-20.
            for (int i1 = 0; i1 < this.stageDialogs[stage][this.lineIndex].length; i1++)
            {
                TextDrawer.TextRenderer.drawText(graphics, this.stageDialogs[bubbleSet][this.lineIndex][i1], this.posX - 10, this.posY - this.stageDialogs[bubbleSet][this.lineIndex].length * 20 + i1 * 20, 0);
            }
        }

        if (this.showPrompt)
        {
            graphics.setColor(16777215);
            // Same layout as the briefing bubble, but sized from the reply that answerState chose.
            graphics.fillRoundRect(this.posX - 20, 
                this.posY - 8 - this.altStageDialogs[altBubbleSet][this.answerState].length * 20, 
                this.altStageDialogs[altBubbleSet][this.answerState][0].length() * 6 + 10, 
                this.posY - (this.posY - 6 - this.altStageDialogs[altBubbleSet][this.answerState].length * 20), 
                8, 8);
            graphics.setColor(0);
            graphics.drawRoundRect(this.posX - 20, 
                this.posY - 8 - this.altStageDialogs[altBubbleSet][this.answerState].length * 20, 
                this.altStageDialogs[altBubbleSet][this.answerState][0].length() * 6 + 10, 
                this.posY - (this.posY - 6 - this.altStageDialogs[altBubbleSet][this.answerState].length * 20), 
                8, 8);
            graphics.drawImage(this.talkImage, this.posX + 15, this.posY - 15, 0);

            for (int i1 = 0; i1 < this.altStageDialogs[altBubbleSet][this.answerState].length; i1++)
            {
                TextDrawer.TextRenderer.drawText(graphics, this.altStageDialogs[altBubbleSet][this.answerState][i1], this.posX - 10, this.posY - this.altStageDialogs[altBubbleSet][this.answerState].length * 20 + i1 * 20, 0);
            }
        }
    }

    public final void updateScene()
    {
        this.animStep++;

        // Wraps at 38 so that animStep stays within 0..37 when it indexes animFrames.
        if (this.animStep == 38)
        {
            this.animStep = 0;
        }

        this.frame = this.animFrames[this.animStep];

        // Opens the reply once the briefing is over, no cooldown is running, no room change is in
        // progress and playerX is at most posX+70. It also clears the held state of keys 4 and 6.
        if (!this.introPhase && !this.waitingReward && !Player2.isMovingBetweenRooms && Player2.playerX <= this.posX + 70)
        {
            GameCanvas.keyDown[4] = false;
            GameCanvas.keyDown[6] = false;
            this.showPrompt = true;
        }

        if (this.showPrompt)
        {
            // Freezes a free-moving player while the prompt is shown.
            if (Player2.currentState == Player2.STATE_IDLE)
            {
                Player2.currentState = Player2.STATE_TALKING;
            }

            // Thresholds are checked every tick, so the answer follows the counters live. For
            // example, stage 2 needs 20 tomatoes, 20 melons and 5 crabs, and 19 tomatoes still
            // give answerState 0.
            if (stage == 0)
            {
                if (Player2.melonCount >= 10 && Player2.tomatoCount >= 10)
                {
                    this.stageDone[0] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[0] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 1)
            {
                if (Player2.tomatoCount >= 10 && Player2.melonCount >= 10 && Player2.crabCount >= 3)
                {
                    this.stageDone[1] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[1] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 2)
            {
                if (Player2.tomatoCount >= 20 && Player2.melonCount >= 20 && Player2.crabCount >= 5)
                {
                    this.stageDone[2] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[2] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 3)
            {
                if (Player2.melonCount >= 20 && Player2.tomatoCount >= 20 && Player2.crabCount >= 10 && Player2.snailCount >= 5)
                {
                    this.stageDone[3] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[3] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 4)
            {
                // Stages 4 and 8 check only Boss.dead and no counters.
                if (Boss.dead)
                {
                    this.stageDone[4] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[4] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 5)
            {
                if (Player2.melonCount >= 20 && Player2.tomatoCount >= 20 && Player2.snailCount >= 10)
                {
                    this.stageDone[5] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[5] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 6)
            {
                if (Player2.crabCount >= 10 && Player2.snailCount >= 10)
                {
                    this.stageDone[6] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[6] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 7)
            {
                if (Player2.tomatoCount >= 30 && Player2.melonCount >= 30 && Player2.snailCount >= 10 && Player2.crabCount >= 10)
                {
                    this.stageDone[7] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[7] = false;
                    this.answerState = 0;
                }
            }
            else if (stage == 8)
            {
                if (Boss.dead)
                {
                    this.stageDone[8] = true;
                    this.answerState = 1;
                }
                else
                {
                    this.stageDone[8] = false;
                    this.answerState = 0;
                }
            }
        }

        // Cooldown after a refusal: after 20 ticks key 6 is released and the proximity test above
        // can open the prompt again.
        if (this.waitingReward)
        {
            this.waitTicks++;

            if (this.waitTicks == 20)
            {
                this.waitTicks = 0;
                GameCanvas.keyDown[6] = false;
                this.waitingReward = false;
            }
        }

        // Key 5 is consumed here so that one press acts only once; it either pages the briefing or
        // answers the prompt.
        if (GameCanvas.keyJustPressed[5])
        {
            GameCanvas.keyJustPressed[5] = false;

            if (this.introPhase)
            {
                this.lineIndex++;

                // Each stage has two bubbles, so the second press ends the briefing and releases
                // the player. showPrompt is still false at that point, so the same press cannot
                // also answer.
                if (this.lineIndex > this.stageDialogs[stage].length - 1)
                {
                    this.lineIndex = 0;
                    this.showBubble = false;
                    this.introPhase = false;
                    Player2.currentState = Player2.STATE_IDLE;
                }
            }

            if (this.showPrompt)
            {
                // A refusal releases the player, moves them 10 px right, holds key 6 down and
                // starts the 20-tick cooldown.
                if (!this.stageDone[taskIndex])
                {
                    Player2.currentState = Player2.STATE_IDLE;
                    Player2.playerX += 10;
                    GameCanvas.keyDown[6] = true;
                    this.waitingReward = true;
                    this.showPrompt = false;
                }

                if (this.stageDone[taskIndex])
                {
                    // Passing stages 0 to 7 advances every static index and resets the Player2
                    // counters, power, size and lives (to 5). It then re-enters the briefing and
                    // starts a GameLoader thread with this object while the transition screen is
                    // shown.
                    if (taskIndex < 8)
                    {
                        levelIndex++;
                        delayIndex++;
                        stage++;
                        taskIndex++;
                        bubbleSet++;
                        altBubbleSet++;
                        Player2.tomatoCount = 0;
                        Player2.melonCount = 0;
                        Player2.crabCount = 0;
                        Player2.snailCount = 0;
                        Player2.currentState = Player2.STATE_TALKING;
                        Player2.powerLevel = 0;
                        Player2.currentLives = 5;
                        Player2.isLarge = false;
                        this.showPrompt = false;
                        this.introPhase = true;
                        new Thread(new GameLoader(this)).start();
                        GameCanvas.transitionScreen = new TransitionScreen();
                        GameCanvas.currentScreen = GameCanvas.transitionScreen;
                    }

                    // Only stage 8 sets stageDone[8], and at that stage the branch above is
                    // skipped, so passing it shows the ending screen instead of loading another
                    // stage.
                    if (this.stageDone[8])
                    {
                        gameWon = true;
                        GameCanvas.endingScreen = new EndingScreen();
                        GameCanvas.currentScreen = GameCanvas.endingScreen;
                    }
                }
            }
        }

        // Keys 12 and 13 both clear all keys and open the pause menu, but only after the briefing
        // is over.
        if (!this.introPhase)
        {
            if (GameCanvas.keyJustPressed[13])
            {
                GameCanvas.clearKeys();
                GameCanvas.currentScreen = GameCanvas.pauseMenu;
            }

            if (GameCanvas.keyJustPressed[12])
            {
                GameCanvas.clearKeys();
                GameCanvas.currentScreen = GameCanvas.pauseMenu;
            }
        }

        if (this.introPhase)
        {
            // During the briefing these just-pressed flags are discarded each tick, so a press
            // cannot be held over and fire once play resumes.
            GameCanvas.keyJustPressed[12] = false;
            GameCanvas.keyJustPressed[13] = false;
            GameCanvas.keyJustPressed[4] = false;
            GameCanvas.keyJustPressed[6] = false;
        }
    }

    public final void run()
    {
    }
}
