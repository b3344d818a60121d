/*
 * A falling fragment of a broken box, moved by a Newtonian motion property that asks this object
 * for its acceleration each step: constant gravity and no angular acceleration. Each tick runs the
 * base tick, then subtracts dt from a three-second lifetime, and the piece reports itself for
 * removal once that lifetime drops below zero. The offset is kept so the owner can place the piece
 * and map its texture.
 */
package zenrelio.game.world.objects.decorative;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.physics.motion.MotionPropertyNewtonian;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

public strictfp class BoxPiece extends WorldObject implements NewtonianObject {

    private float timeToLive;
    /**
     * One shared vector is returned on every acceleration call, so changing it would change
     * gravity for every later step.
     */
    private final Vector2 acceleration = new Vector2(0f, GameVariables.GRAVITY_CONSTANT);
    private final Vector2 offset;

    public BoxPiece(Polygon shape, Vector2 offset) {
        setShape(shape);
        this.offset = offset;
        resetTimeToLive();
        this.motionProperty = new MotionPropertyNewtonian(this, new Vector2(), new Vector2());
        physicsProperty = null;
    }

    @Override
    public boolean isMarkedForRemoval() {
        // Strictly below zero, so a piece at exactly zero still lives one more tick; with dt 0.5
        // that is seven ticks.
        return timeToLive < 0f;
    }

    public void resetTimeToLive() {
        this.timeToLive = 3f;
    }

    @Override
    public MotionProperty getMotionProperty() {
        return motionProperty;
    }

    public Vector2 getOffset() {
        return offset;
    }

    @Override
    public Vector2 acceleration(Motion state, float dt) {
        return acceleration;
    }

    @Override
    public float angularAcceleration(Motion state, float dt) {
        return 0;
    }

    @Override
    public void tick(World world, float dt) {
        super.tick(world, dt);
        timeToLive -= dt;

    }
}
