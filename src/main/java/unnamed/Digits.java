package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A number font: the sheet holds the glyphs 0 to 9 as frames. spacing is added between glyphs.
 */
public class Digits extends Sprite 
{
	private int spacing;
	
	public Digits( Image sheet, int glyphWidth )
	{
		this( sheet, glyphWidth, 0 );
	}
	
	public Digits( Image sheet, int glyphWidth, int spacing )
	{
		super( sheet, glyphWidth );
		this.spacing = spacing;
	}
	
	/**
	 * Draws exactly count digits of value, zero-padded, left to right from x.
	 */
	public void draw( Graphics g, int x, int y, int value, int count )
	{
		int divisor = 1;
		for (int i = 1; i < count; i++) divisor *= 10;
		for (; divisor > 0; divisor /= 10)
		{
			render( g, value / divisor % 10, x, y );
			x += width + spacing;
		}
	}
}
