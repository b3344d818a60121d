/*
 * Draws a fading, shader-driven disc for a fixed span of time. update only accumulates elapsed
 * time. draw turns that time into shader inputs, places the shared unit-circle vertex buffer at
 * the stored location scaled by the radius, and renders it as a triangle fan. The effect reports
 * itself for removal once elapsed time reaches its lifetime, which is measured in the same units
 * as the dt passed to update.
 */
package zenrelio.game.graphics.effects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import java.nio.FloatBuffer;

import zenrelio.game.graphics.visualobjects.VisualObject;
import zenrelio.ui.graphics.NinroShaders;

import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.Vector2;

public strictfp class ExplosionEffect implements VisualObject {
    private float time = 0f;
    
    private final Matrix4 modelMatrix = new Matrix4();
    private final Color innerColor, outerColor;
    private final float lifetime;
    private final float radius;
    private final Vector2 location;

    public ExplosionEffect(Vector2 position, float magnitude, float timeToLive, Color innerColor, Color outerColor) {
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        this.lifetime = timeToLive;
        this.radius = magnitude;
        
        this.location = new Vector2();
        this.location.copyFrom(position);
    }
    
    @Override
    public boolean isMarkedForRemoval() {
        // A timeToLive of zero or less makes the effect removable before its first update.
        return time >= lifetime;
    }

    @Override
    public void update(float dt) {
        time += dt;
    }

    @Override
    public VisualType getType() {
        return VisualType.EFFECT;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
        SoulGL2 gl = graphicsEngine.getGL();
        FloatBuffer buffer = PrimitiveBuffers.circleBuffer;

        Shader shader = graphicsEngine.startProgram(NinroShaders.NinroShaderID.EXPLOSION);
        float x = location.x;
        float y = location.y;
        modelMatrix.makeTranslationMatrix(x, y, 0f);
        modelMatrix.scale(radius, radius, 1f);
        
        // Remaining life runs from 1 down to 0: lifetime 2 and time 0.5 give 0.75, and its square,
        // 0.5625, is sent as d.
        float lifetimeValue = (lifetime - time) / lifetime;
        float dValue = lifetimeValue * lifetimeValue;
        float timeValue = time*10f;
        ShaderMemory.setUniformVec1(gl, shader, "lifetime", lifetimeValue);
        ShaderMemory.setUniformVec2(gl, shader, "center", x, y);
        ShaderMemory.setUniformMat4(gl, shader, "projectionMatrix", cameraMatrices.getProjectionMatrix());
        ShaderMemory.setUniformMat4(gl, shader, "viewMatrix", cameraMatrices.getViewMatrix());
        ShaderMemory.setUniformVec4(gl, shader, "innerColor", innerColor.r, innerColor.g, innerColor.b, innerColor.a);
        ShaderMemory.setUniformVec4(gl, shader, "outerColor", outerColor.r, outerColor.g, outerColor.b, outerColor.a);
        ShaderMemory.setUniformMat4(gl, shader, "modelMatrix", modelMatrix);
        ShaderMemory.setUniformVec1(gl, shader, "radius", radius);
        ShaderMemory.setUniformVec1(gl, shader, "time", timeValue);
        ShaderMemory.setUniformVec1(gl, shader, "d", dValue);

        int vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");
        // Rewinding sets the shared circle buffer's position back to 0 before the pointer call,
        // since other effects read the same buffer; the vertex count is capacity / 2 because each
        // vertex is two floats.
        buffer.rewind();
        gl.glEnableVertexAttribArray(vertexPositionHandle);
        gl.glVertexAttribPointer(vertexPositionHandle, 2, SoulGL2.GL_FLOAT, false, 0, buffer);
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_FAN, 0, buffer.capacity() / 2);
        gl.glDisableVertexAttribArray(vertexPositionHandle);
    }

}
