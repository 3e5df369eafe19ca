/*
 * Moves a sprite sideways across the current level's tile grid and reverses its horizontal speed
 * when a solid tile touches its left or right edge. The constructor takes the tile size from Level
 * and loads a shared image. Each update call tests three rows on each side, then advances posX by
 * speedX.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BouncingBall {
  static Image hatImage;
  int cell;
  int tileSize;
  int width = 12;
  int height = 12;
  int posX;
  int posY;
  int speedX;
  int bounceCount = 0;
  int fallTimer = 0;
  int hitCount = 0;
  int ticks = 0;
  int speedLimit;
  int minSpeed;
  int timer;
  int spin;
  boolean landed = false;

  /**
   * tileSize is copied from Level once, so later changes to Level.tileSize do not reach this ball.
   * hatImage is static and is loaded again by every constructor call.
   */
  public BouncingBall(int x, int y, int speed) {
    this.speedX = speed;
    this.posX = x;
    this.posY = y;
    this.tileSize = Level.tileSize;
    this.minSpeed = -4;
    this.speedLimit = 4;

    try {
      hatImage = Image.createImage("/hatdua.png");
    } catch (IOException exc) {
      exc.printStackTrace();
    }

  }

  public final void update() {
    // Columns are taken from the sprite's horizontal centre, plus or minus half its width; with
    // width 12 and tileSize 24, posX 30 gives columns 1 and 0.
    int rightCol = (this.posX + this.width / 2) / this.tileSize;
    int leftCol = (this.posX - this.width / 2) / this.tileSize;
    // Rows treat posY as the sprite's bottom. With posY 48, height 12 and tileSize 24, the top row
    // is (48-12+5)/24=1, the middle row is 42/24=1 and the bottom row is 43/24=1.
    int topRow = (this.posY - this.height + 5) / this.tileSize;
    int midRow = (this.posY - this.height / 2) / this.tileSize;
    int bottomRow = (this.posY - 5) / this.tileSize;
    // reverse direction when a solid tile touches either side
    if (GameCanvas.currentLevel.hasFlag(rightCol, topRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag(rightCol, bottomRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag(rightCol, midRow, Level.FLAG_SOLID)) {
      this.speedX = -this.speedX;
    }

    // The left test runs after the right one, so when both sides touch solid tiles the speed is
    // flipped twice and keeps its sign.
    if (GameCanvas.currentLevel.hasFlag(leftCol, topRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag(leftCol, bottomRow, Level.FLAG_SOLID) || GameCanvas.currentLevel.hasFlag(leftCol, midRow, Level.FLAG_SOLID)) {
      this.speedX = -this.speedX;
    }

    // Movement comes after the checks, so a reversal takes effect on the same frame.
    this.posX += this.speedX;
  }

}
