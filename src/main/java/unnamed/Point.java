/*
 * Mutable integer x,y pair, zeroed on construction and by reset().
 */
package unnamed;

public class Point {
	public int x;
	public int y;
	
	public Point() { reset(); } 
	public void reset() { y = x = 0; }
	public void setPosition( int x, int y ) 
	{
		this.x = x; 
		this.y = y; 
	}
}
