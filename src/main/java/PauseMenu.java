/*
 * Pause overlay drawn over the current level, with three items 20 px apart. The cursor is a pixel
 * y that update moves between those positions and compares against them to choose resume, restart,
 * or save and quit to a new MenuScreen.
 */
import javax.microedition.lcdui.Graphics;

public final class PauseMenu extends Screen
{
	private int cursorY;
	/**
	 * These field initialisers run in order before the constructor, so GameCanvas.screenHeight
	 * must already be set. With a height of 320 the items sit at 106, 126 and 146.
	 */
	private int firstItemY = GameCanvas.screenHeight / 3;
	private int secondItemY = this.firstItemY + 20;
	private int thirdItemY = this.secondItemY + 20;

	public PauseMenu()
	{
		this.cursorY = this.firstItemY;
	}

	public final void render(final Graphics g)
	{
		GameCanvas.currentLevel.render(g);

		// Undoes any translation left on the Graphics by the level render, such as the camera
		// offset, so the menu is drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());

		// render pause option list
		g.setColor(0xEBF549);
		g.setClip(0, 0, 1000, 1000);
		g.fillRect(0, cursorY, GameCanvas.screenWidth, 20);

		TextDrawer.TextRenderer.drawText(g, "CH\u01a0I TI\u1ebeP", GameCanvas.screenWidth / 2, this.firstItemY, 2);

		TextDrawer.TextRenderer.drawText(g, "CH\u01a0I L\u1ea0I M\u00c0N N\u00c0Y", GameCanvas.screenWidth / 2, this.secondItemY, 2);

		TextDrawer.TextRenderer.drawText(g, "L\u01afU V\u00c0 THO\u00c1T", GameCanvas.screenWidth / 2, this.thirdItemY, 2);
	}

	public static void saveState()
	{
		// Save stage
		SaveData.saveValue("s1", WifeErrand.stage);

		// Save level index
		SaveData.saveValue("s2", WifeErrand.levelIndex);

		// Save delay index
		SaveData.saveValue("s3", WifeErrand.delayIndex);

		// Save task index
		SaveData.saveValue("s4", WifeErrand.taskIndex);

		// Save alternative bubble set index
		SaveData.saveValue("s5", WifeErrand.altBubbleSet);

		// Save bubble message set index
		SaveData.saveValue("s6", WifeErrand.bubbleSet);
	}

	public final void update()
	{
		// Keys 12 and 13 are discarded on every paused frame, so presses made while paused do not
		// carry over.
		GameCanvas.keyJustPressed[12] = false;
		GameCanvas.keyJustPressed[13] = false;

		// move cursor down
		if (GameCanvas.keyJustPressed[8])
		{
			GameCanvas.keyJustPressed[8] = false;
			cursorY += 20;
			// Going down from 146 gives 166, which is clamped back to 146, so the cursor stops on
			// the last item.
			if (cursorY > this.thirdItemY)
			{
				cursorY = this.thirdItemY;
			}
		}
		// move cursor up
		if (GameCanvas.keyJustPressed[2])
		{
			GameCanvas.keyJustPressed[2] = false;
			cursorY -= 20;
			if (cursorY < this.firstItemY)
			{
				cursorY = this.firstItemY;
			}
		}
		// select current item
		if (GameCanvas.keyJustPressed[5])
		{
			GameCanvas.keyJustPressed[5] = false;
			if (cursorY == this.firstItemY)
			{
				GameCanvas.currentScreen = GameCanvas.currentLevel;
			}
			if (cursorY == this.thirdItemY)
			{
				GameCanvas.currentScreen = (GameCanvas.menuScreen = new MenuScreen());
				// Progress is saved before the menu's savedState flag is set to 1.
				PauseMenu.saveState();
				MenuScreen.savedState = 1;
			}
			if (cursorY == this.secondItemY)
			{
				MainMenu.resetGame();
			}
		}
	}
}
