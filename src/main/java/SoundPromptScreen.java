import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundPromptScreen extends Screen
{
	private Image logoImage;
	private static int frameCount = 0;
	private boolean promptReady = false;
	public static boolean soundOn = false;
	private static int layer1X;
	private static int layer2X;
	private int tickCount = 0;

	public SoundPromptScreen()
	{
		try
		{
			logoImage = Image.createImage("/logo.png");
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void render(Graphics g)
	{
		if (!promptReady)
		{
			g.setColor(0);
			g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			// Until promptReady is set, only the logo is shown on black.
			g.drawImage(this.logoImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
			return;
		}
		// Layer 1
		g.setColor(0x96CEFF);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		// Five copies of the background are tiled left to right along the bottom edge.
		for (int i = 0; i < 5; i++)
		{
			g.drawImage(Level.backgroundImage, i * Level.backgroundImage.getWidth(), GameCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}

		// Layer 2: first cloud image
		g.drawImage(Level.cloudImage1, layer1X, 50, 0);

		// Layer 3: second cloud image
		g.drawImage(Level.cloudImage2, layer2X, 140, 0);

		TextDrawer.TextRenderer.drawText(g, "B\u1eadt \u00e2m thanh ?", GameCanvas.screenWidth / 2,
				GameCanvas.screenHeight / 2, 3);
		TextDrawer.TextRenderer.drawText(g, "C\u00f3", 10, GameCanvas.screenHeight - 20, 0);
		TextDrawer.TextRenderer.drawText(g, "Kh\u00f4ng", GameCanvas.screenWidth - 10, GameCanvas.screenHeight - 20, 1);
	}

	public final void update()
	{
		// Clear keys if not ready
		if (!promptReady)
		{
			// Keys pressed during the logo phase are dropped so they cannot answer the prompt
			// early.
			GameCanvas.clearKeys();
		}
		System.out.println(promptReady);

		// Update background layers
		++this.tickCount;

		// Clouds move one pixel every third tick, so about a third of a pixel per frame.
		if (this.tickCount == 3)
		{
			this.tickCount = 0;
			layer1X--; // Move first cloud layer
			layer2X--; // Move second cloud layer
		}

		// Reset cloud positions if they move out of the screen
		if (layer1X + Level.cloudImage1.getWidth() < 0)
		{
			layer1X = GameCanvas.screenWidth;
		}
		if (layer2X + Level.cloudImage2.getWidth() < 0)
		{
			layer2X = GameCanvas.screenWidth;
		}

		// After 20 frames, show sound prompt
		++frameCount;
		// frameCount is static and never reset, so the prompt becomes ready once, on the twentieth
		// update.
		if (frameCount == 20)
		{
			promptReady = true;
		}

		// Handle the sound choice
		GameCanvas.keyJustPressed[5] = false;

		// Left soft key means yes and turns sound on; right soft key means no.
		if (GameCanvas.keyJustPressed[12])
		{
			GameCanvas.keyJustPressed[12] = false;
			soundOn = true;

			// Proceed to the menu screen
			GameCanvas.currentScreen = (GameCanvas.menuScreen = new MenuScreen());
		}

		if (GameCanvas.keyJustPressed[13])
		{
			GameCanvas.keyJustPressed[13] = false;
			soundOn = false;

			// Proceed to the menu screen
			GameCanvas.currentScreen = (GameCanvas.menuScreen = new MenuScreen());
		}
	}
}
