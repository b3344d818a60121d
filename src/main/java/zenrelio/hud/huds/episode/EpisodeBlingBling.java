/*
 * Draws a filled circle through the EXPLOSION shader program, centred at a given point with a
 * fixed radius of 0.65 and with inner and outer colours fixed at construction. tick accumulates
 * time, and each draw passes it to the shader as the time uniform together with a constant
 * lifetime of 1.0, so the value the shader sees keeps growing across calls.
 */
package zenrelio.hud.huds.episode;

import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.Shader;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import zenrelio.ui.graphics.NinroShaders;

import zenbenix.math.matrix.Matrix4;

public strictfp class EpisodeBlingBling
{
    /**
     * Reused by every draw call and rebuilt there as a translation followed by a scale, so no
     * transform carries over from one frame to the next.
     */
    Matrix4 modelMatrix = new Matrix4();
    /**
     * Left as identity and sent as both the projection and the view matrix, so the model matrix
     * alone maps circle vertices to screen space.
     */
    private final Matrix4 identityMatrix = new Matrix4();
    private float time = 0;

    private final Color innerColor;
    private final Color outerColor;

    public EpisodeBlingBling(Color innerColor, Color outerColor)
    {
        // Copies are stored so that later changes to the caller's Color objects do not alter this
        // effect.
        this.innerColor = new Color(innerColor);
        this.outerColor = new Color(outerColor);
    }

    public void draw(GraphicsEngine graphicsEngine, float x, float y)
    {
        final SoulGL2 gl = graphicsEngine.getGL();
        // correct y for the screen's aspect ratio
        y *= graphicsEngine.getAspectRatio();

        // Shared circle vertex buffer of x,y pairs; because it is shared, its read position is
        // rewound before the attribute pointer is set.
        final FloatBuffer buffer = PrimitiveBuffers.circleBuffer;

        final Shader shader = graphicsEngine.startProgram(NinroShaders.NinroShaderID.EXPLOSION);
        final int vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");

        final int innerColorHandle = shader.getUniformLocation(gl, "innerColor");
        final int outerColorHandle = shader.getUniformLocation(gl, "outerColor");
        final int projectionMatrixHandle = shader.getUniformLocation(gl, "projectionMatrix");
        final int viewMatrixHandle = shader.getUniformLocation(gl, "viewMatrix");
        final int centerHandle = shader.getUniformLocation(gl, "center");
        final int timeHandle = shader.getUniformLocation(gl, "time");
        final int lifeTimeHandle = shader.getUniformLocation(gl, "lifetime");
        final int radiusHandle = shader.getUniformLocation(gl, "radius");
        final int dHandle = shader.getUniformLocation(gl, "d");
        float lifetime = 1.0F;

        final float radius = 0.65F;

        gl.glUniform1f(lifeTimeHandle, lifetime);
        gl.glUniform2f(centerHandle, x, y);

        gl.glUniformMatrix4fv(projectionMatrixHandle, 1, false, identityMatrix.data, 0);
        gl.glUniformMatrix4fv(viewMatrixHandle, 1, false, identityMatrix.data, 0);

        gl.glEnableVertexAttribArray(vertexPositionHandle);

        // The translation is built first and then scaled, so a vertex v lands at (x,y) + 0.65·v;
        // with x 0.2 and an aspect-corrected y of 0.5, the vertex (1,0) lands at (0.85,0.5).
        modelMatrix.makeTranslationMatrix(x, y, 0);
        modelMatrix.scale(radius, radius, 1);

        final int modelMatrixHandle = shader.getUniformLocation(gl, "modelMatrix");
        gl.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix.data, 0);
        gl.glUniform4f(innerColorHandle, innerColor.r, innerColor.g, innerColor.b, innerColor.a);
        gl.glUniform4f(outerColorHandle, outerColor.r, outerColor.g, outerColor.b, outerColor.a);
        gl.glUniform1f(radiusHandle, radius);
        gl.glUniform1f(dHandle, 0.03F);
        gl.glUniform1f(timeHandle, time);

        ((Buffer) buffer).rewind();
        gl.glVertexAttribPointer(vertexPositionHandle, 2, SoulGL2.GL_FLOAT, false, 0, buffer);
        // Each vertex takes two floats, so a buffer with a capacity of 66 floats gives 33 fan
        // vertices.
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_FAN, 0, buffer.capacity() / 2);

        gl.glDisableVertexAttribArray(vertexPositionHandle);
    }

    public void tick(float dt)
    {
        // Nothing wraps or resets this value; it only grows while tick is called with a positive
        // dt.
        time+=dt;
    }
}
