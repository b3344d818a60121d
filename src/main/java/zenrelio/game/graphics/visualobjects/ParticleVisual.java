/*
 * Simulates and draws one short-lived textured particle. init loads its state, update moves it
 * under constant gravity and fades it, and draw places the mesh at its position, scale and spin.
 * Instances are meant for reuse, since init overwrites each field that update and draw read.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.Vector2;

public strictfp class ParticleVisual implements VisualObject {

    private final Vector2 position = new Vector2();
    private final Vector2 velocity = new Vector2();
    private final Vector2 gravity = new Vector2();

    private float timeToLive;
    /**
     * Negative life means expired; starting at -1 makes a fresh instance free for init.
     */
    private float currentLife = -1.0f;
    private float rotation;
    private float rotationalVelocity;

    private float scale;

    private Mesh mesh;
    private TextureID textureID;

    /**
     * An owned colour filled channel by channel in init, so fading never touches the caller's
     * colour object.
     */
    private Color color = new Color(0.0f, 0.0f, 0.0f, 0.0f);


    private final Matrix4 modelMatrix = new Matrix4();

    public void init(Vector2 gravityVector, float pos_x, float pos_y, float v_x, float v_y, float rotationalVelocity, float scale, float timeToLive, Color c, TextureID textureID, Mesh mesh) {
        this.timeToLive = timeToLive;
        currentLife = timeToLive;
        gravity.copyFrom(gravityVector);
        this.position.x = pos_x;
        this.position.y = pos_y;
        this.velocity.x = v_x;
        this.velocity.y = v_y;
        this.textureID = textureID;
        this.mesh = mesh;
        this.scale = scale;
        color.r = c.r;
        color.g = c.g;
        color.b = c.b;
        // Alpha starts at 0, which matches the fade formula at full life.
        color.a = 0.0f;

        // Seeds the starting angle from the launch values, so particles launched differently start
        // at different angles.
        this.rotation = v_x + v_y + pos_x * pos_y;
        this.rotationalVelocity = rotationalVelocity;
    }


    @Override
    public void update(float dt) {

        // Position is advanced with the velocity from before this step's gravity is added.
        position.x += velocity.x * dt;
        position.y += velocity.y * dt;

        velocity.y += gravity.y * dt;
        velocity.x += gravity.x * dt;

        rotation += rotationalVelocity * dt;

        currentLife -= dt;

        // Fade in and out over the particle's lifetime
        color.a = 4.0f * (timeToLive - currentLife) * (currentLife / timeToLive);

    }

    @Override
    public VisualType getType() {
        return VisualType.DECORATION;
    }

    @Override
    public boolean isMarkedForRemoval() {
        return currentLife < 0.0f;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

        modelMatrix.makeTranslationMatrix(position.x, position.y, 0f);
        modelMatrix.scale(scale, scale, 1.0f);
        modelMatrix.rotate(rotation * 180f / 3.14159f, 0.0f, 0.0f, 1.0f);

        // The model matrix is overwritten with the full transform and used directly;
        // makeTranslationMatrix rebuilds it from scratch on the next draw.
        modelMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);

        graphicsEngine.bindSubTexture(textureID);
        drawableRenderer.startDrawingDrawable(modelMatrix, color);
        drawableRenderer.draw(mesh);
        drawableRenderer.stopDrawingDrawable();
    }

    /**
     * Forces expiry so the pool may reuse this particle.
     */
    public void kill() {
        currentLife = -1.0f;
    }
}
