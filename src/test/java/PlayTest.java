/*
 * Plays single stages from their start with Game.replay, on a game the class opens once. It covers
 * pickups, stomps, the loss of lives, the blink after the grapes, a melon lost in a pit, the melon
 * power-up and the night colours. The tests read and sometimes set the game's static fields from
 * the test thread while the game thread keeps updating, so each step waits on a condition rather
 * than a fixed time. Many positions are written as a column times 24.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 9: playing a level. */
public class PlayTest {
	@BeforeClass
	public static void toTheMenu() throws Exception {
		Game.toMenu();
	}

	/**
	 * Reads the enemy's current x on each call, so the stomp loop sees it move.
	 */
	interface Position {
		int x();
	}

	/**
	 * Stands still and jumps each time an enemy coming at the player is within reach, so that he
	 * comes down on it; reach is the ground the enemy covers in the 21 ticks a jump takes.
	 */
	static void stomp(Position enemy, int reach, Game.Check done) throws Exception {
		// Sixty seconds, three times Game.await's limit, as a stomp waits on the enemy's walk.
		long end = System.currentTimeMillis() + 60000;
		int last = enemy.x();
		while (!done.ok()) {
			assertTrue("no stomp in time", System.currentTimeMillis() < end);
			int x = enemy.x();
			// Only a changed x is compared, so a tick without movement neither counts as coming
			// nor replaces last.
			if (x != last) {
				int gap = Math.abs(x - Player2.playerX);
				boolean coming = gap < Math.abs(last - Player2.playerX);
				last = x;
				// Example: with reach 46 and an enemy 40 pixels away and closing, an idle player
				// jumps. A jump already under way is not repeated.
				if (coming && gap <= reach && Player2.currentState == Player2.STATE_IDLE) {
					Game.press('2');
					// Waiting until the player leaves idle keeps one press from being taken for a
					// second jump on the next pass.
					Game.await("the jump", () -> Player2.currentState != Player2.STATE_IDLE);
				}
			}
			Thread.sleep(2);
		}
	}

	@Test
	public void walkingRightPicksUpWatermelonsAndTomatoes() throws Exception {
		Game.replay(0);
		// The walk to column 32 on stage 1 must fill both counters to ten.
		Game.walkTo(32 * 24);
		Game.await("ten of each on the HUD", () -> Player2.melonCount == 10 && Player2.tomatoCount == 10);
	}

	@Test
	public void stompsCountCrabsAndSnailsASnailBecomingAShellFirst() throws Exception {
		Level level = Game.replay(0);
		// The first walker is cast to Hopper and the first crawler to CrabEnemy. The test calls
		// them crab and snail after the counters they raise.
		Hopper crab = (Hopper) level.walkers.elementAt(0);
		CrabEnemy snail = (CrabEnemy) level.crawlers.elementAt(0);
		Game.walkTo(1010);
		// Stomping stops when the crab's state reads 3, and by then crabCount must be one.
		stomp(() -> crab.posX, 46, () -> crab.state == 3);
		assertEquals(1, Player2.crabCount);

		// Into the snail's ground while it walks away to the right.
		Game.await("the snail walking away", () -> {
			int x = snail.posX;
			Thread.sleep(60);
			return snail.posX > x && x >= 1480;
		});
		Game.await("the player to land", () -> Player2.currentState == Player2.STATE_IDLE);
		Game.walkTo(1450);
		// A first stomp turns the snail to state 0 with the count still zero. The second uses
		// reach 132, about six pixels a tick over a jump's 21 ticks against about two for 46, and
		// ends at state 3 with the count at one.
		stomp(() -> snail.posX, 46, () -> snail.state == 0);
		assertEquals(0, Player2.snailCount);
		stomp(() -> snail.posX, 132, () -> snail.state == 3);
		assertEquals(1, Player2.snailCount);
	}

	@Test
	public void aHitOrAFallCostsALife() throws Exception {
		// On stage 1 walking right meets the crab, and on stage 2 the pit. Either takes the lives
		// from five to four.
		Game.replay(0);
		Game.hold('6');
		Game.await("the crab's hit", () -> Player2.currentState == Player2.STATE_DEAD);
		Game.release('6');
		Game.await("the respawn", () -> Player2.currentLives == 4);
		assertTrue("back at the start", Player2.playerX < 200 && Player2.currentState != Player2.STATE_DEAD);

		Game.replay(1);
		Game.hold('6');
		Game.await("the fall into the pit", () -> Player2.currentLives == 4);
		Game.release('6');
	}

	static boolean blinking() throws Exception {
		// Passing the class makes Game.field read a private static field.
		return (Boolean) Game.field(Player2.class, "invulnerable");
	}

