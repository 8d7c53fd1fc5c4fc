package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that the canvas runs. update takes the elapsed time in 16.16 seconds and returns 1 to
 * leave the screen or -1 to keep it.
 */
public interface Updatable 
{
	public void init();
	public void release();
	public int update( int elapsed );
	public void render( Graphics g );
}
