/*
 * Chooses new game and steps through the story pages 0 to 2. It then checks that the transition
 * screen leads to level 1, with the player held in the talking state until two presses of 5 end
 * the wife's intro.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 4: a new game tells the story, then opens level 1 behind the transition. */
public class NewGameTest {
	@Test
	public void newGameTellsThreeStoryPagesThenOpensLevelOne() throws Exception {
		MenuScreen menu = Game.toMenu();
		for (int page = 0; page < 3; page++) {
			Game.keys("5");
			assertEquals(page, Game.field(menu, "storyIndex"));
		}
		Game.keys("5");
		// The fourth press shows the transition before the level takes the screen.
		assertSame(GameCanvas.transitionScreen, GameCanvas.currentScreen);
		Game.await("level 1", () -> GameCanvas.currentScreen == GameCanvas.currentLevel);
		assertEquals("/level1", GameCanvas.currentLevel.levelName);
		assertEquals("the wife's intro holds the player", Player2.STATE_TALKING, Player2.currentState);
		Game.keys("55");
		assertEquals(Player2.STATE_IDLE, Player2.currentState);
	}
}
