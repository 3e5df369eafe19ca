/*
 * Holds a 32×32 item's position and tile size, starting inactive with timer and index at 0; each
 * instance loads /grow.png itself, and a failed load prints the trace and leaves image null.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GrowItem {
	
	  int x;
	  int y;
	  int width = 32;
	  int height = 32;
	    int timer = 0;
	    Image image;
	    int tileSize;
	    int count;
	    int index = 0;
	    boolean active = false;

	    public GrowItem(int x, int y) {
	        this.tileSize = Level.tileSize;     
	        
	        	 this.x = x;
	             this.y = y;
	            this.count = 0;
	        try {
	            this.image = Image.createImage("/grow.png");
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
}
