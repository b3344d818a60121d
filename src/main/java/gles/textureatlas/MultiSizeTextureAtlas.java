/*
 * Maps sub-texture IDs to normalized rectangles inside one real atlas texture, where each insert
 * names its own slot grid, so entries of different sizes can share the atlas. Lookups return the
 * stored Vec4 straight from the map. The ID list keeps insertion order. Inserting an ID twice
 * replaces its rectangle but lists the ID twice.
 */
package gles.textureatlas;

import gles.TextureID;
import gles.Vec4;

import java.util.ArrayList;
import java.util.HashMap;

public strictfp class MultiSizeTextureAtlas implements TextureAtlasInterface {

	private final HashMap<TextureID, Vec4> textureCoordinates = new HashMap<>();
	private final ArrayList<TextureID> textureIDs = new ArrayList<>();
	private final TextureID textureID;
	private final float halfPixelWidth, halfPixelHeight;

	public MultiSizeTextureAtlas(final TextureID realTexture, final int pixelCountX, final int pixelCountY) {
		textureID = realTexture;
		// Half of one atlas pixel in 0..1 units; for example, 256 pixels gives 1/256/2 =
		// 0.001953125.
		halfPixelWidth = 1 / (float) pixelCountX / 2;
		halfPixelHeight = 1 / (float) pixelCountY / 2;
	}

	public void insertTexture(final TextureID subTextureID, final int slotX, final int slotY, final int slotCountX, final int slotCountY) {
		// stored as x, y, width, height, inset by half a pixel
		Vec4 textureCoordinates = new Vec4();
		// Example: slotX 1 of 4 on a 256-pixel atlas gives x = 0.25 + 0.00195 = 0.25195 and right
		// edge 0.5 - 0.00195 = 0.49805.
		textureCoordinates.data[0] = (slotX + 0.0f) / slotCountX + halfPixelWidth;
		textureCoordinates.data[1] = (slotY + 0.0f) / slotCountY + halfPixelHeight;
		textureCoordinates.data[2] = (slotX + 1.0f) / slotCountX - halfPixelWidth;
		textureCoordinates.data[3] = (slotY + 1.0f) / slotCountY - halfPixelHeight;
		// Turns the right and bottom edges into width and height, so the 0.25195..0.49805 example
		// stores a width of about 0.2461.
		textureCoordinates.data[2] -= textureCoordinates.data[0];
		textureCoordinates.data[3] -= textureCoordinates.data[1];
		this.textureCoordinates.put(subTextureID, textureCoordinates);
		textureIDs.add(subTextureID);
	}

	@Override
	public TextureID getRealTextureID() {
		return textureID;
	}

	@Override
	public Vec4 getSubTextureCoordinates(final TextureID subTexture) {
		return textureCoordinates.get(subTexture);
	}
	
	@Override
	public ArrayList<TextureID> getSubTextureTextureIDs() {
		return textureIDs;
	}

}
