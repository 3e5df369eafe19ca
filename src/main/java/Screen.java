import javax.microedition.lcdui.Graphics;

/**
 * Base for each screen: render draws one frame, and update advances state and reads keys.
 */
public abstract class Screen
{
	public abstract void render(Graphics g);

	public abstract void update();
}
