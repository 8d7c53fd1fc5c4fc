/*
 * Plays the game headless in MicroEmulator. Each test builds a fresh GameScreen on the MIDlet's
 * canvas, sets canvas.keys directly, advances the screen in fixed steps with run, reads its
 * private fields by reflection and checks pixel colours of a 128x128 render. land calls jumpOver,
 * and both use aim, which moves the shared predictor boat ahead in time to find where the lander
 * should be. canvas and predictor are static and shared by all tests. startMidlet must have found
 * the canvas before newGame runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Plays the game headless in MicroEmulator: GameScreen on the MIDlet's own GameCanvas, driven
 * with fixed steps and canvas.keys. Colours are those of the placeholder art.
 */
public class GameTest 
{
	/**
	 * 16.16 seconds: 65536 / 60 = 1092.27, truncated, so each step is slightly under 1/60 s.
	 */
	private static final int STEP = 1092; // 1/60 s
	/**
	 * The bits GameCanvas sets for the game actions RIGHT, LEFT and FIRE (bits 2, 3 and 4).
	 */
	private static final int RIGHT = 4, LEFT = 8, FIRE = 16;
	/**
	 * Compared with at(), which drops alpha, so these are 0xRRGGBB.
	 */
	private static final int SKY = 0x88ccff, CLOUD = 0xffffff, PLANE = 0xcc0000, 
		SCORE = 0xffcc00, ALTIMETER = 0xc8c8c8, LABELS = 0x008800, PROMPTS = 0x880088, 
		LEVEL_DIGITS = 0x0000cc;
	private static GameCanvas canvas;
	/**
	 * Used only by aim. It is re-pointed with setPlatform before each use, so the platform it is
	 * built with does not matter.
	 */
	private static Boat predictor;
	private GameScreen screen;
	
	@BeforeClass
	public static void startMidlet() throws Exception
	{
		System.setProperty( "java.awt.headless", "true" );
		// The 128x128 device matches the size of the image in render() and the row width in at().
		Headless.main( new String[] { "--resizableDevice", "128", "128", 
			"--appclassloader", "system", "unnamed.GameMIDlet" } );
		// Polls for up to 10 s (200 x 50 ms) for startApp to make the canvas current.
		for (int i = 0; i < 200 && !(current() instanceof GameCanvas); i++) Thread.sleep( 50 );
		canvas = (GameCanvas) current();
		predictor = new Boat( SpriteTable.levelPlatforms[ 0 ][ 0 ], 0 );
	}
	
	/**
	 * Gives null until a MIDlet is registered with the bridge.
	 */
	private static Displayable current()
	{
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		return midlet == null ? null : Display.getDisplay( midlet ).getCurrent();
	}
	
	@Before
	public void newGame()
	{
		// The canvas is shared, so keys left set by an earlier test are cleared before the new
		// screen reads them. The MIDlet's own loop runs a separate GameScreen; tests drive only
		// this one.
		canvas.keys = 0;
		screen = new GameScreen( canvas );
		screen.init();
	}
	
	@Test
	public void startShowsSkyCloudPlaneScoreLivesAltimeterAndLevel()
	{
		// 200 steps is about 3.3 s, within the 4 s that the level stays shown.
		run( 200 );
		int[] shown = render();
		assertEquals( SKY, at( shown, 64, 100 ) );
		assertEquals( ALTIMETER, at( shown, 1, 1 ) );
		assertEquals( SCORE, at( shown, 41, 87 ) );
		// two spare lives, right aligned with a 1 px gap
		assertEquals( LABELS, at( shown, 110, 90 ) );
		assertEquals( SKY, at( shown, 118, 90 ) );
		assertEquals( LABELS, at( shown, 119, 90 ) );
		// level label and number
		assertEquals( LABELS, at( shown, 45, 60 ) );
		assertEquals( LEVEL_DIGITS, at( shown, 84, 60 ) );
		// Rows 20 and 5 are scanned for the cloud and the plane. After 150 more steps (about 5.8 s
		// in all), both positions are compared with these.
		int cloud = leftmost( shown, CLOUD, 20 ), plane = leftmost( shown, PLANE, 5 );
		assertTrue( plane > 0 );
		
		run( 150 );
		shown = render();
		assertEquals( SKY, at( shown, 45, 60 ) ); // the level shows for 4 s only
		assertTrue( leftmost( shown, CLOUD, 20 ) != cloud );
		assertTrue( leftmost( shown, PLANE, 5 ) > plane );
	}
	
