/*
 * Builds a spiked body that serves as its own NewtonianObject and ImpactListener. It falls under
 * gravity and gets a constant angular acceleration, rotationPower, through a rotational-engine
 * motion property. onImpact pushes the friction and normal impulses into the cached rigid body.
 * When the impact is strong enough and the cooldown has run out, it also sends a collision sound
 * at the contact point. tick counts that cooldown down by dt each frame.
 */
package zenrelio.game.world.objects.physics;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlayPositionalSoundMessage;
import zenrelio.game.world.objects.NinroMaterials;
import zenrelio.game.world.properties.motion.MotionPropertyRotationalEngine;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.rigidbody.Inertia;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.settings.GameVariables;

public strictfp class DynamicSpikeBall extends WorldObject implements NewtonianObject, ImpactListener {
    private final MessageSystem messageSystem;
    private final RigidBody rigidBody;
    /**
     * Used as the radius for circle inertia in setMass. Changing it affects inertia only when
     * setMass runs again.
     */
    private float scale;
    private float rotationPower;

    private final Vector2 accelerationAns = new Vector2(0,GameVariables.GRAVITY_CONSTANT);
    private final PlayPositionalSoundMessage collisionSoundMessage = new PlayPositionalSoundMessage();
    private final Vector2 soundOrigin = new Vector2();
    /**
     * The cooldown starts at 0 and sound needs a value below 0, so no sound plays until the first
     * tick has subtracted some dt.
     */
    private float collisionSoundTimer = 0f;

    public DynamicSpikeBall(float x, float y, float vx, float vy, float scale,
                            float mass, float rotationPower,
                            Polygon polygon, MessageSystem messageSystem) {

        this.messageSystem = messageSystem;
        this.scale = scale;

        setShape(polygon);

        motionProperty = new MotionPropertyRotationalEngine(this, new Vector2(x, y), new Vector2(vx, vy));
        physicsProperty = new RigidBodyPhysics(this, this, this, NinroMaterials.DANGEROUS_METAL, 1f);
        // Cached once here. setRigidBody does not store its argument, so this reference stays in
        // use.
        rigidBody = ((RigidBodyPhysics)physicsProperty).getBody();

        collisionSoundMessage.setSound(NinroSoundID.SPIKEBALL_COLLIDE);

        // Must come after rigidBody and scale are set, because setMass reads both.
        setMass(mass);
        this.rotationPower = rotationPower;
    }
    public DynamicSpikeBall(float x, float y, float scale, float mass, float rotationPower, Polygon polygon, MessageSystem messageSystem) {
        this(x, y, 0, 0, scale, mass, rotationPower, polygon, messageSystem);
    }

    public Vector2 acceleration(Motion newtonianState, float t) {
        return accelerationAns;
    }

    
    public float angularAcceleration(Motion newtonianState, float t) {
        return rotationPower;
    }

    public void setMass(float mass) {
        rigidBody.setMass(mass);
        // The ball is treated as a circle of radius scale for rotation, whatever the polygon's
        // actual outline.
        rigidBody.setMomentOfInertia(Inertia.circleInertia(mass, scale));
    }
    
    /**
     * The body is taken from physicsProperty in the constructor, so the argument is not kept.
     */
    public void setRigidBody(RigidBody rigidBody) {
    }

    
    public void onImpact(Vector2 pointOnRelativeToCenter,
                         Vector2 frictionImpulse, Vector2 linearImpulse,
                         Vector2 velocity,Material material) {


        // This is the sum of squared impulse magnitudes. For example, friction (0.6, 0) and linear
        // (0, 0.8) give 0.36 + 0.64 = 1.0, which does not pass the > 1 test.
        float impactForceSquared = frictionImpulse.lengthSquared() + linearImpulse.lengthSquared();

        if (collisionSoundTimer < 0 && impactForceSquared > 1) {
            // The contact point is given relative to the centre, so adding the position gives the
            // world-space sound origin.
            soundOrigin.copyFrom(motionProperty.getPosition());
            soundOrigin.increase(pointOnRelativeToCenter);
            collisionSoundMessage.setPosition(soundOrigin);
            messageSystem.send(collisionSoundMessage);
            // Blocks further collision sounds until tick has subtracted 0.5 worth of dt.
            collisionSoundTimer = 0.5f;
        }

        // Impulses are applied on every impact, whether or not a sound was sent.
        rigidBody.applyForce(pointOnRelativeToCenter, frictionImpulse);
        rigidBody.applyForce(pointOnRelativeToCenter, linearImpulse);
    }

    
    public void tick(World world, float dt) {
        super.tick(world, dt);

        // Goes negative between impacts, which re-enables the sound check in onImpact.
        collisionSoundTimer -= dt;
    }

}
