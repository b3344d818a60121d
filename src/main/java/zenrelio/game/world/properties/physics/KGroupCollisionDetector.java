/*
 * Detects collisions for the physics step with a two-level broad phase over object groups, each
 * with a position and radius, held by a KGroupManager. Object collisions are found by testing
 * pairs inside each group, then pairs of groups whose bounding circles overlap. For those, each
 * member is tested against the other group's circle and then against that group's members, and
 * close pairs go to DefaultCollisionDetector. World collisions narrow from object group against
 * terrain group, to object against terrain circle, to circle against segment, and finally
 * intersect the object's boundary with the segment. Both gather methods begin by clearing the
 * world's collisions, and init and update forward the world to the manager.
 */
package zenrelio.game.world.properties.physics;

import java.util.ArrayList;

import zenrelio.game.util.input.DebugStorage;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.level.KGroupManager;
import zenrelio.game.world.level.KGroupPolygon;
import zenrelio.game.world.level.KGroupRigidBody;
import zenrelio.game.world.level.NinroLineSegment;
import zenrelio.settings.NinroGameVariables;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.Math2D;
import zenbenix.math.physics.collisions.Collision;
import zenbenix.math.physics.collisions.CollisionDetector;
import zenbenix.math.physics.collisions.CollisionList;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;

