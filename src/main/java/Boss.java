/*
 * Runs one boss fight whose position, health and phase sit in static fields shared with the player
 * and level code. Each update advances the hit blink, resolves stomps and fireball hits, then
 * steps the phase: 1 falls to the ground, 3 waits for the player, 0 walks, 4 flies off dead.
 * Constructing a Boss resets the static fight state, so do that before calling update or draw.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Boss with mostly static state, so only one can exist; centerX is its x centre and bottomY its
 * bottom.
 */
public final class Boss {
   private int vx, vy;  	
   static int centerX;
   private int animFrame = 0, facing = 0;
   private int tileCol, tileFoot, tileLeft, tileTop;
   private int animTick = 0;
   /**
    * health and damage always change by the same amount, so their sum stays 50; draw relies on
    * that to keep the bar's bottom edge fixed.
    */
   static int health = 50;
   private int moveSpeed = 4;
   private int[] animSequence = new int[] {0, 0, 1, 1, 2, 2, 3, 3};
   /**
    * Six rounds of three visible (0) and three hidden (1) ticks, one entry per tick of the hit
    * window.
    */
   private int[] blinkPattern = new int[] {0, 0, 0, 1, 1, 1,
                                      0, 0, 0, 1, 1, 1,
                                      0, 0, 0, 1, 1, 1,
                                      0, 0, 0, 1, 1, 1,
                                      0, 0, 0, 1, 1, 1,
                                      0, 0, 0, 1, 1, 1};
   private boolean movingRight = false;
   static int state;
   private Image image;
   private int tileSize;
   static int bottomY;
   static int frameWidth = 48;
   static int frameHeight = 48;
   private static boolean isActive = true;
   /**
    * Set for the 36-tick window after a stomp or fireball hit; blocks further damage meanwhile.
    */
   static boolean hit = false;
   static boolean dead = false;
   private int hitTimer = 0;
   static int damage = 0;

