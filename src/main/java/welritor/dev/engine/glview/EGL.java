/*
 * Supplies EGL pieces for a GLSurfaceView: a window-surface factory, a context factory that asks
 * for an OpenGL ES 2 context, and a config chooser. The chooser first logs every config on the
 * display, then asks EGL for configs meeting a fixed RGB 5-6-5 ES2 spec and keeps one whose colour
 * sizes match that spec exactly. EGLConfigEx wraps an EGL10, display and config so each attribute
 * can be read on demand, and renders them as a semicolon-separated line that both the chooser and
 * the context factory write to the log.
 */
package welritor.dev.engine.glview;

import android.opengl.GLSurfaceView;

import welritor.dev.lib.debug.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGL {

    public static class EngineWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
            try {
                // A null attribute list asks EGL for a window surface with default attributes.
                return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
            } catch (IllegalArgumentException e) {
                // This exception indicates that the surface flinger surface
                // is not valid. This can happen if the surface flinger surface has
                // been torn down, but the application has not yet been
                // notified via SurfaceHolder.Callback.surfaceDestroyed.
                // No surface then, and the view waits for the next one.
                return null;
            }
        }

        public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
            egl.eglDestroySurface(display, surface);
        }
    }

    /**
     * Creates the rendering context with an explicit client version, so the context matches the
     * ES2 configs the chooser requests.
     */
    public static class EngineContextFactory implements GLSurfaceView.EGLContextFactory {
        // EGL_CONTEXT_CLIENT_VERSION
        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // Logging here queries every attribute of the config again through
            // EGLConfigEx.toString, once per context creation.
            Log.d("ChosenEGLConfig;" + new EGLConfigEx(egl, display, config));
            // EGL attribute lists are key-value pairs ended by EGL_NONE; this one asks for client
            // version 2, and EGL_NO_CONTEXT means the new context shares no objects with another.
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        public void destroyContext(EGL10 egl, EGLDisplay display,
                                   EGLContext context) {
            // A failed destroy is turned into an exception carrying the EGL error code.
            if (!egl.eglDestroyContext(display, context)) {
                throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
            }
        }
    }

    /**
     * Reads config attributes lazily: nothing is cached, so every getter and every toString call
     * queries EGL afresh.
     */
    public static class EGLConfigEx {
        // Renderable type bits
        private static final int EGL_OPENGL_ES_BIT = 0x0001;
        private static final int EGL_OPENVG_BIT = 0x0002;
        private static final int EGL_OPENGL_ES2_BIT = 0x0004;
        private static final int EGL_OPENGL_BIT = 0x0008;
        // Surface type bits
        private static final int EGL_VG_COLORSPACE_LINEAR_BIT = 0x0020;
        private static final int EGL_VG_ALPHA_FORMAT_PRE_BIT = 0x0040;
        /**
         * These mask bits, together with the two VG bits above, are tested only by
         * getSurfaceTypeDesc.
         */
        private static final int EGL_MULTISAMPLE_RESOLVE_BOX_BIT = 0x0200;
        private static final int EGL_SWAP_BEHAVIOR_PRESERVED_BIT = 0x0400;

        private final EGL10 egl;
        private final EGLDisplay display;
        private final EGLConfig config;

        public EGLConfig getConfig() {
            return config;
        }

        public EGLConfigEx(EGL10 egl, EGLDisplay display, EGLConfig config) {
            this.egl = egl;
            this.display = display;
            this.config = config;
        }

        /**
         * The result comes back through a one-element out array. On failure the attribute number
         * is logged and 0 is returned, so in the log line a failed query looks the same as a real
         * zero.
         */
        private int getAttribute(int attribute) {
            int[] ret = new int[1];
            if (egl.eglGetConfigAttrib(display, config, attribute, ret)) {
                return ret[0];
            } else {
                Log.e("False return for " + attribute);
                return 0;
            }
        }

        private int getRedSize() {
            return getAttribute(EGL10.EGL_RED_SIZE);
        }

        private int getGreenSize() {
            return getAttribute(EGL10.EGL_GREEN_SIZE);
        }

        private int getBlueSize() {
            return getAttribute(EGL10.EGL_BLUE_SIZE);
        }

        private int getAlphaSize() {
            return getAttribute(EGL10.EGL_ALPHA_SIZE);
        }

        private int getDepthSize() {
            return getAttribute(EGL10.EGL_DEPTH_SIZE);
        }

        private int getStencilSize() {
            return getAttribute(EGL10.EGL_STENCIL_SIZE);
        }

        private int getBufferSize() {
            return getAttribute(EGL10.EGL_BUFFER_SIZE);
        }

        private int getSampleBuffers() {
            return getAttribute(EGL10.EGL_SAMPLE_BUFFERS);
        }

        private int getConfigCaveat() {
            return getAttribute(EGL10.EGL_CONFIG_CAVEAT);
        }

        private int getColorBufferType() {
            return getAttribute(EGL10.EGL_COLOR_BUFFER_TYPE);
        }

        private int getRenderableType() {
            return getAttribute(EGL10.EGL_RENDERABLE_TYPE);
        }

        private int getSurfaceType() {
            return getAttribute(EGL10.EGL_SURFACE_TYPE);
        }

        /**
         * Sample count is read only when sample buffers exist; for example 1 buffer with 4 samples
         * gives "MSAAx4", and 0 buffers gives "NO_MSAA".
         */
        private String getMSAA() {
            final int msaa = getAttribute(EGL10.EGL_SAMPLE_BUFFERS);
            return (msaa == 0) ? "NO_MSAA" : "MSAAx" + getAttribute(EGL10.EGL_SAMPLES);
        }

        private String getConfigCaveatDesc() {
            switch (getAttribute(EGL10.EGL_CONFIG_CAVEAT)) {
                // EGL_NONE as a caveat means the config has no caveat, reported here as FAST.
                case EGL10.EGL_NONE:
                    return "FAST";
                case EGL10.EGL_SLOW_CONFIG:
                    return "SLOW";
                case EGL10.EGL_NON_CONFORMANT_CONFIG:
                    return "NON_CONFORMANT";
                default:
                    return "UNKNOWN_CAVEAT";
            }
        }

        private String getColorBufferTypeDesc() {
            switch (getAttribute(EGL10.EGL_COLOR_BUFFER_TYPE)) {
                case EGL10.EGL_RGB_BUFFER:
                    return "RGB_BUFFER";
                case EGL10.EGL_LUMINANCE_BUFFER:
                    return "LUMINANCE_BUFFER";
                default:
                    return "UNKNOWN_BUFFER";
            }
        }

        /**
         * Joins the names of the set bits with "|" in a fixed order; hasFirst stays true until the
         * first name is written, which decides whether a separator is needed. Example: mask 0x5
         * sets the ES and ES2 bits and gives "GLES1|GLES2"; mask 0 gives "NO_RENDER_TYPE".
         */
        private String getRenderableTypeDesc() {
            final int mask = getAttribute(EGL10.EGL_RENDERABLE_TYPE);
            boolean hasFirst = true;
            StringBuilder sb = new StringBuilder("");
            if ((mask & EGL_OPENGL_BIT) > 0) {
                hasFirst = false;
                sb.append("GL1|GL2");
            }
            if ((mask & EGL_OPENGL_ES_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("GLES1");
            }
            if ((mask & EGL_OPENGL_ES2_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("GLES2");
            }

            if ((mask & EGL_OPENVG_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("VG1");
            }

            if (hasFirst) return "NO_RENDER_TYPE";
            return sb.toString();
        }

        /**
         * Same joining scheme as getRenderableTypeDesc; for example a mask with the window and
         * pbuffer bits gives "WINDOW|PBUFFER", and a mask with none of the listed bits gives
         * "NO_SUPPORTED_SURFACE".
         */
        private String getSurfaceTypeDesc() {
            final int mask = getAttribute(EGL10.EGL_SURFACE_TYPE);
            boolean hasFirst = true;
            StringBuilder sb = new StringBuilder("");
            if ((mask & EGL10.EGL_WINDOW_BIT) > 0) {
                hasFirst = false;
                sb.append("WINDOW");
            }
            if ((mask & EGL10.EGL_PIXMAP_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("PIXMAP");
            }
            if ((mask & EGL10.EGL_PBUFFER_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("PBUFFER");
            }

            if ((mask & EGL_MULTISAMPLE_RESOLVE_BOX_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("box filtered multi sample resolve");
            }

            if ((mask & EGL_SWAP_BEHAVIOR_PRESERVED_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("setting swap behavior for color buffers");
            }

            if ((mask & EGL_VG_COLORSPACE_LINEAR_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("OpenVG rendering in linear color space");
            }

            if ((mask & EGL_VG_ALPHA_FORMAT_PRE_BIT) > 0) {
                if (!hasFirst) sb.append("|");
                hasFirst = false;
                sb.append("OpenVG rendering with pre multiplied alpha");
            }

            if (hasFirst) return "NO_SUPPORTED_SURFACE";
            return sb.toString();
        }

        private int getAlphaMaskSize() {
            return getAttribute(EGL10.EGL_ALPHA_MASK_SIZE);
        }

        private int getConfigID() {
            return getAttribute(EGL10.EGL_CONFIG_ID);
        }

        private int getLevel() {
            return getAttribute(EGL10.EGL_LEVEL);
        }

        private int getLuminanceSize() {
            return getAttribute(EGL10.EGL_LUMINANCE_SIZE);
        }

        private int getPBufWidth() {
            return getAttribute(EGL10.EGL_MAX_PBUFFER_WIDTH);
        }

        private int getPBufHeight() {
            return getAttribute(EGL10.EGL_MAX_PBUFFER_HEIGHT);
        }

        private int getPBufPixels() {
            return getAttribute(EGL10.EGL_MAX_PBUFFER_PIXELS);
        }

        private int getNativeRenderable() {
            return getAttribute(EGL10.EGL_NATIVE_RENDERABLE);
        }

        private int getNativeVisualID() {
            return getAttribute(EGL10.EGL_NATIVE_VISUAL_ID);
        }

        private int getNativeVisualType() {
            return getAttribute(EGL10.EGL_NATIVE_VISUAL_TYPE);
        }

        private int getTransparentType() {
            return getAttribute(EGL10.EGL_TRANSPARENT_TYPE);
        }

        private int getTransparentRedValue() {
            return getAttribute(EGL10.EGL_TRANSPARENT_RED_VALUE);
        }

        private int getTransparentGreenValue() {
            return getAttribute(EGL10.EGL_TRANSPARENT_GREEN_VALUE);
        }

        private int getTransparentBlueValue() {
            return getAttribute(EGL10.EGL_TRANSPARENT_BLUE_VALUE);
        }

        @Override
        public String toString() {
            // The four colour sizes are concatenated with no separator, so red 5, green 6, blue 5,
            // alpha 0 prints as "5650"; after that, fields are split by ";". Caveat, buffer type,
            // renderable type and surface type each appear twice, once decoded and once as the raw
            // number.
            return "" + getRedSize() + getGreenSize() + getBlueSize() + getAlphaSize() + ";" + getDepthSize() + ";" + getStencilSize() + ";" + getBufferSize() + ";" + getMSAA()
                    + ";" + getConfigCaveatDesc() + ";" + getColorBufferTypeDesc() + ";" + getRenderableTypeDesc() + ";" + getSurfaceTypeDesc()
                    + ";" + getSampleBuffers() + ";" + getConfigCaveat() + ";" + getColorBufferType() + ";" + getRenderableType() + ";" + getSurfaceType()
                    + ";" + getAlphaMaskSize() + ";" + getConfigID() + ";" + getLevel() + ";" + getLuminanceSize()
                    + ";" + getPBufWidth() + ";" + getPBufHeight() + ";" + getPBufPixels()
                    + ";" + getNativeRenderable() + ";" + getNativeVisualID() + ";" + getNativeVisualType()
                    + ";" + getTransparentType() + ";" + getTransparentRedValue() + ";" + getTransparentGreenValue() + ";" + getTransparentBlueValue();
        }

        /**
         * Uses the standard two-pass query: a first call with a null array returns only the count,
         * and a second call fills an array of that size. Failure or a count of zero throws
         * IllegalArgumentException.
         */
        private static EGLConfigEx[] getConfigs(EGL10 egl, EGLDisplay display) {
            int[] ret = new int[1];
            if (!egl.eglGetConfigs(display, null, 0, ret)) throw new IllegalArgumentException("eglGetConfigs failed");
            int numConfigs = ret[0];
            //должно быть не меньше 1му конфигу
            if (numConfigs <= 0) throw new IllegalArgumentException("No configs");

            EGLConfig[] configs = new EGLConfig[numConfigs];
            EGLConfigEx[] configsEx = new EGLConfigEx[numConfigs];
            if (!egl.eglGetConfigs(display, configs, numConfigs, ret)) throw new IllegalArgumentException("eglGetConfigs#2 failed");
            for (int i = 0; i < numConfigs; i++) {
                configsEx[i] = new EGLConfigEx(egl, display, configs[i]);
            }
            return configsEx;
        }

        /**
         * Same two-pass pattern as getConfigs, but EGL filters and sorts the configs by
         * configSpec.
         */
        private static EGLConfigEx[] chooseConfigs(EGL10 egl, EGLDisplay display, int[] configSpec) {
            int[] ret = new int[1];
            if (!egl.eglChooseConfig(display, configSpec, null, 0, ret)) throw new IllegalArgumentException("eglChooseConfig failed");
            int numConfigs = ret[0];
            //должно быть не меньше 1му конфигу
            if (numConfigs <= 0) throw new IllegalArgumentException("No configs match configSpec");

            EGLConfig[] configs = new EGLConfig[numConfigs];
            EGLConfigEx[] configsEx = new EGLConfigEx[numConfigs];
            if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, ret)) throw new IllegalArgumentException("eglChooseConfig#2 failed");
            for (int i = 0; i < numConfigs; i++) {
                configsEx[i] = new EGLConfigEx(egl, display, configs[i]);
            }
            return configsEx;
        }

    }

    public static class EngineEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {

        private static final int mRedSize = 5;
        private static final int mGreenSize = 6;
        private static final int mBlueSize = 5;
        private static final int mAlphaSize = 0;
        private static final int mDepthSize = 0;
        private static final int mStencilSize = 0;
        private static final int EGL_OPENGL_ES2_BIT = 0x0004;
        /**
         * For colour, depth and stencil sizes eglChooseConfig treats these values as minimums, so
         * matches may have larger sizes; chooseConfig narrows them down afterwards.
         */
        private static final int[] mConfigSpec = new int[]{
                EGL10.EGL_RED_SIZE, mRedSize,
                EGL10.EGL_GREEN_SIZE, mGreenSize,
                EGL10.EGL_BLUE_SIZE, mBlueSize,
                EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                EGL10.EGL_DEPTH_SIZE, mDepthSize,
                EGL10.EGL_STENCIL_SIZE, mStencilSize,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            {
                EGLConfigEx[] configs = EGLConfigEx.getConfigs(egl, display);
                Log.d("EGLConfigCountAll;" +  configs.length);
                for (EGLConfigEx config : configs) {
                    Log.d("EGLConfig;" + config);
                }
            }
            EGLConfigEx[] configs = EGLConfigEx.chooseConfigs(egl, display, mConfigSpec);
            Log.d("EGLConfigCount;" +  configs.length);
            EGLConfigEx result = null;
        	for (EGLConfigEx config : configs)
        	{
                Log.d("EGLConfig;" + config);
            	// Depth and stencil only have to reach the spec values, but the colour channels
            	// must equal them exactly.
            	if (config.getDepthSize() >= mDepthSize && config.getStencilSize() >= mStencilSize)
            	{
            		if(config.getRedSize() == mRedSize && config.getGreenSize() == mGreenSize && config.getBlueSize() == mBlueSize && config.getAlphaSize() == mAlphaSize)
            		{
            			// Later matches overwrite earlier ones, so the last exact match in EGL's
            			// returned order wins.
            			result = config;
            		}
            	}
        	}
        	if(result !=null)
        	{
                Log.d("ChosenEGLConfig;" + result);
        		return result.getConfig();
        	}
            // Reached when EGL returned configs but none had exactly 5-6-5 colour with zero alpha.
            throw new IllegalArgumentException("No config chosen");
        }
    }
}
