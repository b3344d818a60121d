package gles.text;

/**
 * One character of a bitmap font, in atlas pixels. x and y give the glyph's rectangle with y
 * counted from the image top; offsetY is also counted from the top of the line.
 */
public strictfp class Glyph {
	public final char id;
	public final float x, y, width, height, offsetX, offsetY, advanceX;

	public Glyph(char id, float x, float y, float width, float height, float offsetX, float offsetY, float advanceX) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.advanceX = advanceX;
	}
}
