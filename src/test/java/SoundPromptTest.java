import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: the sound prompt after the logo. */
public class SoundPromptTest {
	@Test
	public void theLeftSoftKeyTurnsSoundOnAndOpensTheMenu() throws Exception {
		Game.start();
		SoundPromptScreen prompt = new SoundPromptScreen();
		// Set by hand, so the prompt starts at its logo.
		GameCanvas.currentScreen = prompt;
		// A press during the logo is dropped: it does not answer the prompt.
		Game.press(Game.LEFT_SOFT);
		Game.await("the sound prompt", () -> (Boolean) Game.field(prompt, "promptReady"));
		// Two ticks more let any kept press act before the check.
		Game.ticks(2);
		assertSame(prompt, GameCanvas.currentScreen);

		Game.press(Game.LEFT_SOFT);
		Game.await("the menu", () -> GameCanvas.currentScreen instanceof MenuScreen);
		assertTrue(SoundPromptScreen.soundOn);
		// A non-null currentPlayer means a track was started.
		assertNotNull("the menu track", Game.field(MusicPlayer.class, "currentPlayer"));
	}
}
