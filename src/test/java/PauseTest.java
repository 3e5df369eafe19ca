/*
 * Opens the pause menu with the right soft key during play and checks its items: 5 on the first
 * resumes, the second rebuilds the level, and the third saves and goes to the menu. The tests run
 * in name order on one game, opened once for the class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 13: the pause menu; its cursor stays where it was left between pauses. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {
	@BeforeClass
	public static void toTheMenu() throws Exception {
		Game.toMenu();
	}

	static void pause() throws Exception {
		Game.press(Game.RIGHT_SOFT);
		Game.await("the pause menu", () -> GameCanvas.currentScreen == GameCanvas.pauseMenu);
	}

	@Test
	public void a_aPressOfEightInPlayDoesNotMoveThePauseCursor() throws Exception {
		Level level = Game.replay(0);
		// An 8 pressed in play must not move the pause cursor, so 5 on opening still picks the
		// first item and the same level object stays on screen.
		Game.keys("8");
		pause();
		Game.keys("5");
		assertSame(level, GameCanvas.currentScreen);
		assertSame(level, GameCanvas.currentLevel);
	}

	@Test
	public void b_pauseReplaysTheLevelOrSavesAndExits() throws Exception {
		Level level = Game.replay(2);
		// Lives are lowered first so that the rebuild's reset to five can be seen.
		Player2.currentLives = 3;
		pause();
		Game.keys("85");
		Game.await("the level built again and shown", () -> GameCanvas.currentLevel != level && GameCanvas.currentScreen == GameCanvas.currentLevel);
		assertEquals(5, Player2.currentLives);

		Game.keys("55");
		pause();
		// The cursor stayed on the second item from the last pause, so one more 8 picks the third,
		// which stores stage index 2 under "s1" and "s6".
		Game.keys("85");
		Game.await("the menu, with the game saved", () -> GameCanvas.currentScreen instanceof MenuScreen && MenuScreen.savedState == 1);
		assertEquals(2, SaveData.readValue("s1"));
		assertEquals(2, SaveData.readValue("s6"));
	}
}
