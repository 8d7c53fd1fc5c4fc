/*
 * A Point subtype with no state or behaviour of its own.
 */
package unnamed;

public class Body extends Point 
{
	public Body() 
	{
		super();
	}
}
