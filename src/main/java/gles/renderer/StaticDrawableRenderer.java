/*
 * Draws static meshes with the default textured shader in three steps: startDrawingDrawable
 * selects the program, sets the matrix and color uniforms and enables the position and
 * texture-coordinate attributes; draw renders each mesh with those attributes; stopDrawingDrawable
 * disables them again. draw depends on the handles cached by the last start call, so it must run
 * between start and stop.
 */
package gles.renderer;

import gles.Color;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.primitives.StaticMesh;
import gles.shaders.DefaultShaders;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import zenbenix.math.matrix.Matrix4;

public strictfp class StaticDrawableRenderer {
    /**
     * Attribute locations looked up in startDrawingDrawable and reused by draw and stop; until
     * start runs they hold 0.
     */
    protected int textureCoordinateHandle;
    protected int vertexPositionHandle;

    protected final GraphicsEngineInterface graphicsEngine;

    public StaticDrawableRenderer(GraphicsEngineInterface graphicsEngine) {
        this.graphicsEngine = graphicsEngine;
    }

    public void startDrawingDrawable(Matrix4 modelViewProjectionMatrix, Color color) {
        SoulGL2 gl = graphicsEngine.getGL();

        Shader shader = graphicsEngine.startProgram(DefaultShaders.DefaultShaderID.DEFAULT_TEXTURED);
        textureCoordinateHandle = shader.getAttribLocation(gl, "textureCoordinate");
        vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");

        ShaderMemory.setUniformMat4(gl, shader, "MVPMatrix", modelViewProjectionMatrix);
        ShaderMemory.setUniformVec4(gl, shader, "color", color.r, color.g, color.b, color.a);

        gl.glEnable(3553); // GL_TEXTURE_2D
        gl.glEnableVertexAttribArray(textureCoordinateHandle);
        gl.glEnableVertexAttribArray(vertexPositionHandle);
    }

    public void stopDrawingDrawable() {
        SoulGL2 gl = graphicsEngine.getGL();

        graphicsEngine.startProgram(DefaultShaders.DefaultShaderID.DEFAULT_TEXTURED);
        gl.glDisable(3553);
        gl.glDisableVertexAttribArray(textureCoordinateHandle);
        gl.glDisableVertexAttribArray(vertexPositionHandle);
    }

    public void draw(StaticMesh staticMesh) {
        SoulGL2 gl = graphicsEngine.getGL();

        // Uploads the mesh and then binds it, on every draw.
        staticMesh.sendToGPU(gl);
        staticMesh.bind(gl, vertexPositionHandle, textureCoordinateHandle);
        // The final 0 is a byte offset rather than a client-side array, so the indices come from
        // the element array buffer bound at this point.
        gl.glDrawElements(SoulGL2.GL_TRIANGLES, staticMesh.getIndexCount(), SoulGL2.GL_UNSIGNED_SHORT, 0);
        staticMesh.unbind(gl);
    }
}
