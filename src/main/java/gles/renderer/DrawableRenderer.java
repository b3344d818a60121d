package gles.renderer;

import gles.Color;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.DefaultShaders;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import zenbenix.math.matrix.Matrix4;

/**
 * Draws meshes from client-side buffers. Drawing follows a fixed order: startDrawingDrawable,
 * then any number of draw calls, then stopDrawingDrawable. The matrix given to start is the full
 * model-view-projection; the caller binds the texture.
 */
public strictfp class DrawableRenderer {
    private final Matrix4 identityMatrix = new Matrix4();
    private int textureCoordinateHandle;
    private int vertexPositionHandle;

    private final GraphicsEngineInterface graphicsEngine;

    public DrawableRenderer(GraphicsEngineInterface graphicsEngine) {
        this.graphicsEngine = graphicsEngine;
    }

    public void startDrawingDrawable(Matrix4 modelViewProjectionMatrix) {
        startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
    }

    public void startDrawingDrawable(Matrix4 modelViewProjectionMatrix, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();

        Shader shader = graphicsEngine.startProgram(DefaultShaders.DefaultShaderID.DEFAULT_TEXTURED);
        textureCoordinateHandle = shader.getAttribLocation(gl, "textureCoordinate");
        vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");

        ShaderMemory.setUniformMat4(gl, shader, "MVPMatrix", modelViewProjectionMatrix);
        ShaderMemory.setUniformVec4(gl, shader, "color", color.r, color.g, color.b, color.a);

        gl.glEnableVertexAttribArray(textureCoordinateHandle);
        gl.glEnableVertexAttribArray(vertexPositionHandle);
    }

    public void stopDrawingDrawable() {
        SoulGL2 gl = graphicsEngine.getGL();

        graphicsEngine.startProgram(DefaultShaders.DefaultShaderID.DEFAULT_TEXTURED);
        gl.glDisableVertexAttribArray(textureCoordinateHandle);
        gl.glDisableVertexAttribArray(vertexPositionHandle);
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
