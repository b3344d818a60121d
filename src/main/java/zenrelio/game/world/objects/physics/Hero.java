/*
 * Models the player as a circular plastic rigid body under scaled gravity. While the rope is
 * attached, it adds a pull toward the attachment point that grows with distance. Each tick caps
 * speed, moves the sound listener, and plays a "whee" when acceleration runs mostly across the
 * velocity. It also decays a shared limiter that throttles every impact sound. onImpact turns
 * impulse strength into a terrain sound, a time penalty with a pain message and effect, and smoke
 * particles. It then applies the impulses, adding on solid ground an extra push that cancels the
 * hero's own acceleration into the surface.
 */
package zenrelio.game.world.objects.physics;

import gles.Color;

import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.game.graphics.visualobjects.ParticleSystem;
import zenrelio.game.graphics.visualobjects.RopeVisual;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.util.input.DebugStorage;
import zenrelio.game.util.messagesystem.messages.PainMessage;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.objects.NinroMaterials;
import zenrelio.settings.HeroDefinition;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionPropertyNewtonian;
import zenbenix.math.physics.rigidbody.Inertia;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.settings.GameVariables;

public strictfp class Hero extends WorldObject implements NewtonianObject, ImpactListener {
    /**
     * Assigned only through setRigidBody. onImpact reads its mass and applies impulses to it.
     */
    private RigidBody rigidBody;
    private float gravityModifier = 1;

    private final PainMessage painMessage = new PainMessage();
    private final NinroRope rope = new NinroRope();

    /**
     * Overwritten by every acceleration() call, including the one inside onImpact. tick reads
     * whatever the latest call left here.
     */
    private final Vector2 heroAcceleration = new Vector2();
    private final Vector2 impactForceDirection = new Vector2();

    private float wheeControlValue = 0f;
    private float wheeMaximumValue = 0f;
    private float wheeTimer = 0f;

    /**
     * Each sound adds 30, and sounds play only below 100, so from 0 at most four play back to back
     * (0, 30, 60, 90). tick then decays the value by a factor of 1 - t.
     */
    private float soundEmitLimiter = 0;

    /**
     * Matches the circle shape's radius and is the radius used for the inertia.
     */
    private final float radius = 1;

    private final PlaySoundMessage terrainCollisionSound = new PlaySoundMessage(NinroSoundID.TERRAIN_COLLISION);

    private HeroDefinition heroDefinition;

    private final SoundSystem soundSystem;
    private final MessageSystem messageSystem;
    private DebugStorage debugStorage;
    private final VisualWorld visualWorld;
    private final RopeVisual ropeVisual;


    public Hero(Vector2 startLocation, HeroDefinition heroDefinition,
                NinroWorld ninroWorld, MessageSystem messageSystem,
                SoundSystem soundSystem, DebugStorage debugStorage) {
        this.heroDefinition = heroDefinition;
        this.soundSystem = soundSystem;
        this.messageSystem = messageSystem;
        this.debugStorage = debugStorage;
        this.visualWorld = ninroWorld.visualWorld;
        motionProperty   = new MotionPropertyNewtonian(this, startLocation, new Vector2());
        setShape(Shape.makeCircle(1, 6));
        
        // The mass passed here is then written again, together with the inertia, by
        // setHeroDefinition.
        physicsProperty  = new RigidBodyPhysics(this, this, this, Material.PLASTIC, heroDefinition.getMass());

        setHeroDefinition(heroDefinition);
        // The rope field is initialised before the constructor body runs, so its attachment point
        // exists here. The visual is inserted once and only toggled afterwards.
        ropeVisual = new RopeVisual(getMotionProperty().getPosition(), rope.getAttachmentPoint());
        ninroWorld.visualWorld.insertObject(ropeVisual);
    }

    /**
     * Replaces the definition and recomputes mass and circle inertia from its mass.
     */
    public void setHeroDefinition(HeroDefinition heroDefinition) {
        this.heroDefinition = heroDefinition;
        final float newMass = heroDefinition.getMass();
        ((RigidBodyPhysics)physicsProperty).getBody().setMass(newMass);
        ((RigidBodyPhysics)physicsProperty).getBody().setMomentOfInertia(Inertia.circleInertia(newMass, radius));
    }

    public void detachRope() {
        rope.detach();
        ropeVisual.deactivate();
    }

    public void attachRope(float x, float y) {
        rope.attach(x, y);
        ropeVisual.activate();
    }

    public Vector2 acceleration(Motion motion, float t) {
        heroAcceleration.x = 0;
        heroAcceleration.y = GameVariables.GRAVITY_CONSTANT * gravityModifier;

        // Without a rope, only gravity times gravityModifier applies.
        if (!rope.isAttached()) { return heroAcceleration; }


        Vector2 rope_attach = rope.getAttachmentPoint();
        // The pull grows linearly with distance on top of the definition's bonus.
        float a = heroDefinition.accelerationBonus + rope_attach.distance(motion.position) * 4;
        final float dx = rope_attach.x - motion.position.x;
        final float dy = rope_attach.y - motion.position.y;

        // The L1 length is used, so the direction has |x| + |y| = 1 rather than unit length, and
        // vertical pull is boosted by 1.25. For example, with bonus 0 and the point at offset (3,
        // 4): distance 5 gives a = 20, and the pull is x = 60/7 ≈ 8.57 and y = 1.25·80/7 ≈ 14.29.
        float normalizer = (FastMath.abs(dx) + FastMath.abs(dy));
        float y_component = 1.25f * a * dy / normalizer;
        float x_component = a * dx / normalizer;
        heroAcceleration.x += x_component;
        heroAcceleration.y += y_component;

        return heroAcceleration;
    }

    public void tick(World world, float t) {
        super.tick(world, t);

        /* Make sure hero speed is not too high */
        while (motionProperty.getVelocity().lengthSquared() > heroDefinition.maxSpeedSquared) {
            motionProperty.getMotion().velocity.scale(1 - t * 0.1f);
        }

        soundSystem.updateListenerPosition(motionProperty.getPosition());

        wheeTimer -= t;
        // Both speed² and acceleration² must exceed 100 + bonus²/2, for example 108 with bonus 4,
        // and the 1-unit cooldown must have expired.
        if (motionProperty.getVelocity().lengthSquared() > 100 + heroDefinition.accelerationBonus * 0.5f * heroDefinition.accelerationBonus &&
                heroAcceleration.lengthSquared() > 100 + heroDefinition.accelerationBonus * 0.5f * heroDefinition.accelerationBonus
                && wheeTimer < 0) {

            float denom = heroAcceleration.lengthApprox() * motionProperty.getVelocity().lengthApprox();

            // This equals 1 / (|cos θ| + 1), using approximate lengths. It is 0.5 when
            // acceleration is parallel to velocity and 1 when perpendicular; above 0.8 means |cos
            // θ| < 0.25. The 1e-6 keeps the division finite when either length is 0.
            wheeControlValue = 1f / (FastMath.abs(heroAcceleration.dot(motionProperty.getVelocity()))/(1e-6f + denom) + 1f);
            if (wheeControlValue > wheeMaximumValue) wheeMaximumValue = wheeControlValue;
            if (wheeControlValue > 0.8f) {
                wheeMaximumValue = 0f;
                // Starts the cooldown so the whee cannot repeat for 1 unit of t.
                wheeTimer = 1f;
                soundSystem.playSound(NinroSoundID.HERO_WHEE);
            }
        }

        soundEmitLimiter *= 1f - t;
    }

    public void setRigidBody(RigidBody rigidBody) {
        this.rigidBody = rigidBody;
    }

    public void onImpact(Vector2 pointOfImpact, Vector2 frictionImpulse, Vector2 normalImpulse, Vector2 velocity, Material material) {

        float hurtSquared = frictionImpulse.lengthSquared() + normalImpulse.lengthSquared();

        // Volume scales with impact: hurtSquared 10 gives 0.5, and anything from 20 up gives full
        // volume.
        terrainCollisionSound.setVolume(FastMath.min(hurtSquared / 20f, 1f));

        if ((material == NinroMaterials.SOLID_GROUND) && (soundEmitLimiter < 100)) {
            messageSystem.send(terrainCollisionSound);
            soundEmitLimiter += 30;
        };

        // Only impacts whose squared impulse exceeds 12.5 can hurt or make smoke.
        if (hurtSquared > 12.5f) {
            float penalty = hurtSquared * material.getDamage();
            float mass = rigidBody.getMass();
            // Heavier heroes take less damage quadratically, with a cap of 99. For example,
            // hurtSquared 20, damage 1 and mass 2 give 5, which becomes a penalty of 4 after the 1
            // is subtracted below.
            penalty = FastMath.min(penalty / (mass * mass), 99);

            // Penalties of 1 or less play only a crash sound and charge nothing.
            if (penalty > 1) {
                penalty -= 1;
                visualWorld.getWorld().timePenalty(penalty);
                visualWorld.insertObject(visualWorld.nextPenaltyEffect().init(motionProperty.getPosition(), penalty));

                painMessage.setData(penalty);
                messageSystem.send(painMessage);

                if (soundEmitLimiter < 100) {
                    soundSystem.playSound(NinroSoundID.HERO_PAIN);
                    soundEmitLimiter += 30;
                }
            }
            else {
                if (soundEmitLimiter < 100) {
                    soundSystem.playSound(NinroSoundID.HERO_CRASH);
                    soundEmitLimiter += 30;
                }
            }
            // pointOfImpact is relative to the centre, so adding the position gives the
            // world-space contact point.
            float x1 = motionProperty.getPosition().x + pointOfImpact.x;
            float y1 = motionProperty.getPosition().y+ pointOfImpact.y;
            float v1 = frictionImpulse.x;
            float v2 = frictionImpulse.y;
            float af1 = normalImpulse.x;
            float af2 = normalImpulse.y;
            // Three smoke puffs go out with rising friction weight (2, 3, 4) and falling normal
            // weight (0.4, 0.3, 0.2), so they spread along the surface.
            visualWorld.getParticleSystem().createParticle(x1, y1, 2 * v1 + 0.4f * af1, 2 * v2 + 0.4f * af2, 0, Color.GREY, ParticleSystem.ParticleType.SMOKE_PARTICLE);
            visualWorld.getParticleSystem().createParticle(x1, y1, 3 * v1 + 0.3f * af1, 3 * v2 + 0.3f * af2, 0, Color.GREY, ParticleSystem.ParticleType.SMOKE_PARTICLE);
            visualWorld.getParticleSystem().createParticle(x1, y1, 4 * v1 + 0.2f * af1, 4 * v2 + 0.2f * af2, 0, Color.GREY, ParticleSystem.ParticleType.SMOKE_PARTICLE);

        }

        // Copied so that the normalize and scale below leave the caller's normalImpulse untouched.
        impactForceDirection.copyFrom(normalImpulse);

        if (material == NinroMaterials.SOLID_GROUND) {
            /* Add the impulse that cancels the hero's own acceleration into the ground. */
            impactForceDirection.normalize();
            // Calling acceleration() here also refreshes heroAcceleration. Only the component
            // pointing into the surface counts, clamped at 0. For example, a full 10 into the
            // ground adds 10·dt along the normal.
            float accelerationToCancel = FastMath.max(-impactForceDirection.dot(acceleration(motionProperty.getMotion(), 0)), 0) * RigidBodyPhysics.dt;
            impactForceDirection.scale(accelerationToCancel);
            impactForceDirection.increase(normalImpulse);
        }


        rigidBody.applyForce(pointOfImpact, frictionImpulse);
        rigidBody.applyForce(pointOfImpact, impactForceDirection);
    }

    @Override
    public float angularAcceleration(Motion newtonianState, float t) {
        // Acts as a damped spring toward angle 0. For example, angle 0.5 at rest gives -0.5.
        return - newtonianState.angle - newtonianState.angularVelocity;
    }

    public boolean isRopeAttached() {
        return rope.isAttached();
    }

}
