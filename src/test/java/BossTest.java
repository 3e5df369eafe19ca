import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 12: the bosses of levels 5 and 9, fought in that order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BossTest {
	@BeforeClass
	public static void toTheMenu() throws Exception {
		Game.toMenu();
	}

	/** Drops the player onto the boss from just above it, then back to the ground left of the step. */
	static void stompTheBoss() throws Exception {
		// Waits until the boss is done blinking and out of state 1, so the drop below is not spent
		// on a blinking boss.
		Game.await("the boss done blinking", () -> !Boss.hit && Boss.state != 1);
		int health = Boss.health;
		Player2.velocityY = 0;
		Player2.playerY = 370;
		Player2.playerX = Boss.centerX;
		Player2.currentState = Player2.STATE_FALLING;
		Game.await("the stomp", () -> Boss.health < health);
		Player2.velocityY = 0;
		Player2.playerY = 300;
		Player2.playerX = 250;
		Player2.currentState = Player2.STATE_FALLING;
	}

	@Test
	public void a_stompsBeatTheLevelFiveBossAndTheErrandIsAccepted() throws Exception {
		Game.replay(4);
		// The level-5 boss starts at 50 and loses 5 a stomp: ten stomps, 45 down to 0.
		for (int health = 45; health >= 0; health -= 5) {
			stompTheBoss();
			assertEquals(health, Boss.health);
		}
		// Here it dies at exactly 0.
		assertEquals(true, Boss.dead);
		WifeErrand wife = Game.backToTheWife();
		// 1 is the wife's acceptance; 0 is her refusal.
		assertEquals(1, Game.field(wife, "answerState"));
		Game.press('5');
		// Stage 5 is the level after the level-5 boss.
		Game.await("the next stage", () -> WifeErrand.stage == 5);
	}

	@Test
	public void b_afterItTheLevelNineBossIsAliveItsErrandRefusedAndSeedsFinishIt() throws Exception {
		// Runs after a_, on the same game, by name order.
		Game.replay(8);
		assertFalse(Boss.dead);
		assertEquals(50, Boss.health);
		WifeErrand wife = Game.backToTheWife();
		assertEquals(0, Game.field(wife, "answerState"));
		Game.press('5');
		Game.await("the push to the right", () -> Player2.playerX > 200);
		// The push must end before the player can be placed again.
		Game.await("the push to end", () -> !(Boolean) Game.field(wife, "waitingReward"));
		stompTheBoss();
		assertEquals("a stomp on level 9 takes one", 49, Boss.health);

		// Then seeds take five each: the player waits at one end of the arena, fires as the boss
		// comes within reach and goes to the other end; the tenth seed takes it past zero.
		Player2.powerLevel = 1;
		// powerLevel 1 is the melon power-up, with which 5 fires a seed.
		while (!Boss.dead) {
			Game.await("the player on the ground", () -> Player2.currentState == Player2.STATE_IDLE);
			// 660 splits the arena: the player goes to the end the boss is away from, 940 or 400.
			boolean right = Boss.centerX < 660;
			Player2.playerX = right ? 940 : 400;
			// One tick of the opposite key turns the player to face the boss without walking far.
			Game.hold(right ? '4' : '6');
			Game.ticks(1);
			Game.release(right ? '4' : '6');
			Game.await("the boss done blinking", () -> !Boss.hit);
			assertTrue("the boss dies when its health runs out", Boss.health > 0);
			int health = Boss.health;
			Game.await("the boss in reach", () -> Math.abs(Boss.centerX - Player2.playerX) < 100);
			Game.press('5');
			Game.await("the seed's hit", () -> Boss.health < health);
		}
		// 49 less ten seeds of 5 is -1, so the boss dies below zero.
		assertEquals(-1, Boss.health);
	}
}
