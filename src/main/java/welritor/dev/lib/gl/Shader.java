/*
 * Wraps an OpenGL ES 2.0 program together with the uniforms, vertex attributes and vertex and
 * index buffers that feed it, and turns GL errors into RuntimeExceptions. Source text comes from
 * the constructors or setters. load() compiles and links it, then resolves the location of each
 * registered uniform and attribute. Vertex and index buffers are created through the shader and
 * kept in its lists, so each draw can enable every vertex buffer's attribute pointers, issue the
 * draw call and disable them again. Calls belong on the thread that owns the GL context, use()
 * needs a prior load(), unload() deletes GL objects, and setUnloaded() only forgets their names.
 */
package welritor.dev.lib.gl;

import android.opengl.GLES20;

import welritor.dev.lib.utils.SimpleList;
import welritor.dev.lib.utils.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.regex.Pattern;

import static android.opengl.GLES20.*;

public class Shader {

    /**
     * Tells whether the handles below name live GL objects; load(), unload() and use() check it
     * before acting.
     */
    private LoadState loadState = LoadState.UNLOADED;
    /**
     * GL names of the two compiled shaders and the linked program, set back to -1 whenever the
     * shader becomes unloaded.
     */
    private int    vertexShaderHandle   = -1;
    private int    fragmentShaderHandle = -1;
    private int    shaderHandle         = -1;
    /**
     * Source text stays in these fields after loading, so load() can compile it again after
     * unload() or setUnloaded().
     */
    private String vertexShaderCode;
    private String fragmentShaderCode;

    public Shader() {}

    /**
     * Reads the whole stream as one text and splits it at the literal marker [FRAGMENT]: the text
     * before it becomes the vertex shader and the text after it the fragment shader. Exactly one
     * marker is accepted. Because String.split drops trailing empty pieces, a file whose fragment
     * part is empty yields one piece and is rejected as well.
     */
    public Shader(InputStream shaderInputStream) {
        final String s_shader;
        try {
            s_shader = TextUtils.readInputStreamAsString(shaderInputStream, "\n");
        } catch (IOException e) {
            throw new RuntimeException("Can not read shader file");
        }
        // Pattern.quote is needed because split takes a regular expression, where the brackets
        // would otherwise form a character class.
        final String[] split_vs_fr = s_shader.split(Pattern.quote("[FRAGMENT]"));
        if (split_vs_fr.length != 2) throw new RuntimeException("Incorrect format of shader file");
        vertexShaderCode = split_vs_fr[0];
        fragmentShaderCode = split_vs_fr[1];
    }

    public Shader(String vertexShaderCode, String fragmentShaderCode) {
        this.vertexShaderCode = vertexShaderCode;
        this.fragmentShaderCode = fragmentShaderCode;
    }

    public void setVertexShaderCode(String code) {
        vertexShaderCode = code;
    }

    public void setFragmentShaderCode(String code) {
        fragmentShaderCode = code;
    }

    /**
     * Reads one GL error flag. Each wrapper below calls it right after its own GL call, so a
     * failure is reported at the call that raised it, with the numeric GL code in the message.
     */
    private static void checkLastError() {
        final int lastError = glGetError();
        if (lastError != GL_NO_ERROR) throw new RuntimeException("GL Error code = " + lastError);
    }

    /**
     * glCreateShader returns 0 when it fails, so 0 is turned into an exception as well.
     */
    private static int glCreateShader(int shaderType) {
        final int result = GLES20.glCreateShader(shaderType);
        checkLastError();
        if (result == 0) throw new RuntimeException("Error in glCreateShader, result == 0");
        return result;
    }

    private static void glShaderSource(int shader, String string) {
        GLES20.glShaderSource(shader, string);
        checkLastError();
    }

    private static void glGetShaderIv(int shader, int pname, int[] params, int offset) {
        GLES20.glGetShaderiv(shader, pname, params, offset);
        checkLastError();
    }

    private static String glGetShaderInfoLog(int shader) {
        final String result = GLES20.glGetShaderInfoLog(shader);
        checkLastError();
        return result;
    }

    private static void glDeleteShader(int shader) {
        GLES20.glDeleteShader(shader);
        checkLastError();
    }

    /**
     * Compiles the shader, then queries GL_COMPILE_STATUS. On failure the info log is read before
     * the shader is deleted, because the log belongs to the shader object, and the log becomes the
     * exception message.
     */
    private static void glCompileShader(int shader) {
        GLES20.glCompileShader(shader);
        checkLastError();
        final int[] compileStatus = new int[1];
        glGetShaderIv(shader, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            final String info = glGetShaderInfoLog(shader);
            glDeleteShader(shader);
            throw new RuntimeException(info);
        }
    }

