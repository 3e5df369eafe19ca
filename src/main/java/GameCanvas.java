/*
 * Drives the game: start launches run on its own thread, which every 50 ms updates the current
 * screen and requests a repaint, and paint draws that same screen. Screens switch by assigning the
 * static currentScreen. Key events fill two shared arrays indexed by numpad-style slots: keyDown
 * tracks held keys and is cleared on release, while keyJustPressed is only set here and stays set
 * until a screen consumes it or clearKeys runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {	
	static  int screenWidth,screenHeight;
	private static int halfWidth,halfHeight;
	/**
	 * Slots 0 to 9 are the digits, 10 and 11 are * and #, 12 and 13 take key codes -6 and -7;
	 * slots above 13 are never set here.
	 */
	public static boolean[] keyDown = new boolean[21];
	public static boolean[] keyJustPressed = new boolean[21];	
	public static MenuScreen menuScreen;
	public static Level currentLevel,nextLevel;
	public static TransitionScreen transitionScreen;
	private boolean running;
	public static PauseMenu pauseMenu;	
	public static MainMenu gameOverMenu;	
	public static EndingScreen endingScreen;
	public static Screen currentScreen;
	public static int licenseState;
	private SoundPromptScreen trialScreen;
	private static PlayerData registerScreen;   
	
	public final void start()
	{
	new Thread(this).start();
	}
    public GameCanvas() {
    	// Full-screen mode is set first so getWidth and getHeight report the full canvas size
    	// every screen uses.
    	setFullScreenMode(true);
    	screenWidth = getWidth();
    	screenHeight = getHeight();
    	halfWidth = screenWidth / 2;
		halfHeight = screenHeight / 2;	
        registerScreen = new PlayerData();
        pauseMenu = new PauseMenu () ;     
		// The screens are built after the size is stored, since TransitionScreen reads
		// screenHeight in its constructor.
		trialScreen = new SoundPromptScreen();		
		transitionScreen = new TransitionScreen();		
		gameOverMenu = new MainMenu();                
        // The licence flag is read from a record named after the registration id; 1 opens the
        // sound prompt, while any other value, including -1 for a missing record, opens the
        // registration screen.
        licenseState = SaveData.readValue("reg" + registerScreen.registrationId);
        if (licenseState == 1) {
			currentScreen = this.trialScreen;
		} else
			currentScreen = registerScreen;		
    }
    protected final void paint(Graphics g) {
		currentScreen.render(g);
	}
    public final void run() {
    	running = true;

		while (running) {			
			currentScreen.update();			
			// repaint only queues a paint, which the system later runs on its own thread, so
			// update and paint are on different threads.
			repaint();
			try {
				// The 50 ms sleep after each update gives at most about 20 updates per second.
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}	
    // Letter keys and soft keys map onto the numpad slots; anything else falls back to the game action
    protected final void keyPressed(int keyCode) 
    {
    	switch (keyCode) {
        // Letters act as a second keypad: W, E, R on slots 1 to 3, S, D, F on 4 to 6, Z, X, C on 7
        // to 9, so E, S, D, F and X share the up, left, fire, right and down slots.
        case 67: // C
        case 99: // c
            keyDown[9] = true;
            keyJustPressed[9] = true;
            break;
        case 68: // D
        case 100: // d
            keyDown[5] = true;
            keyJustPressed[5] = true;
            break;
        case 69: // E
        case 101: // e
            keyDown[2] = true;
            keyJustPressed[2] = true;
            break;
        case 70: // F
        case 102: // f
            keyDown[6] = true;
            keyJustPressed[6] = true;
            break;
        case 82: // R
        case 114: // r
            keyDown[3] = true;
            keyJustPressed[3] = true;
            break;
        case 83: // S
        case 115: // s
            keyDown[4] = true;
            keyJustPressed[4] = true;
            break;
        case 87: // W
        case 119: // w
            keyDown[1] = true;
            keyJustPressed[1] = true;
            break;
        case 88: // X
        case 120: // x
            keyDown[8] = true;
            keyJustPressed[8] = true;
            break;
        case 90: // Z
        case 122: // z
            keyDown[7] = true;
            keyJustPressed[7] = true;
            break;
        case -7:
            keyDown[13] = true;
            keyJustPressed[13] = true;
            break;
        case -6:
            keyDown[12] = true;
            keyJustPressed[12] = true;
            break;
        case -5:
            keyDown[5] = true;
            keyJustPressed[5] = true;
            break;
        // # and * only set keyDown, so screens waiting for a fresh press never see them.
        case 35: // #
            keyDown[11] = true;
            break;
        case 42: // *
            keyDown[10] = true;
            break;
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
            // Digit codes map straight to their slot: '7' is 55, giving slot 7.
            keyDown[keyCode - 48] = true;
            keyJustPressed[keyCode - 48] = true;
            break;
        default:
            // Other keys fall back to the device's game action, mapped onto the same slots as E,
            // S, F, X and D.
            switch (getGameAction(keyCode)) {
                case UP:
                    keyDown[2] = true;
                    keyJustPressed[2] = true;
                    break;
                case LEFT:
                    keyDown[4] = true;
                    keyJustPressed[4] = true;
                    break;
                case RIGHT:
                    keyDown[6] = true;
                    keyJustPressed[6] = true;
                    break;
                case DOWN:
                    keyDown[8] = true;
                    keyJustPressed[8] = true;
                    break;
                case FIRE:
                    keyDown[5] = true;
                    keyJustPressed[5] = true;
                    break;
                default:
                    break;
            }
            break;
    }
}
    /**
     * Release only clears keyDown; the matching keyJustPressed entry stays set until a screen
     * reads and clears it.
     */
    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
            case 67: // C
            case 99: // c
                keyDown[9] = false;
                break;
            case 68: // D
            case 100: // d
                keyDown[5] = false;
                break;
            case 69: // E
            case 101: // e
                keyDown[2] = false;
                break;
            case 70: // F
            case 102: // f
                keyDown[6] = false;
                break;
            case 82: // R
            case 114: // r
                keyDown[3] = false;
                break;
            case 83: // S
            case 115: // s
                keyDown[4] = false;
                break;
            case 87: // W
            case 119: // w
                keyDown[1] = false;
                break;
            case 88: // X
            case 120: // x
                keyDown[8] = false;
                break;
            case 90: // Z
            case 122: // z
                keyDown[7] = false;
                break;
            case -7:
                keyDown[13] = false; 
                break;
            case -6:
                keyDown[12] = false; 
                break;
            case -5:
                keyDown[5] = false; 
                break;
            case 35: // #
                keyDown[11] = false; 
                break;
            case 42: // *
                keyDown[10] = false; 
                break;
            case 48: // KEY_NUM 0
            case 49: // KEY_NUM 1             
            case 50: // KEY_NUM 2
            case 51: // KEY_NUM 3
            case 52: // KEY_NUM 4
            case 53: // KEY_NUM 5
            case 54: // KEY_NUM 6
            case 55: // KEY_NUM 7
            case 56: // KEY_NUM 8
            case 57: // KEY_NUM 9
                keyDown[keyCode - 48] = false; 
                break;
            default:
                switch (getGameAction(keyCode)) {
                    case UP:
                        keyDown[2] = false;
                        break;
                    case LEFT:
                        keyDown[4] = false;
                        break;
                    case RIGHT:
                        keyDown[6] = false;
                        break;
                    case DOWN:
                        keyDown[8] = false;
                        break;
                    case FIRE:
                        keyDown[5] = false;
                        break;
                    default:
                        break;
                }
                break;
        }
    }
    /**
     * Resets both arrays, dropping any held key and any unconsumed press.
     */
    public static void clearKeys() {
        for (int i = 0; i < 21; i++) {
            keyDown[i] = false;
            keyJustPressed[i] = false;
        }
    }
}
