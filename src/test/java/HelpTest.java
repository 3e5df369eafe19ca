/*
 * Two presses of 8 open help. Each of four presses of 5 shows the next page index while the same
 * menu stays current, and a fifth press puts a new menu in its place.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 6: help shows four pages, then the menu again. */
public class HelpTest {
	@Test
	public void helpShowsFourPagesThenTheMenu() throws Exception {
		// The first 5 after "88" shows page 0, so the loop checks pages 0 to 3.
		MenuScreen menu = Game.toMenu();
		Game.keys("88");
		for (int page = 0; page < 4; page++) {
			Game.keys("5");
			assertEquals(page, Game.field(menu, "helpIndex"));
			assertSame(menu, GameCanvas.currentScreen);
		}
		Game.keys("5");
		assertTrue(GameCanvas.currentScreen instanceof MenuScreen);
		assertNotSame(menu, GameCanvas.currentScreen);
	}
}
