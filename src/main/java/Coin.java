/*
 * Holds a coin's map position, a counter starting at zero and state 1, and loads its image; a
 * failed load leaves the image null.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Coin
{
	int x;
	int y;
	int count;

	Image image;
	int state;

	public Coin(int x, int y)
	{
		count = 0;
		this.x = x;
		this.y = y;
		state = 1;
		try
		{
			image = Image.createImage("/money.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
