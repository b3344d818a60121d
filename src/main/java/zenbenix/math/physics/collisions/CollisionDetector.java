/*
 * Describes collision gathering over a World, with an init step, an update step and separate
 * passes for object and world collisions. The constants act as bit flags: ALL_COLLISIONS = WORLD |
 * OBJECT = 1|2 = 3.
 */
package zenbenix.math.physics.collisions;

import zenbenix.game.World;

public interface CollisionDetector {
    public final static int NO_COLLISIONS = 0;
    public final static int WORLD_COLLISIONS = 1;
    public final static int OBJECT_COLLISIONS = 2;
    public final static int ALL_COLLISIONS = 3;

    public void init(World world);
    public void update(World world);
    public void gatherObjectCollisions(World world);
    public void gatherWorldCollisions(World world);
}
