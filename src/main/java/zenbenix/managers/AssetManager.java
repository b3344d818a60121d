package zenbenix.managers;

import java.io.InputStream;

/**
 * Static facade over the platform's asset storage; setInstance must supply one before get.
 */
public abstract strictfp class AssetManager {

    private static AssetManager instance;

    /**
     * Opens the asset or throws AssetException.
     */
    protected abstract InputStream getInternal(String asset);

    public static void setInstance(AssetManager instance) {
        AssetManager.instance = instance;
    }

    /**
     * Opens an asset by its path, e.g. "levels/episodes.txt". Throws AssetException when it is
     * missing.
     */
    public static InputStream get(String assetPath) {
        return instance.getInternal(assetPath);
    }
}
