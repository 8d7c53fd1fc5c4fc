/*
 * Flies the plane sideways at 12 per elapsed unit in 16.16 while an Oscillator cycles its frames,
 * 0..4 heading right and 5..9 heading left. GameScreen calls requestTurn once the plane is off
 * screen. The next move reverses direction and puts x just outside the edge it re-enters from, at
 * screenWidth+10 or -20.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Plane extends Actor 
{
	private Sprite sprite;
	private Oscillator motion;
	public int direction;
	public int screenWidth;
	public int groundY;
	public boolean turnRequested;
	
	public Plane()
	{
		body.reset();
	}
	
	public Plane( int startX, int screenWidth, int groundY )
	{
		this.screenWidth = screenWidth;
		this.groundY = groundY;
		this.turnRequested = false;
		this.direction = 0;
		this.motion = new Oscillator();
		motion.configure(0, 5, 393216, 0); // 6.0 * 2^16
		try 
		{
			sprite = new Sprite( Image.createImage( "/Planes.png" ), 24 );
		}
		catch (Exception e) {}
		body.setPosition( startX << 16, (groundY - 16) << 16 );
	}
	
	public void move( int elapsed )
	{	
		motion.advance( elapsed ); 
		if (direction == 0)
		{
		body.x += elapsed * 12;
			if (turnRequested)
			{
				direction = 1;
				body.x = screenWidth + 10 << 16;
				turnRequested = false;
				motion.configure(5, 5, 393216, 0); // 6.0 * 2^16
			}
		}
		else
		{
		body.x -= elapsed * 12;
			if (turnRequested)
			{
				direction = 0;
				body.x = -20 << 16;
				turnRequested = false;
				motion.configure(0, 5, 393216, 0); // 6.0 * 2^16
			}
		}
	}
	
	public void requestTurn()
	{
		turnRequested = true;
	}
	
	public void render( Graphics g )
	{
		// Frames are 24 wide, so subtracting 12 centres the sprite on body.x.
		int x = (body.x >> 16) - 12;
		// body.y is (groundY - 16) << 16, so this puts the plane at screen row 0.
		int y = groundY - (body.y >> 16) - 16; 
		sprite.render( g, motion.getValue(), x, y );
	}
	
}
