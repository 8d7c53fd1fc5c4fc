package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A strip of equal frames side by side. width is the frame width, and the frame height is the
 * sheet's height.
 */
public class Sprite 
{
	private Image sheet;
	public int width;
	
	public Sprite() {}
	
	public Sprite( Image sheet, int frameWidth )
	{
		setSheet( sheet, frameWidth );
	}
	
	public void setSheet( Image sheet, int frameWidth )
	{
		this.sheet = sheet;
		width = frameWidth;
	}
	
	public int getHeight()
	{
		return sheet.getHeight();
	}
	
	/**
	 * Draws the frame with its top left at x, y. The clip is set to the frame, not intersected.
	 */
	public void render( Graphics g, int frame, int x, int y )
	{
		g.setClip( x, y, width, sheet.getHeight() );
		g.drawImage( sheet, x - frame * width, y, Graphics.LEFT | Graphics.TOP );
	}
}
