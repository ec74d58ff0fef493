/*
 * Thin static layer over GLES20 for clearing, capabilities, hints, blending and integer queries.
 * Each public method issues a GL call and then checks glGetError, throwing a RuntimeException on
 * any reported error code. The nested enums translate typed options into the GLES20 constants
 * those calls take. As with GLES20 itself, calls need a current GL context on the calling thread.
 */
package welritor.dev.lib.gl;

import android.opengl.GLES20;

/**
 * Обертка OpenGL over JNI.<p>
 * Проверяет ошибки после каждого вызова.<p>
 */
public class GL2 {
	/**
	 * Capabilities accepted by enable() and disable().
	 */
	public enum Cap {
		SCISSOR_TEST, DEPTH_TEST, CULL_FACE, BLEND;

		public int toGL() {
			switch (this) {
			case SCISSOR_TEST: return GLES20.GL_SCISSOR_TEST;
			case DEPTH_TEST: return GLES20.GL_DEPTH_TEST;
			case CULL_FACE: return GLES20.GL_CULL_FACE;
			case BLEND: return GLES20.GL_BLEND;
			// Reached only if a constant is added to the enum without a matching case here.
			default: throw new RuntimeException("GL2 Cap: unknown value: " + toString());
			}
		}
	}
	// ========================================================================
	// Факторы цвета.
	public enum Factor {
		ONE, ONE_MINUS_SRC_ALPHA, SRC_ALPHA;

		public int toGL() {
			switch (this) {
			case ONE: return GLES20.GL_ONE;
			case ONE_MINUS_SRC_ALPHA: return GLES20.GL_ONE_MINUS_SRC_ALPHA;
			case SRC_ALPHA: return GLES20.GL_SRC_ALPHA;
			default: throw new RuntimeException("GL2 Factor: unknown value: " + toString());
			}
		}
	}
	// ========================================================================
	public enum Target {
		GENERATE_MIPMAP_HINT;

		public int toGL() {
			switch (this) {
			case GENERATE_MIPMAP_HINT: return GLES20.GL_GENERATE_MIPMAP_HINT;
			default: throw new RuntimeException("GL2 Target: unknown value: " + toString());
			}
		}
	}
	// ========================================================================
	public enum Mode {
		NICEST;

		public int toGL() {
			switch (this) {
			case NICEST: return GLES20.GL_NICEST;
			default: throw new RuntimeException("GL2 Mode: unknown value: " + toString());
			}
		}
	}
	// ========================================================================
	public enum Param {
		MAX_TEXTURE_SIZE;

		public int toGL() {
			switch (this) {
			case MAX_TEXTURE_SIZE: return GLES20.GL_MAX_TEXTURE_SIZE;
			default: throw new RuntimeException("GL2 Param: unknown value: " + toString());
			}
		}
	}
	// ========================================================================
	// throw new RuntimeException on gl error.
	private static void checkLastError() {
		// glGetError returns one recorded error flag and clears it, so a flag left by an earlier
		// unchecked call would also be reported here.
		int error = GLES20.glGetError();

		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException("GL Error code = " + error);
		}
	}
	// ========================================================================
	// GL2:
	public static void setClearColor(float red, float green, float blue, float alpha) {
		GLES20.glClearColor(red, green, blue, alpha);
		checkLastError();
	}
	// ========================================================================
	public static void clear() {
		// Clears only the color buffer, using the color last set by setClearColor(); depth is left
		// to clearDepthBuffer().
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		checkLastError();
	}
	// ========================================================================
	public static void clear(float red, float green, float blue, float alpha) {
		// The color must be set before glClear, otherwise the previous clear color would be used.
		setClearColor(red, green, blue, alpha);
		clear();
	}
	// ========================================================================
	public static void clearDepthBuffer() {
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
		checkLastError();
	}
	// ========================================================================
	public static void enable(Cap cap) {
		GLES20.glEnable(cap.toGL());
		checkLastError();
	}
	// ========================================================================
	public static void disable(Cap cap) {
		GLES20.glDisable(cap.toGL());
		checkLastError();
	}
	// ========================================================================
	public static void hint(Target target, Mode mode) {
		// Only GENERATE_MIPMAP_HINT with NICEST can be expressed, so this sets the quality
		// preference for mipmap generation.
		GLES20.glHint(target.toGL(), mode.toGL());
		checkLastError();
	}
	// ========================================================================
	public static void setBlendFunc(Factor sFactor, Factor dFactor) {
		// sFactor weights the incoming fragment and dFactor the color already in the framebuffer;
		// for example, SRC_ALPHA with ONE_MINUS_SRC_ALPHA gives ordinary alpha blending.
		GLES20.glBlendFunc(sFactor.toGL(), dFactor.toGL());
		checkLastError();
	}
	// ========================================================================
	public static void getIntegerV(Param param, int[] params, int offset) {
		// GL writes the result into params starting at offset, so the array needs room there;
		// MAX_TEXTURE_SIZE yields one int.
		GLES20.glGetIntegerv(param.toGL(), params, offset);
		checkLastError();
	}
}
