/*
 * Rotates about center: the world-to-GL direction uses angle, and the screen-to-world direction
 * uses its negation to undo the rotation.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.math.Matrix2;
import welritor.dev.lib.math.Vec2;

public class RotateTransform implements Transform
{
	public float angle = 0.0f;
	public final Vec2 center = new Vec2();

	public void updateMatWorldToGl(Matrix2 mat)
	{
		mat.rotate(angle, center);
	}

	public void updateMatScreenToWorld(Matrix2 mat)
	{
		mat.rotate(-angle, center);
	}
}
