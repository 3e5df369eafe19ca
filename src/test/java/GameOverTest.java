/*
 * Ends stage 2 three times and checks each choice on the game-over menu. 5 rebuilds the level with
 * five lives. 8 then 5 returns to the same menu. The same keys later reach the third item, which
 * saves the stage and opens a new menu, because the cursor stays where it was left.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 14: game over; its cursor stays where it was left between game overs. */
public class GameOverTest {
	static void gameOver() throws Exception {
		// Lives below zero bring up the game-over menu without a fall.
		Player2.currentLives = -1;
		Game.await("game over", () -> GameCanvas.currentScreen == GameCanvas.gameOverMenu);
	}

	@Test
	public void gameOverReplaysTheLevelOrGoesToTheMenuOrSavesAndExits() throws Exception {
		Level level = Game.play(1);
		// With no lives left, walking right into stage 2's pit ends the game.
		Player2.currentLives = 0;
		Game.hold('6');
		Game.await("game over after the last fall", () -> GameCanvas.currentScreen == GameCanvas.gameOverMenu);
		Game.release('6');
		Game.keys("5");
		Game.await("the level built again and shown", () -> GameCanvas.currentLevel != level && GameCanvas.currentScreen == GameCanvas.currentLevel);
		assertEquals(5, Player2.currentLives);

		// Two presses of 5 get past the wife's intro on the rebuilt level.
		Game.keys("55");
		gameOver();
		MenuScreen menu = GameCanvas.menuScreen;
		Game.keys("85");
		Game.await("the same menu", () -> GameCanvas.currentScreen == menu);

		Game.replay(1);
		gameOver();
		// The cursor is still on the second item, so one more 8 reaches the third.
		Game.keys("85");
		Game.await("a new menu, with the game saved", () -> GameCanvas.currentScreen instanceof MenuScreen && GameCanvas.currentScreen != menu && MenuScreen.savedState == 1);
		assertEquals(1, SaveData.readValue("s1"));
	}
}
