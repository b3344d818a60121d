/*
 * Builds a breakable rectangular rigid body. The constructor picks either rotating-static or
 * Newtonian motion, wraps the matching impact listener in a BoxImpactListener, and then writes
 * mass and inertia into the rigid body. As a NewtonianObject, the box reports gravity when it is
 * not static, zero acceleration when it is, and never any angular acceleration. shatter() does
 * several things: it charges a time penalty, sends a pain message, shows a penalty effect,
 * scatters the broken-box pieces into both worlds and plays a break sound. It then marks the box
 * for removal, so later calls return at once.
 */
package zenrelio.game.world.objects.physics;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlayPositionalSoundMessage;
import zenrelio.game.util.messagesystem.messages.PainMessage;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.objects.decorative.BoxPiece;
import zenrelio.game.world.objects.decorative.BrokenBox;
import zenrelio.game.world.objects.decorative.BrokenBoxFactory;
import zenrelio.game.world.properties.motion.MotionPropertyRotatingStatic;
import zenrelio.game.world.properties.physics.impactlisteners.BoxImpactListener;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.impact.DefaultImpactListener;
import zenbenix.math.physics.impact.StaticImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionPropertyNewtonian;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

public class BoxSoft extends WorldObject implements NewtonianObject {
    /**
     * One factory serves every BoxSoft instance, so all shattered boxes draw their pieces from it.
     */
    private static final BrokenBoxFactory brokenBoxFactory = new BrokenBoxFactory(50);

    /**
     * The same message objects are refilled before each send rather than allocated per event.
     */
    private final PainMessage painMessage = new PainMessage();
    private final PlayPositionalSoundMessage soundMessage = new PlayPositionalSoundMessage();
    private final NinroWorld world;
    /**
     * Fixed at construction. acceleration() returns this exact object, so changing the returned
     * vector changes this box's gravity.
     */
    private final Vector2 acceleration;

    public BoxSoft(NinroWorld world, float x, float y, float vx, float vy, float mass, boolean isStatic, float width, float height, float mmoi) {
        this.world = world;
        setShape(Shape.makeRectangle(width, height));

        // The static branch gets zero acceleration, a StaticImpactListener and a true final flag.
        // The other branch gets gravity, a DefaultImpactListener and false.
        if (isStatic) {
            motionProperty = new MotionPropertyRotatingStatic(this, new Vector2(x, y), new Vector2(vx, vy));

            physicsProperty = new RigidBodyPhysics(this, this, new BoxImpactListener(this, new StaticImpactListener()),
                    Material.SAND, 1f, true);
            acceleration = new Vector2(0,0);
        } else {
            motionProperty = new MotionPropertyNewtonian(this, new Vector2(x, y), new Vector2(vx, vy));


            physicsProperty = new RigidBodyPhysics(this, this, new BoxImpactListener(this, new DefaultImpactListener()),
                    Material.SAND, 1f, false);
            acceleration = new Vector2(0,GameVariables.GRAVITY_CONSTANT);
        }

        // Must run after physicsProperty is assigned, because setMassAndInertia casts it and reads
        // its body.
        setMassAndInertia(mass, mmoi);
    }

    /**
     * Convenience form that starts the box at rest, with velocity (0, 0).
     */
    public BoxSoft(NinroWorld world, float x, float y, float mass, boolean isStatic, float width, float height, float mmoi) {
        this(world, x, y, 0,0, mass, isStatic,width, height, mmoi);
    }

    public strictfp Vector2 acceleration(Motion newtonianState, float t) {
        return acceleration;
    }

    public strictfp float angularAcceleration(Motion newtonianState, float t) {
        return 0;
    }

    private strictfp void setMassAndInertia(float mass, float momentOfIntertia) {
        // The cast holds because both constructor branches install a RigidBodyPhysics.
        RigidBody rigidBody = ((RigidBodyPhysics) physicsProperty).getBody();
        rigidBody.setMass(mass);
        rigidBody.setMomentOfInertia(momentOfIntertia);
    }
    @Override public strictfp void updateObjectBoundary(World world) {
        super.updateObjectBoundary(world);
    }

    /**
     * Moves the position vector in place by the given offset instead of replacing it.
     */
    public strictfp void repositionOnImpact(Vector2 change) {
        getMotionProperty().getPosition().increase(change);
    }

    public strictfp void shatter() {
        // Only shatter once
        if (isMarkedForRemoval()) return;

        // The same -0.5 is sent as pain data, applied to the world's time and shown as the
        // floating penalty effect.
        float penalty = -0.5f;
        painMessage.setData(penalty);
        world.getMessageSystem().send(painMessage);
        world.timePenalty(penalty);

        world.visualWorld.insertObject(world.visualWorld.
                nextPenaltyEffect().init(motionProperty.getPosition(), penalty));

        BrokenBox brokenBox =brokenBoxFactory.createBrokenBox();

        // The second argument is the truncated squared distance from the origin. For example, a
        // box at (3, 4) passes 25.
        brokenBox.reposition(this, (int) getMotionProperty().getPosition().lengthSquared());

        // Each piece is inserted twice: as a physics object in the world and as its visual
        // counterpart in the visual world.
        for (int i = 0 ; i < brokenBox.size() ; ++i) {
            BoxPiece piece = brokenBox.getPiece(i);
            world.insertObject(piece);
            world.visualWorld.insertObject(brokenBox.getVisualPiece(i));
        }

        // Setting this flag makes the guard at the top of shatter() reject any repeat call.
        setMarkedForRemoval(true);
        soundMessage.setPosition(motionProperty.getPosition());
        soundMessage.setSound(NinroSoundID.BOX_BREAK);
        world.getMessageSystem().send(soundMessage);
    }
}
