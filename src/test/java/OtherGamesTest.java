import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** Job 7: other games asks the phone for the studio's page, then closes the game. */
public class OtherGamesTest {
	@Test
	public void otherGamesRequestsTheStudioPageAndCloses() throws Exception {
		StringBuffer messages = new StringBuffer();
		// MicroEmulator reports a platform request as a message; the listener is added first so it
		// catches it.
		Message.addListener((level, title, text, thrown) -> messages.append(title).append(text));
		Game.toMenu();
		// Three downs: other games.
		Game.keys("8885");
		Game.await("the MIDlet to close", Game::closed);
		Game.await("the platform request", () -> messages.indexOf("http://wap.gamestudio.example") >= 0);
	}
}
