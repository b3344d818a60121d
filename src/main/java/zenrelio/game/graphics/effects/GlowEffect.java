/*
 * Draws a pulsing glow disc at each of a set of host world objects, fading in and out as its
 * enabled flag changes. update advances a time value, drops hosts that report removal and eases a
 * brightness factor toward 1 when enabled or 0 when disabled. draw scales the colour by that
 * factor and renders the shared circle buffer once per remaining host. The host list passed in is
 * kept and edited in place, so the caller's list shrinks too, and the effect asks to be removed
 * once it is empty.
 */
package zenrelio.game.graphics.effects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import java.util.ArrayList;

import zenrelio.game.graphics.visualobjects.VisualObject;
import zenrelio.game.world.triggers.EnablableObject;
import zenrelio.game.world.triggers.EnablableProperty;
import zenrelio.ui.graphics.NinroShaders;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.Vector2;

public strictfp class GlowEffect implements VisualObject, EnablableObject {
    private final ArrayList<WorldObject> hosts;
    private final Color color;
    private final Matrix4 modelMatrix = new Matrix4();
    private final EnablableProperty enablableProperty = new EnablableProperty();
    private float scale        = 1f;
    private float speed        = 1f;
    private float time         = 0f;
    private float enabledValue = 1f;
    
    public GlowEffect(ArrayList<WorldObject> hosts, Color color, float scale, float speed) {
        this.hosts = hosts;
        this.color = color;
        this.scale = scale;
        this.speed = speed;
    }

    @Override
    public void update(float dt) {
        time += speed * dt;
        
        //Check if hosts have been removed
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i).isMarkedForRemoval()) {
                hosts.remove(i);
                --i;
            }
        }
        
        float targetValue = enablableProperty.isEnabled() ? 1f : 0f;
        // Closes a fraction dt of the remaining gap on each update: going from 1 toward 0 with dt
        // 0.1 it becomes 0.9, then 0.81.
        enabledValue += (targetValue - enabledValue) * dt;
    }

    @Override
    public VisualType getType() {
        return VisualType.EFFECT;
    }

    @Override
    public boolean isMarkedForRemoval() {
        return hosts.isEmpty();
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
        SoulGL2 gl = graphicsEngine.getGL();
        
        Shader shader = graphicsEngine.startProgram(NinroShaders.NinroShaderID.GLOW);
        
        // This local time shadows the field; the value sent to the shader is a sine, so it stays
        // between -1 and 1.
        float time = FastMath.sin(this.time*speed);
        // Scaling every channel, alpha included, by enabledValue makes a disabled glow fade to
        // fully transparent black.
        ShaderMemory.setUniformVec4(gl, shader, "color", color.r * enabledValue, color.g * enabledValue, color.b * enabledValue, color.a * enabledValue);
        ShaderMemory.setUniformVec1(gl, shader, "scale", this.scale);
        ShaderMemory.setUniformVec1(gl, shader, "time", time);
        
        ShaderMemory.setUniformMat4(gl, shader, "viewMatrix", cameraMatrices.getViewMatrix());
        ShaderMemory.setUniformMat4(gl, shader, "projectionMatrix", cameraMatrices.getProjectionMatrix());
        
        int vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");
        
        for (int i = 0; i < hosts.size(); i++) {
            WorldObject host = hosts.get(i);
            Vector2 pos = host.getMotionProperty().getPosition();
            modelMatrix.makeTranslationMatrix(pos.x, pos.y, 0f);
            ShaderMemory.setUniformMat4(gl, shader, "modelMatrix", modelMatrix);
            ShaderMemory.setUniformVec2(gl, shader, "center", pos.x, pos.y);
            
            gl.glEnableVertexAttribArray(vertexPositionHandle);
            gl.glVertexAttribPointer(vertexPositionHandle, 2, SoulGL2.GL_FLOAT, false, 0, PrimitiveBuffers.circleBuffer);
            gl.glDrawArrays(SoulGL2.GL_TRIANGLE_FAN, 0, PrimitiveBuffers.circleBuffer.capacity() / 2);
        }
    }

    @Override
    public EnablableProperty getEnablableProperty() {
        return this.enablableProperty;
    }
}
