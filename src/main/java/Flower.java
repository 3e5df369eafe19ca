/*
 * Holds one flower's state for Level: pixel position, velocity, bob and animation timers, frame
 * size and image strip. Level's update moves and animates it, and Level's render sets clipX and
 * clipY while drawing it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Flower {

    int posX;
    int posY;
    int clipX;
    int clipY;
    int velX;
    int velY;
    int tileSize;
    int frame = 0;
    int frameWidth = 24;
    int frameHeight = 36;
    int timer = 0;
    int bobTimer = 0;
    Image flowerImage;
    int state;

    public Flower(int x, int y) {
        this.tileSize = Level.tileSize;
        this.posX = x;
        this.posY = y;
        this.state = 0;

        try {
            this.flowerImage = Image.createImage("/Flowers.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
