import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
		Game.await("the boss done blinking", () -> !Boss.hit && Boss.state != 1);
		int health = Boss.health;
		Player2.velocityY = 0;
		Player2.playerY = 370;
		Player2.playerX = Boss.arenaWidth;
		Player2.currentState = 1;
		Game.await("the stomp", () -> Boss.health < health);
		Player2.velocityY = 0;
		Player2.playerY = 300;
		Player2.playerX = 250;
		Player2.currentState = 1;
	}

	@Test
	public void a_stompsBeatTheLevelFiveBossAndTheErrandIsAccepted() throws Exception {
		Game.replay(4);
		for (int health = 45; health >= 0; health -= 5) {
			stompTheBoss();
			assertEquals(health, Boss.health);
		}
		assertEquals(true, Boss.dead);
		WifeErrand wife = Game.backToTheWife();
		assertEquals(1, Game.field(wife, "answerState"));
		Game.press('5');
		Game.await("the next stage", () -> WifeErrand.stage == 5);
	}

	@Test
	public void b_afterItTheLevelNineBossIsAliveAndItsErrandRefused() throws Exception {
		Game.replay(8);
		assertFalse(Boss.dead);
		assertEquals(50, Boss.health);
		WifeErrand wife = Game.backToTheWife();
		assertEquals(0, Game.field(wife, "answerState"));
		Game.press('5');
		Game.await("the push to the right", () -> Player2.playerX > 200);
		Game.await("the push to end", () -> !(Boolean) Game.field(wife, "waitingReward"));
		stompTheBoss();
		assertEquals("a stomp on level 9 takes one", 49, Boss.health);
	}
}
