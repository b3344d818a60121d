/*
 * Maps each sub-texture ID to the atlas texture that holds it and to its coordinate rectangle
 * inside that atlas. addTextureAtlas registers every sub-texture of an atlas. Lookups of
 * unregistered IDs fall back to the ID itself and to the full rectangle (0,0,1,1), so plain
 * textures pass through unchanged. The singleton is created on first use, and releaseSingleton
 * drops it so the next getSingleton builds an empty one.
 */
package zenbenix.managers;

import gles.TextureID;
import gles.Vec4;
import gles.textureatlas.TextureAtlasInterface;

import java.util.HashMap;

public class TextureAtlasManager {
    private static TextureAtlasManager instance;

    public static final Vec4 DEFAULT_TEXTURE_COORDINATES = new Vec4(0, 0, 1, 1);

    private final HashMap<TextureID, SubTexture> subTextures = new HashMap<TextureID, SubTexture>();

    public static strictfp void releaseSingleton() {
        instance = null;
    }

    private static class SubTexture {
        public final Vec4 subTextureCoordinates;
        public final TextureID realTextureID;

        private SubTexture(Vec4 subTextureCoordinates, TextureID realTextureID) {
            this.subTextureCoordinates = subTextureCoordinates;
            this.realTextureID = realTextureID;
        }
    }

    public static strictfp TextureAtlasManager getSingleton() {
        if (instance == null)
            instance = new TextureAtlasManager();

        return instance;
    }

    public strictfp void addTextureAtlas(TextureAtlasInterface textureAtlas) {
        TextureID realTextureID = textureAtlas.getRealTextureID();

        for (TextureID subTextureID : textureAtlas.getSubTextureTextureIDs()) {
            Vec4 subTextureCoordinates = textureAtlas.getSubTextureCoordinates(subTextureID);
            SubTexture subTexture = new SubTexture(subTextureCoordinates, realTextureID);
            // If any atlas registers the same sub-texture ID again, it replaces the earlier entry.
            subTextures.put(subTextureID, subTexture);
        }
    }

    public strictfp TextureID getRealTextureID(TextureID subTextureID) {
        SubTexture subTexture = subTextures.get(subTextureID);

        return subTexture != null ? subTexture.realTextureID : subTextureID;
    }

    public strictfp Vec4 getTextureCoordinateLimits(TextureID subTextureID) {
        SubTexture subTexture = subTextures.get(subTextureID);

        return subTexture == null ? DEFAULT_TEXTURE_COORDINATES : subTexture.subTextureCoordinates;
    }

    /**
     * Reads each Vec4 as an offset in data[0..1] and a size in data[2..3], then scales the uv
     * limits by the atlas size and shifts them by the atlas offset. E.g. uv (0.5,0,0.5,1) in atlas
     * (0.25,0,0.5,0.5) gives (0.5,0,0.25,0.5), and the default (0,0,1,1) leaves the uv limits
     * unchanged.
     */
    public static strictfp Vec4 combineUVLimits(Vec4 uvLimits, Vec4 atlasLimits) {
        Vec4 limits = new Vec4();

        limits.data[0] = uvLimits.data[0] * atlasLimits.data[2] + atlasLimits.data[0];
        limits.data[1] = uvLimits.data[1] * atlasLimits.data[3] + atlasLimits.data[1];
        limits.data[2] = uvLimits.data[2] * atlasLimits.data[2];
        limits.data[3] = uvLimits.data[3] * atlasLimits.data[3];

        return limits;
    }

    public strictfp Vec4 getTextureCoordinateLimits(TextureID textureID, Vec4 uvLimits) {
        Vec4 atlasLimits = getTextureCoordinateLimits(textureID);

        return combineUVLimits(uvLimits, atlasLimits);
    }
}
