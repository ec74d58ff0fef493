/*
 * A Layout whose transform is always a WorldTransform: setTransform throws, and getTransform
 * returns the transform already cast.
 */
package welritor.dev.lib.sprites;

public class WorldLayout extends Layout
{
	public WorldLayout()
	{
		super(new WorldTransform());
	}

	public void setTransform(Transform transform)
	{
		throw new RuntimeException("Invalid call of method");
	}

	public WorldTransform getTransform()
	{
		return (WorldTransform)super.getTransform();
	}
}
