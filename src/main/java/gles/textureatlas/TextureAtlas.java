package gles.textureatlas;

import gles.TextureID;
import gles.Vec4;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Square atlas with equal slots, filled in list order row by row.
 */
public class TextureAtlas implements TextureAtlasInterface {

	private final HashMap<TextureID, Vec4> subTextureTextureCoordinates = new HashMap<>();
	private final TextureID realTextureID;
	private ArrayList<TextureID> subTextureTextureIDs;

	/**
	 * 
	 * @param realTextureID
	 *            the TextureID of the big texture atlas.
	 * @param pixelCount
	 *            the width of the atlas in pixels.
	 * @param rowsAndColumns
	 *            the amount of rows and columns in the atlas.
	 * @param subTextureIDs
	 *            the array of TextureIDs in the atlas, sorted by slotID.
	 */
	public TextureAtlas(final TextureID realTextureID, final int pixelCount, final int rowsAndColumns, final ArrayList<TextureID> subTextureIDs) {
		this.realTextureID = realTextureID;
		// The caller's list is kept as given, so later changes to it show in
		// getSubTextureTextureIDs but not in the coordinates.
		this.subTextureTextureIDs = subTextureIDs;

		assert subTextureIDs.size() <= rowsAndColumns * rowsAndColumns;
		
		// pixelCount is used for both axes, so the vertical inset is half a pixel only when the
		// atlas is square.
		final float halfPixelWidth = 1 / (float) pixelCount / 2;
		assert subTextureTextureIDs.size() <= rowsAndColumns * rowsAndColumns;
		int row = 0;
		int column = 0;
		for (final TextureID subTextureID : subTextureIDs) {
			// A null entry leaves its slot empty but still advances the position, so later IDs
			// keep their slot index.
			if (subTextureID != null) {
				Vec4 textureCoordinates = new Vec4();
				textureCoordinates.data[0] = (column + 0.0f) / rowsAndColumns + halfPixelWidth;
				textureCoordinates.data[1] = (row + 0.0f) / rowsAndColumns + halfPixelWidth;
				textureCoordinates.data[2] = (column + 1.0f) / rowsAndColumns - halfPixelWidth;
				textureCoordinates.data[3] = (row + 1.0f) / rowsAndColumns - halfPixelWidth;
				textureCoordinates.data[2] -= textureCoordinates.data[0];
				textureCoordinates.data[3] -= textureCoordinates.data[1];
				subTextureTextureCoordinates.put(subTextureID, textureCoordinates);
			}
			// Row-major: with 4 rows and columns, list index 5 lands at column 1, row 1.
			++column;
			if (column >= rowsAndColumns) {
				column = 0;
				++row;
			}
		}
	}

	/**
	 * @see TextureAtlasInterface#getSubTextureTextureIDs()
	 */
	@Override
	public strictfp ArrayList<TextureID> getSubTextureTextureIDs() {
		return subTextureTextureIDs;
	}

	/**
	 * @see TextureAtlasInterface#getRealTextureID()
	 */
	@Override
	public strictfp TextureID getRealTextureID() {
		return realTextureID;
	}

	/**
	 * @see TextureAtlasInterface#getSubTextureCoordinates(TextureID)
	 */
	@Override
	public strictfp Vec4 getSubTextureCoordinates(final TextureID subTexture) {
		// Null for IDs not in the list.
		return subTextureTextureCoordinates.get(subTexture);
	}
}
