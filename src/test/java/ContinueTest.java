import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 5: continue restores a saved game, and does nothing without one. */
public class ContinueTest {
	@Test
	public void continueRestoresTheSavedStageAndDoesNothingWithoutASave() throws Exception {
		MenuScreen menu = Game.toMenu();
		// 8 then 5 picks the second item, continue; with no save nothing happens.
		Game.keys("85");
		Game.ticks(5);
		assertSame(menu, GameCanvas.currentScreen);

		// What an earlier session saved and exited with: stage 2, "isS" 1.
		for (int i = 1; i <= 6; i++) {
			// s1 to s6 all hold the stage, as a save writes them.
			SaveData.saveValue("s" + i, 2);
		}
		SaveData.saveValue("isS", 1);
		// A new menu is built so it reads the save, as a fresh start would.
		GameCanvas.currentScreen = GameCanvas.menuScreen = new MenuScreen();
		Game.menuReady();
		Game.keys("85");
		Game.await("the saved level", () -> GameCanvas.currentScreen == GameCanvas.currentLevel);
		assertEquals("/level3", GameCanvas.currentLevel.levelName);
		// The errand index follows the stage.
		assertEquals(2, WifeErrand.taskIndex);
	}
}