	@Test
	public void jumpDropsTheParachuterFromThePlaneAndAMissedPassCostsALife()
	{
		Plane plane = (Plane) get( "plane" );
		while (plane.direction == 0) run( 1 );
		assertEquals( 1, get( "lives" ) );
		
		while ((Boolean) get( "jumpBlocked" )) run( 1 );
		// Goes through keyPressed, so keyBits builds the bits from the key code and its game
		// action, not from a preset mask.
		canvas.keyPressed( Canvas.KEY_NUM5 );
		run( 1 );
		canvas.keyReleased( Canvas.KEY_NUM5 );
		assertTrue( parachuter().active );
		// 1 << 16 is one pixel in 16.16.
		assertTrue( Math.abs( plane.body.x - parachuter().body.x ) < 1 << 16 );
		assertTrue( parachuter().body.y < plane.body.y );
	}
	
	@Test
	public void steeringMovesFasterUnderTheCanopy()
	{
		jumpOver( 0, 0, 13 );
		// getKeyCode gives the device's code for LEFT, which keyBits maps back to an action bit;
		// KEY_NUM6 tests the number-key path.
		int freeLeft = moved( canvas.getKeyCode( Canvas.LEFT ) );
		int freeRight = moved( Canvas.KEY_NUM6 );
		assertTrue( freeLeft < 0 && freeRight > 0 );
		
		tap( FIRE );
		// Drift with no key under the canopy, subtracted below so only the steering is compared.
		int wind = moved( 0 );
		assertTrue( moved( Canvas.KEY_NUM4 ) - wind < freeLeft );
		assertTrue( moved( canvas.getKeyCode( Canvas.RIGHT ) ) - wind > freeRight );
	}
	
	@Test
	public void openDeploysTheCanopyAndALowOpeningShowsThePrompt()
	{
		while ((Boolean) get( "jumpBlocked" )) run( 1 );
		canvas.keys = FIRE; // held on from the jump: no opening
		run( 10 );
		assertTrue( parachuter().active );
		assertFalse( parachuter().deployed );
		// One step with no keys, so the FIRE tap below is a new press.
		canvas.keys = 0;
		run( 1 );
		tap( FIRE );
		assertTrue( parachuter().deployed );
		assertEquals( SKY, at( render(), 64, 50 ) );
		
		newGame();
		jumpOver( 0, 0, 13 );
		while (parachuter().body.y >> 16 > 10) run( 1 );
		tap( FIRE );
		assertEquals( PROMPTS, at( render(), 64, 50 ) );
	}
	
	@Test
	public void landingOpenedOnThePlatformScoresByOpeningHeightAndShowsThePoints()
	{
		// opened at 59 px, 40 of the 81 px between the low line and the plane: 50 points, zone 3
		land( 0, 0, 53 );
		assertTrue( parachuter().isStopped() );
		assertEquals( 150, get( "score" ) );
		assertEquals( 2, get( "lives" ) );
		run( 1 );
		assertEquals( LABELS, at( render(), (parachuter().body.x >> 16) - 18, 85 ) );
	}
	
	@Test
	public void zonesAroundTheCentreScoreTwoAndOne()
	{
		land( 0, -15, 13 );
		assertEquals( 200, get( "score" ) );
		land( 0, -35, 13 );
		assertEquals( 300, get( "score" ) );
	}
	
	@Test
	public void landingUnopenedAfterALowOpeningOrBesideThePlatformCostsALife()
	{
		land( 0, 0, 0 );
		assertEquals( 1, get( "lives" ) );
		land( 0, 0, 10 );
		assertEquals( 0, get( "lives" ) );
		land( 0, -50, 13 );
		assertEquals( -1, get( "lives" ) );
		assertEquals( 0, get( "score" ) );
	}
	
