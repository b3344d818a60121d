/*
 * Gives the atlas's backing texture, each sub-texture's normalized rectangle in it, and the list
 * of sub-texture IDs.
 */
package gles.textureatlas;

import gles.TextureID;
import gles.Vec4;

import java.util.ArrayList;

public interface TextureAtlasInterface {

	public TextureID getRealTextureID();

	public Vec4 getSubTextureCoordinates(TextureID subTexture);

	public ArrayList<TextureID> getSubTextureTextureIDs();

}
