/*
 * Animates a fixed point as two textured quads: an outer quad that circles and spins around the
 * host's position, and a smaller inner quad that circles the outer one and spins the other way. It
 * also emits star particles into the visual world's particle system. update only advances two
 * clocks and raises a flag each 0.1 seconds of accumulated time. draw builds all geometry from the
 * elapsed time and consumes the flag, so particles appear only on frames that are drawn. It never
 * reports itself for removal.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.game.objects.WorldObject;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

public strictfp class LevelEndVisual implements VisualObject {
    private final Matrix4 modelMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();
    private final WorldObject host;
    /**
     * Set by update and cleared by draw, so at most one particle is emitted per draw however many
     * intervals have passed.
     */
    private boolean spitParticle;

    private final Mesh outerMesh;
    private final Mesh innerMesh;
    private final TextureID outerTextureID;
    private final TextureID innerTextureID;
    private final VisualWorld visualWorld;
    private final Vector2 position;

    /**
     * The inner quad is the 2 by 2 mesh scaled by 0.8, which makes it 1.6 units across, against 4
     * units for the outer quad scaled by 2.
     */
    private float innerScale = 0.8f;

    private float time = 0.0f;
    private float spitTime = 0.0f;
    private final float spitLimit = 0.1f;
    /**
     * Counts emitted particles modulo 64 and seeds each particle's launch direction.
     */
    private int particleIndex = 0;

    private final Vector2 innerDirection = new Vector2();
    private final Vector2 particleGravity = new Vector2(0.0f, 4.0f);

    public LevelEndVisual(final WorldObject host, final VisualWorld visualWorld) {
        this.host = host;
        this.visualWorld = visualWorld;
        this.position = host.getMotionProperty().getPosition();

        outerMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));
        innerMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));
        outerTextureID = NinroTextureID.Objects.LEVEL_END;
        innerTextureID = NinroTextureID.Objects.STAR;

        innerMesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(innerTextureID));
        outerMesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(outerTextureID));
    }

    @Override
    public void update(float dt) {
        time += dt;
        spitTime += dt;
        // Subtracting the limit rather than zeroing keeps the remainder, so the average rate stays
        // one flag per 0.1 seconds. With dt 0.07 the sums run 0.07, 0.14 (flag, keep 0.04), 0.11
        // (flag, keep 0.01).
        if (spitTime > spitLimit) {
            spitTime -= spitLimit;
            spitParticle = true;
        }
    }

    @Override
    public VisualType getType() {
        return VisualType.WORLD_OBJECT;

    }

    @Override
    public boolean isMarkedForRemoval() {
        return false;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer dr = graphicsEngine.getDrawableRenderer();

        graphicsEngine.bindSubTexture(outerTextureID);
        // The outer quad circles the host position at radius 0.3, moving one radian per second of
        // elapsed time.
        final float outerOffsetX = FastMath.cos(time) * 0.3f;
        final float outerOffsetY = FastMath.sin(time) * 0.3f;

        modelMatrix.makeTranslationMatrix(position.x + outerOffsetX, position.y + outerOffsetY, 0.0f);
        modelMatrix.scale(2.0f, 2.0f, 2.0f);
        // time * 180 / 3.14159 reads the elapsed time as radians and turns it into degrees, so the
        // quad turns once about every 6.28 seconds.
        modelMatrix.rotate(time * 180.0f / 3.14159f, 0.0f, 0.0f, 1.0f);
        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);

        dr.startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
        dr.draw(outerMesh);

        // The inner quad circles the outer quad's centre at radius 0.15 and twice the angular
        // rate. innerDirection is scratch space here and is reused below for the particle
        // velocity.
        innerDirection.x = FastMath.cos(2.0f * time) * 0.15f;
        innerDirection.y = FastMath.sin(2.0f * time) * 0.15f;

        final float innerOffsetX = outerOffsetX + innerDirection.x;
        final float innerOffsetY = outerOffsetY + innerDirection.y;

        graphicsEngine.bindSubTexture(innerTextureID);
        modelMatrix.makeTranslationMatrix(position.x + innerOffsetX, position.y + innerOffsetY, 0.0f);
        modelMatrix.scale(innerScale, innerScale, innerScale);
        // The angle is negated and doubled, so the inner quad spins the opposite way at twice the
        // outer quad's rate.
        modelMatrix.rotate(-2.0f * time * 180.0f / 3.14159f, 0.0f, 0.0f, 1.0f);
        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);
        dr.startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
        dr.draw(innerMesh);
        dr.stopDrawingDrawable();

        if (spitParticle) {
            spitParticle = false;
            particleIndex++;
            // Masking with 63 wraps the counter from 63 back to 0, so launch directions repeat
            // every 64 particles.
            particleIndex = particleIndex & 63;
            // Spread particles in a pseudo-random direction derived from the index
            innerDirection.x = FastMath.cos(particleIndex * 2731.3833f) * 3.0f;
            innerDirection.y = FastMath.sin(particleIndex * 2731.3833f) * 3.0f;
            // The particle starts at the inner quad's centre with speed 3, gravity (0, 4),
            // rotational velocity 10, scale 1 and a life of one second.
            visualWorld.getParticleSystem().createParticle(particleGravity, position.x + innerOffsetX, position.y + innerOffsetY, innerDirection.x, innerDirection.y, 10.0f, 1.0f, 1.0f, Color.WHITE, ParticleSystem.ParticleType.STAR_PARTICLE);
        }
    }



}
