import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: game over; its cursor stays where it was left between game overs. */
public class GameOverTest {
	static void gameOver() throws Exception {
		Player2.currentLives = -1;
		Game.await("game over", () -> GameCanvas.currentScreen == GameCanvas.gameOverMenu);
	}

	@Test
	public void gameOverReplaysTheLevelOrGoesToTheMenuOrSavesAndExits() throws Exception {
		Level level = Game.play(1);
		Player2.currentLives = 0;
		Game.hold('6');
		Game.await("game over after the last fall", () -> GameCanvas.currentScreen == GameCanvas.gameOverMenu);
		Game.release('6');
		Game.keys("5");
		assertNotSame(level, GameCanvas.currentLevel);
		assertSame(GameCanvas.currentLevel, GameCanvas.currentScreen);
		assertEquals(5, Player2.currentLives);

		Game.keys("55");
		gameOver();
		MenuScreen menu = GameCanvas.menuScreen;
		Game.keys("85");
		assertSame(menu, GameCanvas.currentScreen);

		Game.replay(1);
		gameOver();
		Game.keys("85");
		assertTrue(GameCanvas.currentScreen instanceof MenuScreen);
		assertNotSame(menu, GameCanvas.currentScreen);
		assertEquals(1, MenuScreen.savedState);
		assertEquals(1, SaveData.readValue("s1"));
	}
}
