/*
 * A game object with a polygon shape, motion and an optional physics property. tick advances the
 * motion, while boundary and collision calls go to the physics property only when one is set. Its
 * radius is the distance from the shape's origin to its farthest vertex, and setShape refreshes
 * it.
 */
package zenbenix.game.objects;

import java.util.ArrayList;

import zenbenix.game.World;
import zenbenix.math.physics.PhysicsProperty;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;

public abstract strictfp class WorldObject extends RemovableObject {

    protected MotionProperty motionProperty;
    protected PhysicsProperty physicsProperty;
    protected Polygon shape;

    /**
     * Stays 0 until setShape or recalculateRadius runs.
     */
    private float radius = 0;

    public float getRadius() {
        return radius;
    }

    /**
     * Compares squared lengths and takes a single square root at the end. E.g. vertices (3,4) and
     * (1,1) give a maximum of 25 and a radius of 5, and an empty vertex list gives 0.
     */
    public void recalculateRadius() {
        float max = 0.f;

        ArrayList<Vector2> vertices = shape.getPolygonVertices();

        for (int i = 0; i < vertices.size(); i++) {
            Vector2 v = vertices.get(i);
            max = StrictMath.max(max, v.lengthSquared());
        }

        radius = (float) StrictMath.sqrt(max);
    }

    public MotionProperty getMotionProperty() { return motionProperty; }

    public void setShape(Polygon shape) {
        this.shape = shape;

        recalculateRadius();
    }

    public void updateObjectBoundary(World world) {
        if (physicsProperty != null)
            physicsProperty.updateBoundaryInWorld(world.getTickID());
    }

    public void tick(World world, float dt) {
        motionProperty.tick(dt);
    }

    public Polygon getShape() {
        return shape;
    }

    public PhysicsProperty getPhysicsProperty() {
        return physicsProperty;
    }

    public void handleObjectCollisions(World world) {
        if (physicsProperty != null)
            physicsProperty.handleObjectCollisions(world);
    }

    public void handleWorldCollisions(World world) {
        if (physicsProperty != null)
            physicsProperty.handleWorldCollisions(world);
    }
}
