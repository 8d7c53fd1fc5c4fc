package unnamed;

/**
 * Key bits seen at the last update. A key counts as pressed only on the update at which it went
 * down.
 */
public class InputState 
{
	private int held;
	private int pressed;
	
	public InputState( int keys )
	{
		held = keys;
	}
	
	public void update( int keys )
	{
		pressed = keys & ~held;
		held = keys;
	}
	
	public boolean isHeld( int mask )
	{
		return (held & mask) != 0;
	}
	
	public boolean isPressed( int mask )
	{
		return (pressed & mask) != 0;
	}
}
