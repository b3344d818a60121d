/*
 * Finds contact points between two rigid bodies by intersecting their world-space boundary
 * segments. Each hit is recorded in both bodies' collision lists, and each record points at the
 * other body. A segment of the first object is tested against the second's bounding circle before
 * its segments, which skips most segment pairs. clearCollisions empties every rigid body's list
 * and must run before a new round so that old hits do not pile up.
 */
package zenrelio.game.world.properties.physics;

import java.util.ArrayList;

import zenrelio.game.world.NinroWorld;
import zenrelio.settings.NinroGameVariables;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.Math2D;
import zenbenix.math.physics.collisions.Collision;
import zenbenix.math.physics.collisions.CollisionList;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;

public strictfp class DefaultCollisionDetector {
    /**
     * Both objects must carry RigidBodyPhysics or the casts throw; physicsTickID is passed on to
     * fetch each boundary for that tick.
     */
    public static void gatherObjectObjectCollisions(WorldObject objectA, WorldObject objectB, int physicsTickID) {
        NinroGameVariables.collisionDetectionStats.objobjAccurateChecks++;
        ArrayList<Polygon.Segment> aSegments = ((RigidBodyPhysics) objectA.getPhysicsProperty()).getObjectBoundaryWorld
                (physicsTickID);
        ArrayList<Polygon.Segment> bSegments = ((RigidBodyPhysics) objectB.getPhysicsProperty()).getObjectBoundaryWorld
                (physicsTickID);

        CollisionList collisionListA = ((RigidBodyPhysics) objectA.getPhysicsProperty()).getCollisionList();
        CollisionList collisionListB = ((RigidBodyPhysics) objectB.getPhysicsProperty()).getCollisionList();

        for (int i = 0; i < aSegments.size(); ++i) {
            Polygon.Segment aSegment = aSegments.get(i);

            if (!Math2D.lineSegment2CircleTest(aSegment.p1, aSegment.p2, objectB.getMotionProperty().getPosition(), objectB.getRadius()))
                continue;

            for (int k = 0; k < bSegments.size(); ++k) {
                NinroGameVariables.collisionDetectionStats.objobjSegmentTests++;
                Polygon.Segment bSegment = bSegments.get(k);

                Vector2 collisionPoint = Math2D.lineSegmentIntersect(aSegment, bSegment);

                if (collisionPoint != null) {
                    // A hit is stored in both lists or in neither, so the two objects always hold
                    // matching contacts.
                    if (collisionListA.full() || collisionListB.full())
                        continue;

                    Collision collision_a = collisionListA.addCollision();
                    Collision collision_b = collisionListB.addCollision();

                    RigidBody body_b = ((RigidBodyPhysics) objectB.getPhysicsProperty()).getBody();
                    RigidBody body_a = ((RigidBodyPhysics) objectA.getPhysicsProperty()).getBody();

                    // Each record names the other object, its body and its material, and lists the
                    // other's segment before its own.
                    collision_a.init(objectB, body_b, body_b.getMaterial(), bSegment, aSegment, collisionPoint);
                    collision_b.init(objectA, body_a, body_a.getMaterial(), aSegment, bSegment, collisionPoint);
                }
            }
        }
    }

    public static void clearCollisions(NinroWorld world) {
        ArrayList<WorldObject> rigidBodyObjects = world.getRigidBodyObjects();

        for (int i = 0; i < rigidBodyObjects.size(); ++i) {
            RigidBodyPhysics physicsProperty = (RigidBodyPhysics) rigidBodyObjects.get(i).getPhysicsProperty();
            physicsProperty.getCollisionList().clear();
        }
    }
}
