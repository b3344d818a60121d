/*
 * Loads four built-in image files into the engine's texture manager under fixed TextureID
 * constants, using the engine's current GL handle, so it belongs after a surface exists.
 */
package gles;

import zenbenix.managers.TextureManager;

public strictfp class DefaultTextureLoader {
    public static void loadDefaultTextures(GraphicsEngine graphicsEngine) {
        TextureManager textureManager = graphicsEngine.getTextureManager();
        SoulGL2 gl = graphicsEngine.getGL();

        textureManager.loadTexture(gl, "empty_texture.png", TextureID.EMPTY);
        textureManager.loadTexture(gl, "default_texture.png", TextureID.DEFAULT);
        textureManager.loadTexture(gl, "font_consola_mono.png", TextureID.FONT_CONSOLA_MONO);
        textureManager.loadTexture(gl, "font_lenka.png", TextureID.FONT_LENKA);
    }
}
