/*
 * Holds the view, screen and world rectangles. The world-to-GL direction folds in the view-to-GL
 * clip square (-1 to 1 on both axes) and then the world-to-screen pair. The screen-to-world
 * direction folds in only the screen-to-world pair.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.gl.GL2Rect;
import welritor.dev.lib.math.Matrix2;
import welritor.dev.lib.math.Rect2;

public class WorldTransform implements Transform
{
	private static final Rect2 glRect = new Rect2(-1.0f, -1.0f, 1.0f, 1.0f);

	public final GL2Rect view = new GL2Rect();
	public final Rect2 screen = new Rect2(true);
	public final Rect2 world = new Rect2(false);

	public void updateMatWorldToGl(Matrix2 mat)
	{
		mat.transform(view, glRect);
		mat.transform(world, screen);
	}

	public void updateMatScreenToWorld(Matrix2 mat)
	{
		mat.transform(screen, world);
	}
}
