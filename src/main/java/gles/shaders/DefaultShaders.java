/*
 * Builds and drives the two default programs. createDefaultShaders registers both with the
 * ShaderManager under these IDs, which start and stop later pass to startProgram to get the
 * Shader. A start call sets the matrix and colour uniforms, enables vertexPosition (and, for the
 * textured program, textureCoordinate) and points them at client buffers. The matching stop
 * disables the same arrays through the Shader's cached locations, so start and stop must name the
 * same program and the draw must come between them.
 */
package gles.shaders;

import gles.Color;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import zenbenix.managers.ShaderManager;
import zenbenix.math.matrix.Matrix4;

/**
 * The engine's two programs: a flat colour and a texture tinted by a colour. Each start method
 * starts the program, sets MVPMatrix and color and points the attributes at the given buffers
 * from their first element; the caller draws, then calls the matching stop.
 */
public strictfp class DefaultShaders {
    public enum DefaultShaderID implements ShaderID {
        DEFAULT_TEXTURED, DEFAULT_COLOR
    }

    public static void createDefaultShaders(GraphicsEngineInterface graphicsEngine) {
        ShaderManager shaderManager = graphicsEngine.getShaderManager();
        SoulGL2 gl = graphicsEngine.getGL();
        // Both programs use the same vertex shader source and differ only in the fragment stage,
        // so the attribute and uniform names used in start apply to either.
        shaderManager.createProgram(gl, DefaultShaderID.DEFAULT_TEXTURED, "default.vert", "textured.frag");
        shaderManager.createProgram(gl, DefaultShaderID.DEFAULT_COLOR, "default.vert", "color.frag");
    }

    /**
     * vertices holds x,y pairs.
     */
    public static void startColorShader(GraphicsEngineInterface graphicsEngine, Color color, FloatBuffer vertices, Matrix4 modelViewProjectionMatrix) {
        start(graphicsEngine, DefaultShaderID.DEFAULT_COLOR, color, vertices, 2, modelViewProjectionMatrix);
    }

    /**
     * vertices holds x,y,z triples.
     */
    public static void startColorShader3D(GraphicsEngineInterface graphicsEngine, Color color, FloatBuffer vertices, Matrix4 modelViewProjectionMatrix) {
        start(graphicsEngine, DefaultShaderID.DEFAULT_COLOR, color, vertices, 3, modelViewProjectionMatrix);
    }

    public static void stopColorShader(GraphicsEngineInterface graphicsEngine) {
        stop(graphicsEngine, DefaultShaderID.DEFAULT_COLOR);
    }

    /**
     * vertices holds x,y pairs and textureCoordinates u,v pairs. The caller binds the texture.
     */
    public static void startTextureShader(GraphicsEngineInterface graphicsEngine, Color color, FloatBuffer vertices, FloatBuffer textureCoordinates, Matrix4 modelViewProjectionMatrix) {
        Shader shader = start(graphicsEngine, DefaultShaderID.DEFAULT_TEXTURED, color, vertices, 2, modelViewProjectionMatrix);
        SoulGL2 gl = graphicsEngine.getGL();
        int handle = shader.getAttribLocation(gl, "textureCoordinate");
        ((Buffer) textureCoordinates).rewind();
        // The rewind above makes GL read from the first UV pair even when the buffer was just
        // filled by relative puts.
        gl.glEnableVertexAttribArray(handle);
        gl.glVertexAttribPointer(handle, 2, SoulGL2.GL_FLOAT, false, 0, textureCoordinates);
    }

    public static void stopTextureShader(GraphicsEngineInterface graphicsEngine) {
        Shader shader = stop(graphicsEngine, DefaultShaderID.DEFAULT_TEXTURED);
        // Disables the UV array that startTextureShader enabled; stop has already disabled the
        // position array.
        graphicsEngine.getGL().glDisableVertexAttribArray(shader.getAttribLocation(graphicsEngine.getGL(), "textureCoordinate"));
    }

    private static Shader start(GraphicsEngineInterface graphicsEngine, ShaderID shaderID, Color color, FloatBuffer vertices, int size, Matrix4 modelViewProjectionMatrix) {
        SoulGL2 gl = graphicsEngine.getGL();
        // The Shader caches locations, so the names below are queried from GL only the first time
        // each program uses them.
        Shader shader = graphicsEngine.startProgram(shaderID);
        ShaderMemory.setUniformMat4(gl, shader, "MVPMatrix", modelViewProjectionMatrix);
        ShaderMemory.setUniformVec4(gl, shader, "color", color.r, color.g, color.b, color.a);
        int handle = shader.getAttribLocation(gl, "vertexPosition");
        ((Buffer) vertices).rewind();
        // The rewind just before this matters: a buffer left at its end after relative puts would
        // hand GL nothing from its start.
        gl.glEnableVertexAttribArray(handle);
        // size decides how many floats form one vertex, so a buffer of x,y,z triples given to
        // startColorShader would be read as pairs.
        gl.glVertexAttribPointer(handle, size, SoulGL2.GL_FLOAT, false, 0, vertices);
        return shader;
    }

    private static Shader stop(GraphicsEngineInterface graphicsEngine, ShaderID shaderID) {
        SoulGL2 gl = graphicsEngine.getGL();
        // Goes through startProgram only to get the Shader whose cached location names the array
        // to disable.
        Shader shader = graphicsEngine.startProgram(shaderID);
        gl.glDisableVertexAttribArray(shader.getAttribLocation(gl, "vertexPosition"));
        return shader;
    }
}
