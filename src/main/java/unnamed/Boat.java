/*
 * Moves a boat along its platform's minX..maxX range, tells whether a point is on its deck, and
 * draws it. body is 16.16 fixed point, with x the deck's centre and y its height above groundY.
 * Every method reads the platform that the constructor stores through setPlatform. Type 1
 * platforms neither move nor draw here; type 2 ones start at height 1 with a 3-pixel deck.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Boat extends Actor 
{
	private Image boatImage;
	private Platform platform;
	private int groundY;
	public int direction; 
	private int deckHeight;
	
	public Boat( Platform platform, int groundY ) 
	{
		this.groundY = groundY;
		direction = 0;
		try 
		{
			boatImage = Image.createImage( "/Boats.png" );
		}
		catch (Exception e) {}
		setPlatform( platform );
	}
	
	public void setPlatform( Platform platform )
	{
		this.platform = platform;
		body.setPosition( 
			( platform.left + (platform.width >> 1) ) << 16,
			0 
			); 
		deckHeight = 4;
		if (platform.type == 2)
		{
			body.x = platform.minX
				+ ((platform.maxX - platform.minX) >> 1) - (platform.width >> 1);
			body.x = body.x << 16;
			body.y = 65536; // 1.0 * 2^16
			deckHeight = 3;
		}
	}
	
	/**
	 * Slides 10 per elapsed unit and reverses at the ends, clamping the centre half a width inside
	 * the range so the deck stays within minX..maxX; e.g. maxX 100 and width 20 stop it at x 90.
	 */
	public void move( int elapsed )
	{
		if (platform.type == 1) return;
		if (direction == 0)
		{
			body.x += elapsed * 10;
			if ( (body.x >> 16) >= platform.maxX - (platform.width >> 1) ) 
			{
				body.x = ( platform.maxX - (platform.width >> 1) ) << 16;
				direction = 1;
			}
		}
		else
		{
			body.x -= elapsed * 10;
			if ( (body.x >> 16) <= platform.minX + (platform.width >> 1) ) 
			{
				body.x = ( platform.minX + (platform.width >> 1) ) << 16;
				direction = 0;
			}
		}
	}
	
	public int getTop() 
	{
		return (body.y >> 16) + deckHeight;
	}
	
	public boolean containsPoint( int x, int y ) 
	{
		x >>= 16; y >>= 16;
		int bx = body.x >> 16;
		int by = body.y >> 16;
		
		if (y <= by + deckHeight 
			&& y >= by + deckHeight - 1
			&& x >= bx - (platform.width >> 1) 
			&& x <= bx + (platform.width >> 1) ) 
			return true;
		else
			return false;
	}
	
	/**
	 * x is in pixels. The outer span is tested first, so a point inside both spans gets 3, and 1
	 * means outside both.
	 */
	public int hitZone( int x )
	{
		int outerLeft = (body.x >> 16) - (platform.outerWidth >> 1);
		int innerLeft = (body.x >> 16) - (platform.innerWidth >> 1);
		if (x >= outerLeft && x <= (outerLeft + platform.outerWidth))
		{
			return 3;
		}
		else if (x >= innerLeft && x <= (innerLeft + platform.innerWidth))
		{
			return 2;
		}
		else
		{
			return 1;
		}
	}
	
	public void render( Graphics g )
	{
		if (platform.type == 1) return;
		int x = (body.x >> 16) - (platform.width >> 1);
		int y = (groundY) - (body.y >> 16) - deckHeight;
		
		g.clipRect( x, y, platform.width, deckHeight );
		g.drawImage( 
			boatImage, x - platform.left, y,
			Graphics.LEFT | Graphics.TOP );
	}
}
