/*
 * Holds a 24×24 item's position and tile size, with its own copy of /nho.png loaded per instance;
 * a failed load prints the stack trace and leaves image null, while phase, state, frame and index
 * start at 0.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GrapeItem {
    public Image image;
    int x;
    int y;
    int phase;
    int state;
    int frame = 0;
    int width = 24;
    int height = 24;
    int tileSize;
    int count;
    int index = 0;   

    public GrapeItem(int x, int y) {
    	
            this.x = x;
            this.y = y;            
            this.tileSize = Level.tileSize;
            this.count = 0;

        try {
            this.image = Image.createImage("/nho.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