	@Test
	public void everyThirdSuccessMovesToTheNextLevelAndBoatsCarryTheLander()
	{
		// Three successes per level: for success 5, level = 1 + 5 / 3 = 2. The 33 landings cover
		// levels 1 to 11, each on the row's last platform.
		for (int success = 0; success < 33; success++)
		{
			int level = 1 + success / 3;
			Platform[] row = SpriteTable.levelPlatforms[ level - 1 ];
			land( row.length - 1, 0, 13 );
			assertEquals( level, get( "level" ) );
			assertTrue( "landing " + success, parachuter().isStopped() );
			Boat[] boats = (Boat[]) get( "boats" );
			for (int i = 0; i < boats.length; i++)
			{
				// Slots past the row's length must be null, and the others must hold the row's own
				// Platform objects.
				assertSame( i < row.length ? row[ i ] : null, 
					boats[ i ] == null ? null : field( boats[ i ], "platform" ) );
			}
			// carried is the lander's 16.16 offset from the boat. On a type-2 boat it must stay
			// within 2 px after 30 steps.
			int boatX = boats[ 0 ].body.x, carried = parachuter().body.x - boatX;
			run( 30 );
			if (row[ 0 ].type == 2)
			{
				assertTrue( boats[ 0 ].body.x != boatX );
				assertTrue( Math.abs( parachuter().body.x - boats[ 0 ].body.x - carried ) < 2 << 16 );
			}
		}
		for (int i = 0; i < 2000 && (Integer) get( "level" ) <= 11; i++) run( 1 );
		run( 3 * 60 ); // the last points fade
		assertEquals( PROMPTS, at( render(), 64, 52 ) ); // completed
	}
	
	@Test
	public void gameEndShowsTheResultAndSavesOnlyABetterBest() throws Exception
	{
		// Removes every record store, so the best starts empty; listRecordStores gives null when
		// there are none.
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++)
		{
			RecordStore.deleteRecordStore( stores[ i ] );
		}
		land( 0, 0, 13 );
		assertEquals( 300, get( "score" ) );
		playToResult();
		assertEquals( 300, field( canvas, "resultScore" ) );
		assertEquals( 300, field( canvas, "bestScore" ) );
		canvas.keys = FIRE;
		// 1 is the value GameCanvas.run leaves its loop on.
		assertEquals( 1, screen.update( STEP ) );
		
