/*
 * Drives one ground enemy through four states: 2 falls until it lands on a solid or exit tile, 0
 * waits for the player, 1 walks and turns at blocking tiles, and 3 flies off after a knock-away. A
 * falling player, a landed fireball or an idle crawler triggers the knock-away through bounceOff,
 * which also raises the shared crab count. Every update and paint call also advances and draws
 * each effect in the shared particle list.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hopper {
    /**
     * Loaded once for all instances by the static block, and stays null if loading fails.
     */
    public static Image sprite;
    private int speed = 2;
    private int frameWidth = 24;
    private int frameHeight = 24;
    int state;
    private boolean facingLeft;
    int posX;
    int posY;
    private int velocityX;
    private int velocityY;
    private int tileX;
    private int tileY;
    private int counter = 0;
    private int frame;
    private int tileSize;
    private int tileRow;
    private int transform;
    
    public Hopper(int posX, int posY) {
        this.tileSize = Level.tileSize;
        // Starting in the falling state settles a new enemy onto the floor before it can walk.
        this.state = 2;
        this.transform = 0;
        this.frame = 0;
        this.facingLeft = false;
        this.posX = posX;
        this.posY = posY;
    }

    public final void paint(Graphics graphics) {
        graphics.drawRegion(sprite, 0, frame * frameHeight, frameWidth, frameHeight, transform, posX - frameWidth / 2, posY - frameHeight, 0);
        for (int i = 0; i < Player2.particles.size(); i++) {
            ((Effect) Player2.particles.elementAt(i)).paint(graphics);
        }
    }

    /**
     * Sends the enemy away from the player. It moves 3 pixels right per frame when the player is
     * to its left and 3 pixels left when the player is to its right, and keeps its old speed when
     * they are level. It is then launched 12 pixels upward.
     */
    private void bounceOff() {
        if (posX < Player2.playerX) {
            velocityX = -3;
        }
        if (posX > Player2.playerX) {
            velocityX = 3;
        }
        velocityY = -12;
        state = 3;
        Player2.crabCount++;
    }

    public final void update() {
        for (int i = 0; i < Player2.particles.size(); i++) {
            ((Effect) Player2.particles.elementAt(i)).update();
        }
        tileX = posX / tileSize;
        tileY = posY / tileSize;

        switch (state) {
            case 0:
                // Activation happens once the enemy's x is less than half a screen to the right of
                // the player, so enemies on the player's left activate at once.
                if (posX < Player2.playerX + GameCanvas.screenWidth / 2) {
                    state = 1;
                    break;
                }
                break;
            case 1:
                {
                    // Wall checks use the row 16 pixels above the feet, so the floor tile under
                    // the enemy never counts as a wall.
                    tileRow = (posY - 16) / tileSize;
                    velocityX = speed;
                    transform = 0;
                    // A blocking tile at the left edge sets facingLeft, which then moves the enemy
                    // right, mirrored. A blocking tile at the right edge clears it, which moves
                    // the enemy left. If both edges block, the right-edge check wins.
                    if (GameCanvas.currentLevel.hasFlag((posX - frameWidth / 2) / tileSize, tileRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag((posX - frameWidth / 2) / tileSize, tileRow, Level.FLAG_EXIT)) {
                        facingLeft = true;
                    }
                    if (GameCanvas.currentLevel.hasFlag((posX + frameWidth / 2) / tileSize, tileRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag((posX + frameWidth / 2) / tileSize, tileRow, Level.FLAG_EXIT)) {
                        facingLeft = false;
                    }
                    if (facingLeft) {
                        velocityX = speed;
                        transform = 2;
                    }
                    if (!facingLeft) {
                        velocityX = -speed;
                        transform = 0;
                    }
                    posX += velocityX;
                    // A stomp counts only when the player's point is inside the sprite box and the
                    // player is falling. The player is then bounced up.
                    if (posX - frameWidth / 2 < Player2.playerX && Player2.playerX < posX + frameWidth / 2 && posY - frameHeight < Player2.playerY && Player2.playerY < posY && Player2.currentState == Player2.STATE_FALLING) {
                        Player2.velocityY = -5;
                        Player2.currentState = Player2.STATE_JUMPING;
                        bounceOff();
                    }

                    // Only fireballs flagged as landed count, and they use the same hit box as the
                    // stomp.
                    for (int i = 0; i < Player2.fireballs.size(); i++) {
                        if (posX - frameWidth / 2 < ((BouncingBall) Player2.fireballs.elementAt(i)).posX && ((BouncingBall) Player2.fireballs.elementAt(i)).posX < posX + frameWidth / 2 && posY - frameHeight < ((BouncingBall) Player2.fireballs.elementAt(i)).posY && ((BouncingBall) Player2.fireballs.elementAt(i)).posY < posY && ((BouncingBall) Player2.fireballs.elementAt(i)).landed) {
                            bounceOff();
                            Player2.particles.addElement(new Effect(posX, posY));
                            // The first hit ends the loop, so one knock-away counts one crab.
                            Player2.fireballs.removeElementAt(i);
                            break;
                        }
                    }

                    for (int i = 0; i < GameCanvas.currentLevel.crawlers.size(); i++) {
                        // A hit needs this enemy's midpoint, 12 pixels above its feet, to lie
                        // within 12 pixels sideways and 24 pixels upward of a crawler whose state
                        // is 0. Only the first match counts.
                        if (((CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i)).posX - 12 < posX && posX < ((CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i)).posX + 12 && ((CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i)).posY - 24 < posY - 12 && posY - 12 < ((CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i)).posY && ((CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i)).state == 0) {
                            bounceOff();
                            break;
                        }
                    }
                    // If the foot cell, sampled before this frame's move, has no solid or exit
                    // tile, the enemy has walked off a ledge. The walking animation still runs
                    // this frame.
                    if (!GameCanvas.currentLevel.hasFlag(tileX, tileY, Level.FLAG_SOLID) && !GameCanvas.currentLevel.hasFlag(tileX, tileY, Level.FLAG_EXIT)) {
                        state = 2;
                    }

                    counter++;
                    if (counter == 10) {
                        counter = 0;
                    }
                    // The counter cycles 1 to 9 and then 0. Values 1-4 show frame 0, while 0 and
                    // 5-9 show frame 1, so the frames split four updates to six.
                    if (counter <= 0 || counter >= 5) {
                        frame = 1;
                        break;
                    }
                    frame = 0;
                    break;
                }
            case 2:
                // Gravity adds 1 each frame. On entering a solid or block tile, the enemy snaps to
                // that tile's top edge, stops falling and goes idle.
                velocityY++;
                posY += velocityY;
                tileX = posX / tileSize;
                tileY = posY / tileSize;
                if (GameCanvas.currentLevel.hasFlag(tileX, tileY, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag(tileX, tileY, Level.FLAG_EXIT)) {
                    // For example, with tileSize 16, landing at posY 70 gives tileY 4, and posY
                    // snaps to 64.
                    posY = tileY * tileSize;
                    velocityY = 0;
                    state = 0;
                    break;
                }
                break;
            case 3:
                // No code leaves state 3, so the enemy keeps moving here under a gravity of 2 per
                // frame and peaks after six updates.
                posY += velocityY;
                posX += velocityX;
                velocityY += 2;
                break;
        }
    }

    static {
        try {
            sprite = Image.createImage("/cua.png");
        } catch(IOException err) {
            err.printStackTrace();
        }
    }
}
