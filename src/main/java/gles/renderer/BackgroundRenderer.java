package gles.renderer;

import gles.Color;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.primitives.NativeBuffers;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.DefaultShaders;
import gles.view.Camera;

import java.nio.FloatBuffer;

import zenbenix.math.matrix.Matrix4;

/**
 * Fills the screen with the bound repeating texture behind the world, scrolling slowly with the
 * camera.
 */
public strictfp class BackgroundRenderer {
    /**
     * Texture widths scrolled per world unit the camera moves.
     */
    private static final float PARALLAX = 0.01f;
    /**
     * Just in front of the far plane, so everything the depth test lets through covers it.
     */
    private static final float FAR_DEPTH = 0.999f;

    private final GraphicsEngineInterface graphicsEngine;
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();
    private final FloatBuffer textureCoordinates = NativeBuffers.allocateFloats(8);

    public BackgroundRenderer(GraphicsEngineInterface graphicsEngine) {
        this.graphicsEngine = graphicsEngine;
        modelViewProjectionMatrix.makeTranslationMatrix(0, 0, FAR_DEPTH);
    }

    public void draw(Camera camera) {
        float left = camera.getX() * PARALLAX;
        float top = -camera.getY() * PARALLAX;
        // One texture width across the screen, and as much height as keeps texels square.
        float bottom = top + 1 / graphicsEngine.getAspectRatio();
        textureCoordinates.put(0, left).put(1, bottom).put(2, left + 1).put(3, bottom)
                .put(4, left).put(5, top).put(6, left + 1).put(7, top);

        DefaultShaders.startTextureShader(graphicsEngine, Color.WHITE, PrimitiveBuffers.squareBuffer, textureCoordinates, modelViewProjectionMatrix);
        graphicsEngine.getGL().glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, 4);
        DefaultShaders.stopTextureShader(graphicsEngine);
    }
}
