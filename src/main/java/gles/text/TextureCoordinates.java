package gles.text;

import java.nio.FloatBuffer;

/**
 * A glyph's UV rectangle. v grows downwards in the image, so bottom is the v of the glyph's top
 * row and top the v of its bottom row.
 */
public strictfp class TextureCoordinates {
	public final float left, right, bottom, top;

	public TextureCoordinates(float left, float right, float bottom, float top) {
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
	}

	/**
	 * Writes the UVs at position 0 in the vertex order of PrimitiveBuffers.squareBuffer: lower
	 * left, lower right, upper left, upper right.
	 */
	public void put(FloatBuffer uv) {
		uv.put(0, left).put(1, top).put(2, right).put(3, top).put(4, left).put(5, bottom).put(6, right).put(7, bottom);
	}
}
