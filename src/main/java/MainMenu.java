/*
 * Runs a three-item in-game menu over the current level. Update moves a highlight bar in 20-pixel
 * steps and acts on the chosen item, render draws the bar and the labels, and resetGame restores
 * the run's counters and rebuilds the current stage's level.
 */
import javax.microedition.lcdui.Graphics;

public final class MainMenu extends Screen {
    private int cursorY;
    /**
     * This is taken from the screen height when the menu is built, and the other two items sit 20
     * and 40 pixels below it.
     */
    private int firstItemY = GameCanvas.screenHeight / 3;
    private int secondItemY;
    private int thirdItemY;

    public MainMenu() {
        secondItemY = this.firstItemY + 20;
        thirdItemY = this.secondItemY + 20;
        cursorY = firstItemY;
    }
    
    public final void render(Graphics graphics) {
        if (!WifeErrand.gameWon) {
            GameCanvas.currentLevel.render(graphics);
            // Undoes the level's translation and widens the clip so the menu draws in screen
            // coordinates.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, 1000, 1000);
            graphics.setColor(0xebf549);
            graphics.fillRect(0, cursorY, GameCanvas.screenWidth, 20);
            TextDrawer.TextRenderer.drawText(graphics, "CHƠI LẠI MÀN NÀY", GameCanvas.screenWidth / 2, firstItemY, 2);
            TextDrawer.TextRenderer.drawText(graphics, "MENU CHÍNH", GameCanvas.screenWidth / 2, secondItemY, 2);
            TextDrawer.TextRenderer.drawText(graphics, "LƯU VÀ THOÁT", GameCanvas.screenWidth / 2, thirdItemY, 2);
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
    }

    /**
     * Restores lives, boss values and collected counts, then builds a fresh Level for the current
     * stage and makes it the active screen.
     */
    public static void resetGame() {
        Boss.health = 50;
        Boss.damage = 0;
        Player2.currentLives = 5;
        Player2.crabCount = 0;
        Player2.snailCount = 0;
        Player2.melonCount = 0;
        Player2.tomatoCount = 0;
        Player2.isMovingBetweenRooms = false;
        GameCanvas.currentLevel = new Level(LevelData.levelNames[WifeErrand.stage], 155, 433);
        GameCanvas.currentScreen = GameCanvas.currentLevel;
    }

    public final void update() {
        if (GameCanvas.keyJustPressed[8]) {
            GameCanvas.keyJustPressed[8] = false;
            // Clamping keeps cursorY at firstItemY plus 0, 20 or 40, so the equality tests below
            // match exactly one item.
            cursorY += 20;
            if (cursorY > firstItemY + 40) {
                cursorY = firstItemY + 40;
            }
        }
        if (GameCanvas.keyJustPressed[2]) {
            GameCanvas.keyJustPressed[2] = false;
            cursorY -= 20;
            if (cursorY < firstItemY) {
                cursorY = firstItemY;
            }
        }
        if (GameCanvas.keyJustPressed[5]) {
            GameCanvas.keyJustPressed[5] = false;
            if (cursorY == firstItemY) {
                resetGame();
            }
            if (cursorY == secondItemY) {
                resetGame();
                GameCanvas.currentScreen = GameCanvas.menuScreen;
            }
            if (cursorY == thirdItemY) {
                // A new menu screen is stored before saving, and savedState is set afterwards.
                GameCanvas.currentScreen = GameCanvas.menuScreen = new MenuScreen();
                PauseMenu.saveState();
                MenuScreen.savedState = 1;
            }
        }
    }
}
