/*
 * Draws every quad in a Sprites batch with a single indexed draw call. The constructor creates
 * local buffers for positions and texture coordinates and a GPU index buffer, then binds them to
 * the program's attributes and uniforms. On each call, render uploads both coordinate arrays, sets
 * the projection from the layout's world-to-GL matrix, and draws count times 6 indexes. The shared
 * index buffer is rebuilt only when it covers fewer quads than are being drawn, and unloading
 * resets indexLength to 0 so the buffer is rebuilt after a reload.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.gl.Shader;

public class SpriteShader extends Shader
{
	public static final int COORDINATES_PER_VERTEX = 2;
	public static final int COORDINATES_PER_SPRITE = COORDINATES_PER_VERTEX * 4;
	public static final int INDEXES_PER_SPRITE = 6;
	public static final int VERTEXES_PER_SPRITE = 4;

	private int indexLength;

	private final Shader.VertexBuffer coordinates;
	private final Shader.VertexBuffer textureCoordinates;
	private final Shader.IndexBuffer indexes;

	private final Shader.Uniform texture;
	private final Shader.Uniform projection;

	public SpriteShader()
	{
		coordinates = newVertexBuffer(Shader.BufferType.LOCAL);
		textureCoordinates = newVertexBuffer(Shader.BufferType.LOCAL);
		indexes = newIndexBuffer(Shader.BufferType.GPU);

		setVertexShaderCode(getVertexShaderCode());
		setFragmentShaderCode(getFragmentShaderCode());

		texture = registerUniform("u_Texture");
		projection = registerUniform("u_mProjection");
		coordinates.attach(registerAttribute("a_Position", COORDINATES_PER_VERTEX));
		textureCoordinates.attach(registerAttribute("a_TextureCoordinates", COORDINATES_PER_VERTEX));
	}

	protected String getVertexShaderCode()
	{
		return
		"uniform mat4 u_mProjection;\n" +

		"attribute vec4 a_Position;\n" +
		"attribute vec2 a_TextureCoordinates;\n" +

		"varying vec2 v_TextureCoordinates;\n" +

		"void main()\n" +
		"{\n" +
		"   v_TextureCoordinates = a_TextureCoordinates;\n" +
		"   gl_Position = u_mProjection * a_Position;\n" +
		"}\n";
	}

	protected String getFragmentShaderCode()
	{
		return
		"precision mediump float;\n" +

		"uniform sampler2D u_Texture;\n" +

		"varying vec2 v_TextureCoordinates;\n" +

		"void main()\n" +
		"{\n" +
		"   gl_FragColor = texture2D(u_Texture, v_TextureCoordinates);\n" +
		"}\n";
	}

	public void use()
	{
		super.use();
		// Points the sampler uniform at texture unit 0.
		texture.setData(0);
	}

	public void setUnloaded()
	{
		super.setUnloaded();
		indexLength = 0;
	}

	public void unload()
	{
		super.unload();
		indexLength = 0;
	}

	private void setIndexes(int length)
	{
		if(length > 16384) {
			throw new RuntimeException("SpriteShader: index max length = 16384");
		}

		indexLength = length;

		int cnt = indexLength * INDEXES_PER_SPRITE;
		short[] indexArray = new short[cnt];

		short j = 0;
		for(int i = 0; i < cnt; i += INDEXES_PER_SPRITE, j += VERTEXES_PER_SPRITE)
		{
			// Each quad's four vertices a to d become two triangles, (a, b, d) and (d, b, c); the
			// second quad (j = 4) gives 4, 5, 7, 7, 5, 6.
			final int a = j, b = a + 1, c = b + 1, d = c + 1;

			indexArray[i] = (short)a;
			indexArray[i + 1] = (short)b;
			indexArray[i + 2] = (short)d;

			indexArray[i + 3] = (short)d;
			indexArray[i + 4] = (short)b;
			indexArray[i + 5] = (short)c;
		}

		indexes.setData(indexArray);
	}

	public void render(Layout layout, Sprites sprites)
	{
		int count = sprites.length();

		if(indexLength < count) {
			// Sizing the index buffer to the list's capacity rather than to count means a growing
			// list does not trigger a rebuild on every frame until it passes that capacity.
			setIndexes(sprites.capacity());
		}

		coordinates.setData(sprites.coordinates());
		textureCoordinates.setData(sprites.textureCoordinates());

		projection.setData(layout.getMatWorldToGl().mat4);

		draw(indexes, count * INDEXES_PER_SPRITE);
	}
}
