/*
 * Drives a hosted game through the end of a level and of the mission. One helper sets a level's
 * quota and throws the jeep up as the chopper passes, so that the chopper hooks it. Another helper
 * fills in the three level times before hooking on level 3. A third leaves the end screen for the
 * menu and picks its first row again. The tests read what the canvases draw and the best time the
 * game stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Levels and the mission completed, the end screen, the best time and playing again. */
public class EndTest extends HostedGame
{
	/**
	 * Meets the level's quota, which sends the chopper across, and throws the jeep up as it
	 * passes, so that it hooks the jeep and carries it off.
	 */
	private void hookOnLevel(int level) throws InterruptedException
	{
		route.level = level;
		// Five rescues a level meet the quota: 5 on level 1 and 15 on level 3.
		route.rescue = level * 5;
		// Waits until the chopper is no more than 16 px left of the jeep, so the throw below
		// happens while the chopper is overhead.
		await("the chopper", () -> route.chopx >= route.jeepx - 16);
		route.jeepy = 40;
		route.rise = 1;
		route.move = 1;
		// bang 2 is the throw straight up that a mine under the jeep gives, as PlayTest shows.
		route.bang = 2;
	}

	/** Finishes level 3 with the three level times and returns the mission time. */
	private int finishMission(int s1, int s2, int s3) throws InterruptedException
	{
		route.s1 = s1;
		route.s2 = s2;
		// The running seconds go in s. As the first test shows for level 1, the level's end copies
		// them, plus any ticks since, into that level's slot, which here is s3.
		route.s = s3;
		hookOnLevel(3);
		awaitEndScreen();
		// Lets queued paints run, so the times and the stored best are read after the end screen
		// has settled.
		settle();
		return route.s1 + route.s2 + route.s3;
	}

	/** From the end screen, back to the menu and Play Again. */
	private void playAgain(int endKey) throws InterruptedException
	{
		tapKey(endKey);
		// Waits for the host to show the menu canvas as well as state 2, so the paint below draws
		// the menu.
		await("the menu", () -> route.state == 2 && host().getCurrent() == route.intro);
		assertTrue(screen(route.intro::paint).contains("Play Again"));
		choose(1);
		await("play", () -> host().getCurrent() == route.gameCanvas);
		clearField();
	}

	@Test
	public void theChopperCarriesAHookedJeepOffAndFireStartsTheNextLevel() throws Exception
	{
		startGame();
		// 135 s puts the level time at 2:15 or more, so both the minutes and the seconds are
		// nonzero.
		route.s = 135;
		hookOnLevel(1);
		await("the hook", () -> route.move == 2);
		await("the level's end", () -> route.seen == 1);
		assertTrue(route.s1 >= 135);
		// The level time is split for the message: 135 s gives m 2 and s 15.
		assertEquals(route.s1 / 60, route.m);
		assertEquals(route.s1 % 60, route.s);
		assertTrue(route.praise >= 1 && route.praise <= 3);
		String text = screen(route.gameCanvas::paint);
		assertTrue(text.contains("Level 1 Completed"));
		assertTrue(text.contains("in " + route.m + ":" + route.s + " minutes"));
		tap(Canvas.FIRE);
		// Fire starts level 2 with the rescue count and move both back at 0.
		await("level 2", () -> route.level == 2 && route.seen == 0);
		assertEquals(0, route.rescue);
		assertEquals(0, route.move);
	}

	@Test
	public void finishingLevel3ShowsTheMissionTimeAndMedalAndStoresTheBestTime()
			throws Exception
	{
		startGame();
		// About 299 s, or 4:59, which is still within the 5-star band even if a tick is added.
		int total = finishMission(100, 100, 99);
		String text = screen(route.gameover::paint);
		assertTrue(text.contains("Mission Time " + total / 60 + " :" + total % 60 + " Mts."));
		assertTrue(text.contains("You've Received 5 Star"));
		assertEquals(total, route.HighScoreDisplayDB());
	}

	@Test
	public void theMedalDropsAStarForEachFurther5Minutes() throws Exception
	{
		startGame();
		finishMission(100, 100, 99);
		// Pairs of minutes and stars. Up to 5 minutes gives 5 stars, and each further 5 minutes
		// takes one off, down to 1 at 21 minutes. Both sides of each boundary are checked.
		int[][] medals = { { 5, 5 }, { 6, 4 }, { 10, 4 }, { 11, 3 }, { 15, 3 }, { 16, 2 },
				{ 20, 2 }, { 21, 1 } };
		for (int[] medal : medals)
		{
			// Only m changes, so the end screen's paint alone picks the stars from it.
			route.m = medal[0];
			assertTrue(medal[0] + " minutes",
					screen(route.gameover::paint).contains("Received " + medal[1] + " Star"));
		}
	}

	@Test
	public void fireOnTheEndScreenReturnsToTheMenuAndPlayAgainStartsAFreshGame()
			throws Exception
	{
		startGame();
		route.level = 2;
		// Level 2 and a score of 20 are set before the loss, so the asserts below show that Play
		// Again resets them.
		route.score = 20;
		missileHit();
		playAgain(code(Canvas.FIRE));
		assertEquals(1, route.level);
		assertEquals(0, route.score);
		assertEquals(0, route.bang);
	}

	@Test
	public void continue2playResumesAGameStartedWithPlayAgain() throws Exception
	{
		startGame();
		missileHit();
		playAgain(LEFT_SOFT);
		// A POW at the jeep gives one rescue in the new game, and clearField then keeps further
		// POWs away.
		route.manx[0] = field(route.jeepx);
		await("the rescue", () -> route.rescue == 1);
		clearField();
		// Leaving mid-game offers Continue2play. The rescue survives it, so the resumed game is
		// the one Play Again started.
		tapKey(LEFT_SOFT);
		await("the menu", () -> route.state == 2 && host().getCurrent() == route.intro);
		assertTrue(screen(route.intro::paint).contains("Continue2play"));
		choose(1);
		await("play", () -> host().getCurrent() == route.gameCanvas);
		assertEquals(1, route.rescue);
	}

	@Test
	public void aBestTimeOver1279sReadsBackAndOnlyAFasterMissionReplacesIt() throws Exception
	{
		startGame();
		// 600 + 600 + 100 gives about 1300 s, which is above 1279 and reads as 21 :40.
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
		await("play", () -> host().getCurrent() == route.gameCanvas);
		clearField();
		// A slower mission of about 1500 s must leave the best time unchanged.
		finishMission(700, 700, 100);
		assertEquals(best, route.HighScoreDisplayDB());
		playAgain(code(Canvas.FIRE));
		// About 1100 s is faster, so it replaces the best time.
		int faster = finishMission(500, 500, 100);
		assertEquals(faster, route.HighScoreDisplayDB());
	}
}
