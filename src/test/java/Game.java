import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game as MicroEmulator runs it, headless in this JVM with the system class loader, so a
 * test reads the game's static state and presses keys on its canvas while the game thread plays.
 */
final class Game {
	/**
	 * MicroEmulator's soft-key codes: -6 left, -7 right.
	 */
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;
	static GameCanvas canvas;

	interface Check {
		boolean ok() throws Exception;
	}

	static void await(String what, Check check) throws Exception {
		// Up to 20 seconds per wait, polling every 5 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	static void ticks(int n) throws InterruptedException {
		// A tick is taken as 50 ms, plus 20 ms of slack.
		Thread.sleep(50L * n + 20);
	}

	/** Starts GameMidlet; args go before its name, e.g. "--rms", "file". */
	static void start(String... args) throws Exception {
		GameMidlet before = GameMidlet.instance;
		List<String> all = new ArrayList<String>(Arrays.asList(args));
		// The system class loader puts the game in the test's own loader, so the statics read here
		// are the game's; the screen is 240 by 320.
		all.addAll(Arrays.asList("--usesystemclassloader", "--resizableDevice", "240", "320", "GameMidlet"));
		Headless.main(all.toArray(new String[0]));
		// The instance must differ from before, so a second start waits for its own MIDlet and not
		// the closed one.
		await("the canvas", () -> GameMidlet.instance != before && Display.getDisplay(GameMidlet.instance).getCurrent() != null);
		canvas = (GameCanvas) Display.getDisplay(GameMidlet.instance).getCurrent();
	}

	static boolean closed() {
		// No MIDlet context means the MIDlet has been destroyed.
		return MIDletBridge.getMIDletContext(GameMidlet.instance) == null;
	}

	/** Starts the game and opens the sound prompt as a licensed start does, with no licence stored. */
	static SoundPromptScreen toPrompt() throws Exception {
		start();
		SoundPromptScreen prompt = new SoundPromptScreen();
		GameCanvas.currentScreen = prompt;
		await("the sound prompt", () -> (Boolean) field(prompt, "promptReady"));
		return prompt;
	}

	/** From the sound prompt without sound to the main menu, once its items have slid in. */
	static MenuScreen toMenu() throws Exception {
		toPrompt();
		press(RIGHT_SOFT);
		await("the menu", () -> GameCanvas.currentScreen instanceof MenuScreen);
		return menuReady();
	}

	static MenuScreen menuReady() throws Exception {
		MenuScreen menu = GameCanvas.menuScreen;
		await("the menu items", () -> (Boolean) field(menu, "menuSlid"));
		return menu;
	}

	/** Plays a stage from its start, as "replay this level" builds it, past the wife's intro. */
	static Level play(int stage) throws Exception {
		toMenu();
		return replay(stage);
	}

	static Level replay(int stage) throws Exception {
		// Every stage counter is set to the stage, as a game that reached it would have them.
		WifeErrand.stage = WifeErrand.levelIndex = WifeErrand.delayIndex = stage;
		WifeErrand.taskIndex = WifeErrand.bubbleSet = WifeErrand.altBubbleSet = stage;
		// Starts small, whatever an earlier test left.
		Player2.powerLevel = 0;
		// On the game's thread, as the game-over menu does it.
		GameCanvas.currentScreen = new Screen() {
			public void render(Graphics g) {
			}

			public void update() {
				// Runs each tick until resetGame replaces the current screen with the level.
				MainMenu.resetGame();
			}
		};
		await("the level", () -> GameCanvas.currentScreen instanceof Level);
		// Presses 5 on every poll until the intro lets the player go; each press waits two ticks.
		await("the end of the wife's intro", () -> {
			keys("5");
			return Player2.currentState == Player2.STATE_IDLE;
		});
		return GameCanvas.currentLevel;
	}

	static void hold(int keyCode) {
		canvas.keyPressed(keyCode);
	}

	static void release(int keyCode) {
		canvas.keyReleased(keyCode);
	}

	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	/** Presses each key in turn, two ticks apart. */
	static void keys(String keys) throws InterruptedException {
		for (int i = 0; i < keys.length(); i++) {
			// A char widens to its code, so '5' sends the code of the 5 digit key, as MIDP defines
			// it.
			press(keys.charAt(i));
			ticks(2);
		}
	}

	/** Walks until the player passes x, then lets go; he stops within a step. */
	static void walkTo(int x) throws Exception {
		boolean right = x > Player2.playerX;
		int key = right ? '6' : '4';
		hold(key);
		await("the player at x " + x, () -> right ? Player2.playerX >= x : Player2.playerX <= x);
		release(key);
		await("the player to stand", () -> Player2.currentState == Player2.STATE_IDLE);
	}

	/** A private field of an object, or a static one of a class. */
	static Object field(Object owner, String name) throws Exception {
		boolean type = owner instanceof Class;
		// getDeclaredField finds only fields declared in that very class, not inherited ones.
		Field f = (type ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		// A static field is read with a null target.
		return f.get(type ? null : owner);
	}

	/** Walks left to the wife until her hand-in bubble opens. */
	static WifeErrand backToTheWife() throws Exception {
		WifeErrand wife = (WifeErrand) field(GameCanvas.currentLevel, "errand");
		hold('4');
		await("the hand-in bubble", () -> (Boolean) field(wife, "showPrompt"));
		release('4');
		return wife;
	}
}
