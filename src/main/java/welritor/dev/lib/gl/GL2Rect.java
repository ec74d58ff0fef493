/*
 * Rectangle that can be applied to GL state as the viewport or the scissor box, with each call
 * checked with glGetError.
 */
package welritor.dev.lib.gl;

import android.opengl.GLES20;

import welritor.dev.lib.math.Rect2;

public class GL2Rect extends Rect2 {
	public GL2Rect() {
		super(true);
	}
	// ========================================================================
	private static void checkLastError() {
		int error = GLES20.glGetError();

		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException("GL Error code = " + error);
		}
	}
	// ========================================================================
	private static void glViewport(int x, int y, int width, int height) {
		GLES20.glViewport(x, y, width, height);
		checkLastError();
	}
	// ========================================================================
	private static void glScissor(int x, int y, int width, int height) {
		GLES20.glScissor(x, y, width, height);
		checkLastError();
	}
	// ========================================================================
	public void viewport() {
		// GL window coordinates start at the lower-left corner, hence bottom() as y; the casts
		// truncate toward zero, so a left of 10.7 becomes 10.
		glViewport((int) left(), (int) bottom(), (int) width(), (int) height());
	}
	// ========================================================================
	public void scissor() {
		// Takes effect only while SCISSOR_TEST is enabled, for example through GL2.enable.
		glScissor((int) left(), (int) bottom(), (int) width(), (int) height());
	}
}
