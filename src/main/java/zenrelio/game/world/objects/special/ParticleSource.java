/*
 * Emits bursts of particles from a list of host objects at a fixed interval while enabled. update
 * accumulates time, and once it passes the interval, pulse reads the camera position and spawns
 * particles for each host near the camera into the visual world's particle system. Each particle
 * starts at the host's offset point, rotated with the host. It moves with the host's velocity plus
 * a push along the host's facing and random spread. Nothing is drawn by this object itself.
 */
package zenrelio.game.world.objects.special;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;

import java.util.ArrayList;

import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.game.graphics.visualobjects.ParticleSystem;
import zenrelio.game.graphics.visualobjects.VisualObject;
import zenrelio.game.world.triggers.EnablableObject;
import zenrelio.game.world.triggers.EnablableProperty;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.SoulRandom;

public strictfp class ParticleSource implements EnablableObject, VisualObject {
    /**
     * The caller's list is kept by reference, so hosts added to or removed from it later are used
     * on the next pulse.
     */
    private final ArrayList<WorldObject> hosts;
    private final VisualWorld visualWorld;
    private final Vector2 offset;

    private final float scale;
    private final int amount;
    private final Vector2 gravity;

    private final Color color;
    private final ParticleSystem.ParticleType particleType;

    private final float pulseTime;
    private float time;

    private final SoulRandom random = new SoulRandom();
    /**
     * Scratch vectors reused for every particle, so a pulse creates no vectors of its own.
     */
    private final Vector2 workMemoryPos = new Vector2();
    private final Vector2 workMemoryVel = new Vector2();
    private final Vector2 workMemory = new Vector2();
    private final Vector2 cameraPosition = new Vector2();
    private final EnablableProperty enablableProperty = new EnablableProperty();

    public ParticleSource(ArrayList<WorldObject> hosts, VisualWorld visualWorld, Vector2 offset, float timer, int amount, float scale, Color color, Vector2 gravityVector, ParticleSystem.ParticleType particleType) {
        this.hosts = hosts;
        this.visualWorld = visualWorld;
        this.offset = offset;
        this.scale = scale;
        this.pulseTime = timer;
        this.amount = amount;
        this.color = color;
        this.particleType = particleType;
        gravity = gravityVector;
    }

    private void pulse(WorldObject obj) {
        MotionProperty motionProperty = obj.getMotionProperty();

        // Hosts more than 30 units from the camera (distance squared over 900) spawn nothing.
        if (motionProperty.getPosition().distanceSquared(cameraPosition) > 30 * 30)
            return;

        float rotationalVelocity = 0.5f;
        float lifeTime = 1f;

        for (int i = 0; i < amount; ++i) {
            workMemory.copyFrom(offset);
            workMemory.rotate(motionProperty.getAngle());
            workMemoryPos.copyFrom(motionProperty.getPosition());
            workMemoryPos.increase(workMemory);

            // The velocity kick is a unit vector along the host's angle, then each axis is shifted
            // by a random value drawn with bounds -1.5 and 1.5.
            workMemory.set(1, 0);
            workMemory.rotate(motionProperty.getAngle());
            workMemory.x += random.nextFloat(-1.5f, 1.5f);
            workMemory.y += random.nextFloat(-1.5f, 1.5f);
            workMemoryVel.copyFrom(motionProperty.getVelocity());
            workMemoryVel.increase(workMemory);

            visualWorld.getParticleSystem().createParticle(gravity,
                    workMemoryPos.x, workMemoryPos.y, workMemoryVel.x, workMemoryVel.y,
                    rotationalVelocity, scale * random.nextFloat(0.7f, 1.3f),
                    lifeTime, color, particleType);
        }
    }

    @Override
    public void update(float dt) {
        if (enablableProperty.isEnabled()) {
            time += dt;
            // Fires at most one pulse per update. With pulseTime 0.5, time 0.4 and dt 0.3, time
            // becomes 0.7, drops to 0.2 and one burst fires, and the leftover carries over. While
            // disabled, time stops advancing but keeps its value.
            if (time > pulseTime) {
                time -= pulseTime;
                pulse();
            }
        }
    }

    private void pulse() {
        cameraPosition.x = visualWorld.getCamera().getX();
        cameraPosition.y = visualWorld.getCamera().getY();

        for (int i = 0; i < hosts.size(); ++i) {
            pulse(hosts.get(i));
        }
    }

    @Override
    public VisualType getType() {
        return VisualType.DECORATION;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, CameraMatrices matrices) {
    }

    @Override
    public boolean isMarkedForRemoval() {
        return false;
    }

    @Override
    public EnablableProperty getEnablableProperty() {
        return enablableProperty;
    }
}
