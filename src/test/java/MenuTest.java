/*
 * Checks start-up and the menu through the host: the loading bar, the title and its tune, the
 * wrapping selection, the paged help screens, the sound toggle, Top Score, About and Exit. Each
 * test taps keys and reads the strings that the intro canvas paints. The last test calls the tune
 * loader directly on a whole resource, a missing one and an empty one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The loading bar, the title screen and the menu with its screens. */
public class MenuTest extends HostedGame
{
	@Test
	public void startFillsTheLoadingBarThenShowsTheTitleWithItsTuneAndFireOpensTheMenu()
			throws Exception
	{
		await("the loading bar", () -> route.state == 0 && route.count > 0);
		await("the title screen", () -> route.state == 1 && route.imgintro != null);
		// The Sound class here prints one line per play, so this shows that the title tune
		// started.
		assertTrue(printed().contains("Sound: play"));
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
		assertTrue(screen(route.intro::paint).contains("Start2Play"));
	}

	@Test
	public void leftSoftKeyOpensTheMenuFromTheTitle() throws Exception
	{
		await("the title screen", () -> route.state == 1);
		tapKey(LEFT_SOFT);
		await("the menu", () -> route.state == 2);
		// Leaving the title by the soft key leaves sound1 null.
		assertNull(route.sound1);
	}

	@Test
	public void menuSelectionMovesAndWrapsBothWays() throws Exception
	{
		openMenu();
		// Up from row 1 wraps to the last row, 7, and down from 7 wraps back to 1.
		tap(Canvas.UP);
		await("row 7", () -> route.selectno == 7);
		tap(Canvas.DOWN);
		await("row 1", () -> route.selectno == 1);
		tap(Canvas.DOWN);
		await("row 2", () -> route.selectno == 2);
	}

	@Test
	public void game2playPagesWithUpAndDownAndFireReturns() throws Exception
	{
		openMenu();
		choose(2);
		await("the first page", () -> route.state == 3);
		assertTrue(screen(route.intro::paint).contains("Drive your jeep into"));
		tap(Canvas.DOWN);
		await("the second page", () -> route.game2playpage == 1);
		assertTrue(screen(route.intro::paint).contains("smithereens."));
		tap(Canvas.UP);
		await("the first page", () -> route.game2playpage == 0);
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
	}

	@Test
	public void how2playPagesWithUpAndDownAndFireReturns() throws Exception
	{
		openMenu();
		choose(3);
		await("the first page", () -> route.state == 4);
		assertTrue(screen(route.intro::paint).contains("Reverse: Left or 4"));
		tap(Canvas.DOWN);
		await("the second page", () -> route.how2playpage == 1);
		assertTrue(screen(route.intro::paint).contains("complete the game."));
		tap(Canvas.UP);
		await("the first page", () -> route.how2playpage == 0);
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
	}

	@Test
	public void soundRowTogglesAndNoTunePlaysWhenOff() throws Exception
	{
		openMenu();
		choose(4);
		await("sound off", () -> route.soundoff == 1);
		assertTrue(screen(route.intro::paint).contains("Sound(off)"));
		choose(1);
		awaitPlay();
		clearField();
		// Splitting on the marker counts the plays so far; the loss must add none while sound is
		// off.
		int played = printed().split("Sound: play").length;
		missileHit();
		assertEquals(played, printed().split("Sound: play").length);
		// Fire on the end screen returns to the menu, where row 4 turns sound back on.
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
		choose(4);
		await("sound on", () -> route.soundoff == 0);
		assertTrue(screen(route.intro::paint).contains("Sound(on)"));
	}

	@Test
	public void topScoreShowsTheStoredTimeOrSaysNoneIsStored() throws Exception
	{
		openMenu();
		choose(5);
		await("Top Score", () -> route.state == 5);
		assertTrue(screen(route.intro::paint).contains("You've Not Completed"));
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
		// Waits for the host's queued events before a time is stored directly through HighScore.
		settle();
		// 347 s reads as 5 :47.
		route.HighScore(347);
		// choose left the selection on row 5, so a fire tap opens Top Score again.
		tap(Canvas.FIRE);
		await("Top Score", () -> route.state == 5);
		assertTrue(screen(route.intro::paint).contains("5 :47 Minutes"));
	}

	@Test
	public void aboutShowsItsTextAndFireReturns() throws Exception
	{
		openMenu();
		choose(6);
		await("About", () -> route.state == 6);
		assertTrue(screen(route.intro::paint).contains("support@acmegames.example"));
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
	}

	@Test
	public void exitDestroysTheMidlet() throws Exception
	{
		openMenu();
		choose(7);
		// Exit has the host destroy the MIDlet, so the current MIDlet changes away from this game.
		await("the host to take the MIDlet down", () -> MIDletBridge.getCurrentMIDlet() != route);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof EscapeRoute);
	}

	@Test
	public void loadSoundHandsOnAWholeTuneAndNullForAMissingOrEmptyOne()
	{
		// The print carries the byte count, so 68 bytes shows the whole tune was handed on.
		EscapeRoute.loadSound(route, "/longtune.ott", route.soundBuffer).play(1);
		assertTrue(printed().contains("Sound: play 68 bytes, loop 1"));
		// A missing resource and an empty one both give null instead of a Sound.
		assertNull(EscapeRoute.loadSound(route, "/missing.ott", route.soundBuffer));
		assertNull(EscapeRoute.loadSound(route, "/empty.ott", route.soundBuffer));
	}
}
