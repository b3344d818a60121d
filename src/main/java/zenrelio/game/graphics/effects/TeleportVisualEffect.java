/*
 * Draws a short-lived textured quad stretched along the line between two points, using the TORRENT
 * shader program. The constructor copies both endpoints and builds a fixed model matrix once.
 * After that, update counts the remaining life down by dt, draw turns that remaining life into a
 * shader uniform, and isMarkedForRemoval reports expiry so the owner can drop the effect.
 */
package zenrelio.game.graphics.effects;

import gles.CameraMatrices;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import zenrelio.game.graphics.visualobjects.VisualObject;
import zenrelio.game.world.Vector3;
import zenrelio.ui.graphics.NinroShaders;

import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.Vector2;

public class TeleportVisualEffect implements VisualObject {
    private static final Vector2 ORIGIN = new Vector2();
    private final Vector2 from = new Vector2();
    private final Vector2 to = new Vector2();
    private final Vector3 currentPosition = new Vector3();
    private final Matrix4 modelMatrix = new Matrix4();
    /**
     * Counts down from maxLife by each update's dt; once it reaches zero or below, the effect is
     * marked for removal.
     */
    private float currentLife;
    private final float maxLife;

    public TeleportVisualEffect(Vector2 from, Vector2 to, float width, float lifeLength) {
        this.currentLife = lifeLength;
        this.maxLife = lifeLength;
        this.from.x = from.x;
        this.from.y = from.y;
        this.to.x = to.x;
        this.to.y = to.y;

        Vector2 forAngles = this.from.minus(this.to);

        float rotation = ORIGIN.relativeAngle(forAngles);
        float length = this.from.distance(this.to);
        float middleX = (this.to.x + this.from.x) * 0.5F;
        float middleY = (this.to.y + this.from.y) * 0.5F;

        // Place a unit quad midway between the endpoints, aligned and stretched along the path
        modelMatrix.makeIdentityMatrix();
        modelMatrix.translate(middleX,middleY,0F);
        // The angle is treated as radians and converted to degrees at 180/3.14159 per radian, with
        // 90 degrees added on top.
        modelMatrix.rotate(90 + 180 * rotation/3.14159F, 0F,0F,1F);
        // Width sets the quad's thickness, while its length along the path is 0.6 of the endpoint
        // distance, so endpoints 10 units apart give a quad 6 units long.
        modelMatrix.scale(width, length * 0.6f, 1F);
    }

    @Override
    public strictfp void update(float dt) {
        currentLife -= dt;
    }

    @Override
    public strictfp VisualType getType() {
        return VisualType.EFFECT;
    }

    @Override
    public strictfp boolean isMarkedForRemoval() {
        return currentLife <= 0;
    }

    @Override
    public strictfp void draw(GraphicsEngine g, CameraMatrices matrices) {
        SoulGL2 gl = g.getGL();

        // Runs from 1 at creation down to 0 at expiry.
        float normalizedLife = currentLife / maxLife;
        interpolate(normalizedLife);

        FloatBuffer positionData = PrimitiveBuffers.squareBuffer;
        Shader shader = g.startProgram(NinroShaders.NinroShaderID.TORRENT);
        float inverseWay = 1 - normalizedLife;
        // Maps remaining life onto -1..1 for the shader: normalizedLife 1 gives -1, 0.5 gives 0,
        // and 0 gives 1.
        float adjusted = (inverseWay - 0.5f) * 2.0f;

        ShaderMemory.setUniformMat4(gl, shader, "projectionMatrix", matrices.getProjectionMatrix());
        ShaderMemory.setUniformMat4(gl, shader, "viewMatrix", matrices.getViewMatrix());
        ShaderMemory.setUniformMat4(gl, shader, "modelMatrix", modelMatrix);
        ShaderMemory.setUniformVec1(gl, shader, "lifetime", adjusted);

        int positionHandle = shader.getAttribLocation(gl, "vertexPosition");

        ((Buffer) positionData).rewind();
        // The shared square buffer is rewound just before this, so the attribute pointer starts
        // reading at its first float.
        gl.glEnableVertexAttribArray(positionHandle);
        gl.glVertexAttribPointer(positionHandle, 2, SoulGL2.GL_FLOAT, false, 0, positionData);
        // Each vertex is two floats, so the vertex count is half the buffer's capacity.
        gl.glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, positionData.capacity() / 2);
        gl.glDisableVertexAttribArray(positionHandle);
    }

    private strictfp void interpolate(float normalizedLife) {
        // This is a linear blend on x and y only: normalizedLife 1 yields the start point and 0
        // yields the end point, so the position slides toward the end point as life runs out.
        currentPosition.x = to.x + (from.x - to.x) * normalizedLife;
        currentPosition.y = to.y + (from.y - to.y) * normalizedLife;
    }

}
