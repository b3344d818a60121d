/*
 * Draws rectangles, squares, circles, lines and a cube through the default color and texture
 * shaders, using vertex buffers shared through PrimitiveBuffers. onSurfaceChanged must run before
 * any draw: it builds those buffers and the orthographic projection that the overloads without
 * view and projection arguments rely on. Each draw builds a model matrix, combines it into a
 * model-view-projection matrix, passes that and the vertex data to a start shader call, issues one
 * draw call and stops the shader. The matrix fields are scratch space that every call overwrites,
 * so calls on one instance must not overlap.
 */
package gles.renderer;

import gles.Color;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.TextureID;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.DefaultShaders;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

public strictfp class PrimitiveRenderer {
    /**
     * Scratch matrices reused by every draw call rather than allocated per call; each call
     * overwrites whatever the previous one left in them.
     */
    private final Matrix4 modelMatrix = new Matrix4();
    /**
     * Orthographic projection written only by onSurfaceChanged and read by the overloads that take
     * no projection argument; several 3D overloads declare a parameter of the same name that hides
     * this field.
     */
    private final Matrix4 projectionMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();

    private final GraphicsEngineInterface graphicsEngine;

    public PrimitiveRenderer(GraphicsEngineInterface graphicsEngine) {
        this.graphicsEngine = graphicsEngine;
    }

    public void onSurfaceChanged(int newWidth, int newHeight) {
        // Rebuilds the shared vertex buffers on each surface change so they exist before the draw
        // methods read them.
        PrimitiveBuffers.createBuffers();
        // Keeps x in [-1, 1] and stretches y by the aspect ratio so units are square on screen: a
        // 1080x1920 surface gives 1920 / 1080 ≈ 1.78, so y runs from -1.78 to 1.78. A zero width
        // makes this float division yield infinity rather than throw.
        float verticalScale = newHeight * 1.0f / newWidth;
        projectionMatrix.makeOrthoMatrix(-1, 1, -verticalScale, verticalScale, -1, 1);
    }

    /**
     * Uses the caller's view and projection, not the stored projection; the model matrix is
     * replaced by view times model in place before the projection is applied.
     */
    public void drawCube(Matrix4 viewMatrix, Matrix4 projectionMatrix, float x, float y, float z, float scale, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();

        modelMatrix.makeTranslationMatrix(x, y, z);
        modelMatrix.scale(scale, scale, scale);
        modelMatrix.storeMultiplication(viewMatrix, modelMatrix);
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);

        ((Buffer) PrimitiveBuffers.cubeIndexBuffer).rewind();

        // Culling is switched off and depth testing on for the strip, and afterwards culling is
        // left on and depth testing off, whatever the state was before the call.
        gl.glDisable(SoulGL2.GL_CULL_FACE);
        gl.glEnable(SoulGL2.GL_DEPTH_TEST);
        DefaultShaders.startColorShader3D(graphicsEngine, color, PrimitiveBuffers.cubeBuffer, modelViewProjectionMatrix);
        // The index count is the index buffer's full capacity, read as unsigned shorts.
        gl.glDrawElements(SoulGL2.GL_TRIANGLE_STRIP, PrimitiveBuffers.cubeIndexBuffer.capacity(), SoulGL2.GL_UNSIGNED_SHORT, PrimitiveBuffers.cubeIndexBuffer);
        DefaultShaders.stopColorShader(graphicsEngine);
        gl.glDisable(SoulGL2.GL_DEPTH_TEST);
        gl.glEnable(SoulGL2.GL_CULL_FACE);
    }

    /**
     * Works like the plain textured quad but takes caller-supplied texture coordinates in place of
     * the default square ones; applies the stored projection and no view matrix.
     */
    public void drawTexturedRectangleUVRange(float x, float y, float width, float height, FloatBuffer uvRangeTextureBuffer, Color color, TextureID textureID) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelMatrix.makeTranslationMatrix(x, y, 0.0f);
        modelMatrix.scale(width, height, 1.0f);
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);

        graphicsEngine.bindTexture(textureID);
        DefaultShaders.startTextureShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, uvRangeTextureBuffer, modelViewProjectionMatrix);
        // squareBuffer holds two floats (x, y) per vertex, so capacity / 2 is the vertex count: 8
        // floats would give the 4 vertices of a two-triangle strip.
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, PrimitiveBuffers.squareBuffer.capacity() / 2);
        DefaultShaders.stopTextureShader(graphicsEngine);
    }

    public void drawRotatedTexturedRectangle(float x, float y, float width, float height, float angle, Color color, TextureID textureID) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelMatrix.makeTranslationMatrix(x, y, 0.0f);
        // Rotation is about the z axis and is applied between the translation and the scale.
        modelMatrix.rotate(angle, 0.0f, 0.0f, 1.0f);
        modelMatrix.scale(width, height, 1.0f);
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);

        graphicsEngine.bindTexture(textureID);
        DefaultShaders.startTextureShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, PrimitiveBuffers.squareTextureBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, PrimitiveBuffers.squareBuffer.capacity() / 2);
        DefaultShaders.stopTextureShader(graphicsEngine);
    }

    /**
     * Fills the field modelMatrix and passes it to the matrix overload, whose parameter of the
     * same name then refers to that same field.
     */
    public void drawTexturedRectangle(float x, float y, float width, float height, Color color, TextureID texture) {
        modelMatrix.makeTranslationMatrix(x, y, 0.0f);
        modelMatrix.scale(width, height, 1.0f);
        drawTexturedRectangle(modelMatrix, color, texture);
    }

    /**
     * Takes a ready model matrix and applies only the stored projection, with no view matrix.
     */
    public void drawTexturedRectangle(Matrix4 modelMatrix, Color color, TextureID texture) {
        SoulGL2 gl = graphicsEngine.getGL();

        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);
        graphicsEngine.bindTexture(texture);
        DefaultShaders.startTextureShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, PrimitiveBuffers.squareTextureBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, PrimitiveBuffers.squareBuffer.capacity() / 2);
        DefaultShaders.stopTextureShader(graphicsEngine);
    }

    public void drawTexturedSquare(float x, float y, float scale, Color color, TextureID texture) {
        drawTexturedRectangle(x, y, scale, scale, color, texture);
    }

    /**
     * Passes scale as both width and height to the 3D rectangle overload.
     */
    public void drawSquare(Matrix4 viewMatrix, Matrix4 projectionMatrix, float x, float y, float z, float scale, Color color) {
        drawRectangle(viewMatrix, projectionMatrix, x, y, z, scale, scale, color);
    }

    /**
     * 3D variant: z sets the depth, the caller's view and projection are applied, and the z scale
     * stays 1.
     */
    public void drawTexturedRectangle(Matrix4 viewMatrix, Matrix4 projectionMatrix, float x, float y, float z, float width, float height, Color color, TextureID texture) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelMatrix.makeTranslationMatrix(x, y, z);
        modelMatrix.scale(width, height, 1.0f);
        modelMatrix.storeMultiplication(viewMatrix, modelMatrix);
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);

        graphicsEngine.bindTexture(texture);
        DefaultShaders.startTextureShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, PrimitiveBuffers.squareTextureBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, PrimitiveBuffers.squareBuffer.capacity() / 2);
        DefaultShaders.stopTextureShader(graphicsEngine);
    }

    public void drawRectangle(Matrix4 viewMatrix, Matrix4 projectionMatrix, float x, float y, float z, float width, float height, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelMatrix.makeTranslationMatrix(x, y, z);
        modelMatrix.scale(width, height, 1.0f);
        modelMatrix.storeMultiplication(viewMatrix, modelMatrix);
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);
        DefaultShaders.startColorShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, PrimitiveBuffers.squareBuffer.capacity() / 2);
        DefaultShaders.stopColorShader(graphicsEngine);
    }

    /**
     * Color-shader counterpart of the matrix textured overload; no texture is bound.
     */
    public void drawRectangle(Matrix4 modelMatrix, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();

        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);
        DefaultShaders.startColorShader(graphicsEngine, color, PrimitiveBuffers.squareBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, PrimitiveBuffers.squareBuffer.capacity() / 2);
        DefaultShaders.stopColorShader(graphicsEngine);
    }

    public void drawSquare(float x, float y, float scale, Color color) {
        drawRectangle(x, y, scale, scale, color);
    }

    public void drawRectangle(float x, float y, float width, float height, Color color) {
        modelMatrix.makeTranslationMatrix(x, y, 0.0f);
        modelMatrix.scale(width, height, 1.0f);
        drawRectangle(modelMatrix, color);
    }

    public void drawCircle(float x, float y, float radius, Color color) {
        modelMatrix.makeTranslationMatrix(x, y, 0.0f);
        modelMatrix.scale(radius, radius, 1.0f);
        drawCircle(modelMatrix, color);
    }

    public void drawCircle(Matrix4 modelMatrix, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();

        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);
        DefaultShaders.startColorShader(graphicsEngine, color, PrimitiveBuffers.circleBuffer, modelViewProjectionMatrix);
        // Drawn as a triangle fan, whose first vertex is shared by every triangle; the count again
        // assumes two floats per vertex.
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_FAN, 0, PrimitiveBuffers.circleBuffer.capacity() / 2);
        DefaultShaders.stopColorShader(graphicsEngine);
    }

    /**
     * Endpoints are taken directly in projection space: only the stored projection is applied,
     * with no model matrix, and a line buffer is requested from PrimitiveBuffers on every call.
     */
    public void drawLine(float x1, float y1, float x2, float y2, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelViewProjectionMatrix.storeMatrix(projectionMatrix);
        FloatBuffer lineBuffer = PrimitiveBuffers.createLineBuffer(x1, y1, x2, y2);
        DefaultShaders.startColorShader(graphicsEngine, color, lineBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(1, 0, lineBuffer.capacity() / 2); // GL_LINES
        DefaultShaders.stopColorShader(graphicsEngine);
    }

    /**
     * Applies projection times view to the endpoints, with no model matrix, so modelMatrix is left
     * untouched.
     */
    public void drawLine(Matrix4 view, Matrix4 projection, float x1, float y1, float x2, float y2, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelViewProjectionMatrix.storeMultiplication(projection, view);
        FloatBuffer lineBuffer = PrimitiveBuffers.createLineBuffer(x1, y1, x2, y2);
        DefaultShaders.startColorShader(graphicsEngine, color, lineBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(1, 0, lineBuffer.capacity() / 2);
        DefaultShaders.stopColorShader(graphicsEngine);
    }

    /**
     * 3D circle: translation and radius scale, then the caller's view and projection.
     */
    public void drawCircle(Matrix4 viewMatrix, Matrix4 projectionMatrix, float x, float y, float radius, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();
        modelMatrix.makeTranslationMatrix(x, y, 0.0f);
        modelMatrix.scale(radius, radius, 1.0f);
        modelMatrix.storeMultiplication(viewMatrix, modelMatrix);
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, modelMatrix);
        DefaultShaders.startColorShader(graphicsEngine, color, PrimitiveBuffers.circleBuffer, modelViewProjectionMatrix);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_FAN, 0, PrimitiveBuffers.circleBuffer.capacity() / 2);
        DefaultShaders.stopColorShader(graphicsEngine);
    }

    /**
     * Unpacks the x and y of both vectors into the float overload.
     */
    public void drawLine(Matrix4 viewMatrix, Matrix4 projectionMatrix, Vector2 lineSegment1, Vector2 lineSegment2, Color color) {
        drawLine(viewMatrix, projectionMatrix, lineSegment1.x, lineSegment1.y, lineSegment2.x, lineSegment2.y, color);
    }

    /**
     * Draws from p1 to p2 of the segment.
     */
    public void drawLine(Matrix4 viewMatrix, Matrix4 projectionMatrix, LineSegment lineSegment, Color color) {
        drawLine(viewMatrix, projectionMatrix, lineSegment.p1, lineSegment.p2, color);
    }
}
