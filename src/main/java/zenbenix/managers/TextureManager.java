package zenbenix.managers;

import gles.SoulGL2;
import gles.TextureID;

/**
 * Responsible for making sure we are always bound to the same texture as previous time if possible.
 */
public abstract strictfp class TextureManager {
    private TextureID currentTexture;
    private int textureSwitchCounter = 0;

    /**
     * Loads a new texture from a file and binds to it.
     */
    public void loadTexture(SoulGL2 gl, String fileName, TextureID textureID) {
        internalLoadTexture(gl, fileName, textureID);

        // internalLoadTexture leaves the new texture bound, so it becomes currentTexture and the
        // parameters below apply to it.
        currentTexture = textureID;
        textureSwitchCounter++;

        // GL_TEXTURE_2D: linear min/mag filtering, clamp to edge on S and T
        gl.glTexParameterf(3553, 10241, 9729.0F);
        gl.glTexParameterf(3553, 10240, 9729.0F);
        gl.glTexParameterf(3553, 10242, 33071.0F);
        gl.glTexParameterf(3553, 10243, 33071.0F);
    }

    /**
     * This is a loadTexture with an added ability to enable texture repeating.
     */
    public void loadRepeatingTexture(SoulGL2 gl, String fileName, TextureID textureID) {
        // This must follow loadTexture, because it overrides the clamp wrap that loadTexture sets.
        loadTexture(gl, fileName, textureID);
        // GL_TEXTURE_2D: repeat on S and T
        gl.glTexParameterf(3553, 10242, 10497.0F);
        gl.glTexParameterf(3553, 10243, 10497.0F);
    }

    /**
     * Implementations should bind the new texture after loading it.
     */
    protected abstract void internalLoadTexture(SoulGL2 gl, String fileName, TextureID textureID);


    /**
     * Returns the binds and loads since the last read, then resets the count to zero.
     */
    public int readTextureSwitchCounter() {
        int ans = textureSwitchCounter;
        textureSwitchCounter = 0;
        return ans;
    }

    /**
     * Binds to given texture unless we know we are already bound to it, in which case return without doing anything.
     */
    public void bindTexture(SoulGL2 gl, TextureID texture) {
        // TextureIDs are compared by reference, so distinct but equal objects still cause a
        // rebind.
        if (currentTexture != texture) {
            internalBindTexture(gl, texture);

            currentTexture = texture;
            textureSwitchCounter++;
        }
    }

    protected abstract void internalBindTexture(SoulGL2 gl, TextureID texture);

    public void shutdown(SoulGL2 gl) {
        internalShutdown(gl);
        // Forgetting the cached binding makes the next bindTexture with a non-null texture call
        // internalBindTexture.
        currentTexture = null;
    }

    public void clear() {
        internalClear();
        currentTexture = null;
    }

    protected abstract void internalShutdown(SoulGL2 gl);
    protected abstract void internalClear();
}
