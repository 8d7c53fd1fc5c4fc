/*
 * Carries the jumper through free fall, opened canopy and landing, with body.y as 16.16 height
 * above groundY falling by fallSpeed per elapsed unit. spawn starts free fall at speed 12, with
 * frames bouncing over a range picked by plane direction. open slows it to 8 and plays a short
 * frame run, after which update switches to the turning sheet with wrapping frames. stop zeroes
 * fallSpeed and starts a 1.0 delay, after which update calls land to clear active.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Parachuter extends Actor 
{
	private Sprite sprite;
	private Oscillator motion;
	public boolean deployed;
	private int fallSpeed;
	private int groundY;
	private int delayRemaining;
	private Image freeFallImage;
	private Image openImage;
	private boolean turningFlag;
	private Image turningImage;
	
	public Parachuter( int groundY )
	{
		this.groundY = groundY;
		turningFlag = false;
		sprite = new Sprite();
		motion = new Oscillator();
		try
		{
			freeFallImage = Image.createImage( "/FreeFallParachuter.png" );
			openImage = Image.createImage( "/OpenParachuter.png" );
			turningImage = Image.createImage( "/TurningParachuter.png" );
		}
		catch (Exception e) {}
	}
	
	public void spawn( int x, int y, int direction )
	{
		if (direction == 0)
		{
			motion.configure( 0, 4, 622592, 0 ); // 9.5 * 2^16
		}
		else
		{
			motion.configure( 4, 4, 622592, 0 ); // 9.5 * 2^16
		}
		fallSpeed = 12;
		this.active = true;
		this.deployed = false;
		this.delayRemaining = 0;
		try // resource loading might fail
		{
			sprite.setSheet( freeFallImage, 9 );
		}
		catch (Exception e) {}
		// << 15 is half the sprite height in 16.16, so the sprite's bottom starts half its height
		// below the plane's y.
		body.setPosition( x, y - (sprite.getHeight() << 15) ); 
	}	
	
	public void update( int elapsed )
	{
		if (delayRemaining > 0)
		{
			delayRemaining -= elapsed;
			if (delayRemaining <= 0)
			{
				land();
				return;
			}
		}
		body.y -= elapsed * fallSpeed;
		
		motion.advance( elapsed );
		
		// turnAround reconfigures motion in mode 2, which also sets finished, so a turn during the
		// opening run switches to the turning sheet too.
		if (turningFlag && motion.finished)
		{
			try // resource loading might fail
			{
				sprite.setSheet( turningImage, 28 );
			}
			catch (Exception e) {}
			turningFlag = false;
			motion.configure( 0, 12, 425984, 2 ); // 6.5 * 2^16
		}
	}
	
	public void land()
	{
		active = false;
	}
	
	public void open()
	{
		fallSpeed = 8;
		this.deployed = true;
		turningFlag = true;
		motion.configure( 0, 3, 491520, 1 ); // 7.5 * 2^16
		try // resource loading might fail
		{
			sprite.setSheet( openImage, 21 );
		}
		catch (Exception e) {}
	}
	
	public void stop()
	{
		fallSpeed = 0;
		delayRemaining = 65536; // 1 * 2^16
	} 
	
	public boolean isStopped()
	{
		return fallSpeed == 0;
	}
	
	public void turnAround()
	{
		motion.configure( 0, 1, 425984, 2 ); // 6.5 * 2^16
	}
	
	public int getHeight()
	{
		return sprite.getHeight();
	}
	
	public void render( Graphics g )
	{
		int x = (body.x >> 16) - (sprite.width >> 1);
		int y = groundY - (body.y >> 16) - sprite.getHeight();
		sprite.render( g, motion.getValue(), x, y );
	}
}
