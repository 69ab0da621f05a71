import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts EscapeRoute as MicroEmulator's Headless host starts it and plays it as a player would:
 * keys go through the host to the current canvas, and the game's own 60 ms timer drives it.
 */
public abstract class HostedGame
{
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	static
	{
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				console.write(b);
				printed.write(b);
			}
		}, true));
	}

	EscapeRoute route;

	@Before
	public void startInHost()
	{
		printed.reset();
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"EscapeRoute" });
		route = (EscapeRoute) MIDletBridge.getCurrentMIDlet();
	}

	/** What the game has printed since it started; the Sound stand-in prints each play. */
	String printed()
	{
		return printed.toString();
	}

	void await(String what, BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				fail("waited 15 s for " + what);
			}
			Thread.sleep(5);
		}
	}

	/** Waits for n paints of the game canvas, one each tick of play. */
	void ticks(int n) throws InterruptedException
	{
		int end = route.tcnt + n;
		await(n + " ticks", () -> route.tcnt >= end);
	}

	/** Waits until the host has handled every event queued so far, paints among them. */
	void settle() throws InterruptedException
	{
		AtomicBoolean done = new AtomicBoolean();
		route.display.callSerially(() -> done.set(true));
		await("the host's queued events", done::get);
	}

	DisplayAccess host()
	{
		return MIDletBridge.getMIDletAccess(route).getDisplayAccess();
	}

	int code(int gameAction)
	{
		return ((Canvas) host().getCurrent()).getKeyCode(gameAction);
	}

	void hold(int gameAction)
	{
		host().keyPressed(code(gameAction));
	}

	void letGo(int gameAction)
	{
		host().keyReleased(code(gameAction));
	}

	void tap(int gameAction)
	{
		tapKey(code(gameAction));
	}

	void tapKey(int keyCode)
	{
		host().keyPressed(keyCode);
		host().keyReleased(keyCode);
	}

	/** The strings that a canvas draws when it is painted now. */
	String screen(Consumer<Graphics> paint)
	{
		J2SEMutableImage image = new J2SEMutableImage(128, 128);
		final StringBuilder text = new StringBuilder();
		paint.accept(new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image)
		{
			public void drawString(String s, int x, int y, int anchor)
			{
				text.append(s).append('\n');
				super.drawString(s, x, y, anchor);
			}
		});
		return text.toString();
	}

	void openMenu() throws InterruptedException
	{
		await("the title screen", () -> route.state == 1);
		tap(Canvas.FIRE);
		await("the menu", () -> route.state == 2);
	}

	/** Moves the menu's selection down to the row and fires. */
	void choose(int row) throws InterruptedException
	{
		while (route.selectno != row)
		{
			int from = route.selectno;
			tap(Canvas.DOWN);
			await("the selection to move", () -> route.selectno != from);
		}
		tap(Canvas.FIRE);
	}

	/** Opens the menu, starts a game and clears its field. */
	void startGame() throws InterruptedException
	{
		openMenu();
		choose(1);
		awaitPlay();
		clearField();
	}

	void awaitEndScreen() throws InterruptedException
	{
		await("the end screen", () -> host().getCurrent() == route.gameover);
	}

	void awaitPlay() throws InterruptedException
	{
		await("play", () -> host().getCurrent() == route.gameCanvas && route.game == 1);
	}

	/**
	 * Puts the POWs, mines and ramp out of reach and holds the missile back, so that only what a
	 * test places meets the jeep.
	 */
	void clearField()
	{
		for (int i = 0; i < route.minex.length; i++)
		{
			route.manx[i] = 100000;
			route.minex[i] = 100000;
		}
		route.bridgex = -100000;
		route.miscnt = -100000;
	}

	/** Puts x, a position on the screen, into the field's coordinates. */
	int field(int x)
	{
		return x - route.ts3;
	}

	/** Drops the missile on a grounded jeep, which ends the game. */
	void missileHit() throws InterruptedException
	{
		route.missilex = route.jeepx;
		route.missiley = route.jy - 1;
		route.miscnt = 150;
		awaitEndScreen();
	}
}