public strictfp class KGroupCollisionDetector implements CollisionDetector {

    /**
     * Created with the detector and never replaced, so getkGroupManager always returns the
     * instance whose groups are read here.
     */
    private final KGroupManager kGroupManager = new KGroupManager();
    private DebugStorage debugStorage;

    public KGroupManager getkGroupManager() {
        return kGroupManager;
    }

    // Detect all collisions between physics objects
    @Override
    public void gatherObjectCollisions(World genericWorld) {
        // The cast requires a NinroWorld; any other World implementation throws ClassCastException
        // here.
        NinroWorld world = (NinroWorld)genericWorld;

        // Clear all collisions
        DefaultCollisionDetector.clearCollisions(world);

        ArrayList<KGroupRigidBody> rigidBodyGroups = kGroupManager.getGroups();

        // Inside group collisions
        int i;
        // The counter is declared outside the loop so the group-pair loop below can reuse it.
        for (i = 0; i < rigidBodyGroups.size(); i++) {
            ArrayList<WorldObject> groupObjects = rigidBodyGroups.get(i).getObjGroup();
            for (int k = 0; k < groupObjects.size(); k++) {

                WorldObject objA = groupObjects.get(k);
                boolean objA_isStatic = objA.getPhysicsProperty().isStatic();

                // Starting at k + 1 tests each unordered pair once and never an object against
                // itself; with three objects the pairs are (0,1), (0,2) and (1,2).
                for (int j = k + 1; j < groupObjects.size(); j++) {
                    WorldObject objB = groupObjects.get(j);

                    // Only pairs where both objects are static are skipped; a static object is
                    // still tested against a moving one.
                    if (objA_isStatic && objB.getPhysicsProperty().isStatic())
                        continue;

                    // Squared distances avoid a square root: radii 1 and 2 give an allowed square
                    // of 9, so centres 2.9 apart (8.41) pass and centres exactly 3 apart (9) fail
                    // the strict comparison.
                    float distSqr = objA.getMotionProperty().getPosition().distanceSquared(objB.getMotionProperty().getPosition());

                    float allowedDist = objA.getRadius() + objB.getRadius();
                    float allowedDistSqr = allowedDist * allowedDist;

                    if (distSqr < allowedDistSqr) {
                        DefaultCollisionDetector.gatherObjectObjectCollisions(objA, objB, world.getTickID());
                    }
                }
            }
        }

        // Each unordered pair of groups is tested once, using the groups' bounding circles rather
        // than their members.
        for (i = 0; i < rigidBodyGroups.size(); i++)
        for (int k = i + 1; k < rigidBodyGroups.size(); k++) {
            KGroupRigidBody groupA = rigidBodyGroups.get(i);
            KGroupRigidBody groupB = rigidBodyGroups.get(k);

            float distSqr = groupA.getPosition().distanceSquared(groupB.getPosition());

            float allowedDist = groupA.getRadius() + groupB.getRadius();
            float allowedDistSqr = allowedDist * allowedDist;

            if (distSqr < allowedDistSqr) {
                checkGroup2Group(groupA, groupB, world.getTickID());
            }
        }

    }

    // If group groupA and groupB could collide check all groupA members against groupB
    private void checkGroup2Group(KGroupRigidBody groupA, KGroupRigidBody groupB, int physicsTickID) {

        // DEBUG statistics
        NinroGameVariables.collisionDetectionStats.objgrpChecks++;

        // Only groupA's members are tested against groupB's circle, not the reverse; each member
        // that reaches it is then tested against every member of groupB.
        ArrayList<WorldObject> a_groupObjects = groupA.getObjGroup();
        for (int i = 0; i < a_groupObjects.size(); i++) {
            WorldObject obj_a = a_groupObjects.get(i);

            float distSqr = obj_a.getMotionProperty().getPosition().distanceSquared(groupB.getPosition());

            float allowedDist = obj_a.getRadius() + groupB.getRadius();
            float allowedDistSqr = allowedDist * allowedDist;

            if (distSqr < allowedDistSqr) {
                checkObj2Group(obj_a, groupB, physicsTickID);
            }
        }
    }

    /**
     * Compares one object against every member of groupB with the same circle-overlap test used
     * inside groups, counting each call in the debug statistics.
     */
    private void checkObj2Group(WorldObject obj, KGroupRigidBody groupB, int physicsTickID) {
        // DEBUG statistics
        NinroGameVariables.collisionDetectionStats.objgrpCheckHits++;

        ArrayList<WorldObject> b_grpObjects = groupB.getObjGroup();
        for (int i = 0; i < b_grpObjects.size(); i++) {
            WorldObject targetObj = b_grpObjects.get(i);

            // Pairs where both objects are static are skipped, matching the rule used for pairs
            // inside a group.
            if( targetObj.getPhysicsProperty().isStatic() && obj.getPhysicsProperty().isStatic()) 
                continue;
            
            float distSqr = obj.getMotionProperty().getPosition().distanceSquared(
                    targetObj.getMotionProperty().getPosition());

            float allowedDist = obj.getRadius() + targetObj.getRadius();
                    float allowedDistSqr = allowedDist * allowedDist;

            if (distSqr < allowedDistSqr) {
                DefaultCollisionDetector.gatherObjectObjectCollisions(obj, targetObj, physicsTickID);
            }
        }
    }

    /**
     * Finds object-terrain collisions and writes them into each moving object's own collision list
     * rather than through DefaultCollisionDetector.
     */
    @Override
    public void gatherWorldCollisions(World genericWorld) {
        NinroWorld world = (NinroWorld)genericWorld;

        DefaultCollisionDetector.clearCollisions(world);

        ArrayList<KGroupRigidBody> rigidBodyGroups = kGroupManager.getGroups();
        ArrayList<KGroupPolygon> terrainGroups = world.level.getKGroups();

        // Every object group is paired with every terrain group, and each pairing is counted
        // before the circle test.
        for (int i = 0; i < rigidBodyGroups.size(); i++) {

            KGroupRigidBody dynamicObjectsGroup = rigidBodyGroups.get(i);
            for (int k = 0; k < terrainGroups.size(); k++) {
                KGroupPolygon terrainGroup = terrainGroups.get(k);

                float distSqr = dynamicObjectsGroup.getPosition().distanceSquared(terrainGroup.getPosition());
                float allowedDistance = dynamicObjectsGroup.getRadius() + terrainGroup.getRadius();
                float allowedDistanceSqr = allowedDistance * allowedDistance;

                NinroGameVariables.collisionDetectionStats.grpgrpTerrainChecks++;

                if (distSqr < allowedDistanceSqr) {

                    ArrayList<WorldObject> groupObjs = dynamicObjectsGroup.getObjGroup();
                    ArrayList<NinroLineSegment> terrainSegments = terrainGroup.getSegments();

                    //Check each object of the group against the terrain group using segment-circles
                    for (int objIndex = 0; objIndex < groupObjs.size(); objIndex++) {

                        WorldObject obj = groupObjs.get(objIndex);
                        // Static objects are skipped, so the cast below only runs on non-static
                        // objects and assumes their physics property is a RigidBodyPhysics.
                        if (obj.getPhysicsProperty().isStatic())
                            continue;

                        RigidBodyPhysics rigidBodyPhysics = (RigidBodyPhysics)obj.getPhysicsProperty();
                        
                        // Bit 1 of the collision mask enables terrain collisions
                        if((rigidBodyPhysics.getCollisionMask() & 1) == 0)
                            continue;
                        
                        NinroGameVariables.collisionDetectionStats.objterGroupCircleChecks++;

                        // The object's own circle must reach the terrain group's circle before any
                        // of that group's segments are tested.
                        float objDistSqr = obj.getMotionProperty().getPosition().distanceSquared(terrainGroup.getPosition());
                        float objDistAllowed = obj.getRadius() + terrainGroup.getRadius();
                        float objDistAllowedSqr = objDistAllowed * objDistAllowed;

                        if (objDistSqr < objDistAllowedSqr) {

                            NinroGameVariables.collisionDetectionStats.objterGroupCircleHits++;

                            //Check Circle-Segment collisions
                            for (int terrainIndex = 0; terrainIndex < terrainSegments.size(); terrainIndex++) {
                                NinroGameVariables.collisionDetectionStats.linesegmentCircleTest++;
                                NinroLineSegment segment = terrainSegments.get(terrainIndex);
                                // The circle-segment test is a cheap filter; the object's
                                // world-space boundary is fetched and intersected with a segment
                                // only after that segment touches the circle.
                                if( Math2D.lineSegment2CircleTest(
                                            segment.p1,
                                            segment.p2,
                                            obj.getMotionProperty().getPosition(),
                                            obj.getRadius())
                                  ) {
                                    CollisionList collisionList = rigidBodyPhysics.getCollisionList();
                                    // The boundary is requested for the current tick ID and
                                    // fetched again for each terrain segment that passes the
                                    // circle test.
                                    ArrayList<Polygon.Segment> objSegments = rigidBodyPhysics.getObjectBoundaryWorld(world.getTickID());
                                    
                                    for (int objBoundaryIndex = 0; objBoundaryIndex < objSegments.size(); objBoundaryIndex++) {
                                        Polygon.Segment objSegment = objSegments.get(objBoundaryIndex);
                                        NinroGameVariables.collisionDetectionStats.linesegmentAccurateTest++;
                                        
                                        Vector2 collisionPoint = Math2D.lineSegmentIntersect(objSegment, segment);
                                        
                                        // When the object's collision list is full, further
                                        // intersection points are dropped without being recorded.
                                        if (collisionPoint != null && !collisionList.full()) {
                                            NinroGameVariables.collisionDetectionStats.linesegmentAccurateHits++;
                                            //add collision
                                            Collision collision = collisionList.addCollision();
                                            // The terrain side is recorded as WALL_BODY with its
                                            // material, together with both intersecting segments
                                            // and the crossing point.
                                            collision.init(obj, NinroGameVariables.WALL_BODY, NinroGameVariables.WALL_BODY.getMaterial(), segment, objSegment, collisionPoint);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
    }

    @Override 
    public void update(World world) {
        kGroupManager.updateGroups(world);
    }

    @Override 
    public void init(World world) {
        kGroupManager.init(world);
    }

    public void setDebugStorage(DebugStorage debugStorage) {
        this.debugStorage = debugStorage;
    }
}
