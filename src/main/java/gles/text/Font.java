/*
 * Measures text and looks up glyphs for a bitmap font. It wraps a FontData, scales the data's
 * pixel metrics by the caller's line height, and exposes the atlas texture and the texture
 * coordinates for each character. The constructor calls FontData.fillTextureCoordinates, so the
 * data's glyph table and atlas size must already be set when it is passed in.
 */
package gles.text;

import gles.TextureID;

public class Font {
	public static final Font CONSOLA_MONO = new Font(new FontDataConsolaMono());
	public static final Font LENKA = new Font(new FontDataLenka());

	private final FontData fontData;

	public Font(FontData fontData) {
		this.fontData = fontData;
		this.fontData.fillTextureCoordinates();
	}

	/**
	 * Sums each character's advance as a fraction of the font's line height, then scales once.
	 * With line height 125 and an advance of 53, "ab" at lineHeight 10 gives 2 * 0.424 * 10 =
	 * 8.48.
	 */
	public strictfp float getLength(CharSequence text, float lineHeight) {
		return totalWidth(text) * lineHeight;
	}

	public strictfp TextureCoordinates getTextureCoordinates(char c) {
		return fontData.textureCoordinates[c];
	}

	private strictfp float totalWidth(CharSequence text) {
		float sum = 0f;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// '^' and the character following it take up no width
			if (c == '^') {
				// This skip plus the loop's own increment passes over the caret and the next char;
				// a trailing '^' simply ends the loop.
				i += 1;
				continue;
			}
			sum += fontData.glyphData[c].advanceX * 1f / fontData.lineHeight;
		}
		return sum;
	}

	public strictfp float width(char c, float lineHeight) {
		return fontData.glyphData[c].width * 1f / fontData.lineHeight * lineHeight;
	}

	public strictfp float height(char c, float lineHeight) {
		return fontData.glyphData[c].height * 1f / fontData.lineHeight * lineHeight;
	}

	public strictfp float advance(char c, float lineHeight) {
		return fontData.glyphData[c].advanceX * 1f / fontData.lineHeight * lineHeight;
	}

	public strictfp float offsetX(char c, float lineHeight) {
		return fontData.glyphData[c].offsetX * 1f / fontData.lineHeight * lineHeight;
	}

	public strictfp float offsetY(char c, float lineHeight) {
		// Turns the stored top-down offset into a distance from the bottom of the line before
		// scaling it.
		float offsetY = fontData.lineHeight - fontData.glyphData[c].height - fontData.glyphData[c].offsetY;
		return offsetY * 1f / fontData.lineHeight * lineHeight;
	}

	public strictfp TextureID getTextureID() {
		return fontData.textureID;
	}
}
