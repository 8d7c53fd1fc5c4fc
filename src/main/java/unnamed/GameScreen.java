/*
 * Runs one parachute-drop game. update reads keys, moves the plane, jumper, boats[0] and cloud,
 * decides each landing and the score, and returns 1 to leave the screen or -1 to stay; render
 * draws that state. init must run first, since it builds the boats array and loads level 1.
 * Positions, wind and timers are 16.16 fixed point, with heights measured up from screenHeight, so
 * a timer value of 262144 is 4.0 elapsed units. Play ends when lives drops below 0 or level passes
 * 11.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen implements Updatable 
{
	/* Utilities */
	private GameCanvas canvas;
	private InputState input;
	
	/* Typography */
	private Digits yellowDigits;
	private Digits blueDigits;
	
	/* Logical entities */
	private Plane plane;
	private Parachuter parachuter;
	private Boat[] boats;
	
	/* Images */
	private Image skyImage;
	private Image cloudImage;
	private int cloudX;
	private Image gfxSet1;
	private Image gfxSet2;
	private Image platformsImage;
	private Image altimeterImage;
	
	/* Metrics */
	private int screenWidth;
	private int screenHeight;
	private int windSpeed;
	/**
	 * Pixel height of the jumper's middle when the canopy opened; scoring and the too-low warning
	 * compare it with boats[0] top + 15.
	 */
	private int openHeight;
	
	/* Game management */
	private int score;
	private int lives;
	private int level;
	private int levelSuccesses;
	/**
	 * Counts down from 4.0 at each level start while the level number shows; after play ends,
	 * update counts it back up to time the result screen and the exit.
	 */
	private int levelTimer;
	private int zoneMultiplier;
	private int bonusTimer;
	private int bonusAccum;
	private int lastScore;
	private boolean jumpBlocked;
	
	public GameScreen( GameCanvas canvas ) 
	{
		this.canvas = canvas;
	}
	
	public void init()
	{
		screenWidth = canvas.getWidth();
		this.windSpeed = 393216; // 6.0 * 2^16
		screenHeight = canvas.getHeight() - 12;
		cloudX = 0;
		level = 1;
		int maxBoatCount = 0;
		for (int i = 0; i < 11; i++)
		{
			if (SpriteTable.levelPlatforms[ i ].length > maxBoatCount)
			maxBoatCount = SpriteTable.levelPlatforms[ i ].length;
		}
		boats = new Boat[ maxBoatCount ];
		loadLevel();
		parachuter = new Parachuter( screenHeight );
		plane = new Plane( -25, screenWidth, screenHeight );
		input = new InputState( canvas.keys );
		lives = 2;
		openHeight = 0;
		score = 0; 
		levelTimer = 262144; // 4.0 * 2^16
		zoneMultiplier = 0;
		bonusTimer = 0;
		bonusAccum = 0;
		lastScore = 0;
		levelSuccesses = 0;
		jumpBlocked = true;
		
		try 
		{
			yellowDigits = new Digits( Image.createImage("/Yellow_Numbers.png"), 6 );
			blueDigits = new Digits( Image.createImage("/BNumbers.png"), 8, -1 );
			skyImage = Image.createImage("/BG.png");
			cloudImage = Image.createImage("/Cloud.png");
			altimeterImage = Image.createImage( "/Altimeter.png" );
			platformsImage = Image.createImage("/Platforms.png");
			gfxSet1 = Image.createImage( "/GfxSet1.png" );
			gfxSet2 = Image.createImage( "/GfxSet2.png" );
		}
		catch (Exception e) {}
	}
	
	/**
	 * Rebuilds boats for the current level and nulls the spare slots. update and render move, draw
	 * and measure heights only through boats[0], while the landing loop checks each slot up to the
	 * level's platform count.
	 */
	private void loadLevel()
	{
		int boatCount = SpriteTable.levelPlatforms[ level-1 ].length;
		
		for (int i = 0; i < boats.length; i++)
		{
			if (i < boatCount)
			boats[i] = new Boat(
				SpriteTable.levelPlatforms[ level-1 ][ i ], screenHeight );
			else
			boats[i] = null;
		}
	}
	
	public void release() {}
	
	public int update( int elapsed )
	{
		input.update( canvas.keys );
		boats[ 0 ].move( elapsed );
		// Each factor is shifted down 8 before multiplying to stay in int range; elapsed 65536
		// with windSpeed 393216 gives 256 * 1536 = 393216, six pixels.
		cloudX += (elapsed >> 8) * (windSpeed >> 8);
		if ((cloudX >> 16) >= screenWidth)
		{
			cloudX = -cloudImage.getWidth() << 16;
		}
		else if ((cloudX >> 16) < -cloudImage.getWidth())
		{
			cloudX = screenWidth << 16;
		}
		if (bonusTimer > 0)
		{
			bonusTimer -= elapsed;
			if (zoneMultiplier > 0)
			bonusAccum += 10 * elapsed;
		}
		// Once lives are gone and the popup is over, or all 11 levels are done, play stops.
		// levelTimer counts back up to 4.0, then finishLevel and showResult run once, then a key
		// press or reaching 34.0 (2228224) returns 1.
		if ( (bonusTimer <= 0 && lives <= -1) || level > 11 ) 
		{
			if (levelTimer < 262144)
			{
				levelTimer += elapsed;
				if (levelTimer >= 262144)
				{
					canvas.finishLevel();
					canvas.showResult( 
						"ParaDrop", score, blueDigits, blueDigits, 4 );
				}
			}
			else if (levelTimer >= 2228224)
			{
				return 1;
			}
			else
			{
				levelTimer += elapsed;
				if (input.isPressed( 131071 ))
				return 1;
			}
			return -1;
		}
		
		// move left
		if ( input.isHeld( 264 ))
		{
			if ( parachuter.deployed && !parachuter.isStopped() )
			parachuter.body.x -= elapsed * 13;
			else if ( jumpBlocked && !parachuter.deployed )
			parachuter.body.x -= elapsed * 4;
		}
		// move right
		else if ( input.isHeld( 1028 ))
		{
			if ( parachuter.deployed && !parachuter.isStopped() )
			parachuter.body.x += elapsed * 9;
			else if ( jumpBlocked && !parachuter.deployed )
			parachuter.body.x += elapsed * 2;
		}
		// jump or open the parachute
		else if ( input.isPressed( 528 ))
		{
			// jumpBlocked is false only inside the jump window. Jumping sets it back, so the plane
			// allows one jump per pass.
			if (!jumpBlocked)
			{
				parachuter.spawn( plane.body.x, plane.body.y, plane.direction );
				jumpBlocked = true;
				zoneMultiplier = 0;
			}
			else if ( parachuter.active && !parachuter.deployed ) 
			{
				// Opening below boats[0] top + 15 cannot score and starts the 4.0 bonusTimer that
				// shows the too-low warning.
				openHeight = (parachuter.body.y >> 16) + 
					(parachuter.getHeight() >> 1);
				parachuter.open();
				if (openHeight < boats[ 0 ].getTop() + 15)
				bonusTimer = 262144; // 4.0 * 2^16
			}
		}
		
		if ( parachuter.active )
		{
			parachuter.update( elapsed );
			// isStopped() is true only after stop() zeroes fallSpeed, so these checks run on every
			// frame of the descent and stop once a landing has called stop().
			if ( !parachuter.isStopped() ) // DETERMINING THE RESULT
			{
				// A jumper inside isBelowLine's corner wedges, or below the base of boats[0], has
				// missed. This also catches one that passed the decks without a hit. Otherwise the
				// landing test runs only within 5 pixels above the deck top.
				if (!isBelowLine( parachuter.body.x, parachuter.body.y ) 
				&& parachuter.body.y >= boats[ 0 ].body.y)
				{
					if ( parachuter.body.y >> 16 <= 5 + boats[ 0 ].getTop() ) 
					{
						boolean hit = false;
						int hitBoat = -1;
						if (parachuter.deployed && 
							parachuter.body.y >> 16 >= 4 + boats[ 0 ].getTop()) 
						{
							parachuter.turnAround();
						}
						for (int i = 0; i < SpriteTable.levelPlatforms[ level - 1 ].length; i++ ) 
						{
							hit = boats[ i ].containsPoint( 
								parachuter.body.x, parachuter.body.y );
							if ( hit ) 
							{
								hitBoat = i;
								break;
							}
						}
						if ( hit ) 
						{
							// stop makes isStopped true, so this test cannot score twice, and the
							// jumper is removed one elapsed unit later.
							parachuter.stop();
							zoneMultiplier = 0;
							int landTop = boats[ 0 ].getTop() + 15;
							// Scoring needs an open canopy that opened at or above landTop; a
							// free-fall or late-opening landing costs a life.
							if ( parachuter.deployed && openHeight >= landTop ) 
							{
								int span = (plane.body.y >> 16) - landTop;
								// Points fall linearly from 100 at landTop to 0 at plane height.
								// Example: span 100 and openHeight 50 above landTop give 100 *
								// 32768 >> 16 = 50.
								lastScore = 100 * (65536 - 
									((openHeight << 16) - (landTop << 16)) / span ) >> 16;
								zoneMultiplier = boats[ hitBoat ].hitZone( parachuter.body.x >> 16 );
								score += lastScore * zoneMultiplier;
								levelSuccesses++;
								bonusTimer = 196608; // 3.0 * 2^16
								bonusAccum = 0;
							}
							else 
							{
								lives--;
								parachuter.land();
							}
						}
					}
				}
				else
				{
					lives--;
					parachuter.land();
				}
			}
		}
		
		if (lives >= 0 && level <= 11) 
		{
			plane.move( elapsed );
			int planeX = plane.body.x >> 16;
			// When the plane is past either edge and no jumper is airborne, the pass ends: the
			// plane is told to turn, three scored landings advance the level, and new wind is
			// drawn. plane.move applies the turn next frame by placing x back inside these bounds,
			// so this runs once per pass.
			if ( (planeX > screenWidth + 20 || planeX < -25) 
				&& !parachuter.active ) 
			{
				plane.requestTurn();
				if (levelSuccesses == 3)
				{
					levelSuccesses = 0;
					level++;
					if (level <= 11)
					{
						loadLevel();
						levelTimer = 262144; // 4.0 * 2^16
					}
					else
					{
						return -1;
					}
				}
				// Level 1 draws a wind speed from 4.0 up to just under 8.0, later levels from 12.0
				// down to just over 8.0, each with a random sign.
				if (level == 1)
				{
				windSpeed = 0x40000 + 4 * (GameCanvas.random.nextInt() & 0xffff);
				}
				else
				{
				windSpeed = 0xC0000 - 4 * (GameCanvas.random.nextInt() & 0xffff);
				}
				if ((GameCanvas.random.nextInt() & 1) == 0)
				{
				windSpeed = -windSpeed; 
				}
			}
			if ( parachuter.deployed && !parachuter.isStopped() ) 
			{
				parachuter.body.x += (elapsed >> 8) * (windSpeed >> 8);
			}
			int direction = plane.direction;
			// Passing the far edge without a jump costs a life. Setting jumpBlocked closes the jump
			// window for the rest of the pass.
			if ( ( ( direction == 0 && planeX > screenWidth + 6 ) 
				|| ( direction == 1 && planeX < 6 ) ) && !jumpBlocked )
			{
				lives--;
				jumpBlocked = true;
			}
			// The jump window opens when a blocked plane with no jumper aloft is at x 12..13
			// heading right, or at screenWidth-13..screenWidth-12 heading left.
			if ( ( (direction == 0 && planeX >= 12 && planeX <= 13)
				|| (direction == 1 
				&& planeX >= (screenWidth - 12 - 1) 
				&& planeX <= (screenWidth - 12)) ) 
				&& jumpBlocked && !parachuter.active) 
			{
				jumpBlocked = false;
			}
			// On boat levels a landed jumper rides along at boats[0]'s speed of 10 per elapsed
			// unit while jumps are blocked, until it is removed.
			if ( parachuter.isStopped() && level <= 11 
				&& SpriteTable.levelPlatforms[ level - 1 ][ 0 ].type == 2 ) 
			if (jumpBlocked)
			{
				if ( boats[ 0 ].direction == 0 ) 
				parachuter.body.x += elapsed * 10;
				else
				parachuter.body.x -= elapsed * 10;
			}
		}
		
		if (levelTimer > 0 && level <= 11 && lives >= 0)
		levelTimer -= elapsed;
		return -1;
	}

	public void render( Graphics g ) 
	{
		g.setColor( 0xffffff ); // clear the background
		g.fillRect( g.getClipX(), g.getClipY(), 
			g.getClipWidth(), g.getClipHeight() );
		g.setColor( 0 );
		
		int canvasHeight = canvas.getHeight();
		int centerX = screenWidth >> 1;
		int centerY = screenHeight >> 1;
		int boatTop = boats[ 0 ].getTop();
		int groundLine = screenHeight;
		
		g.drawImage( skyImage, 0, 0, Graphics.LEFT | Graphics.TOP );
		// The platform strip is clipped to a 4-row band at the bottom centre. Type 1 levels show
		// image rows starting at (level-2)*4; boat levels show rows from 28 and draw boats[0] on
		// top.
		int platX = 
			(screenWidth >> 1) - (platformsImage.getWidth() >> 1);
		int platY = screenHeight - 4;
		g.clipRect(
			platX, platY,
			platformsImage.getWidth(), 4
			);
		if ( level > 1 && level <= 11 
			&& SpriteTable.levelPlatforms[ level - 1 ][ 0 ].type == 1 ) 
		{
			g.drawImage( platformsImage, platX, 
				platY - (level - 2) * 4,
				Graphics.LEFT | Graphics.TOP );
		}
		else if ( level <= 11 && SpriteTable.levelPlatforms[ level - 1 ][ 0 ].type == 2 ) 
		{
			g.drawImage(
				platformsImage, platX, platY - 28,
				Graphics.LEFT | Graphics.TOP );
			boats[ 0 ].render( g );
		}
		if ( parachuter.active ) parachuter.render( g );
		if (lives > -1 && level <= 11) plane.render( g );
		g.setClip( 0, 0, screenWidth, canvasHeight );
		g.drawImage( 
			cloudImage, cloudX >> 16, 19, Graphics.LEFT | Graphics.TOP );
		yellowDigits.draw( g, 40, 86, score, 4 );
		if (lives > 0)
		{
			int livesX = screenWidth - (lives * 8) - lives;
			for (int i = 0; i < lives; i++)
			{
				g.setClip( livesX, 86, 8, 9 );
				g.drawImage( gfxSet1, livesX, 46,
					Graphics.LEFT | Graphics.TOP );
				livesX += 9;
			}
		}
		
		// Altimeter
		g.setClip( 0, 0, screenWidth, canvasHeight );
		g.drawImage( altimeterImage, 10, 10, Graphics.HCENTER | Graphics.VCENTER );
		// The needle angle is 16384 with no jumper, the same as a jumper at plane height. It grows
		// by 65536 times the drop in the jumper's height ratio to the plane; at half the plane's
		// height it is 81920 - 32768 = 49152.
		int angle = 65536 >> 2;
		if ( parachuter.active )
		{
			angle = 
				(65536 * 5/4) - 
				( (( ( parachuter.body.y << 8 ) / plane.body.y ) << 8 ) );
		}
		g.drawLine( 
			10, 10, 10 + (int)( (8L * Trig.cos( angle ) ) >> 30)  , 10 - (int)( (8L * Trig.sin( angle )) >> 30 )  );
		
		if (levelTimer < 262144)
		{
			// The score popup sits above the jumper and rises with bonusAccum. A second label row
			// is picked by multiplier 2 or 3, and a score of 100 needs three digits.
			if ( bonusTimer >> 16 > 0 && zoneMultiplier > 0 ) 
			{
				int textX = (parachuter.body.x >> 16) - 20;
				int textY = groundLine - boatTop - parachuter.getHeight() 
					- (bonusAccum >> 16);
				g.setClip( textX, textY - 10, 40, 10 ); 
				g.drawImage( gfxSet1, textX, textY - 10, 
					Graphics.LEFT | Graphics.TOP );
				if (zoneMultiplier == 2)
				{
					g.setClip( textX, textY + 2, 53, 10 ); 
					g.drawImage( gfxSet1, textX, textY + 2 - 10, 
						Graphics.LEFT | Graphics.TOP );
				}
				else if (zoneMultiplier == 3)
				{
					g.setClip( textX, textY + 2, 53, 10 ); 
					g.drawImage( gfxSet1, textX, textY + 2 - 20, 
						Graphics.LEFT | Graphics.TOP );
				}
				int digits = 2; 
				if (lastScore == 100) digits = 3;
				blueDigits.draw( g, textX + 40 + 2, textY - 10, lastScore, digits );
			}
			if (levelTimer > 0 && bonusTimer <= 0 && level <= 11 && lives >= 0)
			{
				int labelX = (centerX - 18) - 3;
				g.setClip( labelX, centerY, 36, 10 );
				g.drawImage( gfxSet1, labelX, centerY - 30,
					Graphics.LEFT | Graphics.TOP );
				int digits = 1;
				if (level > 9) digits = 2;
				blueDigits.draw( g, centerX + 18, centerY, level, digits );
			}
			// center prompts
			if (bonusTimer >> 16 <= 0 && (lives <= -1 || level > 11))
			{
				if (lives <= -1)
				{
				int labelX = centerX - 30;
				g.setClip( labelX, centerY, 60, 10 );
				g.drawImage( gfxSet2, labelX - 15, centerY - 10,
					Graphics.LEFT | Graphics.TOP );
				}
				else
				{
				int labelX = centerX - 62;
				int labelY = centerY - 7;
				g.setClip( labelX, labelY, 125, 10 );
				g.drawImage( gfxSet2, labelX, labelY, 
					Graphics.LEFT | Graphics.TOP );
				
				labelX = centerX - 47; 
				labelY += 15; 
				g.setClip( labelX, labelY, 95, 10 );
				g.drawImage( gfxSet2, labelX - 15, labelY - 10,
					Graphics.LEFT | Graphics.TOP );
				}
			}
			if ( bonusTimer >> 16 > 0 && openHeight < boatTop + 15 )
			{
				int labelX = centerX - 62;
				int labelY = centerY - 11;
				g.setClip( labelX, labelY, 125, 22 );
				g.drawImage( gfxSet2, labelX, labelY - 20,
					Graphics.LEFT | Graphics.TOP );
			}
		}
	}
	
	/**
	 * Returns true off screen, or on or below either corner line: (0,60) to (20,0), and
	 * (screenWidth,60) to (screenWidth-20,0), in pixels up from the ground. The slopes are -3 and
	 * 3, so on the left the test is y <= 60 - 3x; e.g. x 10 and y 30 gives true.
	 */
	public boolean isBelowLine( int x, int y ) 
	{
		int x1 = 0, x2 = 20;
		int y1 = 60, y2 = 0;
		x >>= 16; y >>= 16;
		if ( x < 0 || x > screenWidth ) return true;
		int m = (y2 - y1) / (x2 - x1);
		if (y - m*x - (y2 - m*x2) <= 0) return true;
		
		x1 = screenWidth; x2 = screenWidth - 20; 
		m = (y2 - y1) / (x2 - x1);
		if (y - m*x - (y2 - m*x2) <= 0) return true;
		
		return false;
	}
}