		newGame();
		playToResult();
		assertEquals( 0, field( canvas, "resultScore" ) );
		assertEquals( 300, field( canvas, "bestScore" ) );
		assertEquals( -1, run( 30 * 60 - 10 ) ); // or 30 s
		assertEquals( 1, run( 20 ) );
	}
	
	/** Misses passes until the last life is lost, then waits the 4 s of the prompt. */
	private void playToResult()
	{
		// Lives drop past 0 to -1 on the last miss; 20000 steps is the cap.
		for (int i = 0; i < 20000 && (Integer) get( "lives" ) >= 0; i++) run( 1 );
		run( 1 );
		assertEquals( PROMPTS, at( render(), 64, 60 ) ); // game over
		canvas.keys = LEFT;
		// LEFT stays held until finishLevel clears keys, within the 4 s prompt plus 10 steps.
		for (int i = 0; i < 4 * 60 + 10 && canvas.keys != 0; i++) run( 1 );
		assertEquals( 0, canvas.keys ); // finishLevel, then the result
		assertNotNull( field( canvas, "resultName" ) );
	}
	
	/**
	 * Jumps over platform i, opens when the lander is openAt px up (never when lower than the
	 * deck) and steers it to offset px from the platform's centre. Returns when it has landed or
	 * is lost.
	 */
	private void land( int i, int offset, int openAt )
	{
		jumpOver( i, offset, openAt );
		Parachuter p = parachuter();
		// Stops on landing, on loss (active false) or after 5000 steps.
		for (int n = 0; n < 5000 && p.active && !p.isStopped(); n++)
		{
			if (!p.deployed && p.body.y >> 16 <= openAt)
			{
				tap( FIRE );
				// tap has already run a step, so steering is skipped this time round.
				continue;
			}
			int aim = aim( i, offset, p.body.y >> 16, p.deployed, openAt );
			// Steers one way by whole pixels; no key when on the aim pixel.
			canvas.keys = p.body.x >> 16 < aim ? RIGHT : p.body.x >> 16 > aim ? LEFT : 0;
			run( 1 );
		}
		canvas.keys = 0;
	}
	
	/** Waits for the jump window and for the plane to be near where a jump should start. */
	private void jumpOver( int i, int offset, int openAt )
	{
		Plane plane = (Plane) get( "plane" );
		for (int n = 0; n < 5000; n++)
		{
			// Jumps from 94 px up, unopened, once the plane is within 8 px of that aim.
			if (!(Boolean) get( "jumpBlocked" ) 
				&& Math.abs( (plane.body.x >> 16) - aim( i, offset, 94, false, openAt ) ) <= 8)
			{
				tap( FIRE );
				assertTrue( parachuter().active );
				return;
			}
			run( 1 );
		}
		throw new AssertionError( "no jump" );
	}
	
	/**
	 * Where the lander at height y should be now so that the wind carries it onto platform i when
	 * it lands, by moving a copy of the boat over the time left.
	 */
	private int aim( int i, int offset, int y, boolean deployed, int openAt )
	{
		int open = deployed ? y : Math.max( openAt, 4 );
		// Counts 5 steps per px above the opening and 7.5 below it, down to 4 px; openAt under 4
		// counts as 4. For y 94 and openAt 13: 81 * 5 + 9 * 15 / 2 = 405 + 67 = 472 steps.
		int steps = (y - open) * 5 + (open - 4) * 15 / 2;
		Boat boat = ((Boat[]) get( "boats" ))[ i ];
		predictor.setPlatform( SpriteTable.levelPlatforms[ (Integer) get( "level" ) - 1 ][ i ] );
		predictor.body.x = boat.body.x;
		predictor.direction = boat.direction;
		// A copy of the live boat's position and direction, moved by the same steps, so aim
		// follows where a moving boat will be.
		for (int n = 0; n < steps; n++) predictor.move( STEP );
		// Wind drift in 16.16, worked out in long so the product is not held to int range.
		long drift = (long)(Integer) get( "windSpeed" ) * (open - 4) / 8;
		return (int)( (predictor.body.x - drift) >> 16 ) + offset;
	}
	
	/** Holds the key for 1 s and returns how far the parachuter moved. */
	private int moved( int keyCode )
	{
		int x = parachuter().body.x;
		if (keyCode != 0) canvas.keyPressed( keyCode );
		run( 60 );
		if (keyCode != 0) canvas.keyReleased( keyCode );
		return parachuter().body.x - x;
	}
	
	private void tap( int keys )
	{
		canvas.keys = keys;
		run( 1 );
		canvas.keys = 0;
	}
	
	private int run( int steps )
	{
		int result = 0;
		// Only the last update's result is returned.
		for (int i = 0; i < steps; i++) result = screen.update( STEP );
		return result;
	}
	
	private Parachuter parachuter()
	{
		return (Parachuter) get( "parachuter" );
	}
	
	private int[] render()
	{
		Image image = Image.createImage( 128, 128 );
		screen.render( image.getGraphics() );
		int[] rgb = new int[ 128 * 128 ];
		image.getRGB( rgb, 0, 128, 0, 0, 128, 128 );
		return rgb;
	}
	
	private static int at( int[] rgb, int x, int y )
	{
		return rgb[ y * 128 + x ] & 0xffffff;
	}
	
	private static int leftmost( int[] rgb, int color, int y )
	{
		// -1 when the colour is not in the row.
		for (int x = 0; x < 128; x++) if (at( rgb, x, y ) == color) return x;
		return -1;
	}
	
	private Object get( String name )
	{
		return field( screen, name );
	}
	
	private static Object field( Object owner, String name )
	{
		try
		{
			// Looks only at the runtime class's own fields; any failure becomes an AssertionError,
			// which fails the test.
			Field field = owner.getClass().getDeclaredField( name );
			field.setAccessible( true );
			return field.get( owner );
		}
		catch (Exception e)
		{
			throw new AssertionError( e );
		}
	}
}
