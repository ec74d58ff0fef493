/*
 * Stores a batch of quads in parallel float arrays, with eight position values and eight
 * texture-coordinate values for each sprite. A caller selects a sprite with sprite or next, which
 * sets the cursor (startIndex = index * 8) and extends length to include it. The chained methods
 * area, center, rotate, scale, shift and move then edit that sprite in place. Capacity is capped
 * at 16384 to match the limit in SpriteShader, and clear resets length and the cursor without
 * releasing the arrays.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.utils.SimpleBaseList;

public class Sprites extends SimpleBaseList
{
	private float[] coordinates;
	private float[] textureCoordinates;

	private int current = -1;
	private int startIndex = -1;

	public Sprites() {}
	public Sprites(int capacity) { super(capacity); }

	public float[] coordinates()
	{
		return coordinates;
	}

	public float[] textureCoordinates()
	{
		return textureCoordinates;
	}

	public void setCapacity(int capacity)
	{
		if(capacity > 16384)
		{
			capacity = 16384;
		}

		// Capacity only grows; a request at or below the current capacity changes nothing.
		if(this.capacity < capacity)
		{
			float[] newCoordinates = new float[capacity * 8];
			float[] newTextureCoordinates = new float[capacity * 8];

			// Only the length * 8 floats that are in use are copied into the larger arrays.
			if(coordinates != null && textureCoordinates != null && length > 0)
			{
				System.arraycopy(coordinates, 0, newCoordinates, 0, length * 8);
				System.arraycopy(textureCoordinates, 0, newTextureCoordinates, 0, length * 8);
			}

			coordinates = newCoordinates;
			textureCoordinates = newTextureCoordinates;
			this.capacity = capacity;
		}
	}

	public void setLength(int length)
	{
		ensureCapacity(length);
		this.length = length;
	}

	public void clear()
	{
		length = 0;
		current = -1;
		startIndex = -1;
	}

	public Sprites sprite(int index)
	{
		// Selecting the sprite that is already current skips the checks and the recomputation.
		if(index != current)
		{
			if(index < 0) {
				throw new IllegalArgumentException("Sprites: index = " + index);
			}

			if(index >= 16384) {
				throw new IllegalArgumentException("Sprites: max length = 16384");
			}

			current = index;

			// Selecting past the end extends length to index + 1; for example, with length 3,
			// sprite(5) makes length 6 and leaves sprites 3 and 4 holding whatever the arrays
			// already contain.
			if(current >= length)
			{
				ensureCapacity(current + 1);
				length = current + 1;
			}

			startIndex = current * 8;
		}

		return this;
	}

	public Sprites next()
	{
		return sprite(current + 1);
	}

	public Sprites area()
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		// Maps the whole texture onto the quad: vertex 0 gets (0, 1), vertex 1 gets (1, 1), vertex
		// 2 gets (1, 0) and vertex 3 gets (0, 0).
		textureCoordinates[startIndex] = 0.0f; textureCoordinates[startIndex + 1] = 1.0f;
		textureCoordinates[startIndex + 2] = 1.0f; textureCoordinates[startIndex + 3] = 1.0f;
		textureCoordinates[startIndex + 4] = 1.0f; textureCoordinates[startIndex + 5] = 0.0f;
		textureCoordinates[startIndex + 6] = 0.0f; textureCoordinates[startIndex + 7] = 0.0f;

		return this;
	}

	public Sprites area(Area area)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		area.getTextureCoordinates(textureCoordinates, startIndex, 0);

		return this;
	}

	public Sprites area(Area area, int frame)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		area.getTextureCoordinates(textureCoordinates, startIndex, frame);

		return this;
	}

	public Sprites position(float width, float height, float x, float y, float angle)
	{
		return center(width, height).rotate(angle).move(x, y);
	}

	public Sprites center(float size)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		// Vertices run counterclockwise from the bottom-left corner, matching the order used by
		// area() and by the shader's index pattern.
		coordinates[startIndex] = -size; coordinates[startIndex + 1] = -size;
		coordinates[startIndex + 2] = size; coordinates[startIndex + 3] = -size;
		coordinates[startIndex + 4] = size; coordinates[startIndex + 5] = size;
		coordinates[startIndex + 6] = -size; coordinates[startIndex + 7] = size;

		return this;
	}

	public Sprites center(float width, float height)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		coordinates[startIndex] = -width; coordinates[startIndex + 1] = -height;
		coordinates[startIndex + 2] = width; coordinates[startIndex + 3] = -height;
		coordinates[startIndex + 4] = width; coordinates[startIndex + 5] = height;
		coordinates[startIndex + 6] = -width; coordinates[startIndex + 7] = height;

		return this;
	}

	public Sprites move(float x, float y)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		for(int i = 0; i < 8; i += 2)
		{
			coordinates[startIndex + i] += x; coordinates[startIndex + i + 1] += y;
		}

		return this;
	}

	public Sprites move(Vec2 v)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		for(int i = 0; i < 8; i += 2)
		{
			coordinates[startIndex + i] += v.x; coordinates[startIndex + i + 1] += v.y;
		}

		return this;
	}

	public Sprites rotate(float angle)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		if(angle != 0.0f)
		{

			// The angle is in degrees; at 90 the cosine is about 0 and the sine is 1, so the point
			// (1, 0) becomes (0, 1).
			double rad = angle * (Math.PI / 180.);
			float cos = (float)Math.cos(rad), sin = (float)Math.sin(rad), x;

			for(int i = 0; i < 8; i += 2)
			{
				// The old x is saved because the new y still needs it after the x slot has been
				// overwritten.
				x = coordinates[startIndex + i];
				coordinates[startIndex + i] = cos * x - sin * coordinates[startIndex + i + 1];
				coordinates[startIndex + i + 1] = sin * x + cos * coordinates[startIndex + i + 1];
			}
		}

		return this;
	}

	public Sprites scale(float value)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		if(value != 1.0f)
		{
			for(int i = 0; i < 8; i++)
			{
				coordinates[startIndex + i] *= value;
			}
		}

		return this;
	}

	public Sprites shift(float x)
	{
		if(startIndex < 0) {
			throw new RuntimeException("Sprites: current sprite does not set");
		}

		if(x != 0.0f)
		{
			// Only the x values of vertices 2 and 3, the +height edge, are shifted, which skews
			// the quad into a parallelogram.
			coordinates[startIndex + 4] += x; coordinates[startIndex + 6] += x;
		}

		return this;
	}
}
