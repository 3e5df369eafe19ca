/*
 * Plays a two-frame looping animation from a vertical strip of 32 by 32 frames, drawn centred on a
 * fixed point; update advances a six-step timer that picks the frame, and paint draws it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Effect {
    private Image image;
    private int frameWidth = 32;
    private int frameHeight = 32;
    private int posX;
    private int posY;
    private int timer = 0;
    private int frameIndex = 0;

    public Effect(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
        try {
            image = Image.createImage("/Effect1.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawRegion(image, 0, frameIndex * frameHeight, frameWidth, frameHeight, 0, posX - frameWidth / 2, posY - frameWidth / 2, 0);
    }

    public final void update() {
        timer++;
        // The timer runs 1 to 5 and then wraps to 0, so steps 0-2 show frame 0 and steps 3-5 show
        // frame 1.
        if (timer == 6) {
            timer = 0;
        }
        if (timer >= 0 && timer < 3) {
            frameIndex = 0;
        } else {
            frameIndex = 1;
        }
    }
}
