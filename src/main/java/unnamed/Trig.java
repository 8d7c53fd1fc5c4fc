package unnamed;

/**
 * Angles are 16.16 turns (65536 = a full turn), and results are scaled by 2^30.
 */
public class Trig 
{
	public static int sin( int angle )
	{
		return (int)( Math.sin( angle * Math.PI / 32768 ) * (1 << 30) );
	}
	
	public static int cos( int angle )
	{
		return sin( angle + (65536 >> 2) );
	}
}
