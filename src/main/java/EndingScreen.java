/*
 * Shows the closing scene: a sky colour, a row of five ground tiles, the sun, two drifting clouds
 * and a centred message; pressing the key in slot 5 returns to the menu.
 */
import javax.microedition.lcdui.Graphics;

public final class EndingScreen extends Screen {
	private int cloud1X, cloud2X;
	private int tick = 0;

	public final void render(Graphics g) {
		g.setColor(0x96ceff);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		for (int i = 0; i < 5; i++) {
			// Anchored bottom-left, so tiles line up along the bottom edge.
			g.drawImage(Level.backgroundImage, i * Level.backgroundImage.getWidth(),
					GameCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
		g.drawImage(Level.sunImage, 100, 80, 0);
		g.drawImage(Level.cloudImage1, this.cloud1X, 50, 0);
		g.drawImage(Level.cloudImage2, this.cloud2X, 140, 0);		
		TextDrawer.TextRenderer.defaultFont.drawString(g, "Xin chúc mừng, bạn đã hoàn tất game",
				GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
	}

	public final void update() {
		tick++;
		// Clouds move only every third tick, the first 2 pixels and the second 1, so they drift at
		// different speeds.
		if (tick == 3) {
			tick = 0;
			cloud1X -= 2;
			cloud2X -= 1;
		}
		if (this.cloud1X + Level.cloudImage1.getWidth() < 0) {
			cloud1X = GameCanvas.screenWidth;
		}
		if (cloud2X + Level.cloudImage2.getWidth() < 0) {
			cloud2X = GameCanvas.screenWidth;
		}
		if (GameCanvas.keyJustPressed[5]) {
			// Cleared so the menu does not also act on this same press.
			GameCanvas.keyJustPressed[5] = false;
			GameCanvas.currentScreen = GameCanvas.menuScreen;
		}
	}
}
