/*
 * Steps a 16.16 position from 0 toward limit pixels at rate per elapsed unit; getValue returns
 * origin plus its whole part, used as a sprite frame. Mode 0 bounces between 0 and limit, setting
 * finished on the first return to 0. Mode 1 holds at limit-1 and sets finished. Mode 2 wraps to 0
 * and sets finished on each wrap.
 */
package unnamed;

public class Oscillator {	
	private int rate;
	private int limit;
	private int position;
	private int mode;
	private int origin;
	public boolean finished;
	private boolean reversing;
	
	public Oscillator() {}
	
	public void configure( int origin, int limit, int rate, int mode ) 
	{
		this.origin = origin;
		this.limit = limit << 16;
		this.rate = rate;
		this.mode = mode;
		position = 0;
		finished = false;
		reversing = false;
	}
	
	public int getValue() 
	{
		return origin + (position >> 16);
	}
	
	public void advance( int elapsed )
	{
		if (reversing)
		{
			position -= ((long)elapsed * rate) >> 16;
			if ( position < 0 )
			{
				switch (mode)
				{
					case 0 : position = -position; reversing = false; 
						finished = true; break;
					case 1 : position = 0; break;
					case 2 : position += limit; break;
				}
			}
		}
		else
		{
			position += ((long)elapsed * rate) >> 16; 
			if (position >= limit) 
			{
				switch (mode)
				{
					case 0 : position = 2*limit - position; reversing = true; break;
					case 1 : position = limit - 1; finished = true; break;
					case 2 : position -= limit; finished = true; break; 
				}
			}	
		}
	}
}
