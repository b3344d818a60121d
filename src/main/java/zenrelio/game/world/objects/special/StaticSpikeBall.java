/*
 * A fixed-position body that spins under a constant angular acceleration. It acts as its own
 * impact listener and sends a positional collision sound when hit hard enough. The rotating static
 * motion property keeps it in place while its rotation follows rotationForce. Repeated sounds are
 * limited by a timer that tick counts down and each played sound resets.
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

public strictfp class StaticSpikeBall extends WorldObject implements NewtonianObject, ImpactListener {
    private final Vector2 nullVector = new Vector2();

    private float rotationForce;
    /**
     * Starts at 0, and a sound needs it below 0, so no collision sound can play until a tick with
     * positive dt has run.
     */
    private float collisionSoundTimer = 0;

    private final Vector2 soundOrigin = new Vector2();

    private final PlayPositionalSoundMessage collisionSoundMessage = new PlayPositionalSoundMessage();
    private final MessageSystem messageSystem;

    public StaticSpikeBall(float x, float y, float rotationForce, Polygon polygon, Material material, MessageSystem messageSystem) {
        this.messageSystem = messageSystem;
        setShape(polygon);
        this.rotationForce = rotationForce;

        motionProperty = new MotionPropertyRotatingStatic(this, new Vector2(x, y), new Vector2());
        // The body is built with a mass of 1e3, then setMass leaves it at 10, which getMass
        // reports.
        physicsProperty = new RigidBodyPhysics(this, this, this, material, 1e3f, 2, true);
        ((RigidBodyPhysics)physicsProperty).getBody().setMass(10f);

        collisionSoundMessage.setSound(NinroSoundID.SPIKEBALL_COLLIDE);
    }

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
        // Compares squared lengths against 1. For example, friction 0.6 and impact 0.6 give 0.72
        // and stay silent, while an impact of 1.2 alone gives 1.44 and plays a sound.
        float impactForceSquared = frictionImpulse.lengthSquared() + impactImpulse.lengthSquared();

        if (collisionSoundTimer < 0 && impactForceSquared > 1) {
            soundOrigin.copyFrom(motionProperty.getPosition());
            // pointOfImpact is added to the ball's position, so it is treated as an offset from
            // that position.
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
