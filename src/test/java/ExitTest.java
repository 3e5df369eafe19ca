/*
 * Four presses of 8 move down to the fifth menu item, exit. The test then waits for the MIDlet to
 * close and finds an "isS" record store.
 */
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 8: exit stores "isS" and closes the game. */
public class ExitTest {
	@Test
	public void exitStoresTheSaveFlagAndCloses() throws Exception {
		Game.toMenu();
		Game.keys("88885");
		Game.await("the MIDlet to close", Game::closed);
		assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("isS"));
	}
}
