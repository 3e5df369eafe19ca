/*
 * Takes the player from the start of stage 6 over the pit at column 57 and through the door at
 * column 60 into the room "/underground1". It checks that the pipe leads back to the door on the
 * same level, and that a game over inside the room replays stage 6 itself, with the camera on the
 * ground row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 11: the underground room of level 6. */
public class UndergroundTest {
	/**
	 * The jump starts 30 pixels before this edge.
	 */
	static final int PIT_X = 57 * 24;
	static final int DOOR_X = 60 * 24;

	@BeforeClass
	public static void toTheMenu() throws Exception {
		Game.toMenu();
	}

	/** From the start of level 6 through its door, jumping the pit before it as a player must. */
	static Level intoTheRoom() throws Exception {
		Level level = Game.replay(5);
		Game.hold('6');
		Game.await("the edge of the pit", () -> Player2.playerX >= PIT_X - 30);
		Game.press('2');
		// y 432 is the standing height on the ground, the same one expected after the way back.
		Game.await("the landing past the pit", () -> Player2.playerY == 432);
		Game.release('6');
		Game.walkTo(DOOR_X + 12);
		Game.hold('8');
		// The name is compared by reference, which works because the game's level names are string
		// literals, and Java interns literals.
		Game.await("the room", () -> GameCanvas.currentLevel.levelName == "/underground1");
		Game.release('8');
		Game.await("the floor of the room", () -> Player2.currentState == Player2.STATE_IDLE);
		return level;
	}

	@Test
	public void theDoorLeadsToTheRoomAndThePipeBackToTheDoor() throws Exception {
		Level level = intoTheRoom();
		assertTrue(Player2.isMovingBetweenRooms);
		// Holding 8 over column 16 in the room must return the same Level object, with the player
		// inside the door's tile and the room flag cleared.
		Game.walkTo(16 * 24 + 6);
		Game.hold('8');
		Game.await("the door again", () -> GameCanvas.currentLevel == level && Player2.currentState == Player2.STATE_IDLE);
		Game.release('8');
		assertSame(level, GameCanvas.currentScreen);
		assertEquals(432, Player2.playerY);
		assertTrue(DOOR_X < Player2.playerX && Player2.playerX < DOOR_X + 24);
		assertFalse(Player2.isMovingBetweenRooms);
	}

	@Test
	public void gameOverInTheRoomThenReplayGivesTheStageBack() throws Exception {
		intoTheRoom();
		// Lives below zero end the game inside the room, and 5 picks replay.
		Player2.currentLives = -1;
		Game.await("game over", () -> GameCanvas.currentScreen == GameCanvas.gameOverMenu);
		Game.press('5');
		Game.await("level 6 again", () -> GameCanvas.currentScreen == GameCanvas.currentLevel);
		assertEquals("/level6", GameCanvas.currentLevel.levelName);
		Game.keys("55");
		Game.ticks(2);
		// The camera shows the ground row: row 20 starts at 480, less the 320-pixel screen, which
		// gives 160.
		assertEquals("the ground row on screen", 20 * 24 - 320, MapCanvas.cameraY);
		// Walking back to the wife shows that the replayed level has its errand.
		Game.backToTheWife();
	}
}