	@Test
	public void afterTheGrapesAndAFallTheBlinkEndsWithThePlayerShown() throws Exception {
		Level level = Game.replay(1);
		GrapeItem grapes = (GrapeItem) level.grapes.elementAt(0);
		jumpThePitOnLevel2();
		// A bump from below sets the grapes on their block; they are reached from the step beside it.
		Game.walkTo(43 * 24 + 12);
		Game.press('2');
		Game.await("the grapes ripe", () -> grapes.frame == 3);
		Game.walkTo(44 * 24 + 12);
		// From column 44 the player jumps, and a one-tick nudge right lands him on the step.
		Game.press('2');
		Game.await("the feet above the step", () -> Player2.playerY < 400);
		Game.hold('6');
		Game.ticks(1);
		Game.release('6');
		Game.await("the player on the step", () -> Player2.currentState == Player2.STATE_IDLE);
		Game.press('2');
		// Once the feet are at y 357 or above, walking left takes the grapes, which start the
		// blink.
		Game.await("the feet above the block", () -> Player2.playerY <= 357);
		Game.hold('4');
		Game.await("the grapes taken", PlayTest::blinking);
		Game.release('4');

		// Into the pit half way through a blink cycle, which only a drop timed to the tick can do;
		// the respawn restarts the timer, not the cycle.
		Game.await("the player standing", () -> Player2.currentState == Player2.STATE_IDLE);
		// A timer at 3 modulo 6 is half way through a six-tick cycle. The player is then dropped
		// from rest over the pit at column 33.
		Game.await("mid-cycle", () -> (Integer) Game.field(Player2.class, "invulnerableTimer") % 6 == 3);
		int lives = Player2.currentLives;
		Player2.playerX = 33 * 24 + 12;
		Player2.velocityY = 0;
		Player2.currentState = Player2.STATE_FALLING;
		Game.await("the respawn", () -> Player2.currentLives < lives);
		Game.await("the blink over", () -> !blinking());
		// The blink must end with the player drawn, even though the fall came mid-cycle.
		assertTrue("the player shown", (Boolean) Game.field(Player2.class, "visible"));
	}

	static void jumpThePitOnLevel2() throws Exception {
		Game.hold('6');
		// The jump starts 30 pixels before column 33 while right is still held. Right is let go
		// only on the ground at y 432, past column 35.
		Game.await("the edge of the pit", () -> Player2.playerX >= 33 * 24 - 30);
		Game.press('2');
		Game.await("the landing past the pit", () -> Player2.playerY == 432 && Player2.playerX > 35 * 24);
		Game.release('6');
	}

	@Test
	public void aMelonThatFallsIntoAPitIsGoneAndPlayGoesOn() throws Exception {
		Level level = Game.replay(1);
		Watermelon melon = (Watermelon) level.drops.elementAt(0);
		jumpThePitOnLevel2();
		// The melon's block is at column 38; once out, it is sent down into the pit.
		Game.walkTo(38 * 24 + 6);
		Game.press('2');
		// Status 2 with a cell index above zero is taken as the melon out and moving. It is then
		// moved to column 33, row 19, over the pit.
		Game.await("the melon falling", () -> melon.status == 2 && melon.cellIndex > 0);
		melon.x = 33 * 24 + 12;
		melon.y = 19 * 24;
		// The level must drop the melon from its list, and the player must still walk more than a
		// tile.
		Game.await("the melon gone", () -> !level.drops.contains(melon));
		int x = Player2.playerX;
		Game.hold('6');
		Game.await("the player walking on", () -> Player2.playerX > x + 24);
		Game.release('6');
	}

	@Test
	public void theMelonPowerUpMakesThePlayerBigAndFiveFiresASeed() throws Exception {
		Level level = Game.replay(0);
		Watermelon melon = (Watermelon) level.drops.elementAt(0);
		// A bump at column 20 on stage 1 frees the melon, and the test waits until it lies at y
		// 400 or lower.
		Game.walkTo(20 * 24 + 6);
		Game.press('2');
		Game.await("the melon on the ground", () -> melon.status == 2 && melon.y >= 400);
		// The player walks toward the melon until powerLevel reads 1 and the sprite height reaches
		// 35.
		int key = melon.x > Player2.playerX ? '6' : '4';
		Game.hold(key);
		Game.await("the melon caught", () -> Player2.powerLevel == 1);
		Game.release(key);
		Game.await("the player big", () -> Player2.spriteHeight == 35);

		// With the power-up, 5 adds one seed, and three ticks later its x must differ.
		Game.press('5');
		Game.await("a seed", () -> Player2.fireballs.size() == 1);
		BouncingBall seed = (BouncingBall) Player2.fireballs.elementAt(0);
		int x = seed.posX;
		Game.ticks(3);
		assertNotEquals("the seed flies", x, seed.posX);
	}

	@Test
	public void nightLevelsDrawADarkSkyAndALightHud() throws Exception {
		Game.replay(3);
		// Renders stage 4 into a 240 by 320 image. The top-left sky pixel must be 76 in its low 24
		// bits, and a 40 by 16 area at x 40, y 35 must hold a white pixel.
		Image frame = Image.createImage(240, 320);
		GameCanvas.currentLevel.render(frame.getGraphics());
		int[] sky = new int[1];
		frame.getRGB(sky, 0, 1, 0, 0, 1, 1);
		assertEquals(76, sky[0] & 0xFFFFFF);
		int[] hud = new int[40 * 16];
		frame.getRGB(hud, 0, 40, 40, 35, 40, 16);
		boolean light = false;
		for (int i = 0; i < hud.length; i++) {
			light |= (hud[i] & 0xFFFFFF) == 0xFFFFFF;
		}
		assertTrue("light HUD text", light);
	}
}
