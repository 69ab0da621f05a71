/*
 * Runs a 128 by 128 side-scrolling jeep game as a MIDlet, with every piece of game state kept in
 * public fields of the MIDlet and read and written directly by three canvases: Intro for the
 * loading, title, menu and info screens, GameCanvas for play, and Gameover. One Timer fires
 * FieldMover every 60 ms. FieldMover calls GameCanvas.scroll while state is 10 and Intro.scroll1
 * otherwise, and each of those ends by repainting. The paint methods both draw and advance the
 * game, handling collisions, countdowns and level changes. Key handlers only set flags or
 * direction fields, which the next tick acts on. The shortest total mission time is kept in a
 * record store as a single two-byte record.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The MIDlet implements SoundListener only through an empty callback. Its fields are package or
 * public so that the nested canvases can share them without accessors.
 */
public class EscapeRoute extends MIDlet implements SoundListener
{
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;
	FieldMover mover = new FieldMover(this);
	Timer timer;
	/**
	 * Codes used by the game code: dir is 0 idle, 1 forward, 2 reverse, and lastdir is 1 while the
	 * jeep coasts after right is released. move is 0 for free play, 1 when the jeep is frozen by a
	 * blast or the ramp, and 2 when it hangs from the chopper. bang is 0 for none, 1, 2 or 3 for a
	 * mine blast left of, under or right of the jeep, 4 for stuck on the ramp and 7 for a missile
	 * hit. seen 1 is the level-complete screen. s counts play seconds and s1 to s3 keep each
	 * level's seconds.
	 */
	int besttime, w, h, bgx1, bgx2, bgx3, speed, level, dir, move, speedcnt, lastdir,
			ts1, ts2, ts3, seen, jeepx, jeepy, rescue, score, bang, gcount, jy,
			endcount, endblast, rise, fall, bridgex, bridgey, blastcnt, chopy,
			choppercnt, chopx, go, jump, missilex, missiley, miscnt, missileframe,
			reversed, deathcause, praise, finaltime, paintcnt, m, s, tcnt, m1, m2, m3, s1, s2,
			s3;
	/**
	 * Created afresh only when a level other than the last is completed, to choose the praise
	 * message.
	 */
	private Random random;
	/**
	 * Splits a time into a tens byte and a units byte for the two-byte record.
	 */
	static final int SCORE_DIV = 10;
	/**
	 * Tree x positions are field coordinates. Paint adds ts1, ts2 or ts3 to them, so one offset
	 * per row scrolls the whole row while the y values stay fixed.
	 */
	public int[] tree1x = { -218, -100, 122 };
	public int[] tree1y = { 37, 37, 37 };
	public int[] tree2x = { -273, -33, 288 };
	public int[] tree2y = { 44, 44, 44 };
	public int[] tree3x = { -175, 199, 365 };
	public int[] tree3y = { 18, 18, 18 };
	/**
	 * POW x positions in field coordinates, drawn at manx plus ts3, so they scroll with the
	 * bridge, mines and front trees.
	 */
	public int[] manx = { -315, -10, 253, 350 };
	public int[] many = { 101, 101, 101, 101 };
	/**
	 * Set to 1 once a POW is picked up or caught in a missile blast, which hides it. scroll clears
	 * every entry when ts3 wraps, so each pass of the field brings all four back.
	 */
	public int[] manc = new int[4];
	public int[] blastx = { -236, -36, 220, 372 };
	public int[] blasty = { 80, 80, 80, 80 };
	/**
	 * Mine x positions, shifted by ts3 like the POWs.
	 */
	public int[] minex = { -75, 173, 299, 425 };
	public int[] miney = { 110, 110, 110, 110 };
	/**
	 * minec is 1 once a mine has gone off. minecount counts the ticks a mine has been on screen,
	 * and counter is the countdown number drawn above it.
	 */
	public int[] minec = new int[4];
	public int[] minecount = new int[4];
	public int[] counter = new int[4];
	/**
	 * Wrap bounds for the tree and field offsets: when one drops below min, scroll sets it to max
	 * and the row enters again from the right.
	 */
	public int max = 540;
	public int min = -428;
	public Image loading, imgintro, imgmenu, gover, bgback, bgfront, bgmid,
			bridge, jeep1, jeepf, jeepb, landmine, man, tree1, tree2, tree3,
			chopper1, chopper2, missile;
	/**
	 * Explosion frames. startApp fills slots 0 to 4, and every counter that indexes this array
	 * stops at 5, so frames 0 to 4 are the ones drawn.
	 */
	public Image[] exp = new Image[6];
	/**
	 * Scratch buffer shared by the four loadSound calls. They run one after another while the
	 * fields initialise, so reusing it is fine.
	 */
	byte[] soundBuffer = new byte[50];
	/**
	 * Field initialisers run before the constructor body, so all four tunes are loaded before
	 * Intro and GameCanvas exist. A failed load leaves the field null, and most play calls sit
	 * inside try blocks that swallow the exception.
	 */
	Sound sound1 = loadSound(this, "/intro.ott", soundBuffer);
	Sound sound2 = loadSound(this, "/jump.ott", soundBuffer);
	Sound sound3 = loadSound(this, "/blast.ott", soundBuffer);
	Sound sound4 = loadSound(this, "/over.ott", soundBuffer);
	/**
	 * state selects the screen: 0 loading bar, 1 title, 2 menu, 3 and 4 the two help texts, 5 best
	 * time, 6 about, 7 exit, and 10 hands over to GameCanvas. up, down and fire are one-shot flags
	 * that Intro.keyPressed sets and scroll1 clears. game is 1 once a game canvas has painted, and
	 * gameend is 1 after a game has ended.
	 */
	int game2playpage, how2playpage, state, count, introcnt, pct, titleshown,
			selectx, selecty, selectno, up, down, fire, soundoff, gameend,
			game = 0, intcnt = 0;
	/**
	 * Record store name, shared by the write in HighScore and the reads in HighScoreDisplayDB.
	 */
	static final String DBNAME = "EscapeRoute2";
	/**
	 * highscorecheck lets Gameover write the record at most once per game, even though its paint
	 * can run many times. PlayAgain sets it back to true. checkPause, while true, stops scroll
	 * from moving anything and shows the paused text.
	 */
	public boolean highscorecheck = true, highscoretext = false, checkPause;

	/**
	 * Intro's constructor loads the loading image here. The canvases are only shown from startApp
	 * onward.
	 */
	public EscapeRoute()
	{
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
	}

	/**
	 * A new Gameover is built for every ending. Its constructor frees the backgrounds, loads the
	 * game-over art and plays the closing tune before the display switches to it.
	 */
	public void End()
	{
		gameover = new Gameover(this);
		display.setCurrent(gameover);
	}

	/**
	 * Stores inHighScore as the only record. The store is deleted and created again so that the
	 * new record is the first one in an empty store and gets id 1, which is the id
	 * HighScoreDisplayDB reads. Any RecordStoreException is swallowed, so a failed write leaves no
	 * sign.
	 */
	public void HighScore(int inHighScore)
	{
		RecordStore rs = null;
		byte[] bHighScore = new byte[2];
		try
		{
			// Opening with createIfNecessary true means the very first call creates the store
			// rather than failing.
			rs = RecordStore.openRecordStore(DBNAME, true);
			try
			{
				bHighScore = rs.getRecord(1);
			}
			catch (InvalidRecordIDException e)
			{
				bHighScore[0] = 0;
				bHighScore[1] = 0;
			}
			// The record is two bytes, a tens part and a units part. For 347 seconds they are 34
			// and 7, and they read back as 34 * 10 + 7. The tens byte is read unsigned, so totals
			// up to 2559 survive the round trip.
			int nScore0 = inHighScore / SCORE_DIV;
			int nScore1 = inHighScore % SCORE_DIV;
			// The store is closed before it is deleted, because RMS refuses to delete a store the
			// MIDlet still has open.
			rs.closeRecordStore();
			rs = null;
			RecordStore.deleteRecordStore(DBNAME);
			rs = RecordStore.openRecordStore(DBNAME, true);
			bHighScore = new byte[2];
			bHighScore[0] = (byte) nScore0;
			bHighScore[1] = (byte) nScore1;

			// This is the first record added to a fresh store, so it gets id 1.
			rs.addRecord(bHighScore, 0, bHighScore.length);
			rs.closeRecordStore();
		}
		catch (RecordStoreException e1)
		{
		}
	}