    private static int glCreateProgram() {
        final int result = GLES20.glCreateProgram();
        checkLastError();
        if (result == 0) throw new RuntimeException("Error in glCreateProgram, result == 0");
        return result;
    }

    private static void glAttachShader(int program, int shader) {
        GLES20.glAttachShader(program, shader);
        checkLastError();
    }

    /**
     * Follows the same pattern for linking: on a zero GL_LINK_STATUS the program's log is read,
     * the program is deleted, and the log goes into the exception.
     */
    private static void glLinkProgram(int program) {
        GLES20.glLinkProgram(program);
        checkLastError();
        final int[] linkStatus = new int[1];
        glGetProgramIv(program, GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            final String log = glGetProgramInfoLog(program);
            glDeleteProgram(program);
            throw new RuntimeException("Error in glLinkProgram, linkStatus == 0, log = " + log);
        }
    }

    private static String glGetProgramInfoLog(int shader) {
        final String result = GLES20.glGetProgramInfoLog(shader);
        checkLastError();
        return result;
    }

    private static void glGetProgramIv(int program, int pname, int[] params, int offset) {
        GLES20.glGetProgramiv(program, pname, params, offset);
        checkLastError();
    }

    private static void glDeleteProgram(int program) {
        GLES20.glDeleteProgram(program);
        checkLastError();
    }

    /**
     * Hints to the driver that it may free compiler resources; GL loads the compiler again if
     * another shader is compiled later.
     */
    private static void glReleaseShaderCompiler() {
        GLES20.glReleaseShaderCompiler();
        checkLastError();
    }

    private static void glUseProgram(int program) {
        GLES20.glUseProgram(program);
        checkLastError();
    }

    /**
     * A location of -1 means the name is not an active uniform of the linked program, which is
     * also the case when the GLSL compiler dropped it as unused. Registering such a name therefore
     * makes load() throw.
     */
    private static int glGetUniformLocation(int program, String name) {
        int result = GLES20.glGetUniformLocation(program, name);
        checkLastError();
        if (result == -1) throw new RuntimeException("result == -1, name = " + name);
        return result;
    }

    /**
     * Applies the same -1 rule to attribute names.
     */
    private static int glGetAttributeLocation(int program, String name) {
        int result = GLES20.glGetAttribLocation(program, name);
        checkLastError();
        if (result == -1) throw new RuntimeException("result == -1, name = " + name);
        return result;
    }

    private static void glUniform1i(int location, int x) {
        GLES20.glUniform1i(location, x);
        checkLastError();
    }

    private static void glUniform1f(int location, float x) {
        GLES20.glUniform1f(location, x);
        checkLastError();
    }

    private static void glUniform2f(int location, float x, float y) {
        GLES20.glUniform2f(location, x, y);
        checkLastError();
    }

    private static void glUniform3f(int location, float x, float y, float z) {
        GLES20.glUniform3f(location, x, y, z);
        checkLastError();
    }

    private static void glUniform4f(int location, float x, float y, float z, float w) {
        GLES20.glUniform4f(location, x, y, z, w);
        checkLastError();
    }

