// Stand-in for the device's GL driver (a Robolectric shadow of GLES20, compiled with the tests).
// Drawing calls stay no-ops; the queries the engine checks get a working driver's answers: a
// maximum texture size of 2048, compile and link success, non-zero names, locations >= 0.
package standin;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(GLES20.class)
public class FakeGLES20 {
    private static final AtomicInteger names = new AtomicInteger();
    private static final Map<String, Integer> locations = new HashMap<>();

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        if (pname == GLES20.GL_MAX_TEXTURE_SIZE)
            params[offset] = 2048;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        // Any pname other than GL_COMPILE_STATUS reads 0 in this stub, where a real driver answers
        // it.
        params[offset] = pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = pname == GLES20.GL_LINK_STATUS || pname == GLES20.GL_VALIDATE_STATUS ? GLES20.GL_TRUE : 0;
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return names.incrementAndGet();
    }

    @Implementation
    protected static int glCreateProgram() {
        return names.incrementAndGet();
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        for (int i = 0; i < n; i++)
            buffers[offset + i] = names.incrementAndGet();
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++)
            textures[offset + i] = names.incrementAndGet();
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        return location(program, name);
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        return location(program, name);
    }

    private static int location(int program, String name) {
        synchronized (locations) {
            // Every program and name pair gets the next free index from 0 in this stub, even a
            // name the shader lacks, where a real driver returns -1.
            return locations.computeIfAbsent(program + ":" + name, k -> locations.size());
        }
    }

    static void reset() {
        names.set(0);
        synchronized (locations) {
            locations.clear();
        }
    }
}
