/*
 * Base for game objects: each gets its own Body and starts inactive.
 */
package unnamed;

public abstract class Actor {
	public boolean active;
	public Body body;
	
	public Actor() 
	{ 
		body = new Body();
		active = false;
	}
}
