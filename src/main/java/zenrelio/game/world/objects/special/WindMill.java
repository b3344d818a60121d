/*
 * A rotating fixed obstacle: the rotating static motion property holds it at (x, y) while the
 * physics spins it with the constant rotationForce returned as angular acceleration. It is also
 * its own impact listener, so hard hits send the windmill collision sound from the impact point.
 * Those sounds are throttled by a countdown that tick advances.
 */
package zenrelio.game.world.objects.special;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlayPositionalSoundMessage;
import zenrelio.game.world.properties.motion.MotionPropertyRotatingStatic;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;
import zenbenix.messagesystem.MessageSystem;

/**
 * Same as spike ball, but with a different collision sound.
 */
public strictfp class WindMill extends WorldObject implements NewtonianObject, ImpactListener {
    private final Vector2 nullVector = new Vector2();

    private float rotationForce;
    /**
     * Must drop below 0 before any sound plays. Each sound resets it to 0.5, so hits are heard at
     * most once per half second of ticks.
     */
    private float collisionSoundTimer = 0;

    private final Vector2 soundOrigin = new Vector2();

    private final PlayPositionalSoundMessage collisionSoundMessage = new PlayPositionalSoundMessage();
    private final MessageSystem messageSystem;

    public WindMill(float x, float y, float rotationForce, Polygon polygon, Material material, MessageSystem messageSystem) {
        this.messageSystem = messageSystem;
        setShape(polygon);
        this.rotationForce = rotationForce;

        motionProperty = new MotionPropertyRotatingStatic(this, new Vector2(x, y), new Vector2());
        // The body's mass is first given as 1e3 and then set to 10, and getMass reads the latter.
        physicsProperty = new RigidBodyPhysics(this, this, this, material, 1e3f, 2, true);
        ((RigidBodyPhysics)physicsProperty).getBody().setMass(10f);

        collisionSoundMessage.setSound(NinroSoundID.WINDMILL_COLLISION);
    }

    /**
     * Replaces the body's moment of inertia, which the constructor does not set here.
     */
    public void setMomentOfInertia(float inertia) {
        ((RigidBodyPhysics)physicsProperty).getBody().setMomentOfInertia(inertia);
    }

    @Override
    public Vector2 acceleration(Motion state, float dt) {
        return nullVector;
    }

    @Override
    public float angularAcceleration(Motion state, float dt) {
        return rotationForce;
    }

    public float getMass() {
        return ((RigidBodyPhysics)physicsProperty).getBody().getMass();
    }

    @Override
    public void setRigidBody(RigidBody body) {
    }

    @Override
    public void onImpact(Vector2 pointOfImpact, Vector2 frictionImpulse, Vector2 impactImpulse, Vector2 impactVelocity, Material material) {
        float impactForceSquared = frictionImpulse.lengthSquared() + impactImpulse.lengthSquared();

        // The summed squared impulses must exceed 1. For example, impact (0, 0.8) with friction
        // (0.5, 0) gives 0.64 + 0.25 = 0.89, too weak for a sound.
        if (collisionSoundTimer < 0 && impactForceSquared > 1) {
            // Adds pointOfImpact to the windmill's position, so the sound comes from the hit spot
            // given relative to the windmill.
            soundOrigin.copyFrom(motionProperty.getPosition());
            soundOrigin.increase(pointOfImpact);
            collisionSoundMessage.setPosition(soundOrigin);
            messageSystem.send(collisionSoundMessage);
            collisionSoundTimer = 0.5f;
        }
    }

    @Override
    public void tick(World world, float dt) {
        super.tick(world, dt);
        collisionSoundTimer -= dt;
    }
}
