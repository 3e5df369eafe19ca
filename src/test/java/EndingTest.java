/*
 * Plays stage 9 with its boss marked dead, so the last errand is accepted, then checks that the
 * ending screen and the game-won flag follow, and that 5 returns to the existing menu.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 15: the last errand ends the game. */
public class EndingTest {
	@Test
	public void theLastErrandShowsTheEndingAndFiveGoesBackToTheMenu() throws Exception {
		Game.play(8);
		Boss.dead = true;
		Game.backToTheWife();
		Game.keys("5");
		assertTrue(GameCanvas.currentScreen instanceof EndingScreen);
		assertTrue(WifeErrand.gameWon);
		Game.keys("5");
		assertSame(GameCanvas.menuScreen, GameCanvas.currentScreen);
	}
}
