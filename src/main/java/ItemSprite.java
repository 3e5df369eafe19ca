/*
 * Holds an item's position, 24×24 size and collected and visible flags; the image is static, so
 * each construction reloads /Item.png and points every instance at the newest copy, keeping the
 * previous one if loading fails.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ItemSprite {
    private int count = 0;

    int x;
    int y;
    int width = 24;
    int  height = 24;
    int tileSize;
    int index = 0;     
    boolean collected = false;    
    boolean visible = true;
    public static Image image;
    private static Image loadedImage;
    
    public ItemSprite(int x, int y) {
    	tileSize = Level.tileSize;
		
		try {
			loadedImage = Image.createImage("/Item.png");
			Image.createImage("/da.png");
		} catch (IOException e) {
			e.printStackTrace();
		}	
		image = loadedImage;
        this.x = x;
        this.y = y;    
    }    
}
