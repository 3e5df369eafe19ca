/*
 * Animates one tile fragment: spawn places it in pixel coordinates with a starting velocity,
 * update moves it and adds 1 to the vertical speed each tick as gravity, and draw shows the shared
 * image until the fragment falls below the map.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BrokenTile {
    private int x;
    private int y;
    private int velocityX;
    private int velocityY;    
    private static Image image;
    private boolean active;
    
	static {
        try {
            image = Image.createImage("/broken.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public final void spawn(int tileCol, int tileRow, int px, int py) {
        this.x = tileCol;
        this.y = tileRow;
        this.velocityX = px;
        this.velocityY = py;
        this.active = true;
    }  
    
    public final void draw(Graphics g) {
    	if (!this.active){
    		return;
    	}
    	g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT );
    } 
    public final void update(){
    	if(!this.active){
    		return;
    	}
            this.x = x + velocityX;
            this.y = y + velocityY;
    	this.velocityY ++;
    	// Once past the map's pixel height it stops updating and drawing until spawn is called
    	// again.
    	if(this.y > Level.mapHeight*Level.tileSize){
    		this.active = false;
    	}
    }

}
