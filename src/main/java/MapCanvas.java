/*
 * Keeps one shared camera offset used to draw the level. In follow mode 1, updateCamera centres
 * the target horizontally and places it two thirds down the view. In every mode it then clamps the
 * offset to the map's pixel size. applyCamera shifts a Graphics by that offset.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MapCanvas extends Canvas
{
	public static int followMode;
	private int tileSize;
	public static int cameraX;
	public static int cameraY;

	public MapCanvas()
	{
        this.tileSize = Level.tileSize;
	}

	public final void updateCamera(final int targetX, final int targetY)
	{
		if (MapCanvas.followMode == 1)
		{
			MapCanvas.cameraX = targetX - this.getWidth() / 2;
			MapCanvas.cameraY = targetY - 2 * this.getHeight() / 3;
		}
		if (MapCanvas.cameraX < 0)
		{
			MapCanvas.cameraX = 0;
		}
		// The limit uses GameCanvas's screen size, not this canvas's size. With 20 tiles of 16 px
		// and a 240 px screen, cameraX stops at 320 - 240 = 80. This clamp runs after the zero
		// clamp, so it decides when both apply.
		if (MapCanvas.cameraX > Level.mapWidth * this.tileSize - GameCanvas.screenWidth)
		{
			MapCanvas.cameraX = Level.mapWidth * this.tileSize - GameCanvas.screenWidth;
		}
		if (MapCanvas.cameraY < 0)
		{
			MapCanvas.cameraY = 0;
		}
		if (MapCanvas.cameraY > Level.mapHeight * this.tileSize - GameCanvas.screenHeight)
		{
			MapCanvas.cameraY = Level.mapHeight * this.tileSize - GameCanvas.screenHeight;
		}
	}

	public static void applyCamera(final Graphics g)
	{
		// Apply camera translation
		g.translate(-MapCanvas.cameraX, -MapCanvas.cameraY);
	}

	protected final void paint(final Graphics g)
	{
	}
}
