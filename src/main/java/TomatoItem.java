/*
 * Draws a tomato with one shared image; in state 1 it stays put, and in state 2 it slides toward a
 * fixed point near the camera's top-left.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TomatoItem {
    public static Image image;

    // Load static image once
    static {
        try {
            image = Image.createImage("/cachua.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
 int x;
 int y;
 int state;

  private int counter = 0;

    public TomatoItem(int x, int y) {
        this.x = x;
        this.y = y;
        this.state = 1;
    }

    public final void draw(Graphics g) {
        g.drawImage(image, x, y, 0);
    }

    public final void update() {
        switch (state) {
            case 1:
                break;
            case 2:
                counter++;
                if (counter == 1) {
                    counter = 0;
                    // counter hits 1 and resets every tick, so each tick closes a quarter of the
                    // gap to cameraX + 75: x 100 with target 200 gives (300/2 + 100)/2 = 125;
                    // integer division stalls it once within 3 pixels.
                    x = ((x + MapCanvas.cameraX + 75) / 2 + x) / 2;
                    y = ((y + MapCanvas.cameraY + 30) / 2 + y) / 2;
                }
                break;
            default:
                break;
        }
    }
    
}