    /**
     * Uploads count 4x4 float matrices starting at v[offset]. With transpose set to false, GL
     * reads each matrix in column-major order.
     */
    private static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] v, int offset) {
        GLES20.glUniformMatrix4fv(location, count, transpose, v, offset);
    }

    private static void glDisableVertexAttributeArray(int index) {
        GLES20.glDisableVertexAttribArray(index);
        checkLastError();
    }

    private static void glEnableVertexAttributeArray(int index) {
        GLES20.glEnableVertexAttribArray(index);
        checkLastError();
    }

    /**
     * Sets a constant value for the attribute, which GL uses for every vertex while that
     * attribute's array is disabled.
     */
    private static void glVertexAttribute3f(int index, float x, float y, float z) {
        GLES20.glVertexAttrib3f(index, x, y, z);
        checkLastError();
    }

    private static void glDrawArrays(int mode, int first, int count) {
        GLES20.glDrawArrays(mode, first, count);
        checkLastError();
    }

    /**
     * Client-memory overload: GL reads vertex data from the given buffer, starting at its current
     * position.
     */
    private static void glVertexAttributePointer(int index, int size, int type, boolean normalized, int stride, Buffer pointer) {
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, pointer);
        checkLastError();
    }

    /**
     * Buffer-object overload: offset is a byte offset into whatever buffer is bound to
     * GL_ARRAY_BUFFER at the time of the call.
     */
    private static void glVertexAttributePointer(int index, int size, int type, boolean normalized, int stride, int offset) {
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
        checkLastError();
    }

    /**
     * A generated name of 0 or less is treated as failure; the loop checks buffers[0] through
     * buffers[n-1].
     */
    private static void glGenBuffers(int n, int[] buffers, int offset) {
        GLES20.glGenBuffers(n, buffers, offset);
        checkLastError();
        for (int i = 0; i < n; i++) if (buffers[i] <= 0) throw new RuntimeException("Error in glGenBuffers, result <= 0");
    }

    private static void glBindBuffer(int target, int buffer) {
        GLES20.glBindBuffer(target, buffer);
        checkLastError();
    }

    private static void glBufferData(int target, int size, Buffer data, int usage) {
        GLES20.glBufferData(target, size, data, usage);
        checkLastError();
    }

    private static void glBufferSubData(int target, int offset, int size, Buffer data) {
        GLES20.glBufferSubData(target, offset, size, data);
        checkLastError();
    }

    private static void glDeleteBuffers(int n, int[] buffers, int offset) {
        GLES20.glDeleteBuffers(n, buffers, offset);
        checkLastError();
    }

    /**
     * offset is a byte offset into the buffer currently bound to GL_ELEMENT_ARRAY_BUFFER.
     */
    private static void glDrawElements(int mode, int count, int type, int offset) {
        GLES20.glDrawElements(mode, count, type, offset);
        checkLastError();
    }

    /**
     * Reads the indices from client memory, starting at the ShortBuffer's position.
     */
    private static void glDrawElements(int mode, int count, int type, ShortBuffer indices) {
        GLES20.glDrawElements(mode, count, type, indices);
        checkLastError();
    }

    /**
     * Returns at once if already loaded. The steps must run in this order: compile both shaders,
     * create the program, attach the shaders, link. Only a linked program has attribute and
     * uniform locations, so the registered ones are resolved last. If any step throws, loadState
     * stays UNLOADED and the handles created so far remain in their fields.
     */
    public void load() {
        if (loadState == LoadState.LOADED) return;
        vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
        glShaderSource(vertexShaderHandle, vertexShaderCode);
        glCompileShader(vertexShaderHandle);
        fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
        glShaderSource(fragmentShaderHandle, fragmentShaderCode);
        glCompileShader(fragmentShaderHandle);
        shaderHandle = glCreateProgram();
        glAttachShader(shaderHandle, vertexShaderHandle);
        glAttachShader(shaderHandle, fragmentShaderHandle);
        glLinkProgram(shaderHandle);
        glReleaseShaderCompiler();

        // Uniforms and attributes registered before load() still hold -1 and get their locations
        // here. Ones registered after loading resolve in their own constructors.
        for (int i = uniforms.length() - 1; i >= 0; i--) {
            uniforms.get(i).load();
        }

        for (int i = attributes.length() - 1; i >= 0; i--) {
            attributes.get(i).load();
        }

        loadState = LoadState.LOADED;
    }

    /**
     * Forgets every GL name without calling any GL delete function, and puts each child object
     * back into its unloaded state. LocalBuffer and LocalIndexBuffer also free their client memory
     * here. Uniform and attribute objects work again after the next load() re-resolves them, but
     * buffer data has to be set again because the buffers' GL names are dropped.
     */
    public void setUnloaded() {
        vertexShaderHandle = -1;
        fragmentShaderHandle = -1;
        shaderHandle = -1;

        for (int i = uniforms.length() - 1; i >= 0; i--) {
            uniforms.get(i).setUnloaded();
        }

        for (int i = attributes.length() - 1; i >= 0; i--) {
            attributes.get(i).setUnloaded();
        }

        for (int i = vertexBuffers.length() - 1; i >= 0; i--) {
            vertexBuffers.get(i).setUnloaded();
        }

        for (int i = indexBuffers.length() - 1; i >= 0; i--) {
            indexBuffers.get(i).setUnloaded();
        }

        loadState = LoadState.UNLOADED;
    }

    /**
     * Deletes the buffer objects and client memory of every vertex and index buffer, then the
     * program and both shaders, and ends with setUnloaded() to reset the fields. By then each VBO
     * handle is already 0, so VBO.setUnloaded() deletes nothing a second time.
     */
    public void unload() {
        if (loadState == LoadState.UNLOADED) return;
        for (int i = vertexBuffers.length() - 1; i >= 0; i--) {
            vertexBuffers.get(i).unload();
        }

        for (int i = indexBuffers.length() - 1; i >= 0; i--) {
            indexBuffers.get(i).unload();
        }

        glDeleteProgram(shaderHandle);
        glDeleteShader(vertexShaderHandle);
        glDeleteShader(fragmentShaderHandle);
        setUnloaded();
    }

    /**
     * Makes this program current. glUniform calls act on the current program, so use() has to come
     * before Uniform.setData and before drawing.
     */
    public void use() {
        if (loadState != LoadState.LOADED) throw new RuntimeException("Shader.loadState = " + loadState);
        glUseProgram(shaderHandle);
    }

    private int getAttributeLocation(String attributeName) {
        return glGetAttributeLocation(shaderHandle, attributeName);
    }

    private int getUniformLocation(String uniformName) {
        return glGetUniformLocation(shaderHandle, uniformName);
    }

    public enum LoadState {
        UNLOADED,
        LOADED,
    }

    /**
     * Usage hint passed to glBufferData. The default branch of toGL is reached only if a constant
     * is added without a matching case.
     */
    public enum Usage {
        STATIC_DRAW,
        DYNAMIC_DRAW;

        public int toGL() {
            final int result;
            switch (this) {
                case STATIC_DRAW:
                    result = GL_STATIC_DRAW;
                    break;
                case DYNAMIC_DRAW:
                    result = GL_DYNAMIC_DRAW;
                    break;
                default:
                    throw new RuntimeException("ShaderUsage: unknown usage value: " + this.toString());
            }
            return result;
        }
    }

    /**
     * Primitive type for draw calls, mapped to the GL enum in the same way as Usage.toGL.
     */
    public enum Mode {
        TRIANGLES,
        TRIANGLE_STRIP,
        POINTS;

        public int toGL() {
            final int result;
            switch (this) {
                case TRIANGLES:
                    result = GL_TRIANGLES;
                    break;
                case TRIANGLE_STRIP:
                    result = GL_TRIANGLE_STRIP;
                    break;
                case POINTS:
                    result = GL_POINTS;
                    break;
                default:
                    throw new RuntimeException("ShaderMode: unknown mode value: " + this.toString());
            }
            return result;
        }
    }

    //<editor-fold desc="Uniform определение">

    private final SimpleList<Uniform> uniforms = new SimpleList<>();

    /**
     * Handle to one named uniform of this shader. As an inner class it reads the enclosing
     * shader's loadState and location lookup, and uniformHandle stays -1 until the shader is
     * loaded.
     */
    public class Uniform {
        private final String uniformName;
        private int uniformHandle;

        /**
         * Resolves the location at once when the shader is already loaded, so a uniform registered
         * late is usable immediately.
         */
        private Uniform(String uniformName) {
            this.uniformName = uniformName;
            if (loadState == LoadState.LOADED) load();
            else setUnloaded();
        }

        private void load() {
            uniformHandle = getUniformLocation(uniformName);
        }

        private void setUnloaded() {
            uniformHandle = -1;
        }

        /**
         * Each setData overload chooses the glUniform variant from its argument count. The GLSL
         * type has to match; the int form also serves sampler uniforms.
         */
        public void setData(int i) {
            glUniform1i(uniformHandle, i);
        }

        public void setData(float x) {
            glUniform1f(uniformHandle, x);
        }

        public void setData(float x, float y) {
            glUniform2f(uniformHandle, x, y);
        }

        public void setData(float x, float y, float z) {
            glUniform3f(uniformHandle, x, y, z);
        }

        public void setData(float x, float y, float z, float w) {
            glUniform4f(uniformHandle, x, y, z, w);
        }

        /**
         * Uploads one 4x4 matrix, so v needs at least 16 floats, read in column-major order.
         */
        public void setData(float[] v) {
            glUniformMatrix4fv(uniformHandle, 1, false, v, 0);
        }
    }

    /**
     * Keeps the new uniform in the uniforms list so that load() and setUnloaded() reach it.
     * Registering a name twice gives two objects with the same location.
     */
    public Uniform registerUniform(String uniformName) {
        final Uniform uniform = new Uniform(uniformName);
        uniforms.add(uniform);
        return uniform;
    }

    //</editor-fold>

    //<editor-fold desc="Attribute определение">

    public class Attribute {
        private final String attributeName;
        /**
         * Number of float components per vertex, for example 3 for a position. Vertex buffers use
         * it to compute strides and offsets.
         */
        private final int size;

        private int attributeHandle;

        private Attribute(String attributeName, int size) {
            this.attributeName = attributeName;
            this.size = size;
            if (loadState == LoadState.LOADED) load();
            else setUnloaded();
        }

        private void load() {
            attributeHandle = getAttributeLocation(attributeName);
        }

        private void setUnloaded() {
            attributeHandle = -1;
        }

        /**
         * enable() and disable() are called only by vertex buffers, around each draw.
         */
        private void enable() {
            glEnableVertexAttributeArray(attributeHandle);
        }

        private void disable() {
            glDisableVertexAttributeArray(attributeHandle);
        }

        /**
         * Sets a constant value and then disables the array, so GL uses the constant for every
         * vertex instead of buffer data. A vertex buffer attached to the same attribute enables
         * the array again on the next draw.
         */
        public void setData(float x, float y, float z) {
            glVertexAttribute3f(attributeHandle, x, y, z);
            glDisableVertexAttributeArray(attributeHandle);
        }
    }

    /**
     * Keeps the new attribute in the attributes list so that load() and setUnloaded() reach it.
     */
    public Attribute registerAttribute(String attributeName, int size) {
        final Attribute attribute = new Attribute(attributeName, size);
        attributes.add(attribute);
        return attribute;
    }

    private final SimpleList<Attribute> attributes = new SimpleList<>();

    //</editor-fold>

    //<editor-fold desc="VertexBuffer определение">

    public enum BufferType {
        /**
         * LOCAL keeps the data in client memory and hands it to GL on each draw; GPU uploads it
         * into a GL buffer object.
         */
        LOCAL,
        GPU
    }

    /**
     * Public face of a vertex buffer. Data is floats, and the attributes passed to attach() are
     * laid out interleaved in the order they were attached.
     */
    public interface VertexBuffer {
        void setData(float[] data);
        void setData(float[] data, Usage usage);
        void setSubData(float[] data, int srcOffset, int tgtOffset, int count);
        void attach(Attribute attribute);
    }

    /**
     * Adds the lifecycle calls that the shader uses internally; newVertexBuffer returns only
     * implementations of this interface.
     */
    private interface VertexBufferInt extends VertexBuffer {
        void enable();
        void disable();
        void unload();
        void setUnloaded();
    }

    /**
     * Keeps vertex data in a direct, native-order buffer in client memory, which GL reads at draw
     * time.
     */
    private static class LocalBuffer implements VertexBufferInt {

        private ByteBuffer  byteBuffer  = null;
        private FloatBuffer floatBuffer = null;
        /**
         * Capacity is counted in floats.
         */
        private int capacity = 0;
        /**
         * Bytes between consecutive vertices. It is 0 with a single attribute, which GL reads as
         * tightly packed.
         */
        private int stride;

        private final SimpleList<Attribute> attributes = new SimpleList<>();

        public LocalBuffer() {}

        @Override
        public void setData(float[] data) {
            // Reallocates only when data is longer than the current capacity, freeing the old
            // direct buffer first; otherwise the buffer is reused. For example, with capacity 6
            // and a 4-float array, floats 0 to 3 are overwritten and floats 4 and 5 keep their old
            // values. The position is reset to 0 after the put.
            if (data.length > capacity) {
                capacity = data.length;
                if (byteBuffer != null) {
                    freeDirectByteBuffer(byteBuffer);
                }
                byteBuffer = ByteBuffer.allocateDirect(capacity * FLOAT_SIZE).order(ByteOrder.nativeOrder());
                floatBuffer = byteBuffer.asFloatBuffer();
            }
            floatBuffer.clear();
            floatBuffer.put(data).position(0);
        }

        /**
         * The usage hint is ignored because there is no GL buffer to pass it to.
         */
        @Override
        public void setData(float[] data, Usage usage) {
            setData(data);
        }

        @Override
        public void setSubData(float[] data, int srcOffset, int tgtOffset, int count) {
            // Offsets and count are in floats: data[srcOffset] to data[srcOffset+count-1] are
            // written from float tgtOffset onward, and the position then returns to 0. This
            // expects setData to have allocated a large enough buffer.
            floatBuffer.position(tgtOffset);
            floatBuffer.put(data, srcOffset, count).position(0);
        }

        @Override
        public void attach(Attribute attribute) {
            // Recomputes the stride from all attached attributes. For example, sizes 3 and 2 give
            // (3+2)*4 = 20 bytes, while a single attribute leaves the stride at 0.
            attributes.add(attribute);
            this.stride = 0;
            if (attributes.length() > 1) {
                for (int i = attributes.length() - 1; i >= 0; i--) this.stride += attributes.get(i).size * FLOAT_SIZE;
            }
        }

        @Override
        public void enable() {
            // Each pointer starts at the buffer position equal to its attribute's float offset.
            // With sizes 3 and 2, the first attribute reads from position 0 and the second from
            // position 3, both stepping 20 bytes per vertex. position(offset) returns the same
            // buffer, and it is left at the last offset.
            int offset = 0;
            for (int i = 0, cnt = attributes.length(); i < cnt; i++) {
                final Attribute attribute = attributes.get(i);
                attribute.enable();
                glVertexAttributePointer(attribute.attributeHandle, attribute.size, GL_FLOAT, false, stride, floatBuffer.position(offset));
                offset += attribute.size;
            }
        }

        @Override
        public void disable() {
            for (int i = 0, cnt = attributes.length(); i < cnt; i++) attributes.get(i).disable();
        }

        @Override
        public void unload() {
            // Frees the direct memory and resets capacity, so the next setData allocates again.
            if (byteBuffer != null) freeDirectByteBuffer(byteBuffer);
            byteBuffer = null;
            floatBuffer = null;
            capacity = 0;
        }

        @Override
        public void setUnloaded() {
            unload();
        }
    }

    /**
     * Keeps vertex data in a GL buffer object; a vboHandle of 0 means no buffer has been generated
     * yet.
     */
    private static class VBO implements VertexBufferInt {

        private int vboHandle;
        private int stride;

        private final SimpleList<Attribute> attributes = new SimpleList<>();

        /**
         * Staging buffer for setSubData, reused and grown to the largest count seen so far.
         * setData uses its own temporary buffer instead.
         */
        private ByteBuffer  byteBuffer     = null;
        private FloatBuffer subDataBuffer  = null;

        private int subDataCapacity = 0;

        public VBO() {}

        @Override
        public void setData(float[] data) {
            setData(data, Usage.STATIC_DRAW);
        }

        @Override
        public void setData(float[] data, Usage usage) {
            // Generates the buffer name lazily on the first call. Each call copies data into a
            // temporary direct buffer and uploads it as the whole store, replacing the previous
            // size and contents; 6 floats give a 24-byte store. The temporary is freed right
            // after, which works because glBufferData copies the data.
            if (vboHandle == 0) {
                final int[] tmp = new int[1];
                glGenBuffers(1, tmp, 0);
                vboHandle = tmp[0];
            }
            final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * FLOAT_SIZE).order(ByteOrder.nativeOrder());
            final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
            floatBuffer.put(data).position(0);

            glBindBuffer(GL_ARRAY_BUFFER, vboHandle);
            glBufferData(GL_ARRAY_BUFFER, floatBuffer.capacity() * FLOAT_SIZE, floatBuffer, usage.toGL());
            glBindBuffer(GL_ARRAY_BUFFER, 0);
            freeDirectByteBuffer(byteBuffer);
        }

        @Override
        public void setSubData(float[] data, int srcOffset, int tgtOffset, int count) {
            // Float offsets are converted to bytes: tgtOffset 3 with count 2 writes bytes 12 to
            // 19. The target range must lie inside the store created by setData.
            if (count > subDataCapacity) {
                subDataCapacity = count;
                if (byteBuffer != null) {
                    freeDirectByteBuffer(byteBuffer);
                }
                byteBuffer = ByteBuffer.allocateDirect(subDataCapacity * FLOAT_SIZE).order(ByteOrder.nativeOrder());
                subDataBuffer = byteBuffer.asFloatBuffer();
            }
            subDataBuffer.clear();
            subDataBuffer.put(data, srcOffset, count).position(0);
            glBindBuffer(GL_ARRAY_BUFFER, vboHandle);
            glBufferSubData(GL_ARRAY_BUFFER, tgtOffset * FLOAT_SIZE, count * FLOAT_SIZE, subDataBuffer);
            glBindBuffer(GL_ARRAY_BUFFER, 0);
        }

        @Override
        public void attach(Attribute attribute) {
            // Computes the stride in the same way as LocalBuffer.attach.
            attributes.add(attribute);
            this.stride = 0;
            if (attributes.length() > 1) {
                for (int i = attributes.length() - 1; i >= 0; i--) this.stride += attributes.get(i).size * FLOAT_SIZE;
            }
        }

        @Override
        public void enable() {
            // The buffer must be bound while the pointers are set, because each pointer records
            // the buffer bound to GL_ARRAY_BUFFER at that moment; unbinding afterwards keeps that
            // record. Offsets here are in bytes: sizes 3 and 2 give offsets 0 and 12 with a stride
            // of 20.
            glBindBuffer(GL_ARRAY_BUFFER, vboHandle);
            int offset = 0;
            for (int i = 0; i < attributes.length(); i++) {
                final Attribute attribute = attributes.get(i);
                attribute.enable();
                glVertexAttributePointer(attribute.attributeHandle, attribute.size, GL_FLOAT, false, stride, offset);
                offset += FLOAT_SIZE * attribute.size;
            }
            glBindBuffer(GL_ARRAY_BUFFER, 0);
        }

        @Override
        public void disable() {
            for (int i = 0, cnt = attributes.length(); i < cnt; i++) attributes.get(i).disable();
        }

        @Override
        public void unload() {
            // Deletes the GL buffer only if one was generated, then frees the staging memory.
            if (vboHandle != 0) {
                final int[] tmp = new int[]{vboHandle};
                glDeleteBuffers(1, tmp, 0);
                vboHandle = 0;
            }
            if (byteBuffer != null) freeDirectByteBuffer(byteBuffer);
            byteBuffer = null;
            subDataBuffer = null;
            subDataCapacity = 0;
        }

        @Override
        public void setUnloaded() {
            // Zeroes the handle first, so the following unload() skips glDeleteBuffers and only
            // frees client memory.
            vboHandle = 0;
            unload();
        }
    }

    /**
     * Adds the buffer to vertexBuffers, so every draw enables it and unload() and setUnloaded()
     * reach it.
     */
    public VertexBuffer newVertexBuffer(BufferType bufferType) {
        final VertexBufferInt result;
        switch (bufferType) {
            case LOCAL:
                result = new LocalBuffer();
                break;
            case GPU:
                result = new VBO();
                break;
            default:
                throw new RuntimeException("Неизвестный bufferType = " + bufferType.toString());
        }
        vertexBuffers.add(result);
        return result;
    }

    private final SimpleList<VertexBufferInt> vertexBuffers = new SimpleList<>();

    //</editor-fold>

    //<editor-fold desc="IndexBuffer определение">

    public interface IndexBuffer {
        /**
         * Indices are unsigned 16-bit: Java short values above 32767 appear negative but are read
         * unsigned by GL, so indices up to 65535 address vertices.
         */
        void setData(short[] data);
    }

    /**
     * Adds the draw and lifecycle calls used internally; newIndexBuffer returns only
     * implementations of this interface.
     */
    private interface IndexBufferInt extends IndexBuffer {
        void draw(int count);
        void draw(Mode mode, int count);
        void unload();
        void setUnloaded();
    }

    /**
     * Casts the buffer, so only buffers created by newIndexBuffer are accepted. Enables all vertex
     * buffers, draws numIndices indices as triangles, then disables them again.
     */
    public void draw(IndexBuffer indexBuffer, int numIndices) {
        enableAttributes();
        ((IndexBufferInt) indexBuffer).draw(numIndices);
        disableAttributes();
    }

    /**
     * Works the same way as the overload above, but with the given primitive mode.
     */
    public void draw(IndexBuffer indexBuffer, Mode mode, int numIndices) {
        enableAttributes();
        ((IndexBufferInt) indexBuffer).draw(mode, numIndices);
        disableAttributes();
    }

    /**
     * Follows the same growth and reuse rule as LocalBuffer, with capacity counted in shorts.
     */
    private static class LocalIndexBuffer implements IndexBufferInt {

        private ByteBuffer  byteBuffer  = null;
        private ShortBuffer shortBuffer = null;
        private int capacity = 0;

        @Override
        public void setData(short[] data) {
            if (data.length > capacity) {
                capacity = data.length;
                if (byteBuffer != null) {
                    freeDirectByteBuffer(byteBuffer);
                }
                byteBuffer = ByteBuffer.allocateDirect(capacity * SHORT_SIZE).order(ByteOrder.nativeOrder());
                shortBuffer = byteBuffer.asShortBuffer();
            }
            shortBuffer.clear();
            shortBuffer.put(data).position(0);
        }

        @Override
        public void draw(int count) {
            // Draws with indices read from client memory, starting at position 0 as left by
            // setData.
            glDrawElements(GL_TRIANGLES, count, GL_UNSIGNED_SHORT, shortBuffer);
        }

        @Override
        public void draw(Mode mode, int count) {
            glDrawElements(mode.toGL(), count, GL_UNSIGNED_SHORT, shortBuffer);
        }

        @Override
        public void unload() {
            if (byteBuffer != null) freeDirectByteBuffer(byteBuffer);
            byteBuffer = null;
            shortBuffer = null;
            capacity = 0;
        }

        @Override
        public void setUnloaded() {
            unload();
        }
    }

    /**
     * Each setData replaces the whole store of the GL buffer, using GL_STATIC_DRAW.
     */
    private static class IBO implements IndexBufferInt {

        private int iboHandle;

        @Override
        public void setData(short[] data) {
            if (iboHandle == 0) {
                int[] tmp = new int[1];
                glGenBuffers(1, tmp, 0);
                iboHandle = tmp[0];
            }

            final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * SHORT_SIZE).order(ByteOrder.nativeOrder());
            final ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
            shortBuffer.put(data).position(0);

            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, iboHandle);
            glBufferData(GL_ELEMENT_ARRAY_BUFFER, shortBuffer.capacity() * SHORT_SIZE, shortBuffer, GL_STATIC_DRAW);
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
            freeDirectByteBuffer(byteBuffer);
        }

        @Override
        public void draw(int count) {
            // While an element buffer is bound, the last argument is a byte offset into it, so 0
            // means the start of this buffer. Unbinding afterwards keeps later client-memory index
            // draws from being read as offsets into this buffer.
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, iboHandle);
            glDrawElements(GL_TRIANGLES, count, GL_UNSIGNED_SHORT, 0);
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        }

        @Override
        public void draw(Mode mode, int count) {
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, iboHandle);
            glDrawElements(mode.toGL(), count, GL_UNSIGNED_SHORT, 0);
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        }

        @Override
        public void unload() {
            if (iboHandle != 0) {
                final int[] tmp = new int[]{iboHandle};
                glDeleteBuffers(1, tmp, 0);
                iboHandle = 0;
            }
        }

        @Override
        public void setUnloaded() {
            // Only drops the name; this class holds no client memory.
            iboHandle = 0;
        }
    }

    /**
     * Adds the buffer to indexBuffers so that unload() and setUnloaded() reach it. Index buffers
     * are not part of enableAttributes.
     */
    public IndexBuffer newIndexBuffer(BufferType bufferType) {
        final IndexBufferInt result;
        switch (bufferType) {
            case LOCAL:
                result = new LocalIndexBuffer();
                break;
            case GPU:
                result = new IBO();
                break;
            default:
                throw new RuntimeException("Неизвестный bufferType = " + bufferType.toString());
        }
        indexBuffers.add(result);
        return result;
    }

    private void enableAttributes() {
        // Enables every registered vertex buffer, from last to first; disableAttributes walks the
        // list in the same order.
        for (int i = vertexBuffers.length() - 1; i >=0; i--) {
            vertexBuffers.get(i).enable();
        }
    }

    private void disableAttributes() {
        for (int i = vertexBuffers.length() - 1; i >=0; i--) {
            vertexBuffers.get(i).disable();
        }
    }

    private final SimpleList<IndexBufferInt> indexBuffers = new SimpleList<>();

    //</editor-fold>

    //<editor-fold desc="Отрисовка из VertexBuffer">
    public void draw(Mode mode, int numVertices) {
        // Draws numVertices vertices starting at vertex 0 of the enabled buffers.
        enableAttributes();
        glDrawArrays(mode.toGL(), 0, numVertices);
        disableAttributes();
    }

    public void draw(int numVertices) {
        enableAttributes();
        glDrawArrays(GL_TRIANGLES, 0, numVertices);
        disableAttributes();
    }
    //</editor-fold>

    //<editor-fold desc="Дополнительные методы">
    private static final int FLOAT_SIZE = 4;
    /**
     * Byte sizes of float and short, used to turn element counts into byte counts and offsets.
     */
    private static final int SHORT_SIZE = 2;

    /**
     * Reflective handle to a free() method of the platform's DirectByteBuffer class, looked up
     * once when the class loads. It stays null when either the class or the method is absent.
     */
    private static final Method directByteBufferFreeMethod;
    static {
        Method method = null;
        try {
            final Class<?> directByteBuffer = Class.forName("java.nio.DirectByteBuffer");
            method = null;
            try {
                method = directByteBuffer.getDeclaredMethod("free");
            } catch (NoSuchMethodException ignore) {}
        } catch (ClassNotFoundException ignore) {}
        directByteBufferFreeMethod = method;
    }

    /**
     * Releases a direct buffer's native memory at once when the method was found; otherwise it
     * does nothing and the memory waits for garbage collection. Exceptions from the call are
     * swallowed, and the accessible flag is restored in finally. The callers drop or replace their
     * reference right after.
     */
    private static void freeDirectByteBuffer(ByteBuffer byteBuffer) {
        if (directByteBufferFreeMethod != null) {
            final boolean accessibleWas = directByteBufferFreeMethod.isAccessible();
            try {
                directByteBufferFreeMethod.setAccessible(true);
                directByteBufferFreeMethod.invoke(byteBuffer);
            } catch (Exception ignore) {
            } finally {
                directByteBufferFreeMethod.setAccessible(accessibleWas);
            }
        }
    }
    //</editor-fold>

}