	/**
	 * Returns the stored best time in seconds. It returns 0 when no record exists or the store
	 * cannot be opened, and callers treat 0 as no time recorded.
	 */
	public int HighScoreDisplayDB()
	{
		RecordStore rs = null;
		byte[] bHighScore = new byte[2];
		try
		{
			rs = RecordStore.openRecordStore(DBNAME, true);
			try
			{

				bHighScore = rs.getRecord(1);
				rs.closeRecordStore();
				rs = null;
				// The tens byte is masked to read it unsigned. The units byte always holds 0 to 9,
				// so its sign does not matter. For example, bytes 12 and 5 give 125 seconds, which
				// the top-score screen shows as 2 :5.
				return (bHighScore[0] & 0xff) * SCORE_DIV + bHighScore[1];

			}

			catch (InvalidRecordIDException e)
			{
				// No record stored yet
				bHighScore[0] = 0;
				// The store is created empty when missing, so an empty store lands here and reads
				// as no best time.
				rs.closeRecordStore();
				rs = null;
				return 0;
			}

		}
		catch (RecordStoreException e1)
		{
		}
		// Reached only when opening the store throws.
		return 0;
	}

	/**
	 * Reads a whole resource into a Sound. It returns null for a missing resource, because
	 * getResourceAsStream then gives null and the first read throws inside the try block.
	 */
	public static Sound loadSound(MIDlet midlet, String fileName,
			byte[] soundBuffer)
	{
		DataInputStream in;
		Sound sound = null;
		try
		{
			in = new DataInputStream(midlet.getClass().getResourceAsStream(
					fileName));

			// One read takes at most soundBuffer.length bytes, 50 here, so the tune is gathered
			// read by read until the stream ends. An empty stream gathers nothing, which throws,
			// and the method returns null as it does for any failure.
			ByteArrayOutputStream tune = new ByteArrayOutputStream();
			int len;
			while ((len = in.read(soundBuffer)) != -1)
			{
				tune.write(soundBuffer, 0, len);
			}
			if (tune.size() == 0)
			{
				throw new IOException("Empty tune " + fileName);
			}
			byte data[] = tune.toByteArray();

			// The Sound is built from a copy of exactly the bytes read, so the size of the shared
			// scratch buffer does not limit the length of a tune.
			sound = new Sound(data, 1);
			in.close();
			in = null;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return sound;
	}

	/**
	 * Besides the per-level state that resetLevel resets, this also resets speed, score, level and
	 * the saved level times.
	 */
	public void PlayAgain()
	{

		// PlayAgain runs from Intro's state 10 after a game has ended, when the game-over tune may
		// still be playing, so it is stopped first.
		sound4.stop();
		speed = 3;
		level = 1;
		score = 0;
		m1 = 0;
		m2 = 0;
		m3 = 0;
		s1 = 0;
		s2 = 0;
		s3 = 0;
		highscorecheck = true;
		highscoretext = false;
		gameend = 0;
		resetLevel();
	}

	// Resets the state for a new level.
	public void resetLevel()
	{

		// Puts the menu selection back on its first item, so the menu opens on the play entry
		// after a reset.
		selectno = 1;
		selectx = 27;
		selecty = 25;
		bgx1 = 0;
		bgx2 = 0;
		bgx3 = 0;
		dir = 0;
		move = 0;
		speedcnt = 0;
		bang = 0;
		lastdir = 0;
		ts1 = 0;
		ts2 = 0;
		ts3 = 0;
		seen = 0;
		// The jeep starts at the centre of the screen. Its image sits on the ground strip that
		// paint fills from h - 15 down.
		jeepx = (w / 2);
		jeepy = h - 15 - jeep1.getHeight();
		rescue = 0;

		for (int i = 0; i < manc.length; i++)
		{
			manc[i] = 0;
			minec[i] = 0;
			minecount[i] = 0;
			// Each mine countdown starts at 10. It drops by one every third tick on screen, so it
			// reaches 0 on the thirtieth tick, when the mine explodes.
			counter[i] = 10;
		}
		gcount = 0;
		// jy keeps the ground y. The ramp heights, the jump bounce, the fall after a blast and the
		// missile's impact height are all measured from it.
		jy = jeepy;
		endcount = 0;
		endblast = 0;
		rise = 0;
		fall = 0;
		bridgex = -238;
		bridgey = 102;
		blastcnt = 0;
		choppercnt = 0;
		// The chopper waits with its centre at x -40, off the left edge, until the rescue quota
		// lets it fly.
		chopy = 3;
		chopx = -40;
		go = 0;
		jump = 0;
		// Missile launch point, near the top left. It is restored here and after each explosion.
		missilex = -12;
		missiley = 10;
		miscnt = 0;
		missileframe = 0;
		reversed = 0;
		deathcause = 0;
		m = 0;
		s = 0;
		tcnt = 0;
		finaltime = 0;
	}

	/**
	 * startApp loads the images shared by the menu and the game. The background layers are loaded
	 * later, by initImages.
	 */
	public void startApp()
	{
		// The platform calls startApp again to resume a paused MIDlet. The game and its timer run
		// from the first call on, so a resume leaves them as they are.
		if (timer != null)
		{
			return;
		}

		state = 0;
		// The size is fixed at 128 by 128 rather than read from a canvas, and every hard-coded
		// position in the paint methods assumes that size.
		w = 128;
		h = 128;
		score = 0;
		m1 = 0;
		m2 = 0;
		m3 = 0;
		s1 = 0;
		s2 = 0;
		s3 = 0;
		speed = 3;
		level = 1;
		try
		{
			imgmenu = Image.createImage("/imgmenu.png");
			tree1 = Image.createImage("/tree1.png");
			tree2 = Image.createImage("/tree2.png");
			tree3 = Image.createImage("/tree3.png");
			bridge = Image.createImage("/bridge.png");
			landmine = Image.createImage("/landmine.png");
			man = Image.createImage("/man.png");
			missile = Image.createImage("/missile.png");
			jeep1 = Image.createImage("/jeep1.png");
			jeepf = Image.createImage("/jeepf.png");
			jeepb = Image.createImage("/jeepb.png");
			// Loads exp0 to exp4 into slots 0 to 4.
			for (int i = 0; i < 5; i++)
			{
				exp[i] = Image.createImage("/exp" + i + ".png");
			}

		}
		catch (Exception e)
		{
			// All these images load inside one try block, so one failure leaves that image and
			// every later one null.
			e.printStackTrace();
		}

		// resetLevel reads jeep1's height, so it must run after the images load.
		this.resetLevel();
		timer = new Timer();
		// The timer first fires at once and then every 60 ms. A TimerTask can be scheduled only
		// once, so the check on timer at the top also keeps mover from being scheduled a second
		// time, which would throw IllegalStateException.
		timer.schedule(mover, 0, 60);
		this.display.setCurrent(intro);
	}

	/**
	 * Loads the three scrolling layers and both chopper frames. Intro calls it on entering the
	 * game whenever intcnt is 0, which it is for the first game and after each Gameover.
	 */
	public void initImages()
	{
		try
		{
			bgback = Image.createImage("/bgback.png");
			bgfront = Image.createImage("/bgfront.png");
			bgmid = Image.createImage("/bgmid.png");
			chopper1 = Image.createImage("/chopper1.png");
			chopper2 = Image.createImage("/chopper2.png");

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Drops only the three background layers. Gameover's constructor calls it and sets intcnt to
	 * 0, so the next game loads them again.
	 */
	public void killImages()
	{
		bgback = null;
		bgfront = null;
		bgmid = null;
	}

	/**
	 * Nothing is done here. In-game pausing comes from scroll noticing that its canvas is no
	 * longer shown.
	 */
	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	/**
	 * The single timer task. Each tick it routes to the game or the menu depending on state.
	 */
	static class FieldMover extends TimerTask
	{
		private final EscapeRoute route;

		FieldMover(EscapeRoute route)
		{
			this.route = route;
		}

		public void run()
		{
			// state stays 10 for the whole game. Leaving for the menu sets it to 2, and from then
			// on the ticks drive Intro.
			if (route.state == 10)
			{
				route.gameCanvas.scroll();
			}
			else
			{
				route.intro.scroll1();
			}
		}
	}

	/**
	 * The play screen. scroll advances positions and speeds each tick, and paint then draws the
	 * scene and resolves everything that depends on positions: the ramp, mines, missiles, rescues,
	 * the chopper and the clock.
	 */
	public static class GameCanvas extends FullCanvas
	{
		private final EscapeRoute route;

		public GameCanvas(EscapeRoute route)
		{
			this.route = route;
		}

		/**
		 * Layers are drawn back to front: sky, far layer, middle layer, back trees, near layer,
		 * ground, middle trees, road strip, bridge, jeep, missile, front trees, POWs, mines,
		 * chopper and text. The front trees therefore cover the jeep.
		 */
		public void paint(Graphics g)
		{
			if (route.seen == 0)
			{

				// game 1 makes the menu's first entry read Continue2play.
				route.game = 1;
				DirectGraphics dg = DirectUtils.getDirectGraphics(g);
				g.setColor(0x33ccff);
				g.fillRect(0, 0, route.w, route.h);
				// Back Image1 Start

				g.drawImage(route.bgback, route.bgx1, -8, Graphics.TOP
						| Graphics.LEFT);
				// Each layer is drawn three times, at its offset and one image width to either
				// side. Whichever way the offset has moved, a copy fills the gap that opens on the
				// other side.
				g.drawImage(route.bgback, route.bgx1
						+ route.bgback.getWidth(), -8, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(route.bgback, route.bgx1
						- route.bgback.getWidth(), -8, Graphics.TOP
						| Graphics.LEFT);

				// Back Image1 End
				// Back Image2 Start
				g.drawImage(route.bgmid, route.bgx2, 15, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(route.bgmid, route.bgx2 + route.bgmid.getWidth(),
						15, Graphics.TOP | Graphics.LEFT);
				g.drawImage(route.bgmid, route.bgx2 - route.bgmid.getWidth(),
						15, Graphics.TOP | Graphics.LEFT);

				for (int i = 0; i < route.tree1x.length; i++)
				{
					g.drawImage(route.tree1, route.tree1x[i] + route.ts1,
							route.tree1y[i], Graphics.TOP | Graphics.LEFT);
				}

				// Back Image2 End
				// Back Image3 Start
				g.drawImage(route.bgfront, route.bgx3, 92, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(route.bgfront, route.bgx3
						+ route.bgfront.getWidth(), 92, Graphics.TOP
						| Graphics.LEFT);

				g.drawImage(route.bgfront, route.bgx3
						- route.bgfront.getWidth(), 92, Graphics.TOP
						| Graphics.LEFT);

				// Back Image3 End
				// Draw Ground Start
				g.setColor(0);
				// The black ground band is the same h - 15 line that resetLevel rests the jeep on.
				g.fillRect(0, route.h - 15, route.w, route.h);

				for (int i = 0; i < route.tree2x.length; i++)
				{
					g.drawImage(route.tree2, route.tree2x[i] + route.ts2,
							route.tree2y[i], Graphics.TOP | Graphics.LEFT);
				}
				// Draw Ground End
				// Draw Line Start
				g.setColor(0x666666);
				// A 4 px grey strip drawn across the top edge of the ground band.
				g.fillRect(0, route.h - 17, route.w, 4);

				// Draw Bridge Start
				g.drawImage(route.bridge, route.bridgex + route.ts3,
						route.bridgey, Graphics.TOP | Graphics.LEFT);

				// Draw Bridge End

				if (route.jeepx >= route.bridgex + route.ts3
						&& route.jeepx <= route.bridgex + route.ts3 + 63)
				{
					// On the bridge, the jeep rises 1 px for every 5 px it travels over the first
					// 25 px, which forms a ramp. For example, a jeep 12 px past the bridge start
					// gets jy - 3.
					if (route.jeepx + 13 >= route.bridgex + route.ts3
							&& route.jeepx <= route.bridgex + route.ts3 + 5)
					{
						route.jeepy = route.jy - 1;
					}
					else if (route.jeepx > route.bridgex + route.ts3 + 5
							&& route.jeepx <= route.bridgex + route.ts3 + 10)
					{
						route.jeepy = route.jy - 2;
					}
					else if (route.jeepx > route.bridgex + route.ts3 + 10
							&& route.jeepx <= route.bridgex + route.ts3 + 15)
					{
						route.jeepy = route.jy - 3;
					}
					else if (route.jeepx > route.bridgex + route.ts3 + 15
							&& route.jeepx <= route.bridgex + route.ts3 + 20)
					{
						route.jeepy = route.jy - 4;
					}
					else if (route.jeepx > route.bridgex + route.ts3 + 20
							&& route.jeepx <= route.bridgex + route.ts3 + 25)
					{
						route.jeepy = route.jy - 5;
					}

					// While stuck (bang 4), the stuck branch below draws the jeep itself, so the
					// normal front image is skipped.
					if (route.bang != 4)
					{
						g.drawImage(route.jeepf, route.jeepx, route.jeepy,
								Graphics.TOP | Graphics.HCENTER);
					}

					// Past 26 px the result depends on speed. Above the starting speed 3 the jeep
					// is launched 15 px up. At 3 it sticks on the ramp (bang 4, frozen by move 1),
					// and after 8 ticks the game ends with deathcause 1.
					if (route.jeepx >= route.bridgex + route.ts3 + 26
							&& route.speed > 3)
					{
						route.jeepy = route.jy - 15;
						if (route.soundoff == 0)
						{
							try
							{
								route.sound2.play(2);
							}
							catch (Exception e)
							{
							}
						}
					}
					else if (route.jeepx >= route.bridgex + route.ts3 + 26
							&& route.jeepx <= route.bridgex + route.ts3 + 63
							&& route.speed <= 3)
					{
						route.bang = 4;
						route.jeepy = route.jy;
						route.move = 1;
						// reversed records whether left was the last direction key. It chooses
						// jeepb when stuck after driving forward, and jeepf shifted 25 px left
						// when stuck after reversing.
						if (route.reversed == 0)
						{
							g.drawImage(route.jeepb, route.jeepx, route.jeepy,
									Graphics.TOP | Graphics.LEFT);
						}
						else if (route.reversed == 1)
						{
							g.drawImage(route.jeepf, route.jeepx - 25,
									route.jeepy, Graphics.TOP | Graphics.LEFT);
						}
						route.endcount++;
						if (route.endcount >= 8)
						{
							route.deathcause = 1;
							route.gameend = 1;
							route.End();
						}
					}

				}

				else
				{

					// Off the bridge, bang chooses between normal driving and one of the three
					// mine-blast animations.
					if (route.bang == 0)
					{
						if (route.jeepy > route.bridgex + route.ts3 + 63
								&& route.jeepy < route.jy)
						{
							route.jeepy++;
						}
						// Before the bridge the jeep always sits on the ground.
						if (route.jeepx < route.bridgex + route.ts3)
						{
							route.jeepy = route.jy;
						}

						// A jeep coming down through jy - 10 to jy - 5 with no bounce in progress
						// is drawn tilted. Reaching exactly jy - 5 starts the landing bounce.
						if (route.jeepy >= route.jy - 10
								&& route.jeepy <= route.jy - 5
								&& route.jump == 0)
						{

							g.drawImage(route.jeepb, route.jeepx, route.jeepy,
									Graphics.TOP | Graphics.HCENTER);
							if (route.jeepy == route.jy - 5)
							{
								route.jump = 1;
							}
						}
						else
						{
							g.drawImage(route.jeep1, route.jeepx, route.jeepy,
									Graphics.TOP | Graphics.HCENTER);
							// The bounce is a four-tick cycle: jump 1 lifts 2 px, 2 drops to the
							// ground, 3 lifts 2 px again and 4 lands and clears. Starting at jy -
							// 5, the jeep goes to jy - 7, jy, jy - 2 and then jy.
							if (route.jump == 1 || route.jump == 3)
							{
								route.jeepy -= 2;
								route.jump++;
							}
							else if (route.jump == 2)
							{
								route.jeepy = route.jy;
								route.jump++;
							}
							else if (route.jump == 4)
							{
								route.jeepy = route.jy;
								route.jump = 0;
							}
						}
					}
					else if (route.bang == 1)
					{
						// A mine blast on the left throws the jeep up and to the left by 5 px per
						// tick while the five explosion frames play over it.
						route.jeepx -= 5;
						route.jeepy -= 5;
						g.drawImage(route.jeepf, route.jeepx, route.jeepy,
								Graphics.TOP | Graphics.HCENTER);
						if (route.soundoff == 0)
						{
							try
							{
								route.sound3.play(2);
							}
							catch (Exception e)
							{
							}
						}
						// endcount starts at 0 and the game ends once it reaches 5, so only frames
						// 0 to 4 are indexed.
						g.drawImage(route.exp[route.endcount], route.jeepx - 4,
								route.jeepy - 22, Graphics.TOP
										| Graphics.HCENTER);
						route.endcount++;
						if (route.endcount >= 5)
						{
							route.deathcause = 2;
							route.gameend = 1;
							route.End();
						}
					}
					else if (route.bang == 2)
					{
						// A blast directly under the jeep launches it straight up. The jeep is
						// hidden once it has fallen back and exploded (fall 2).
						if (route.fall != 2)
						{
							g.drawImage(route.jeep1, route.jeepx, route.jeepy,
									Graphics.TOP | Graphics.HCENTER);
						}
						// While rising, and only while move is 1, the jeep climbs 5 px per tick.
						// At y 25 or above it switches to falling unless the chopper has hooked it
						// first.
						if (route.rise == 1)
						{
							if (route.move == 1)
							{
								route.jeepy -= 5;
							}
							if (route.jeepy <= 25 && route.move == 1)
							{
								route.rise = 0;
								route.fall = 1;
							}
							// Within 20 px of the chopper and at y 35 or above, the jeep is
							// hooked: move becomes 2 and the jeep is pinned at chopx + 5, chopy +
							// 22. With chopy 3 that is y 25, which keeps passing this test while
							// rise stays 1, so the jeep follows the chopper every tick.
							if (route.jeepy <= 35
									&& (route.jeepx >= route.chopx - 20 && route.jeepx <= route.chopx + 20))
							{
								route.move = 2;
								route.jeepx = route.chopx + 5;
								route.jeepy = route.chopy + 22;
							}
						}
						else if (route.fall == 1)
						{
							// The fall is 5 px per tick back to ground level. There fall becomes
							// 2, and the explosion and game-over count start on the next tick.
							route.jeepy += 5;
							if (route.jeepy >= route.jy)
							{
								route.fall = 2;
							}
						}
						else if (route.fall == 2)
						{
							if (route.soundoff == 0)
							{
								try
								{
									route.sound3.play(2);
								}
								catch (Exception e)
								{
								}
							}
							g.drawImage(route.exp[route.endcount], route.jeepx
									- 4, route.jeepy - 22, Graphics.TOP
									| Graphics.HCENTER);
							route.endcount++;
							if (route.endcount >= 5)
							{
								route.deathcause = 2;
								route.gameend = 1;
								route.End();
							}
						}
					}
					else if (route.bang == 3)
					{
						// Mirror of the left blast: up and to the right by 5 px per tick.
						route.jeepx += 5;
						route.jeepy -= 5;
						g.drawImage(route.jeepb, route.jeepx, route.jeepy,
								Graphics.TOP | Graphics.HCENTER);
						if (route.soundoff == 0)
						{
							try
							{
								route.sound3.play(2);
							}
							catch (Exception e)
							{
							}
						}
						g.drawImage(route.exp[route.endcount], route.jeepx - 4,
								route.jeepy - 22, Graphics.TOP
										| Graphics.HCENTER);
						route.endcount++;
						if (route.endcount >= 5)
						{
							route.deathcause = 2;
							route.gameend = 1;
							route.End();
						}

					}
				}

				// miscnt counts ticks since the last missile.
				route.miscnt++;
				// A missile launches after 150, 110 or 75 ticks on levels 1, 2 and 3, which is
				// about 9, 6.6 and 4.5 seconds at 60 ms per tick. It then falls 2 px per tick
				// until it reaches ground level.
				if ((route.missiley < route.jy && route.miscnt >= 150 && route.level == 1)
						|| (route.missiley < route.jy && route.miscnt >= 110 && route.level == 2)
						|| (route.missiley < route.jy && route.miscnt >= 75 && route.level == 3))
				{
					// While the jeep drives forward, the missile does not move sideways. Otherwise
					// it also drifts 2 px right per tick.
					if (route.dir != 1)
					{
						route.missilex += 2;
					}
					route.missiley += 2;
					dg.drawImage(route.missile, route.missilex, route.missiley,
							Graphics.TOP | Graphics.HCENTER,
							DirectGraphics.FLIP_HORIZONTAL);
				}
				else if (route.missiley >= route.jy)
				{
					// A hit needs the missile to land within 15 px of the jeep's x while the jeep
					// is on the ground, so a jeep in the air at that moment escapes.
					if (route.missilex >= route.jeepx - 15
							&& route.missilex <= route.jeepx + 15
							&& route.jeepy == route.jy)
					{
						// move 1 freezes scrolling and driving. The game ends only after the
						// missile's five explosion frames.
						route.move = 1;
						route.bang = 7;
						if (route.soundoff == 0)
						{
							try
							{
								route.sound3.play(2);
							}
							catch (Exception e)
							{
							}
						}
					}
					g.drawImage(route.exp[route.missileframe], route.missilex - 20,
							route.missiley - 25, Graphics.TOP
									| Graphics.LEFT);
					// After five frames the missile and its timer go back to their starting
					// values. The hit check above runs again on each of those frames.
					route.missileframe++;
					if (route.missileframe >= 5)
					{
						route.miscnt = 0;
						route.missileframe = 0;
						route.missilex = -12;
						route.missiley = 10;
						if (route.bang == 7)
						{
							route.deathcause = 3;
							route.gameend = 1;
							route.End();
						}
					}
					// Any unrescued POW within 20 px of the impact is removed without adding to
					// the rescue count.
					for (int i = 0; i < route.manc.length; i++)
					{
						if (route.manc[i] == 0
								&& (route.manx[i] + route.ts3 > route.missilex - 20)
								&& (route.manx[i] + route.ts3 < route.missilex + 20)
								&& route.move == 0)
						{
							route.manc[i] = 1;
						}
					}
				}

				for (int i = 0; i < route.tree3x.length; i++)
				{
					g.drawImage(route.tree3, route.tree3x[i] + route.ts3,
							route.tree3y[i], Graphics.TOP | Graphics.LEFT);
				}

				// POWs are drawn and can be rescued only until the level's quota of 5, 10 or 15 is
				// met.
				if ((route.level == 1 && route.rescue < 5)
						|| (route.level == 2 && route.rescue < 10)
						|| (route.level == 3 && route.rescue < 15))
				{
					for (int i = 0; i < route.manc.length; i++)
					{
						if (route.manc[i] == 0)
						{
							g.drawImage(route.man, route.manx[i] + route.ts3,
									route.many[i], Graphics.TOP
											| Graphics.LEFT);
						}
						// A rescue needs the jeep fully stopped (not driving, coasting or frozen)
						// with a POW's x within 20 px of its own. Each rescue adds 1 to rescue and
						// 5 to score.
						if (route.manc[i] == 0
								&& (route.manx[i] + route.ts3 > route.jeepx - 20)
								&& (route.manx[i] + route.ts3 < route.jeepx + 20)
								&& route.dir == 0 && route.lastdir == 0
								&& route.move == 0)
						{
							route.manc[i] = 1;
							route.rescue++;
							route.score = route.score + 5;
						}
					}
				}

				for (int i = 0; i < route.minec.length; i++)
				{

					// Mines are drawn and counted only while move is 0, so a frozen or hooked jeep
					// also stops every mine countdown.
					if (route.minec[i] == 0 && route.move == 0)
					{
						g.drawImage(route.landmine, route.minex[i] + route.ts3,
								route.miney[i], Graphics.TOP
										| Graphics.HCENTER);

						// Inside screen x 5 to 123, minecount advances by one each tick. When the
						// mine leaves that band, this first test fails and its count and countdown
						// reset, so it can only explode after 30 ticks in a row on screen.
						if ((route.minex[i] + route.ts3) >= 5
								&& (route.minex[i] + route.ts3) <= 123)
						{
							route.minecount[i]++;
							// The countdown drops on ticks 3, 6 and so on up to 30, taking it from
							// 10 to 0 just as minecount reaches 30.
							if (route.minecount[i] % 3 == 0)
							{
								route.counter[i]--;
							}
							g.setFont(Font.getFont(Font.FACE_SYSTEM,
									Font.STYLE_BOLD, Font.SIZE_SMALL));
							g.setColor(0xffffff);
							g.drawString("" + route.counter[i],
									route.minex[i] + route.ts3,
									route.miney[i] - 10,
									Graphics.TOP | Graphics.HCENTER);
						}
						else if ((route.minex[i] + route.ts3) < 10
								|| (route.minex[i] + route.ts3) > 118)
						{
							route.minecount[i] = 0;
							route.counter[i] = 10;
						}

					}

					// The mine is now spent. gcount steps through its explosion frames and is
					// shared by all mines.
					if (route.minecount[i] >= 30 && route.move == 0)
					{
						route.minec[i] = 1;
						route.counter[i] = 10;
						g.drawImage(route.exp[route.gcount], route.minex[i]
								+ route.ts3 - 15, 75, Graphics.TOP
								| Graphics.LEFT);
						route.gcount++;
						// Damage is judged only on the blast's first frame. Within 7 px of the
						// mine's x the jeep is launched upward, 8 to 15 px left or right gives a
						// sideways blast, and farther away it is unharmed. For example, with the
						// mine at screen x 60 and the jeep at 50, 50 is below 53 and at least 45,
						// so bang becomes 1.
						if (route.gcount == 1)
						{
							if (route.jeepx >= route.minex[i] + route.ts3 - 7
									&& route.jeepx <= route.minex[i]
											+ route.ts3 + 7)
							{
								route.bang = 2;
								route.move = 1;
								route.rise = 1;

							}
							else if (route.jeepx < route.minex[i] + route.ts3
									- 7
									&& route.jeepx >= route.minex[i]
											+ route.ts3 - 15)
							{
								route.bang = 1;
								route.move = 1;
							}
							else if (route.jeepx > route.minex[i] + route.ts3
									+ 7
									&& route.jeepx <= route.minex[i]
											+ route.ts3 + 15)
							{
								route.bang = 3;
								route.move = 1;
							}

						}
						else if (route.gcount >= 5)
						{
							// Clearing minecount ends this mine's blast animation. minec stays 1,
							// so the mine stays gone until the field wraps.
							route.minecount[i] = 0;
							route.gcount = 0;
						}
					}
				}

				// Once the quota is met, choppercnt advances each tick. It chooses one of the two
				// rotor frames by parity and starts the flight when it reaches 10.
				if ((route.level == 1 && route.rescue >= 5)
						|| (route.level == 2 && route.rescue >= 10)
						|| (route.level == 3 && route.rescue >= 15))
				{
					// rescue
					route.choppercnt++;
				}

				if (route.choppercnt % 2 == 0)
				{
					g.drawImage(route.chopper1, route.chopx, route.chopy,
							Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.choppercnt % 2 != 0)
				{
					g.drawImage(route.chopper2, route.chopx, route.chopy,
							Graphics.TOP | Graphics.HCENTER);
				}

				if (route.choppercnt == 10)
				{
					route.go = 1;
				}
				// The chopper crosses at 1 px per tick, which is about 190 ticks from -40 to 150,
				// or 3 px per tick while the jeep hangs from it.
				if (route.go == 1 && route.chopx < 150)
				{
					if (route.move != 2)
					{
						route.chopx++;
					}
					else
					{
						route.chopx += 3;
					}
				}
				else if (route.go == 1 && route.chopx >= 150
						&& route.move != 2)
				{
					// An empty chopper that leaves the screen returns to x -40. It flies again
					// after ten more ticks, because the quota still holds.
					route.chopx = -40;
					route.go = 0;
					route.choppercnt = 0;
				}
				else if (route.go == 1 && route.chopx >= 150
						&& route.move == 2)
				{

					// Leaving the screen with the jeep hooked completes the level, and the level's
					// seconds are saved before s is reused for display.
					if (route.level == 1)
					{
						route.s1 = route.s;
					}
					else if (route.level == 2)
					{
						route.s2 = route.s;
					}
					else if (route.level == 3)
					{
						route.s3 = route.s;
					}

					if (route.level != 3)
					{
						route.random = new Random();
						// nextInt() % 3 lies in -2..2. After the sign flip and the +1, praise is 1, 2
						// or 3, choosing one of the three messages.
						route.praise = route.random.nextInt() % 3;
						if (route.praise < 0)
						{
							route.praise = -route.praise;
						}
						route.praise++;

						// The seconds are split for the level-complete screen. For example, 135
						// seconds becomes m 2 and s 15.
						route.m = route.s / 60;
						route.s = route.s % 60;

						route.speedcnt = 0;
						route.seen = 1;
					}

					else if (route.level == 3)
					{
						// After the last level, the total of the three saved times is shown as
						// minutes and seconds. bang 0 makes Gameover show the success text and
						// medal instead of a death message.
						route.s = route.s1 + route.s2 + route.s3;
						route.m = route.s / 60;
						route.s = route.s % 60;
						route.bang = 0;
						route.gameend = 1;
						route.End();
					}
				}
				// The rescue counter sits on the ground band.
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.setColor(0xffffff);
				g.drawString("Rescue: " + route.rescue, route.w
						/ 2, route.h - 10, Graphics.TOP | Graphics.HCENTER);

				/*
				 * Draw TIME Start
				 */
				route.tcnt++;
				// s advances every 17 ticks, which at 60 ms per tick is about 1.02 seconds per
				// counted second.
				if (route.tcnt % 17 == 0)
				{
					route.s++;
				}
				/*
				 * Draw TIME End
				 */

			}
			else if (route.seen == 1)
			{
				// The level-complete screen stays up until fire calls resetLevel, which clears
				// seen.
				route.speedcnt++;

				g.setColor(0);
				g.fillRect(0, 0, route.w, route.h);

				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.drawString("Level " + route.level + " Completed", route.w / 2,
						route.h / 2 - 25, Graphics.TOP | Graphics.HCENTER);
				g.drawString("in " + route.m + ":" + route.s + " minutes",
						route.w / 2, route.h / 2 - 13, Graphics.TOP
								| Graphics.HCENTER);
				if (route.praise == 1)
				{
					g.drawString("Great Going Soldier!", route.w / 2,
							route.h / 2 + 5, Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.praise == 2)
				{
					g.drawString("The General Is", route.w / 2, route.h / 2 + 5,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString("Impressed!", route.w / 2, route.h / 2 + 17,
							Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.praise == 3)
				{
					g.drawString("That Was A Close One!", route.w / 2,
							route.h / 2 + 5, Graphics.TOP | Graphics.HCENTER);
				}
				g.drawString("Press 5 To Continue", route.w / 2, route.h - 15,
						Graphics.TOP | Graphics.HCENTER);
			}

			// The paused text is drawn over whichever screen is showing.
			if (route.checkPause)
			{
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.drawString("Game Paused", route.w / 2, 50, Graphics.TOP
						| Graphics.HCENTER);
			}

			// paintcnt stops at 2, which is the value scroll tests for. Code that shows this
			// canvas sets it to 0 first.
			route.paintcnt++;
			if (route.paintcnt >= 2)
			{
				route.paintcnt = 2;
			}
		}

		/*
		 * scroll() is called by the timer every 60 ms. It pauses the game when
		 * the canvas is hidden; otherwise it moves the background layers and
		 * the field according to the jeep's direction and speed, wraps the
		 * offsets, and repaints.
		 */

		public void scroll()
		{
			// paintcnt reaches 2 only after this canvas has painted twice. isShown() is false until
			// the canvas is actually displayed, so without this check the first ticks would pause
			// a game that has only just started.
			if (this.isShown() == false && route.paintcnt == 2)
			{
				// Once paused, scroll stops repainting as well, so the canvas keeps its last frame
				// until the right soft key clears checkPause.
				route.checkPause = true;

			}
			else if (!route.checkPause)
			{
				// The field moves only during play with a free jeep. With the jeep frozen or
				// hooked, scroll still repaints so that paint can run blasts and the chopper.
				if (route.seen == 0 && route.move == 0)
				{
					// Holding right raises speed by 1 every 20 ticks, up to 7.
					if (route.dir == 1)
					{
						// jeepimage
						route.speedcnt++;
						if (route.speedcnt % 20 == 0 && route.speed < 7)
						{
							route.speed++;
						}

						// Pulls the jeep back toward the centre of the screen by 1 px per tick
						// whenever it is left of it.
						if (route.jeepx < route.w / 2)
						{
							route.jeepx++;
						}
						// The wrap test runs before the step, so an offset can pass the limit by
						// one step before it resets. For example, bgx1 at -189 with a step of 4
						// reaches -193 and returns to 0 on the next tick.
						if (route.bgx1 <= -190)
						{
							route.bgx1 = 0;
						}
						if (route.bgx2 <= -235)
						{
							route.bgx2 = 0;
						}
						if (route.bgx3 <= -235)
						{
							route.bgx3 = 0;
						}
						// Layers move at different rates for parallax. At speed 5 they move 2, 3
						// and 4 px per tick, the tree rows 3 and 4 px, and the field 7 px. At the
						// base speed of 3 the far layer stands still and the field moves 5 px.
						route.bgx1 -= (route.speed - 3);
						route.bgx2 -= (route.speed - 2);
						route.bgx3 -= (route.speed - 1);

						route.ts1 -= (route.speed - 2);
						route.ts2 -= (route.speed - 1);
						route.ts3 -= (route.speed + 2);
					}
					else if (route.dir == 0 && route.lastdir == 1)
					{
						// Coasting after right is released loses 1 speed every 20 ticks. At speed
						// 3 it ends by clearing lastdir, after which left is accepted again.
						route.speedcnt++;
						if (route.speedcnt % 20 == 0 && route.speed > 3)
						{
							route.speed--;
						}
						else if (route.speed == 3)
						{
							route.lastdir = 0;
						}

						if (route.jeepx < route.w / 2)
						{
							route.jeepx++;
						}
						if (route.bgx1 <= -190)
						{
							route.bgx1 = 0;
						}
						if (route.bgx2 <= -235)
						{
							route.bgx2 = 0;
						}
						if (route.bgx3 <= -235)
						{
							route.bgx3 = 0;
						}
						route.bgx1 -= (route.speed - 3);
						route.bgx2 -= (route.speed - 2);
						route.bgx3 -= (route.speed - 1);

						route.ts1 -= (route.speed - 2);
						route.ts2 -= (route.speed - 1);
						route.ts3 -= (route.speed + 2);
					}
					else if (route.dir == 2 && route.lastdir == 0)
					{
						// Reversing moves every layer and the field 1 px right per tick, whatever
						// the speed.
						if (route.bgx1 >= 190)
						{
							route.bgx1 = 0;
						}
						if (route.bgx2 >= 235)
						{
							route.bgx2 = 0;
						}
						if (route.bgx3 >= 235)
						{
							route.bgx3 = 0;
						}
						route.bgx1 += 1;
						route.bgx2 += 1;
						route.bgx3 += 1;

						route.ts1 += 1;
						route.ts2 += 1;
						route.ts3 += 1;
					}
					// When the field wraps it comes back from the right, and every POW and mine
					// along it is restored.
					if (route.ts3 < route.min)
					{
						route.ts3 = route.max;
						for (int i = 0; i < route.manc.length; i++)
						{
							route.manc[i] = 0;
							route.minec[i] = 0;
						}
					}
					else if (route.ts2 < route.min)
					{
						route.ts2 = route.max;
					}
					else if (route.ts1 < route.min)
					{
						route.ts1 = route.max;
					}
				}

				// Only a repaint happens here; the game step itself runs in paint.
				repaint();
			}
		}

		/*
		 * keyPressed handles the game keys: left reverses, right drives
		 * ahead, fire brakes or continues after a completed level. The left
		 * soft key returns to the menu and the right soft key toggles pause.
		 */

		public void keyPressed(int i)
		{
			switch (this.getGameAction(i))
			{
				case UP:
				case DOWN:
					break;
				// Reversing starts only from a full stop, not while coasting, frozen or on the
				// level-complete screen.
				case LEFT:
					if (route.move == 0 && route.dir == 0
							&& route.lastdir == 0 && route.seen == 0)
					{
						route.dir = 2;
						route.reversed = 1;
					}
					break;
				// Forward can start at any time the jeep is free, cancelling a reverse. Clearing
				// speedcnt restarts the 20-tick count before the next speed increase.
				case RIGHT:
					if (route.move == 0 && route.seen == 0)
					{
						route.dir = 1;
						route.speedcnt = 0;
						route.reversed = 0;
					};
					break;
				case FIRE:
					// Braking takes off 1 speed per press, and only while the jeep is on the
					// ground. At speed 3 the press only restarts the 20-tick count.
					if (route.speed > 3 && route.move == 0
							&& route.jeepy == route.jy)
					{
						route.speed--;
					}
					else if (route.speed == 3 && route.move == 0)
					{
						route.speedcnt = 0;
					}
					// On the level-complete screen, fire advances the level. resetLevel clears seen
					// and the per-level time but keeps speed, score and the saved level times.
					if (route.seen == 1)
					{
						// Going past level 3 is not possible through this path, because completing
						// level 3 goes to Gameover instead of the level-complete screen.
						route.level++;

						route.resetLevel();
					}
					break;
				default:
					// The two raw codes are the soft keys. Neither of them maps to a game action,
					// so they land in the default branch.
					if (i == -6)
					{
						route.state = 2;
						// game stays 1 and gameend stays 0, so the menu offers Continue2play, and
						// choosing it shows this canvas again without PlayAgain. Clearing paintcnt
						// stops scroll from pausing the game in the ticks before the canvas has
						// painted twice.
						route.paintcnt = 0;
						route.display.setCurrent(route.intro);
					}
					if (i == -7)
					{
						route.checkPause = !(route.checkPause);
					}
					break;
			}
		}

		/*
		 * keyReleased stops reversing when left is released and starts
		 * slowing down when right is released.
		 */

		public void keyReleased(int i)
		{
			// Releasing a key only ends the motion it started, and only while the jeep is free and
			// play is on.
			switch (this.getGameAction(i))
			{
				case LEFT:
					if (route.dir == 2 && route.move == 0 && route.seen == 0)
					{
						route.dir = 0;
					};
					break;
				case RIGHT:
					if (route.dir == 1 && route.move == 0 && route.seen == 0)
					{
						route.dir = 0;
						// lastdir 1 switches scroll to its coasting branch. Clearing speedcnt
						// delays the first slowdown by 20 ticks.
						route.lastdir = 1;
						route.speedcnt = 0;
					};
					break;
				default:
					break;
			}
		}

	}

	/**
	 * The end screen for both a death and a completed mission.
	 */
	public static class Gameover extends FullCanvas
	{
		private final EscapeRoute route;

		public Gameover(EscapeRoute route)
		{
			this.route = route;
			// game 0 makes the menu's first entry read Play Again rather than Continue2play.
			route.game = 0;

			route.intcnt = 0;
			route.paintcnt = 0;
			// killImages and intcnt 0 together make the next game load its backgrounds again.
			route.killImages();
			try
			{
				// The title image is loaded again because the menu cleared it, and it forms the
				// backdrop of this screen.
				route.imgintro = Image.createImage("/introbg.png");
				route.gover = Image.createImage("/gameover.png");
			}
			catch (Exception e)
			{
			}
			if (route.soundoff == 0)
			{
				try
				{
					route.sound4.play(1);
				}
				catch (Exception e)
				{
				}
			}
		}

		public void paint(Graphics g)
		{
			g.setColor(0x33ccff);
			g.fillRect(0, 0, route.w, route.h);
			g.setColor(0xffffff);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL));

			g.drawImage(route.imgintro, route.w / 2, 0, Graphics.TOP
					| Graphics.HCENTER);
			g.drawImage(route.gover, route.w / 2, 0, Graphics.TOP
					| Graphics.HCENTER);
			// Any non-zero bang means the jeep was lost, and deathcause, set where the game ended,
			// chooses the message. Stuck on the ramp gives cause 1, a mine gives 2 and a missile
			// gives 3.
			if (route.bang != 0)
			{
				if (route.deathcause == 1)
				{
					g.drawString("Enemy finds you", route.w / 2, route.h - 24,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString("struggling in the muck!", route.w / 2,
							route.h - 12, Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.deathcause == 2)
				{
					g.drawString("Blown To Smithereens!", route.w / 2,
							route.h - 12, Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.deathcause == 3)
				{
					g.drawString("Blown Out Of Existence!", route.w / 2,
							route.h - 10, Graphics.TOP | Graphics.HCENTER);
				}
			}
			else if (route.bang == 0 && route.level == 3)
			{
				// On success, m and s were filled from the three saved level times. finaltime is
				// the same total in seconds, ready to compare with the stored record.
				route.finaltime = route.s1 + route.s2 + route.s3;
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.drawString("Mission Time " + route.m + " :" + route.s
						+ " Mts.", route.w / 2, route.h - 36, Graphics.TOP
						| Graphics.HCENTER);
				// The medal depends on whole minutes. For example, 12 minutes falls in the band
				// above 10 and up to 15, which gives 3 stars.
				if (route.m <= 5)
				{
					g.drawString("You've Received 5 Star", route.w / 2,
							route.h - 24, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Medal!", route.w / 2, route.h - 12,
							Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.m > 5 && route.m <= 10)
				{
					g.drawString("You've Received 4 Star", route.w / 2,
							route.h - 24, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Medal!", route.w / 2, route.h - 12,
							Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.m > 10 && route.m <= 15)
				{
					g.drawString("You've Received 3 Star", route.w / 2,
							route.h - 24, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Medal!", route.w / 2, route.h - 12,
							Graphics.TOP | Graphics.HCENTER);
				}
				else if (route.m > 15 && route.m <= 20)
				{
					g.drawString("You've Received 2 Star", route.w / 2,
							route.h - 24, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Medal!", route.w / 2, route.h - 12,
							Graphics.TOP | Graphics.HCENTER);
				}
				else
				{
					g.drawString("You've Received 1 Star", route.w / 2,
							route.h - 24, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Medal!", route.w / 2, route.h - 12,
							Graphics.TOP | Graphics.HCENTER);
				}
				// Each paint reads the record again, so the stored value is the one compared.
				route.besttime = route.HighScoreDisplayDB();
				// The stored record is the shortest mission time; 0 means none yet
				if ((route.besttime == 0 || route.finaltime < route.besttime)
						&& route.highscorecheck)
				{
					// For example, with 300 seconds stored and a final time of 287, 287 is
					// written. highscorecheck then blocks further writes until PlayAgain sets it
					// back.
					route.HighScore(route.finaltime);
					route.highscorecheck = false;
				}
			}

		}

		/*
		 * Fire or the left soft key returns to the menu.
		 */

		public void keyPressed(int i)
		{
			switch (this.getGameAction(i))
			{

				case FIRE:
					// The game-over art is dropped. state 2 makes the timer drive the menu again.
					route.gover = null;

					route.state = 2;
					route.paintcnt = 0;
					route.display.setCurrent(route.intro);
					break;
				default:
					if (i == -6)
					{
						route.gover = null;

						route.state = 2;
						route.paintcnt = 0;
						route.display.setCurrent(route.intro);
					}
					break;
			}
		}

	}

	/**
	 * Draws whichever of the non-game screens state selects. scroll1 applies the flags that
	 * keyPressed records, once per timer tick.
	 */
	public static class Intro extends FullCanvas
	{
		private final EscapeRoute route;

		/**
		 * Loads the loading-bar backdrop as soon as the MIDlet is built, so the first screen has
		 * it.
		 */
		public Intro(EscapeRoute route)
		{
			this.route = route;
			try
			{
				route.loading = Image.createImage("/loading.png");
			}
			catch (Exception e)
			{
			}
		}

		public void paint(Graphics g)
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			// count advances once per paint. Only the loading screen reads it.
			route.count++;

			if (route.state == 0)
			{
				g.drawImage(route.loading, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				g.setColor(0, 0, 0);
				// The bar grows 5 px per paint. When count passes 20 it is 105 px, exactly the
				// width of the outline, and the title screen follows.
				g.fillRect(12, 118, route.count * 5, 5);
				g.setColor(0xffb400);
				g.drawRect(12, 118, 105, 5);

				// The title screen shows with the intro tune playing, unless sound is off.
				if (route.count > 20)
				{
					route.state = 1;
					route.count = 0;
					route.titleshown = 0;
					if (route.soundoff == 0)
					{
						try
						{
							route.sound1.play(2);
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			else if (route.state == 1)
			{
				// The loading image is no longer needed. The title backdrop is loaded once, on the
				// first title paint.
				route.loading = null;
				route.introcnt++;
				if (route.introcnt == 1)
				{
					try
					{
						route.imgintro = Image.createImage("/introbg.png");
					}
					catch (Exception e)
					{
					}
				}
				g.drawImage(route.imgintro, 0, 0, Graphics.TOP
						| Graphics.LEFT);

				// introcnt runs 1 to 10 and then loops from 2, so the blinking marker is hidden
				// when it is 5 or 10.
				if (route.introcnt % 5 != 0)
				{
					dg.fillTriangle(10, 125, 5, 115, 15, 115, 0xffff0000);
				}
				if (route.introcnt >= 10)
				{
					route.introcnt = 2;
				}
				// titleshown 5 marks that the title screen is showing, so the next fire goes to the
				// menu.
				route.titleshown = 5;
			}
			else if (route.state == 2)
			{

				// Entering the menu frees the title backdrop and puts the help screen back on its
				// first page.
				route.imgintro = null;
				route.game2playpage = 0;

				g.drawImage(route.imgmenu, 0, 0, Graphics.TOP
						| Graphics.LEFT);

				g.setColor(0xcc0000);
				route.pct++;

				g.setColor(0xffff00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));

				// The first entry is labelled from two flags: Continue2play whenever game is 1,
				// otherwise Play Again after a finished game and Start2Play before the first one.
				// The selected entry is drawn red and the rest white, in rows 12 px apart.
				if (route.gameend == 1)
				{
					if (route.game == 1)
					{
						if (route.selectno == 1)
						{
							g.setColor(0xff0000);
							g.drawString("Continue2play", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
						else
						{

							g.setColor(0xffffff);
							g.drawString("Continue2play", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
					}
					else
					{

						if (route.selectno == 1)
						{
							g.setColor(0xff0000);
							g.drawString("Play Again", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
						else
						{
							g.setColor(0xffffff);
							g.drawString("Play Again", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
					}
				}

				if (route.gameend != 1)
				{
					if (route.game == 1)
					{
						if (route.selectno == 1)
						{
							g.setColor(0xff0000);
							g.drawString("Continue2play", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
						else
						{

							g.setColor(0xffffff);
							g.drawString("Continue2play", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
					}
					else
					{

						if (route.selectno == 1)
						{
							g.setColor(0xff0000);
							g.drawString("Start2Play", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
						else
						{
							g.setColor(0xffffff);
							g.drawString("Start2Play", 43, 22,
									Graphics.TOP | Graphics.LEFT);
						}
					}
				}
				if (route.selectno == 2)
				{
					g.setColor(0xff0000);
					g.drawString("Game2play", 43, 34, Graphics.TOP
							| Graphics.LEFT);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawString("Game2play", 43, 34, Graphics.TOP
							| Graphics.LEFT);
				}
				if (route.selectno == 3)
				{
					g.setColor(0xff0000);
					g.drawString("How2play", 43, 46, Graphics.TOP
							| Graphics.LEFT);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawString("How2play", 43, 46, Graphics.TOP
							| Graphics.LEFT);
				}
				// The sound entry shows the current setting, which scroll1 toggles.
				if (route.soundoff == 0)
				{
					if (route.selectno == 4)
					{
						g.setColor(0xff0000);
						g.drawString("Sound(on)", 43, 58, Graphics.TOP
								| Graphics.LEFT);
					}
					else
					{
						g.setColor(0xffffff);
						g.drawString("Sound(on)", 43, 58, Graphics.TOP
								| Graphics.LEFT);
					}
				}
				else
				{
					if (route.selectno == 4)
					{
						g.setColor(0xff0000);
						g.drawString("Sound(off)", 43, 58, Graphics.TOP
								| Graphics.LEFT);
					}
					else
					{
						g.setColor(0xffffff);
						g.drawString("Sound(off)", 43, 58, Graphics.TOP
								| Graphics.LEFT);
					}
				}
				if (route.selectno == 5)
				{
					g.setColor(0xff0000);
					g.drawString("Top Score", 43, 70, Graphics.TOP
							| Graphics.LEFT);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawString("Top Score", 43, 70, Graphics.TOP
							| Graphics.LEFT);
				}
				if (route.selectno == 6)
				{
					g.setColor(0xff0000);
					g.drawString("About", 43, 82, Graphics.TOP
							| Graphics.LEFT);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawString("About", 43, 82, Graphics.TOP
							| Graphics.LEFT);
				}
				if (route.selectno == 7)
				{
					g.setColor(0xff0000);
					g.drawString("Exit", 43, 94, Graphics.TOP
							| Graphics.LEFT);
				}
				else
				{
					g.setColor(0xffffff);
					g.drawString("Exit", 43, 94, Graphics.TOP
							| Graphics.LEFT);
				}

			}
			else if (route.state == 3)
			{
				g.setColor(0);
				g.fillRect(0, 0, route.w, route.h);
				g.drawImage(route.imgmenu, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				g.setColor(0xffffff);

				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, Font.SIZE_SMALL));

				// Two pages. DOWN cycles between them and UP stays at the first, and the small
				// triangle points toward the other page.
				if (route.game2playpage == 0)
				{
					g.drawString("Game2play ", route.w / 2, 35,
							Graphics.TOP | Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Drive your jeep into", 2, 50,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("enemy territory & save", 2, 60,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("the hapless POWs. Only a", 2, 70,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("passing chopper can", 2, 80,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("rescue you if you time it", 2, 90,
							Graphics.TOP | Graphics.LEFT);

					dg.fillTriangle(route.w / 2, 107, route.w / 2 - 4, 102,
							route.w / 2 + 4, 102, 0xffffffff);
				}
				else if (route.game2playpage == 1)
				{
					dg.fillTriangle(route.w / 2, 30, route.w / 2 - 4, 35,
							route.w / 2 + 4, 35, 0xffffffff);

					g.drawString("right. Stop on the ramp", 2, 40,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("when you see it & at the", 2, 50,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("right time, you'll be", 2, 60,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("blown straight up to the", 2, 70,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("chopper or missiles will", 2, 80,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("smash you to", 2, 90, Graphics.TOP
							| Graphics.LEFT);

					g.drawString("smithereens.", 2, 100, Graphics.TOP
							| Graphics.LEFT);
				}
			}
			else if (route.state == 4)
			{
				g.setColor(0);
				g.fillRect(0, 0, route.w, route.h);
				g.drawImage(route.imgmenu, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				g.setColor(0xffffff);

				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, Font.SIZE_SMALL));

				if (route.how2playpage == 0)
				{
					g.drawString("How2play ", route.w / 2, 35,
							Graphics.TOP | Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Reverse: Left or 4", 2, 50, Graphics.TOP
							| Graphics.LEFT);

					g.drawString("Break: 5", 2, 60, Graphics.TOP
							| Graphics.LEFT);

					g.drawString("Move Ahead: Right or 6", 2, 70,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("Stop next to the POW to", 2, 80,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("rescue him. Only stand", 2, 90,
							Graphics.TOP | Graphics.LEFT);

					dg.fillTriangle(route.w / 2, 107, route.w / 2 - 4, 102,
							route.w / 2 + 4, 102, 0xffffffff);
				}
				else if (route.how2playpage == 1)
				{
					dg.fillTriangle(route.w / 2, 25, route.w / 2 - 4, 30,
							route.w / 2 + 4, 30, 0xffffffff);

					g.drawString("on the middle of the", 2, 35,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("ramp when the chopper", 2, 45,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("is above you & you'll", 2, 55,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("get hooked to it.", 2, 65, Graphics.TOP
							| Graphics.LEFT);

					g.drawString("Rescue 5 POW in 1st", 2, 75,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("Level, 10 in 2nd Level", 2, 85,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("and 15 in 3rd Level to", 2, 95,
							Graphics.TOP | Graphics.LEFT);

					g.drawString("complete the game.", 2, 105, Graphics.TOP
							| Graphics.LEFT);
				}

			}
			else if (route.state == 5)
			{
				g.drawImage(route.imgmenu, 0, 0, Graphics.TOP
						| Graphics.LEFT);

				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				// Shows the stored seconds as minutes and seconds. For example, 287 shows as 4
				// :47. Each call to HighScoreDisplayDB opens and closes the record store again.
				if (route.HighScoreDisplayDB() > 0)
				{
					g.drawString("Minimum Time Taken", getWidth() / 2,
							(getHeight() / 2 - 10), Graphics.TOP
									| Graphics.HCENTER);
					g.drawString("To Complete The Mission:", getWidth() / 2,
							(getHeight() / 2 + 2), Graphics.TOP
									| Graphics.HCENTER);

					g.drawString("" + route.HighScoreDisplayDB() / 60 + " :"
							+ route.HighScoreDisplayDB() % 60 + " Minutes",
							getWidth() / 2, (getHeight() / 2 + 14),
							Graphics.TOP | Graphics.HCENTER);

				}
				else
				{
					g.drawString("You've Not Completed", getWidth() / 2, 40,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString("The Final Level.", getWidth() / 2, 52,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString("Complete All The 3", getWidth() / 2, 64,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString("Levels in Minimum", getWidth() / 2, 76,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString("Time.", getWidth() / 2, 88,
							Graphics.TOP | Graphics.HCENTER);
				}

			}
			else if (route.state == 6)
			{
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, route.w, route.h);
				g.drawImage(route.imgmenu, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.drawString("About", route.w / 2, 30, Graphics.TOP
						| Graphics.HCENTER);

				g.drawString("Copyright \u00a9 Acme Games ", 1, 42,
						Graphics.TOP | Graphics.LEFT);

				g.drawString("Ltd. For any enquiries, ", 1, 52,
						Graphics.TOP | Graphics.LEFT);

				g.drawString("send an email to ", 1, 62, Graphics.TOP
						| Graphics.LEFT);

				g.drawString("support@acmegames.example", 1, 72,
						Graphics.TOP | Graphics.LEFT);

				g.drawString("Visit us at", 1, 82, Graphics.TOP
						| Graphics.LEFT);

				g.drawString("www.acmegames.example", 1, 92, Graphics.TOP
						| Graphics.LEFT);

			}
			else if (route.state == 7)
			{
				// Exit chosen on the menu ends the MIDlet from inside this paint.
				route.destroyApp(false);
				route.notifyDestroyed();
			}
			else if (route.state == 10)
			{

				route.imgintro = null;
				// Backgrounds are loaded only when intcnt is 0, so resuming an interrupted game
				// keeps the images it had.
				if (route.intcnt == 0)
				{
					route.initImages();
					route.intcnt = 1;
				}
				// After a finished game the whole game is reset before play. A game left through
				// the soft key keeps its state and continues.
				if (route.gameend == 1)
				{
					route.PlayAgain();
				}
				// paintcnt is cleared before the game canvas is shown, so scroll does not pause a
				// canvas that has not painted yet.
				route.paintcnt = 0;
				route.display.setCurrent(route.gameCanvas);
			}

		}

		/*
		 * scroll1() is called by the timer while the menu screens are shown.
		 * It applies pending up, down and fire presses to the menu selection
		 * and the current screen, then repaints.
		 */

		public void scroll1()
		{

			// Up moves the selection one entry and wraps from the first entry to the last, Exit.
			// Down below does the reverse, and both clear their flag so that one press moves one
			// step.
			if (route.up == 1 && route.state == 2 && route.selectno > 1)
			{
				route.selectno -= 1;
				route.up = 0;
				route.selecty -= 12;

			}
			else if (route.up == 1 && route.state == 2 && route.selectno == 1)
			{
				route.selectno = 7;
				route.up = 0;
				route.selecty = 85;
			}
			if (route.down == 1 && route.state == 2 && route.selectno < 7)

			{
				route.selectno += 1;
				route.down = 0;
				route.selecty += 12;
			}
			else if (route.down == 1 && route.state == 2 && route.selectno == 7)
			{
				route.selectno = 1;
				route.down = 0;
				route.selecty = 25;
			}
			// The first fire on the title screen opens the menu. The intro tune is stopped and
			// released, since it plays only from the loading screen and that screen does not come
			// back.
			if (route.fire == 1 && route.titleshown == 5)
			{

				route.state = 2;
				route.titleshown = 0;
				route.fire = 0;
				route.sound1.stop();
				route.sound1 = null;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 1)
			{

				// The selection stays on its entry while a sub-screen is open, so the pair of
				// state and selectno tells which screen the next fire closes. Each branch then
				// clears fire.
				route.state = 10;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 2)
			{

				route.state = 3;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 3 && route.selectno == 2)
			{

				route.state = 2;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 3)
			{

				route.state = 4;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 4 && route.selectno == 3)
			{

				route.state = 2;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 4
					&& route.soundoff == 0)
			{

				// Toggles sound for every later play call, since each one checks soundoff.
				route.soundoff = 1;
				route.fire = 0;
			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 4
					&& route.soundoff == 1)
			{

				route.soundoff = 0;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 5)
			{

				route.state = 5;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 5 && route.selectno == 5)
			{

				route.state = 2;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 6)
			{

				route.state = 6;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 6 && route.selectno == 6)
			{

				route.state = 2;
				route.fire = 0;

			}
			else if (route.fire == 1 && route.state == 2 && route.selectno == 7)
			{
				// fire is left set. The next paint of state 7 ends the MIDlet.
				route.state = 7;
			}
			repaint();
		}

		/*
		 * keyPressed records up, down and fire presses for scroll1() and
		 * pages through the help screens.
		 */

		public void keyPressed(int i)
		{
			switch (this.getGameAction(i))
			{
				case UP:
					// Up and down are recorded as menu flags only on the menu. On the help screens
					// they turn pages directly.
					if (route.up == 0 && route.state == 2)
					{
						route.up = 1;
					}
					if (route.state == 3)
					{
						route.game2playpage--;
						if (route.game2playpage <= 0)
						{
							route.game2playpage = 0;
						}
					}
					else if (route.state == 4)
					{
						route.how2playpage--;
						if (route.how2playpage <= 0)
						{
							route.how2playpage = 0;
						}
					}
					break;
				case DOWN:
					if (route.down == 0 && route.state == 2)
					{
						route.down = 1;
					}
					// DOWN moves to the next page, and from the last page it goes back to the
					// first.
					if (route.state == 3)
					{
						route.game2playpage++;
						if (route.game2playpage >= 2)
						{
							route.game2playpage = 0;
						}
					}
					else if (route.state == 4)
					{
						route.how2playpage++;
						if (route.how2playpage >= 2)
						{
							route.how2playpage = 0;
						}
					}
					break;
				case FIRE:
					// A fire press is kept only if the previous one has been handled.
					if (route.fire == 0)
					{
						route.fire = 1;
					}
					break;
				default:
					// The left soft key acts as fire on these screens.
					if (i == -6 && route.fire == 0)
					{
						route.fire = 1;
					}
					break;
			}
		}

	}

	/**
	 * SoundListener requires this callback, and it does nothing.
	 */
	public void soundStateChanged(Sound s, int event)
	{
	}
}
