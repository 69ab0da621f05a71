import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Play on the game canvas: driving, POWs, mines, the missile, the ramp, pause and back. */
public class PlayTest extends HostedGame
{
	@Test
	public void aFasterJeepIsLaunchedByTheRampWithTheJumpTuneAndLandsWithBounces()
			throws Exception
	{
		startGame();
		hold(Canvas.RIGHT);
		await("speed 4", () -> route.speed > 3);
		route.bridgex = field(route.jeepx + 5);
		await("the launch", () -> route.jeepy == route.jy - 15);
		// jump.ott, the 10-byte placeholder
		await("the jump tune", () -> printed().contains("Sound: play 10 bytes"));
		letGo(Canvas.RIGHT);
		await("the bounces", () -> route.jump != 0);
		await("the landing", () -> route.jeepy == route.jy && route.jump == 0);
		assertEquals(0, route.bang);
		assertEquals(0, route.move);
	}
}
