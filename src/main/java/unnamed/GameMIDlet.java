package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows the canvas and runs its loop.
 */
public class GameMIDlet extends MIDlet 
{
	protected void startApp()
	{
		GameCanvas canvas = new GameCanvas( this );
		Display.getDisplay( this ).setCurrent( canvas );
		new Thread( canvas ).start();
	}
	
	// The loop ends the MIDlet itself, and the game keeps nothing to pause or free.
	protected void pauseApp() {}
	
	protected void destroyApp( boolean unconditional ) {}
}
