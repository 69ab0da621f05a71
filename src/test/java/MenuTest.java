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
		assertTrue(printed().contains("Sound: play"));
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
		assertTrue(screen(route.intro::paint).contains("Start2Play"));
	}

	@Test
	public void loadSoundHandsOnAWholeTuneAndNullForAMissingOrEmptyOne()
	{
		EscapeRoute.loadSound(route, "/longtune.ott", route.soundBuffer).play(1);
		assertTrue(printed().contains("Sound: play 68 bytes, loop 1"));
		assertNull(EscapeRoute.loadSound(route, "/missing.ott", route.soundBuffer));
		assertNull(EscapeRoute.loadSound(route, "/empty.ott", route.soundBuffer));
	}
}
