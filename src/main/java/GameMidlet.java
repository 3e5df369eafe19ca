/*
 * The constructor starts the game canvas and shows it, startApp stores this instance in a static
 * field, and destroyApp ends the application through that field.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    private GameCanvas canvas = new GameCanvas();

    public GameMidlet() {
        canvas.start();
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        instance.notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        instance = this;
    }
    
}