   public Boss(int x, int y) {
	        Boss.centerX = 600;
	        Boss.bottomY = 433;
	        Boss.state = 1;
	        // The fight state is static, so each new boss resets it rather than inherit the last one's.
	        Boss.health = 50;
	        Boss.damage = 0;
	        Boss.dead = false;
	        Boss.hit = false;
	        Boss.isActive = true;
	        this.tileSize = Level.tileSize;
	        try {
	            this.image = Image.createImage("/boss.png");
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	    public final void draw(Graphics g) {
	        if (Player2.playerX + GameCanvas.screenWidth > Boss.centerX) {
                    g.setColor(0);                    
	            g.drawRect((MapCanvas.cameraX + GameCanvas.screenWidth) - 10, MapCanvas.cameraY + 10, 5, 51);
                    g.setColor(16260402);                    
	            // The fill starts damage pixels lower and is health pixels long, so it shrinks
	            // from the top: at health 40 and damage 10 it runs from 11 to 51 below the
	            // outline's top, where full health ran from 1 to 51.
	            g.fillRect(((MapCanvas.cameraX + GameCanvas.screenWidth) - 10) + 1, (MapCanvas.cameraY + 10) + 1 + Boss.damage, 4, Boss.health);
	        }
	        if (Boss.isActive) {
	            // Frames are stacked vertically in the sheet; a facing of 2 is the mirror
	            // transform used while walking right.
	            g.drawRegion(this.image, 0, this.animFrame * Boss.frameHeight, Boss.frameWidth, Boss.frameHeight, this.facing, Boss.centerX - (Boss.frameWidth / 2), Boss.bottomY - Boss.frameHeight, 0);
	        }
	    }

	    public final void update() {
	        if (Boss.hit && Boss.state != 4) {
	            updateHitDamage();
	        }
	        // Check for collision with player
	        if (Player2.currentState == Player2.STATE_FALLING &&
	                Player2.playerY + 5 >= Boss.bottomY - Boss.frameHeight &&
	                Player2.playerX > Boss.centerX - (Boss.frameWidth / 2) && Player2.playerX < Boss.centerX + (Boss.frameWidth / 2)) {
	            if (!Boss.hit) {
	                // Stomp damage is set per level: 5 on level5 kills the 50-health boss in ten
	                // stomps, while 1 on level9 takes fifty.
	                if (GameCanvas.currentLevel.levelName == "/level5") {
	                    Boss.damage += 5;
	                    Boss.health -= 5;
	                    Player2.velocityY = -14;
	                }
	                if (GameCanvas.currentLevel.levelName == "/level9") {
	                    Boss.damage += 1;
	                    Boss.health -= 1;
	                    Player2.velocityY = -14;
	                }
	                // The bounce is set only on the first contact of a hit window.
	                Player2.currentState = Player2.STATE_JUMPING;
	            }
	            Boss.hit = true;
	            // The state check makes the death launch happen once, even if the player keeps
	            // landing on the body.
	            if (Boss.health <= 0 && Boss.state != 4) {
	                Boss.dead = true;
	                this.vy = -12;
	                Boss.state = 4;
	            }
	        }
	        //check collision with player fireballs
	        for (int i = 0; i < Player2.fireballs.size(); ++i) {
	            if (Boss.centerX - (Boss.frameWidth / 2) < ((BouncingBall) Player2.fireballs.elementAt(i)).posX && Boss.centerX + (Boss.frameWidth / 2) > ((BouncingBall) Player2.fireballs.elementAt(i)).posX
	                    &&
	                    Boss.bottomY - Boss.frameHeight < ((BouncingBall) Player2.fireballs.elementAt(i)).posY && Boss.bottomY > ((BouncingBall) Player2.fireballs.elementAt(i)).posY
	                    &&
	                    !Boss.hit) {
	                // Only one fireball can land per tick, since hit is set at once and every
	                // later ball checks it.
	                Boss.health -= 5;
	                Boss.damage += 5;
	                Player2.fireballs.removeElementAt(i);
	                Boss.hit = true;
	                if (Boss.health <= 0) {
	                    Boss.dead = true;
	                    this.vy = -12;
	                    Boss.state = 4;
	                }
	            }
	        }
	        switch (Boss.state) {
	            case 0:
	                // tileFoot is the row 10 pixels above the feet, so the floor is not taken for
	                // a wall; tileCol probes a full frame width left of centre.
	                this.tileLeft = (Boss.centerX - (Boss.frameWidth / 2)) / this.tileSize;
	                this.tileTop = Boss.bottomY / this.tileSize;
	                this.tileFoot = (Boss.bottomY - 10) / this.tileSize;
	                this.tileCol = (Boss.centerX - Boss.frameWidth) / this.tileSize;
                        
	                // On level5 the boss turns right at a wall on its left or when more than 80
	                // pixels behind the player, and turns left at a wall on its right or near the
	                // map's right end.
	                if (GameCanvas.currentLevel.levelName == "/level5") {
	                    if (GameCanvas.currentLevel.hasFlag(this.tileCol, this.tileFoot, Level.FLAG_SOLID)) {
	                        this.movingRight = true;
	                    } else {
	                        if (Boss.centerX < Player2.playerX - 80) {
	                            this.movingRight = true;
	                        } else if (GameCanvas.currentLevel.hasFlag((Boss.centerX + (Boss.frameWidth / 2)) / this.tileSize, this.tileFoot, Level.FLAG_SOLID) || Boss.centerX > Level.mapWidth * this.tileSize - 20) {
	                            this.movingRight = false;
	                        }
	                    }
	                } else if (GameCanvas.currentLevel.levelName == "/level9") {
	                    // On level9 it chases the player, keeping its current direction while
	                    // within 80 pixels either side.
	                    if (Boss.centerX < Player2.playerX - 80) {
	                        this.movingRight = true;
	                    }
	                    if (Boss.centerX > Player2.playerX + 80) {
	                        this.movingRight = false;
	                    }
	                }

	                if (this.movingRight) {
	                    this.vx = this.moveSpeed;
	                    this.facing = 2;
	                }
	                if (!this.movingRight) {
	                    this.vx = -this.moveSpeed;
	                    this.facing = 0;
	                }
	                Boss.centerX += this.vx;
	                ++this.animTick;
	                if (this.animTick == 8) {
	                    this.animTick = 0;
	                }
	                this.animFrame = this.animSequence[this.animTick];
	                break;
	            // Spawn drop: vy grows by 1 per tick until the tile at centerX, bottomY is solid,
	            // then the bottom snaps to that tile's top.
	            case 1:
	                ++this.vy;
	                Boss.bottomY += this.vy;
	                this.tileLeft = Boss.centerX / this.tileSize;
	                this.tileTop = Boss.bottomY / this.tileSize;
	                if (GameCanvas.currentLevel.hasFlag(this.tileLeft, this.tileTop, Level.FLAG_SOLID)) {
	                    Boss.bottomY = this.tileTop * this.tileSize;
	                    Boss.state = 3;
	                }
	                break;
	            case 2:
	                break;
	            case 3:
	                if (Player2.playerX + 100 > Boss.centerX && Boss.centerX > Player2.playerX - 100) {
	                    Boss.state = 0;
	                }
	                break;
	            // Death arc: from vy -12, adding 2 per tick, the boss rises 12, 10, 8, 6, 4 and 2
	            // pixels (42 in all), then falls.
	            case 4:
	                if (Boss.centerX < Player2.playerX) {
	                    this.vx = -3;
                            
	                }
	                if (Boss.centerX > Player2.playerX) {
	                    this.vx = 3;
	                }
	                Boss.bottomY += this.vy;
	                Boss.centerX += 3;
	                this.vy += 2;
	                if (Boss.bottomY > 1000) {
	                    --Boss.bottomY;
	                }
	                break;
	        }
	    }

	    // Blinks the boss while it is in the hit state
	    private void updateHitDamage() {
	        ++this.hitTimer;
	        // The timer wraps before the array is read, so the 36 entries are never overrun and
	        // the window ends on entry 0, visible.
	        if (this.hitTimer == 36) {
	            Boss.hit = false;
	            this.hitTimer = 0;
	        }
	        if (this.blinkPattern[this.hitTimer] == 0) {
	            Boss.isActive = true;
	        }
	        if (this.blinkPattern[this.hitTimer] == 1) {
	            Boss.isActive = false;
	        }
	    }
}
