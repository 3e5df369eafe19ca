/*
 * Moves one crab enemy through a small state machine that update() advances once per tick and
 * draw() renders. A new crab starts in state 2 and falls under gravity until its foot point enters
 * a solid or exit tile. It then walks in state 1, turning at walls it senses at the sprite's left
 * and right edges. A stomp or a landed ball turns it into a sliding shell (state 0), and a stomp
 * on the shell or a lost footing calls bounceOff, which flings it away in state 3. posX and posY
 * are the bottom-centre of the 24x24 sprite, and both methods also drive the shared
 * Player2.particles list.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CrabEnemy
{
    /**
     * Loaded once by the static block and shared by every crab; it stays null if loading fails,
     * since the exception is only printed. Frames are 24 px rows in one strip, and state 0 uses
     * row 2 while walking uses rows 0 and 1.
     */
    public static Image crabImage;
    private int frame;
    private int frameHeight = 24;
    private int frameWidth = 24;
    private int tileSize;
    private int velocityX;
    private int velocityY;
    private int tileX;
    private int tileY;
    private int tileRow;
    private int moveSpeed = 2;
    int posX;
    int posY;
    /**
     * Passed to drawRegion as its transform: 0 draws the sprite as stored and 2 mirrors it, and
     * walking right uses 2.
     */
    private int facing;
    /**
     * Counts 1..9 and wraps to 0 in state 1 to choose the walking frame.
     */
    private int pauseTimer = 0;
    private boolean movingRight;
    private boolean alive = true;
    /**
     * 0 is the sliding shell, 1 walking, 2 falling and 3 flung; any other value makes update move
     * only the particles.
     */
    int state;

    static
    {
        try
        {
            crabImage = Image.createImage("/Oc.png");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public CrabEnemy(int posX, int posY)
    {
        this.tileSize = Level.tileSize;
        this.state = 2;
        this.facing = 0;
        this.frame = 0;
        // Random start direction with equal odds, while state 2 makes the crab drop onto the
        // ground before it walks.
        this.movingRight = Level.random.nextInt(2) == 0;
        this.posX = posX;
        this.posY = posY;
    }

    public final void draw(Graphics graphics)
    {
        if (!this.alive)
        {
            return;
        }
        else
        {
            // Cuts row frame out of the strip and places it with posX as the horizontal centre and
            // posY as the bottom edge; for posX 100 and posY 200 the top-left is (88, 176).
            graphics.drawRegion(crabImage, 
                0, this.frame * this.frameHeight, 
                this.frameWidth, this.frameHeight, 
                this.facing, 
                this.posX - this.frameWidth / 2, 
                this.posY - this.frameHeight, 0);

            // Paints every effect in the shared Player2.particles list after the crab itself.
            for (int i1 = 0; i1 < Player2.particles.size(); i1++)
            {
                ((Effect) Player2.particles.elementAt(i1)).paint(graphics);
            }

            return;
        }
    }

    /**
     * Knocks the crab away from the player, counts one snailCount for the player, and sends the crab
     * into state 3.
     */
    private void bounceOff()
    {
        // Both tests are strict, so when posX equals Player2.playerX velocityX keeps whatever
        // value it already had.
        if (this.posX < Player2.playerX)
        {
            this.velocityX = -3;
        }

        if (this.posX > Player2.playerX)
        {
            this.velocityX = 3;
        }

        // Upward kick: state 3 adds 2 to velocityY each tick, so the crab rises 12+10+8+6+4+2 = 42
        // px before it falls.
        this.velocityY = -12;
        Player2.snailCount++;
        this.state = 3;
    }

    public final void update()
    {
        // Advances every shared effect once per crab update.
        for (int i1 = 0; i1 < Player2.particles.size(); i1++)
        {
            ((Effect) Player2.particles.elementAt(i1)).update();
        }

        // Tile under the foot point before this tick's move; states 0 and 1 test the ground with
        // these values, not with the moved position.
        this.tileX = this.posX / this.tileSize;
        this.tileY = this.posY / this.tileSize;

        switch (this.state)
        {
            case 0:
                // Shell slides fast after being stomped or hit
                this.frame = 2;
                // One row above the foot's tile, probed at each sprite edge to detect walls.
                this.tileRow = (this.posY - this.tileSize) / this.tileSize;
                this.moveSpeed = 6;
                this.velocityX = this.moveSpeed;
                this.facing = 0;

                if (GameCanvas.currentLevel.hasFlag((this.posX - this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag((this.posX - this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_EXIT))
                {
                    this.movingRight = true;
                }

                // Runs after the left test, so when both edges touch walls the crab ends up moving
                // left.
                if (GameCanvas.currentLevel.hasFlag((this.posX + this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag((this.posX + this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_EXIT))
                {
                    this.movingRight = false;
                }

                if (this.movingRight)
                {
                    this.velocityX = this.moveSpeed;
                    this.facing = 2;
                }

                if (!this.movingRight)
                {
                    this.velocityX = -this.moveSpeed;
                    this.facing = 0;
                }

                this.posX += this.velocityX;

                // Stomp: the player's point is inside the sprite box while falling.
                if (this.posX - this.frameWidth / 2 < Player2.playerX && Player2.playerX < this.posX + this.frameWidth / 2 && this.posY - this.frameHeight < Player2.playerY && Player2.playerY < this.posY && Player2.currentState == Player2.STATE_FALLING)
                {
                    Player2.velocityY = -5;
                    Player2.currentState = Player2.STATE_JUMPING;
                    bounceOff();
                }

                // A landed ball inside the shell's box has its horizontal speed reversed and its
                // minSpeed set to -8; the shell keeps sliding.
                for (int fireballIdx = 0; fireballIdx < Player2.fireballs.size(); fireballIdx++)
                {
                    if (this.posX - this.frameWidth / 2 < ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posX 
                        && ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posX < this.posX + this.frameWidth / 2 
                        && this.posY - this.frameHeight < ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posY 
                        && ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posY < this.posY 
                        && ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).landed)
                    {
                        ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).speedX = -((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).speedX;
                        ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).minSpeed = -8;
                    }
                }

                // The shell keeps sliding only while the tile under its pre-move foot point is
                // solid and posX is above 0. Running off a ledge or reaching x 0 flings it through
                // bounceOff.
                if (GameCanvas.currentLevel.hasFlag(this.tileX, this.tileY, Level.FLAG_SOLID) && this.posX > 0)
                {
                    break;
                }

                bounceOff();
                break;

            case 2:
                // Gravity adds 1 px/tick each tick. On landing, the crab snaps to the top of the
                // tile, stops falling and starts walking.
                this.velocityY++;
                // With a tile size of 16, posY 47 and velocityY 5 give velocityY 6 and posY 53,
                // which is in tile row 3; if that tile is solid the crab snaps to posY 48.
                this.posY += this.velocityY;
                this.tileX = this.posX / this.tileSize;
                this.tileY = this.posY / this.tileSize;

                if (GameCanvas.currentLevel.hasFlag(this.tileX, this.tileY, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag(this.tileX, this.tileY, Level.FLAG_EXIT))
                {
                    this.posY = this.tileY * this.tileSize;
                    this.velocityY = 0;
                    this.state = 1;
                }

                break;

            case 1:
                // Wall probe row is 16 px above the foot point, a fixed offset, whereas state 0
                // uses tileSize.
                this.tileRow = (this.posY - 16) / this.tileSize;
                this.velocityX = this.moveSpeed;
                this.facing = 0;

                if (GameCanvas.currentLevel.hasFlag((this.posX - this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag((this.posX - this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_EXIT))
                {
                    this.movingRight = true;
                }

                if (GameCanvas.currentLevel.hasFlag((this.posX + this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag((this.posX + this.frameWidth / 2) / this.tileSize, this.tileRow, Level.FLAG_EXIT))
                {
                    this.movingRight = false;
                }

                if (this.movingRight)
                {
                    this.velocityX = this.moveSpeed;
                    this.facing = 2;
                }

                if (!this.movingRight)
                {
                    this.velocityX = -this.moveSpeed;
                    this.facing = 0;
                }

                this.posX += this.velocityX;

                // A stomp on the walking crab bounces the player higher (-7) than a stomp on the
                // shell (-5), and it turns the crab into a shell instead of flinging it.
                if (this.posX - this.frameWidth / 2 < Player2.playerX && Player2.playerX < this.posX + this.frameWidth / 2 && this.posY - this.frameHeight < Player2.playerY && Player2.playerY < this.posY && Player2.currentState == Player2.STATE_FALLING)
                {
                    Player2.velocityY = -7;
                    Player2.currentState = Player2.STATE_JUMPING;
                    this.state = 0;
                    this.velocityY = -12;
                }

                for (int fireballIdx = 0; fireballIdx < Player2.fireballs.size(); fireballIdx++)
                {
                    if (this.posX - this.frameWidth / 2 < ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posX 
                        && ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posX < this.posX + this.frameWidth / 2 
                        && this.posY - this.frameHeight < ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posY 
                        && ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).posY < this.posY 
                        && ((BouncingBall) Player2.fireballs.elementAt(fireballIdx)).landed)
                    {
                        // A landed ball also shells the crab, spawns an Effect at its feet and is
                        // removed from Player2.fireballs.
                        this.velocityY = -12;
                        this.state = 0;
                        Player2.particles.addElement(new Effect(this.posX, this.posY));
                        Player2.fireballs.removeElementAt(fireballIdx);
                    }
                }

                // Losing solid ground sends the crab back to falling. An exit tile stops a fall in
                // state 2 but does not keep the crab walking here.
                if (!GameCanvas.currentLevel.hasFlag(this.tileX, this.tileY, Level.FLAG_SOLID))
                {
                    this.state = 2;
                }

                // pauseTimer runs 1..9 and then 0. Values 1 to 4 show frame 0, and 0 or 5 to 9
                // show frame 1, so each 10-tick cycle holds one pose for 4 ticks and the other for
                // 6.
                this.pauseTimer++;
                if (this.pauseTimer == 10)
                {
                    this.pauseTimer = 0;
                }

                if (this.pauseTimer > 0 && this.pauseTimer < 5)
                {
                    this.frame = 0;
                }
                else
                {
                    this.frame = 1;
                }

                break;
            case 3:
                // The flung crab makes no collision tests and only moves ballistically, with
                // gravity of 2 per tick.
                this.posY += this.velocityY;
                this.posX += this.velocityX;
                this.velocityY += 2;
                break;
            default:
                break;
        }
    }
}
