/*
 * Stores a position and loads its own copy of /cuong.png; a failed load leaves image null.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Portrait {
 int x;
 int y;
 Image image;
public Portrait(int x, int y) {
    try {
		image = Image.createImage("/cuong.png");		
	} catch (IOException e) {
		e.printStackTrace();
	}
    this.x = x;
    this.y = y;  
}
}
