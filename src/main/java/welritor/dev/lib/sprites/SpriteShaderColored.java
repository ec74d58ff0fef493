/*
 * Uses the same sprite program but multiplies each texel by the color in the u_color uniform.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.gl.Shader;

public class SpriteShaderColored extends SpriteShader
{
	private final Shader.Uniform color;

	public SpriteShaderColored()
	{
		color = registerUniform("u_color");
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

		"uniform vec4 u_color;\n" +
		"uniform sampler2D u_Texture;\n" +

		"varying vec2 v_TextureCoordinates;\n" +

		"void main()\n" +
		"{\n" +
		"   gl_FragColor = texture2D(u_Texture, v_TextureCoordinates) * u_color;\n" +
		"}\n";
	}

	public void setColor(float a, float r, float g, float b)
	{
		color.setData(r * a, g * a, b * a, a);
	}
}
