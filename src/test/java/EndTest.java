import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Levels and the mission completed, the end screen, the best time and playing again. */
public class EndTest extends HostedGame
{
	/**
	 * Meets the level's quota and throws the jeep up under the passing chopper, which hooks it
	 * and carries it off.
	 */
	private void hookOnLevel(int level)
	{
		route.level = level;
		route.rescue = level * 5;
		route.chopx = route.jeepx - 4;
		route.choppercnt = 10;
		route.go = 1;
		route.jeepy = 40;
		route.u = 1;
		route.move = 1;
		route.bang = 2;
	}

	/** Finishes level 3 with the three level times and returns the mission time. */
	private int finishMission(int s1, int s2, int s3) throws InterruptedException
	{
		route.s1 = s1;
		route.s2 = s2;
		route.s = s3;
		hookOnLevel(3);
		await("the end screen", () -> host().getCurrent() == route.gameover);
		settle();
		return route.s1 + route.s2 + route.s3;
	}

	/** From the end screen, back to the menu and Play Again. */
	private void playAgain(int endKey) throws InterruptedException
	{
		tapKey(endKey);
		await("the menu", () -> route.state == 2 && host().getCurrent() == route.intro);
		assertTrue(screen(route.intro::paint).contains("Play Again"));
		choose(1);
		await("play", () -> host().getCurrent() == route.obj);
		clearField();
	}

	@Test
	public void continue2playResumesAGameStartedWithPlayAgain() throws Exception
	{
		startGame();
		missileHit();
		playAgain(LEFT_SOFT);
		route.manx[0] = field(route.jeepx);
		await("the rescue", () -> route.rescue == 1);
		clearField();
		tapKey(LEFT_SOFT);
		await("the menu", () -> route.state == 2 && host().getCurrent() == route.intro);
		assertTrue(screen(route.intro::paint).contains("Continue2play"));
		choose(1);
		await("play", () -> host().getCurrent() == route.obj);
		assertEquals(1, route.rescue);
	}

	@Test
	public void aBestTimeOver1279sReadsBackAndOnlyAFasterMissionReplacesIt() throws Exception
	{
		startGame();
		int best = finishMission(600, 600, 100);
		assertEquals(best, route.HighScoreDisplayDB());
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
		choose(5);
		await("Top Score", () -> route.state == 5);
		assertTrue(screen(route.intro::paint).contains(best / 60 + " :" + best % 60 + " Minutes"));
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
		choose(1);
		await("play", () -> host().getCurrent() == route.obj);
		clearField();
		finishMission(700, 700, 100);
		assertEquals(best, route.HighScoreDisplayDB());
		playAgain(code(Canvas.FIRE));
		int faster = finishMission(500, 500, 100);
		assertEquals(faster, route.HighScoreDisplayDB());
	}
}
