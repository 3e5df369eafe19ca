/*
 * Shows a black loading screen with a small sprite running right 10 pixels per tick. Once
 * transitioning has been set, as the game starter and restorer do, the sprite reaching the right
 * edge hands control to the current level. Presses in slots 5, 12 and 13 are discarded each tick
 * so they do not carry into the next screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TransitionScreen extends Screen implements Runnable {
    private Image image;
    private int x, y;
    private int tick = 0;
    private int animFrame = 0;
    boolean transitioning = false;

    public TransitionScreen() {
        this.x = 10;
        this.y = GameCanvas.screenHeight / 2;
        try {
            this.image = Image.createImage("/duahau3.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void render(Graphics g) {
        g.setColor(0); 
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawRegion(this.image, 0, this.animFrame * 21, 21, 21, 0, this.x, this.y, 0);
    }
    public final void update() {
        this.tick++;
        // tick is raised before the checks, so it runs 1 to 8: frames go 2, 3, 3, 4, 4, 5, 5, 5 of
        // the 21-pixel strip, then repeat.
        if (this.tick >= 0 && this.tick < 2) {
            this.animFrame = 2;
        } else if (this.tick >= 2 && this.tick < 4) {
            this.animFrame = 3;
        } else if (this.tick >= 4 && this.tick < 6) {
            this.animFrame = 4;
        } else if (tick >= 6 && tick < 8) {
            this.animFrame = 5;
        }
        if (this.tick == 8) {
            this.tick = 0;
        }
        this.x += 10;
        // With x starting at 10, a 240-pixel-wide screen, for example, is crossed after 23 ticks.
        if ((this.x >= GameCanvas.screenWidth) && transitioning) {
            this.transitioning = false;
            GameCanvas.currentScreen = GameCanvas.currentLevel;
        }
        GameCanvas.keyJustPressed[12] = false;
        GameCanvas.keyJustPressed[13] = false;
        GameCanvas.keyJustPressed[5] = false;
    }
	public final void run() {
	
		
	}
}
