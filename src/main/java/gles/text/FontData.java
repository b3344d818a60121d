/*
 * Base for font metric tables. Subclasses fill the atlas size, the line height and a 256-slot
 * glyph array indexed by char. fillTextureCoordinates then converts each glyph's pixel rectangle
 * into normalized atlas coordinates and stores them at the same index. Null slots are skipped and
 * stay null.
 */
package gles.text;

import gles.TextureID;

public abstract strictfp class FontData {
	protected TextureID textureID;
	protected int totalWidth;
	protected int totalHeight;
	protected int baseLine;
	protected int lineHeight;
	protected Glyph[] glyphData = new Glyph[256];
	protected TextureCoordinates[] textureCoordinates = new TextureCoordinates[256];

	protected FontData() {

	}

	public void fillTextureCoordinates() {
		for (Glyph glyph : glyphData) {
			if (glyph == null) continue;
			char c = glyph.id;
			float x = glyph.x, y = glyph.y, w = glyph.width, h = glyph.height;
			// Dividing by the atlas size maps pixel edges into 0..1; a zero totalWidth or
			// totalHeight would yield infinite or NaN coordinates.
			float left = x * 1f / totalWidth,
					right = (x + w) * 1f / totalWidth,
					bottom = y * 1f / totalHeight,
					top = (y + h) * 1f / totalHeight;
			textureCoordinates[c] = new TextureCoordinates(left, right, bottom, top);
		}
	}
}
