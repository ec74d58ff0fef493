/*
 * Holds a view rectangle and a screen rectangle. setSize always resizes the view to the surface.
 * The screen rectangle follows the surface only until setScreenBounds fixes a custom one.
 */
package welritor.dev.engine.core;

import welritor.dev.lib.gl.GL2Rect;

public class ScreenBounds {
	public final GL2Rect view = new GL2Rect();
	public final GL2Rect screen = new GL2Rect();

	/**
	 * Once set, this stays true for the object's lifetime, so later resizes leave the screen
	 * rectangle alone.
	 */
	private boolean customScreenBounds;

	public void viewport() {
		view.viewport();
	}

	public void setSize(int cx, int cy) {
		view.setWithSize(0, 0, cx, cy);

		if (!customScreenBounds) {
			screen.setWithSize(0, 0, cx, cy);
		}
	}

	public void setScreenBounds(int left, int bottom, int w, int h) {
		customScreenBounds = true;
		screen.setWithSize(left, bottom, w, h);
	}
}
