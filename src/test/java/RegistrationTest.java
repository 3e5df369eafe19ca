import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 1 and 2: the start and the registration, with record stores on file so that a second
 * start finds the licence the first one stored. The steps run in order, on one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegistrationTest {
	@BeforeClass
	public static void startWithEmptyStores() throws Exception {
		// MicroEmulator keeps file record stores under user.home; deleting the folder starts with
		// no licence.
		delete(new File(System.getProperty("user.home"), ".microemulator"));
		// With --rms file the stores outlive the MIDlet, so the second start in d_ reads them.
		Game.start("--rms", "file");
		// The first game's thread outlives its MIDlet in this JVM and goes on updating the current
		// screen; the images it would load without a live MIDlet are loaded now.
		assertNotNull(Level.cloudImage1);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain or missing file, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	@Test
	public void a_withoutALicenceTheStartShowsTheRegistration() {
		assertTrue(GameCanvas.currentScreen instanceof PlayerData);
		// readValue gives -1 for a key never stored.
		assertEquals(-1, SaveData.readValue("regAT"));
	}

	@Test
	public void b_anUnpaidRegistrationStoresNothing() throws Exception {
		PlayerData registration = (PlayerData) GameCanvas.currentScreen;
		// The stub fails this send, so nothing is stored and the screen stays.
		Game.press(Game.LEFT_SOFT);
		// Ten ticks for the send thread to fail.
		Game.ticks(10);
		assertEquals(-1, SaveData.readValue("regAT"));
		assertSame(registration, GameCanvas.currentScreen);
		assertFalse(Game.closed());
	}

	@Test
	public void c_aSentRegistrationStoresTheLicenceAndCloses() throws Exception {
		// From here on the stub accepts, so the send goes out.
		UnSMS.setAccepting(true);
		Game.press(Game.LEFT_SOFT);
		Game.await("the MIDlet to close", Game::closed);
		assertEquals(1, SaveData.readValue("regAT"));
	}

	@Test
	public void d_withTheLicenceTheStartShowsTheLogoThenTheSoundPrompt() throws Exception {
		// A second start in this JVM, on the same files.
		Game.start("--rms", "file");
		SoundPromptScreen prompt = (SoundPromptScreen) GameCanvas.currentScreen;
		// Not ready at first: the logo comes before the prompt.
		assertFalse((Boolean) Game.field(prompt, "promptReady"));
		Game.await("the sound prompt", () -> (Boolean) Game.field(prompt, "promptReady"));
		assertSame(prompt, GameCanvas.currentScreen);
	}
}
