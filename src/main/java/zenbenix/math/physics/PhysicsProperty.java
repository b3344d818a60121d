/*
 * Abstract base that links physics behaviour to a world object and the NewtonianObject supplying
 * its accelerations. Subclasses handle object and world collisions, update boundaries, and report
 * whether they are static.
 */
package zenbenix.math.physics;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;

public abstract strictfp class PhysicsProperty {

    protected final WorldObject object;
    protected final NewtonianObject host;


    public PhysicsProperty(WorldObject object, NewtonianObject host) {
        this.object = object;
        this.host = host;
    }

    public abstract void handleObjectCollisions(World world);

    public abstract void handleWorldCollisions(World world);

    public abstract void updateBoundaryInWorld(int boundary);

    public abstract boolean isStatic();
}
