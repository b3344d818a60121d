package gles.renderer;

import gles.Color;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.DefaultShaders;

import zenbenix.math.matrix.Matrix4;

/**
 * Draws meshes from client-side buffers, with the same start, draw and stop order as the static
 * renderer. The matrix given to start is the full model-view-projection; the caller binds the
 * texture.
 */
public strictfp class DrawableRenderer extends StaticDrawableRenderer {
    private final Matrix4 identityMatrix = new Matrix4();

    public DrawableRenderer(GraphicsEngineInterface graphicsEngine) {
        super(graphicsEngine);
    }

    public void startDrawingDrawable(Matrix4 modelViewProjectionMatrix) {
        startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
    }

    public void draw(Mesh mesh) {
        SoulGL2 gl = graphicsEngine.getGL();

        // GL reads each buffer from its current position.
        mesh.rewind();
        gl.glVertexAttribPointer(vertexPositionHandle, 3, SoulGL2.GL_FLOAT, false, 0, mesh.getVertices());
        gl.glVertexAttribPointer(textureCoordinateHandle, 2, SoulGL2.GL_FLOAT, false, 0, mesh.getTexCoords());
        gl.glDrawElements(SoulGL2.GL_TRIANGLES, mesh.getIndexCount(), SoulGL2.GL_UNSIGNED_SHORT, mesh.getIndices());
    }

    /**
     * textureID is a sub-texture; its atlas gets bound.
     */
    public void drawDrawable(Matrix4 modelViewProjectionMatrix, Mesh mesh, Color color, TextureID textureID) {
        startDrawingDrawable(modelViewProjectionMatrix, color);
        graphicsEngine.bindSubTexture(textureID);
        draw(mesh);
        stopDrawingDrawable();
    }

    public void drawFullscreen() {
        drawFullscreen(Color.WHITE);
    }

    /**
     * Covers the screen with the whole bound texture, upright.
     */
    public void drawFullscreen(Color color) {
        DefaultShaders.startTextureShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, PrimitiveBuffers.squareTextureBuffer, identityMatrix);
        graphicsEngine.getGL().glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, 4);
        DefaultShaders.stopTextureShader(graphicsEngine);
    }
}
