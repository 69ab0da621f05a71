/*
 * Plays the game canvas through the host, with keys and by setting the game's fields directly.
 * POWs, mines, the ramp and the missile are placed relative to the jeep, and field() turns the
 * jeep's screen x into field coordinates. Each test waits on the game's own ticks and then asserts
 * on counters, positions, printed tunes or the end screen. One helper samples two ticks to check
 * that the parallax layers and the field move in fixed steps. Pause, hiding the canvas, the
 * platform's pause and resume, and the soft key back to the menu must each leave the game where it
 * was.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Play on the game canvas: driving, POWs, mines, the missile, the ramp, pause and back. */
public class PlayTest extends HostedGame
{
	@Test
	public void start2playLoadsTheBackgroundsAndHandsTheDisplayToTheGame() throws Exception
	{
		openMenu();
		choose(1);
		awaitPlay();
		// State 10 is play, and the background and chopper images are loaded by the time the
		// canvas shows.
		assertEquals(10, route.state);
		assertNotNull(route.bgback);
		assertNotNull(route.chopper1);
		assertTrue(screen(route.gameCanvas::paint).contains("Rescue: 0"));
	}

	@Test
	public void rightAcceleratesFireBrakesReleaseCoastsAndLeftReverses() throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		await("top speed", () -> route.speed == 7);
		// At top speed, each tick moves the back, mid and front layers by 4, 5 and 6 and the field
		// by 9.
		assertLayersMove(4, 5, 6, 9);
		letGo(Canvas.RIGHT);
		tap(Canvas.FIRE);
		// One fire tap brakes a single step, from 7 to 6.
		await("the brake", () -> route.speed == 6);
		assertTrue(route.speedcnt < 20);
		// With no key held, the jeep coasts down to speed 3 and lastdir becomes 0.
		await("coasting down to 3", () -> route.speed == 3 && route.lastdir == 0);
		int field = route.ts3, jeep = route.jeepx;
		hold(Canvas.LEFT);
		// Reversing moves the field the other way while the jeep keeps its screen x.
		await("reversing", () -> route.ts3 >= field + 5);
		assertEquals(jeep, route.jeepx);
		letGo(Canvas.LEFT);
		await("the stop", () -> route.dir == 0);
	}

	/** Checks one tick's step of the back, mid and front layers and of the field. */
	private void assertLayersMove(int back, int mid, int front, int field) throws Exception
	{
		// There are up to six tries. On the sixth, the asserts run anyway, so a failure shows its
		// numbers.
		for (int tries = 0;; tries++)
		{
			ticks(1);
			int b = route.bgx1, m = route.bgx2, f = route.bgx3, t = route.ts3;
			ticks(1);
			// ticks(1) can let more than one tick pass. For example, the field moving 18 at 9 a
			// tick gives 2 steps, and each layer must then have moved twice its own step.
			int steps = (t - route.ts3) / field;
			// A layer that wrapped in between moved back; such a tick is tried again.
			if (steps > 0 && b > route.bgx1 && m > route.bgx2 && f > route.bgx3 || tries == 5)
			{
				// The division drops any remainder, so this checks that the field moved an exact
				// multiple.
				assertEquals(steps * field, t - route.ts3);
				assertEquals(steps * back, b - route.bgx1);
				assertEquals(steps * mid, m - route.bgx2);
				assertEquals(steps * front, f - route.bgx3);
				return;
			}
		}
	}

	@Test
	public void wrappingTheFieldBringsBackPowsAndMines() throws Exception
	{
		startGame();
		// Marks POW 0 and mine 0 as used, then sets the field 10 above min. Driving right lowers
		// ts3, so it wraps past 0, and the wrap must reset both marks.
		route.manc[0] = 1;
		route.minec[0] = 1;
		route.ts3 = route.min + 10;
		hold(Canvas.RIGHT);
		await("the wrap", () -> route.ts3 > 0);
		assertEquals(0, route.manc[0]);
		assertEquals(0, route.minec[0]);
	}

	@Test
	public void aPowIsRescuedOnlyBesideAStoppedJeep() throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		ticks(2);
		// While the jeep moves, a POW 15 px ahead is passed over 8 ticks without a rescue.
		route.manx[0] = field(route.jeepx + 15);
		ticks(8);
		assertEquals(0, route.rescue);
		letGo(Canvas.RIGHT);
		await("the stop", () -> route.lastdir == 0);
		// Once the jeep stops, a POW 10 px ahead is rescued for 5 points, and POW 0 was never
		// marked.
		route.manx[1] = field(route.jeepx + 10);
		await("the rescue", () -> route.rescue == 1);
		assertEquals(5, route.score);
		assertEquals(0, route.manc[0]);
	}

	@Test
	public void aMineCountsDownAndThrowsAJeepOnItsLeftToSmithereens() throws Exception
	{
		startGame();
		// A mine 10 px to the jeep's right counts down, then throws the jeep with bang 1 and ends
		// the game as death cause 2.
		route.minex[0] = field(route.jeepx + 10);
		await("the countdown", () -> route.counter[0] < 10);
		await("the throw", () -> route.bang == 1);
		awaitEndScreen();
		assertEquals(2, route.deathcause);
		assertTrue(screen(route.gameover::paint).contains("Blown To Smithereens!"));
	}

	@Test
	public void aMineUnderTheJeepThrowsItUpAndWithNoChopperItFallsBackAndExplodes()
			throws Exception
	{
		startGame();
		// A mine at the jeep's own x gives bang 2. With no rescues, no chopper comes, so the jeep
		// falls and the game ends as a mine death.
		route.minex[0] = field(route.jeepx);
		await("the throw", () -> route.bang == 2);
		await("the fall", () -> route.fall == 1);
		awaitEndScreen();
		assertEquals(2, route.deathcause);
	}

	@Test
	public void aMineBeyond15PxSparesTheJeepAndOneOnItsLeftThrowsItRight() throws Exception
	{
		startGame();
		// At 20 px the blast leaves bang and move at 0. A mine 10 px to the left then gives bang
		// 3, the throw to the right.
		route.minex[0] = field(route.jeepx + 20);
		await("the blast", () -> route.minec[0] == 1 && route.gcount == 0);
		assertEquals(0, route.bang);
		assertEquals(0, route.move);
		route.minex[1] = field(route.jeepx - 10);
		await("the throw", () -> route.bang == 3);
	}

	@Test
	public void theMissileFallsAfter150TicksOnLevel1AndBlowsUpAGroundedJeep() throws Exception
	{
		startGame();
		// Counting from 140, the missile drops at 150 and reaches the grounded jeep, which is
		// death cause 3.
		route.missilex = route.jeepx - 90;
		route.miscnt = 140;
		await("the launch", () -> route.missiley > 10);
		assertTrue(route.miscnt >= 150);
		awaitEndScreen();
		assertEquals(3, route.deathcause);
		assertTrue(screen(route.gameover::paint).contains("Blown Out Of Existence!"));
	}

	@Test
	public void theMissileFallsAfter110TicksOnLevel2And75OnLevel3() throws Exception
	{
		startGame();
		// Each level's count starts 10 short of its launch value. The launch may be noticed up to
		// 2 ticks late, and miscnt is then pushed far back so that the missile stays put for the
		// next round.
		int[][] launches = { { 2, 110 }, { 3, 75 } };
		for (int[] launch : launches)
		{
			route.missiley = 10;
			route.level = launch[0];
			route.miscnt = launch[1] - 10;
			await("the launch", () -> route.missiley > 10);
			int at = route.miscnt;
			route.miscnt = -100000;
			assertTrue("level " + launch[0] + " launched at " + at,
					at >= launch[1] && at <= launch[1] + 2);
		}
	}

	@Test
	public void theMissileSparesAJumpingJeepButTakesPowsNearItsBlast() throws Exception
	{
		startGame();
		route.manx[0] = field(route.jeepx + 25);
		// jy - 15 is the ramp's launch height, so the jeep is airborne when the missile lands 10
		// px away. The POW 25 px off is taken by the blast, and it is not rescued.
		route.jeepy = route.jy - 15;
		route.missilex = route.jeepx + 10;
		route.missiley = route.jy - 1;
		route.miscnt = 150;
		await("the blast", () -> route.missileframe > 0);
		await("the missile's reset", () -> route.missileframe == 0);
		assertEquals(0, route.bang);
		assertEquals(1, route.manc[0]);
		assertEquals(0, route.rescue);
		await("the landing", () -> route.jeepy == route.jy);
	}

	@Test
	public void aJeepAtSpeed3SticksOnTheRampAndTheGameEnds() throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		// One tick into acceleration, the jeep is still at speed 3, so a ramp 5 px ahead holds it:
		// bang 4 and death cause 1.
		ticks(1);
		route.bridgex = field(route.jeepx + 5);
		awaitEndScreen();
		assertEquals(4, route.bang);
		assertEquals(1, route.deathcause);
		assertTrue(screen(route.gameover::paint).contains("struggling in the muck!"));
	}

	@Test
	public void aFasterJeepIsLaunchedByTheRampWithTheJumpTuneAndLandsWithBounces()
			throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		await("speed 4", () -> route.speed > 3);
		route.bridgex = field(route.jeepx + 5);
		// Above speed 3, the ramp lifts the jeep to jy - 15.
		await("the launch", () -> route.jeepy == route.jy - 15);
		// jump.ott, the 10-byte placeholder
		await("the jump tune", () -> printed().contains("Sound: play 10 bytes"));
		letGo(Canvas.RIGHT);
		// The landing passes through bounces, with jump nonzero, before it settles with jump 0.
		await("the bounces", () -> route.jump != 0);
		await("the landing", () -> route.jeepy == route.jy && route.jump == 0);
		assertEquals(0, route.bang);
		assertEquals(0, route.move);
	}

	@Test
	public void rightSoftKeyTogglesPauseAHiddenGamePausesItselfAndAResumeKeepsTheGame()
			throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		ticks(2);
		tapKey(RIGHT_SOFT);
		await("the pause", () -> route.checkPause);
		int field = route.ts3;
		// Five timer periods, in which a running game would move the field
		Thread.sleep(300);
		assertEquals(field, route.ts3);
		tapKey(RIGHT_SOFT);
		await("the field to move again", () -> route.ts3 != field);
		// Showing another screen pauses the game. Bringing the canvas back keeps it paused and
		// shows that it is paused.
		route.display.setCurrent(new Form("Incoming call"));
		await("the pause", () -> route.checkPause);
		route.display.setCurrent(route.gameCanvas);
		await("the game to show", () -> host().getCurrent() == route.gameCanvas);
		assertTrue(screen(route.gameCanvas::paint).contains("Game Paused"));
		// The platform pauses the MIDlet and calls startApp again to resume it
		MIDletBridge.getMIDletAccess(route).pauseApp();
		MIDletBridge.getMIDletAccess(route).startApp();
		settle();
		// After the resume, the state stays 10 and the game canvas stays current, so the game was
		// not restarted.
		assertEquals(10, route.state);
		assertTrue(host().getCurrent() == route.gameCanvas);
	}

	@Test
	public void leftSoftKeyReturnsToTheMenuAndContinue2playResumesTheGame() throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		ticks(5);
		letGo(Canvas.RIGHT);
		// The jeep stops first so that ts3 holds still and can be compared after the round trip
		// through the menu. The score is set to show that it survives too.
		await("the stop", () -> route.lastdir == 0);
		route.score = 15;
		int field = route.ts3;
		tapKey(LEFT_SOFT);
		await("the menu", () -> route.state == 2 && host().getCurrent() == route.intro);
		assertTrue(screen(route.intro::paint).contains("Continue2play"));
		choose(1);
		await("play", () -> host().getCurrent() == route.gameCanvas);
		assertEquals(field, route.ts3);
		assertEquals(15, route.score);
	}
}
