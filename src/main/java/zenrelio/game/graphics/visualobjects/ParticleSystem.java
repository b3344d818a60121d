/*
 * Keeps a fixed ring of 100 reusable particle visuals and hands them out on request, inserting
 * each reused one into the visual world again. The constructor also fills the shared mesh and
 * texture of each particle type, so a system must be built before any type is used. The
 * createParticle overloads fill in defaults and all end in the ten-argument form, which does the
 * pooling.
 */
package zenrelio.game.graphics.visualobjects;

import gles.Color;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;

import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

public strictfp class ParticleSystem {

    /**
     * Used by the shortest overload: it pulls at 9 units toward negative y.
     */
    private final Vector2 defaultGravityVector;

    private final ParticleVisual[] particles;
    /**
     * The slot the next request will try; it advances only when a particle is actually started.
     */
    private int currentIndex = 0;
    private final VisualWorld visualWorld;

    public static enum ParticleType {
        SIMPLE_PARTICLE, SMOKE_PARTICLE, STAR_PARTICLE, SNOWFLAKE_PARTICLE;

        /**
         * These are static per constant, so every system shares them and each new ParticleSystem
         * overwrites them.
         */
        Mesh mesh;
        TextureID textureID;
    }

    public void createParticle(float pos_x, float pos_y, float v_x, float v_y, float rotationalVelocity, Color c, ParticleType type) {
        createParticle(defaultGravityVector, pos_x, pos_y, v_x, v_y, rotationalVelocity, c, type);
    }

    public void createParticle(Vector2 gravityVector, float pos_x, float pos_y, float v_x, float v_y, float rotationalVelocity, Color c, ParticleType type) {
        // Supplies a default scale of 1.5; the next overload then adds a time to live of 0.7.
        createParticle(gravityVector, pos_x, pos_y, v_x, v_y, rotationalVelocity, 1.5f, c, type);
    }

    public void createParticle(Vector2 gravityVector, float pos_x, float pos_y, float v_x, float v_y, float rotationalVelocity, float scale, Color c, ParticleType type) {
        createParticle(gravityVector, pos_x, pos_y, v_x, v_y, rotationalVelocity, scale, 0.7f, c, type);
    }

    public void createParticle(Vector2 gravityVector, float pos_x, float pos_y, float v_x, float v_y, float rotationalVelocity, float scale, float timeToLive, Color c, ParticleType type) {
        // Reuse the pooled particle only once it has expired
        if (particles[currentIndex].isMarkedForRemoval()) {
            // When the slot is still alive, the request is dropped and currentIndex stays put.
            // Every later request then waits on that same slot until it expires, even if other
            // slots are free.
            particles[currentIndex].init(gravityVector, pos_x, pos_y, v_x, v_y, rotationalVelocity, scale, timeToLive, c, type.textureID, type.mesh);
            visualWorld.insertObject(particles[currentIndex]);

            // Wraps the ring: from slot 99 the index becomes 100 % 100 = 0.
            currentIndex = (++currentIndex) % particles.length;
        }
    }

    public ParticleSystem(VisualWorld visualWorld) {
        this.visualWorld = visualWorld;

        defaultGravityVector = new Vector2(0.0f, -9.0f);
        particles = new ParticleVisual[100];

        final Polygon shape = Shape.makeBox(1.0f);
        final Vec4 rect = new Vec4(0.5f, 0.5f, 1.0f, 1.0f);

        // SIMPLE_PARTICLE uses the smoke image as well, so it shares SMOKE_PARTICLE's texture and
        // has only its own mesh instance.
        final Vec4 simpleCoordinateLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.PARTICLE_SMOKE, rect);
        final Vec4 smokeCoordinateLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.PARTICLE_SMOKE, rect);
        final Vec4 starCoordinateLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.STAR, rect);
        final Vec4 flakeCoordinateLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.PARTICLE_SNOWFLAKE, rect);


        ParticleType.SIMPLE_PARTICLE.mesh = new PolygonTesselator(simpleCoordinateLimits).tesselate(shape);
        ParticleType.SMOKE_PARTICLE.mesh = new PolygonTesselator(smokeCoordinateLimits).tesselate(shape);
        ParticleType.STAR_PARTICLE.mesh = new PolygonTesselator(starCoordinateLimits).tesselate(shape);
        ParticleType.SNOWFLAKE_PARTICLE.mesh = new PolygonTesselator(flakeCoordinateLimits).tesselate(shape);

        ParticleType.SIMPLE_PARTICLE.textureID = NinroTextureID.Objects.PARTICLE_SMOKE;
        ParticleType.SMOKE_PARTICLE.textureID = NinroTextureID.Objects.PARTICLE_SMOKE;
        ParticleType.STAR_PARTICLE.textureID = NinroTextureID.Objects.STAR;
        ParticleType.SNOWFLAKE_PARTICLE.textureID = NinroTextureID.Objects.PARTICLE_SNOWFLAKE;

        // A new ParticleVisual starts with negative life, so each slot counts as free until first
        // used.
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new ParticleVisual();
        }
    }
}
