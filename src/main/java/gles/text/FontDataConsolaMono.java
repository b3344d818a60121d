/*
 * Supplies the metrics for one bitmap font. The constructor fills the inherited fields with the
 * atlas size, the line height and one glyph entry for each character from space to tilde. Font
 * receives a finished instance and only then calls fillTextureCoordinates, so every field here is
 * set before the coordinates are derived. Characters outside that range keep null entries.
 */
package gles.text;

import gles.TextureID;

/**
 * Each new instance allocates and fills its own 256-entry tables, so constructing it again repeats
 * the whole build rather than sharing Font.CONSOLA_MONO's copy.
 */
public strictfp class FontDataConsolaMono extends FontData {

	/**
	 * Runs to completion before any Font sees this object, which is what guarantees the tables are
	 * full when fillTextureCoordinates reads them.
	 */
	public FontDataConsolaMono() {
		// The texture the atlas rectangles below refer to; Font.getTextureID hands it to whatever
		// draws the text.
		textureID = TextureID.FONT_CONSOLA_MONO;
		// Atlas size in pixels. fillTextureCoordinates divides by these, so the glyph at x 486
		// with width 13 spans u from 486/512 ≈ 0.949 to 499/512 ≈ 0.975.
		totalWidth = 512;
		totalHeight = 512;
		baseLine = 104;
		// Every Font measurement divides by this to turn pixel values into fractions of a line: an
		// advance of 53 becomes 53/125 = 0.424 of the requested line height.
		lineHeight = 125;

		// Entries are keyed by their own character, so fillTextureCoordinates stores coordinates
		// at textureCoordinates[glyph.id] and Font can index both arrays by char. For space,
		// Font.offsetY gives 125 - 1 - 124 = 0, which puts its one-pixel-high box at the bottom of
		// the line.
		glyphData[' '] = new Glyph(' ', 502f, 0f, 3f, 1f, -1f, 124f, 53f);
		// Font.offsetY turns the stored offset of 37 into a bottom-up one: 125 - 68 - 37 = 20
		// pixels, or 0.16 of the line height.
		glyphData['!'] = new Glyph('!', 486f, 0f, 13f, 68f, 20f, 37f, 53f);
		glyphData['"'] = new Glyph('"', 477f, 412f, 21f, 22f, 15f, 37f, 53f);
		glyphData['#'] = new Glyph('#', 330f, 376f, 38f, 51f, 7f, 45f, 53f);
		glyphData['$'] = new Glyph('$', 108f, 0f, 41f, 90f, 6f, 26f, 53f);
		glyphData['%'] = new Glyph('%', 86f, 165f, 52f, 68f, 1f, 36f, 53f);
		glyphData['&'] = new Glyph('&', 434f, 0f, 49f, 69f, 2f, 36f, 53f);
		glyphData['\''] = new Glyph('\'', 434f, 474f, 9f, 22f, 22f, 37f, 53f);
		glyphData['('] = new Glyph('(', 236f, 0f, 23f, 90f, 15f, 26f, 53f);
		glyphData[')'] = new Glyph(')', 288f, 0f, 23f, 90f, 15f, 26f, 53f);
		glyphData['*'] = new Glyph('*', 437f, 430f, 37f, 37f, 8f, 37f, 53f);
		glyphData['+'] = new Glyph('+', 357f, 474f, 39f, 35f, 7f, 53f, 53f);
		glyphData[','] = new Glyph(',', 420f, 474f, 11f, 22f, 21f, 95f, 53f);
		glyphData['-'] = new Glyph('-', 440f, 499f, 38f, 7f, 8f, 67f, 53f);
		glyphData['.'] = new Glyph('.', 385f, 75f, 13f, 12f, 20f, 93f, 53f);
		glyphData['/'] = new Glyph('/', 54f, 0f, 51f, 90f, 1f, 26f, 53f);
		glyphData['0'] = new Glyph('0', 0f, 93f, 45f, 69f, 4f, 36f, 53f);
		glyphData['1'] = new Glyph('1', 167f, 377f, 38f, 67f, 10f, 37f, 53f);
		glyphData['2'] = new Glyph('2', 334f, 165f, 41f, 68f, 6f, 36f, 53f);
		// The advance is 53 in every entry except this one and 'j', which carry 54. Strings
		// containing them therefore measure slightly more than 0.424 line heights per character in
		// Font.getLength.
		glyphData['3'] = new Glyph('3', 332f, 93f, 42f, 69f, 6f, 36f, 54f);
		glyphData['4'] = new Glyph('4', 266f, 306f, 41f, 67f, 4f, 37f, 53f);
		glyphData['5'] = new Glyph('5', 378f, 162f, 41f, 68f, 6f, 37f, 53f);
		glyphData['6'] = new Glyph('6', 240f, 93f, 43f, 69f, 5f, 36f, 53f);
		glyphData['7'] = new Glyph('7', 134f, 307f, 41f, 67f, 6f, 37f, 53f);
		glyphData['8'] = new Glyph('8', 466f, 72f, 41f, 69f, 6f, 36f, 53f);
		glyphData['9'] = new Glyph('9', 286f, 93f, 43f, 69f, 5f, 36f, 53f);
		glyphData[':'] = new Glyph(':', 493f, 340f, 13f, 40f, 20f, 65f, 53f);
		glyphData[';'] = new Glyph(';', 486f, 285f, 13f, 52f, 20f, 65f, 53f);
		glyphData['<'] = new Glyph('<', 397f, 430f, 37f, 41f, 8f, 50f, 53f);
		glyphData['='] = new Glyph('=', 446f, 470f, 38f, 21f, 8f, 60f, 53f);
		glyphData['>'] = new Glyph('>', 357f, 430f, 37f, 41f, 8f, 50f, 53f);
		glyphData['?'] = new Glyph('?', 422f, 75f, 41f, 69f, 6f, 36f, 53f);
		glyphData['@'] = new Glyph('@', 48f, 93f, 45f, 69f, 4f, 54f, 53f);
		glyphData['A'] = new Glyph('A', 224f, 236f, 49f, 67f, 2f, 37f, 53f);
		glyphData['B'] = new Glyph('B', 222f, 306f, 41f, 67f, 6f, 37f, 53f);
		glyphData['C'] = new Glyph('C', 377f, 90f, 42f, 69f, 4f, 36f, 53f);
		glyphData['D'] = new Glyph('D', 424f, 218f, 43f, 67f, 6f, 37f, 53f);
		glyphData['E'] = new Glyph('E', 42f, 378f, 39f, 67f, 7f, 37f, 53f);
		glyphData['F'] = new Glyph('F', 208f, 376f, 35f, 67f, 9f, 37f, 53f);
		glyphData['G'] = new Glyph('G', 96f, 93f, 45f, 69f, 4f, 36f, 53f);
		glyphData['H'] = new Glyph('H', 90f, 308f, 41f, 67f, 6f, 37f, 53f);
		glyphData['I'] = new Glyph('I', 470f, 215f, 39f, 67f, 7f, 37f, 53f);
		glyphData['J'] = new Glyph('J', 422f, 147f, 41f, 68f, 4f, 37f, 53f);
		glyphData['K'] = new Glyph('K', 354f, 306f, 41f, 67f, 6f, 37f, 53f);
		glyphData['L'] = new Glyph('L', 84f, 378f, 39f, 67f, 7f, 37f, 53f);
		glyphData['M'] = new Glyph('M', 442f, 288f, 41f, 67f, 6f, 37f, 53f);
		glyphData['N'] = new Glyph('N', 398f, 306f, 41f, 67f, 6f, 37f, 53f);
		glyphData['O'] = new Glyph('O', 144f, 93f, 45f, 69f, 4f, 36f, 53f);
		glyphData['P'] = new Glyph('P', 310f, 306f, 41f, 67f, 6f, 37f, 53f);
		glyphData['Q'] = new Glyph('Q', 385f, 0f, 46f, 72f, 4f, 36f, 53f);
		glyphData['R'] = new Glyph('R', 0f, 308f, 43f, 67f, 6f, 37f, 53f);
		glyphData['S'] = new Glyph('S', 0f, 165f, 41f, 69f, 6f, 36f, 53f);
		glyphData['T'] = new Glyph('T', 178f, 306f, 41f, 67f, 6f, 37f, 53f);
		glyphData['U'] = new Glyph('U', 466f, 144f, 41f, 68f, 6f, 37f, 53f);
		glyphData['V'] = new Glyph('V', 276f, 236f, 49f, 67f, 2f, 37f, 53f);
		glyphData['W'] = new Glyph('W', 168f, 236f, 53f, 67f, 0f, 37f, 53f);
		glyphData['X'] = new Glyph('X', 376f, 236f, 45f, 67f, 4f, 37f, 53f);
		glyphData['Y'] = new Glyph('Y', 328f, 236f, 45f, 67f, 4f, 37f, 53f);
		glyphData['Z'] = new Glyph('Z', 46f, 308f, 41f, 67f, 6f, 37f, 53f);
		glyphData['['] = new Glyph('[', 262f, 0f, 23f, 90f, 15f, 26f, 53f);
		glyphData['\\'] = new Glyph('\\', 0f, 0f, 51f, 90f, 1f, 26f, 53f);
		glyphData[']'] = new Glyph(']', 314f, 0f, 23f, 90f, 15f, 26f, 53f);
		// '^' gets a glyph and texture coordinates like any other character, but Font.getLength
		// skips it and the character after it, so neither adds to a measured width.
		glyphData['^'] = new Glyph('^', 270f, 482f, 38f, 20f, 8f, 37f, 53f);
		glyphData['_'] = new Glyph('_', 399f, 499f, 38f, 7f, 8f, 106f, 53f);
		glyphData['`'] = new Glyph('`', 399f, 474f, 18f, 22f, 18f, 36f, 53f);
		glyphData['a'] = new Glyph('a', 412f, 376f, 38f, 51f, 7f, 54f, 53f);
		glyphData['b'] = new Glyph('b', 84f, 237f, 39f, 68f, 7f, 37f, 53f);
		glyphData['c'] = new Glyph('c', 371f, 376f, 38f, 51f, 7f, 54f, 53f);
		glyphData['d'] = new Glyph('d', 0f, 237f, 39f, 68f, 7f, 37f, 53f);
		glyphData['e'] = new Glyph('e', 246f, 376f, 39f, 51f, 7f, 54f, 53f);
		glyphData['f'] = new Glyph('f', 286f, 165f, 45f, 68f, 7f, 36f, 53f);
		glyphData['g'] = new Glyph('g', 44f, 165f, 39f, 69f, 7f, 54f, 53f);
		glyphData['h'] = new Glyph('h', 0f, 378f, 39f, 67f, 7f, 37f, 53f);
		glyphData['i'] = new Glyph('i', 192f, 93f, 45f, 69f, 7f, 36f, 53f);
		glyphData['j'] = new Glyph('j', 352f, 0f, 30f, 87f, 7f, 36f, 54f);
		glyphData['k'] = new Glyph('k', 126f, 378f, 38f, 67f, 7f, 37f, 53f);
		glyphData['l'] = new Glyph('l', 238f, 165f, 45f, 68f, 7f, 37f, 53f);
		glyphData['m'] = new Glyph('m', 0f, 448f, 41f, 50f, 6f, 54f, 53f);
		glyphData['n'] = new Glyph('n', 44f, 448f, 39f, 50f, 7f, 54f, 53f);
		glyphData['o'] = new Glyph('o', 288f, 376f, 39f, 51f, 7f, 54f, 53f);
		glyphData['p'] = new Glyph('p', 42f, 237f, 39f, 68f, 7f, 54f, 53f);
		glyphData['q'] = new Glyph('q', 141f, 165f, 46f, 68f, 7f, 54f, 53f);
		glyphData['r'] = new Glyph('r', 86f, 448f, 39f, 50f, 7f, 54f, 53f);
		glyphData['s'] = new Glyph('s', 453f, 358f, 37f, 51f, 8f, 54f, 53f);
		glyphData['t'] = new Glyph('t', 190f, 165f, 45f, 68f, 7f, 37f, 53f);
		glyphData['u'] = new Glyph('u', 128f, 448f, 39f, 50f, 7f, 55f, 53f);
		glyphData['v'] = new Glyph('v', 222f, 446f, 45f, 49f, 4f, 55f, 53f);
		glyphData['w'] = new Glyph('w', 170f, 447f, 49f, 49f, 2f, 55f, 53f);
		glyphData['x'] = new Glyph('x', 270f, 430f, 43f, 49f, 5f, 55f, 53f);
		glyphData['y'] = new Glyph('y', 126f, 236f, 39f, 68f, 7f, 55f, 53f);
		glyphData['z'] = new Glyph('z', 316f, 430f, 38f, 49f, 8f, 55f, 53f);
		glyphData['{'] = new Glyph('{', 152f, 0f, 39f, 90f, 7f, 26f, 53f);
		glyphData['|'] = new Glyph('|', 340f, 0f, 9f, 90f, 22f, 26f, 53f);
		glyphData['}'] = new Glyph('}', 194f, 0f, 39f, 90f, 7f, 26f, 53f);
		// '~' is the last entry. Control characters and chars 127 to 255 leave glyphData null, so
		// Font.width, height, advance, offsetX, offsetY and getLength throw NullPointerException
		// for them, and getTextureCoordinates returns null. Chars of 256 or more are out of the
		// arrays' bounds.
		glyphData['~'] = new Glyph('~', 311f, 482f, 37f, 16f, 8f, 63f, 53f);
	}
}
