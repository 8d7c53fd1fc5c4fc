package unnamed;

/**
 * One landing target of a level. Type 1 stands still, type 2 is a boat that slides between minX
 * and maxX. outerWidth and innerWidth are the scoring zones around the centre.
 */
public class Platform 
{
	public int left;
	public int width;
	public int outerWidth;
	public int innerWidth;
	public int type;
	public int minX;
	public int maxX;
	
	public void set( int left, int width, int outerWidth, int innerWidth, int type, int minX, 
		int maxX )
	{
		this.left = left;
		this.width = width;
		this.outerWidth = outerWidth;
		this.innerWidth = innerWidth;
		this.type = type;
		this.minX = minX;
		this.maxX = maxX;
	}
}
