/*
 * Brings the player back to the wife on stage 1 twice. She refuses an empty count and pushes him
 * right. She accepts ten melons and ten tomatoes, which empties both counters and opens level 2
 * behind the transition.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: the wife's errands. */
public class ErrandTest {
	@Test
	public void theWifeRefusesAShortCountAndTakesAFullOneToTheNextStage() throws Exception {
		Game.play(0);
		WifeErrand wife = Game.backToTheWife();
		assertEquals("not enough", 0, Game.field(wife, "answerState"));
		Game.press('5');
		Game.await("the push to the right", () -> Player2.playerX > 200);
		assertEquals(0, WifeErrand.stage);

		// Ten of each are set straight into the counters while the refusal's push is still
		// running.
		Player2.melonCount = 10;
		Player2.tomatoCount = 10;
		Game.await("the push to end", () -> !(Boolean) Game.field(wife, "waitingReward"));
		Game.backToTheWife();
		assertEquals("enough", 1, Game.field(wife, "answerState"));
		Game.press('5');
		// The stage index already reads 1 while the transition shows.
		Game.await("the transition", () -> GameCanvas.currentScreen == GameCanvas.transitionScreen);
		assertEquals(1, WifeErrand.stage);
		assertEquals(0, Player2.melonCount + Player2.tomatoCount);
		Game.await("level 2", () -> GameCanvas.currentScreen == GameCanvas.currentLevel);
		assertEquals("/level2", GameCanvas.currentLevel.levelName);
		assertSame(GameCanvas.currentLevel, GameCanvas.currentScreen);
		assertTrue("the next intro", Player2.currentState == Player2.STATE_TALKING);
	}
}
