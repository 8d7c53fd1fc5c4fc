package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Runs the game screen and draws it, then the result over it. keys holds a bit for each key that
 * is down: bits 0 to 4 are the game actions UP, DOWN, RIGHT, LEFT and FIRE, bits 5 to 13 KEY_NUM1
 * to KEY_NUM9, 14 KEY_NUM0, 15 KEY_STAR and 16 KEY_POUND.
 */
public class GameCanvas extends Canvas implements Runnable 
{
	private static final int[] ACTIONS = { UP, DOWN, RIGHT, LEFT, FIRE };
	public static Random random = new Random();
	public int keys;
	private MIDlet midlet;
	private Updatable screen;
	
	/* Result, drawn once resultName is set */
	private String resultName;
	private int resultScore;
	private int bestScore;
	private Digits scoreDigits;
	private Digits bestDigits;
	private int digitCount;
	
	public GameCanvas( MIDlet midlet )
	{
		this.midlet = midlet;
		setFullScreenMode( true ); // the whole display, as the level table is laid out for
	}
	
	/**
	 * The game loop. Each update gets the time since the last one in 16.16 seconds, and short
	 * steps keep the plane from skipping the 2 px jump window.
	 */
	public void run()
	{
		Updatable game = new GameScreen( this );
		game.init();
		screen = game;
		long last = System.currentTimeMillis();
		while (true)
		{
			try
			{
				Thread.sleep( 20 );
			}
			catch (InterruptedException e) {}
			long now = System.currentTimeMillis();
			int elapsed = (int)( ((now - last) << 16) / 1000 );
			last = now;
			if (screen.update( elapsed ) == 1) break;
			repaint();
			serviceRepaints();
		}
		screen.release();
		midlet.notifyDestroyed();
	}
	
	protected void paint( Graphics g )
	{
		if (screen == null) return; // not started yet
		screen.render( g );
		if (resultName == null) return;
		int centerX = getWidth() >> 1;
		g.setClip( 0, 0, getWidth(), getHeight() );
		g.setColor( 0 );
		g.drawString( resultName, centerX, 10, Graphics.HCENTER | Graphics.TOP );
		scoreDigits.draw( g, centerX - 16, 40, resultScore, digitCount );
		bestDigits.draw( g, centerX - 16, 60, bestScore, digitCount );
	}
	
	/**
	 * Ends play: the keys held so far are dropped, so the result waits for a new press.
	 */
	public void finishLevel()
	{
		keys = 0;
	}
	
	/**
	 * Saves score in the store called name when it beats the best kept there, and shows both.
	 */
	public void showResult( String name, int score, Digits scoreDigits, Digits bestDigits, 
		int count )
	{
		ScoreStore store = new ScoreStore( name );
		int best = store.readScore();
		if (score > best)
		{
			store.saveScore( score );
			best = score;
		}
		store.close();
		resultScore = score;
		bestScore = best;
		this.scoreDigits = scoreDigits;
		this.bestDigits = bestDigits;
		digitCount = count;
		resultName = name;
	}
	
	protected void keyPressed( int keyCode )
	{
		keys |= keyBits( keyCode );
	}
	
	protected void keyReleased( int keyCode )
	{
		keys &= ~keyBits( keyCode );
	}
	
	private int keyBits( int keyCode )
	{
		int bits = 0;
		if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) bits = 32 << (keyCode - KEY_NUM1);
		else if (keyCode == KEY_NUM0) bits = 1 << 14;
		else if (keyCode == KEY_STAR) bits = 1 << 15;
		else if (keyCode == KEY_POUND) bits = 1 << 16;
		int action = getGameAction( keyCode );
		for (int i = 0; i < ACTIONS.length; i++)
		{
			if (action == ACTIONS[ i ]) bits |= 1 << i;
		}
		return bits;
	}
}
