import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Walking enemy that bounces between solid tiles and falls (status 2) when there is no ground.
 */
public final class Watermelon {
	private boolean movingRight;
	  int x;
	  int y;
	  private int velocity;
	  int cellIndex;
	  int cellColumn;
	  int cellRow;
	  int frame = 0;
	  int width = 21;
	  int height = 21;
	    int tileSize;
	    private int speed = 4;
	    int animTimer = 0;
	    int animIndex = 0;
	     int facing = 0; // 0 = right, 2 = left
	    public Image image;
	    int status;

	    public Watermelon(int cellX, int cellY) {     
	        this.tileSize = Level.tileSize;
	        // Random initial direction
	        this.movingRight = (Level.random.nextInt(2) == 0);
	        this.x = cellX;
	        this.y = cellY;
	        status = 0;

	        try {
                this.image = Image.createImage("/duahau3.png");
                // This second image is loaded and thrown away; only the first is kept.
                Image.createImage("/duahau2.png");
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	    public final void move() {
	        // Save current cell position before moving
	        this.cellColumn = this.x / this.tileSize;
	        this.cellRow = (this.y + this.height) / this.tileSize;

	        // Determine the current direction of movement
	        if (this.movingRight) {
	            this.facing = 0; 
                this.velocity = this.speed;            
	        }
	        if (!this.movingRight) {    
                this.facing = 2; 
                this.velocity = -this.speed;                
            }

	        // Apply horizontal movement
	        this.x += this.velocity;

	        // Tile coordinates used for the wall checks
	        int horizontalTileLeft = this.x / this.tileSize;
	        // Wall checks use the vertical centre so floor tiles under the feet don't count as
	        // walls.
	        int verticalTileCenter = (this.y + this.height / 2) / this.tileSize;

	        // If there's a solid or obstacle to the left, turn right
	        if (GameCanvas.currentLevel.hasFlag(horizontalTileLeft, verticalTileCenter, Level.FLAG_SOLID)) {
	            this.movingRight = true;
	        }

	        int horizontalTileRight = (this.x + this.width) / this.tileSize;

	        if (GameCanvas.currentLevel.hasFlag(horizontalTileRight, verticalTileCenter, Level.FLAG_SOLID)) {
	            this.movingRight = false;
	        }
            
            // No solid tile below the saved cell: switch to status 2
            if(!GameCanvas.currentLevel.hasFlag(this.cellColumn, this.cellRow, Level.FLAG_SOLID)){
                this.status = 2;
            }
	    }
}
