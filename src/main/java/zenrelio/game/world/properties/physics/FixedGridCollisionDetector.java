/*
 * Spatial hashing for object-object collisions. update registers every rigid body in a 2x2 block
 * of cells on a 100x100 grid of 3x3-unit cells. gatherObjectCollisions then clears old contacts,
 * looks up the one cell each body rounds to, and runs the exact test against that cell's
 * occupants. World collisions and part of the update go to a shared KGroupCollisionDetector. init
 * must run first, since it creates the buckets and performs the first update.
 */
package zenrelio.game.world.properties.physics;

import zenrelio.game.world.NinroWorld;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.collisions.CollisionDetector;
import zenbenix.math.primitives.Vector2;

public class FixedGridCollisionDetector implements CollisionDetector {
    public static final float gridElementWidth = 3;
    public static final float gridElementHeight = 3;
    private static final int BUCKET_COUNT_X = 100;
    private static final int BUCKET_COUNT_Y = 100;
    /**
     * Adding 1000 before the int cast and subtracting it after makes truncation act as floor for
     * inputs down to about -3000 units: -4/3 + 0.5 + 1000 gives 999, so bucket -1, where a plain
     * cast would give 0.
     */
    private static final int NEGATIVE_CORRECTION_INT = 1000;
    private static final float NEGATIVE_CORRECTION_FLOAT = 1000f;
    private static KGroupCollisionDetector kGroupCollisionDetector = new KGroupCollisionDetector();
    /**
     * Round number. A bucket whose lastUpdate is older counts as empty, so the grid never needs a
     * full clear.
     */
    private int counter = -1;
    private ObjectBucket[][] grid;

    public FixedGridCollisionDetector() {
        grid = new ObjectBucket[BUCKET_COUNT_Y][BUCKET_COUNT_X];
    }

    public strictfp int getBucketX(float coordX) {
        // Rounds coord/3 to the nearest cell index, e.g. 4 gives 1.
        return (int) (coordX / gridElementWidth + 0.5f + FixedGridCollisionDetector.NEGATIVE_CORRECTION_FLOAT) -
                FixedGridCollisionDetector.NEGATIVE_CORRECTION_INT;
    }

    public strictfp int getBucketY(float coordY) {
        return (int) (coordY / gridElementHeight + 0.5f + FixedGridCollisionDetector.NEGATIVE_CORRECTION_FLOAT) -
                FixedGridCollisionDetector.NEGATIVE_CORRECTION_INT;
    }

    public strictfp int getClosestGridCoordinateX(float coordX) {
        // Gives floor(coord/3) + 1, e.g. 4 gives 2; update registers this cell and the one below
        // it on each axis.
        return (int) (coordX / gridElementWidth + NEGATIVE_CORRECTION_FLOAT) - NEGATIVE_CORRECTION_INT + 1;
    }

    public strictfp int getClosestGridCoordinateY(float coordY) {
        return (int) (coordY / gridElementHeight + NEGATIVE_CORRECTION_FLOAT) - NEGATIVE_CORRECTION_INT + 1;
    }

    public strictfp int getGridElementSize(int x, int y) {
        // Reports zero for cells off the grid or not refreshed in the current round.
        return onGrid(x, y) && grid[y][x].lastUpdate >= counter ? grid[y][x].size : 0;
    }

    public strictfp float getGridElementWidth() {
        return FixedGridCollisionDetector.gridElementWidth;
    }

    public strictfp float getGridElementHeight() {
        return FixedGridCollisionDetector.gridElementHeight;
    }

    public strictfp int getGridElementCountX() {
        return BUCKET_COUNT_X;
    }

    public strictfp int getGridElementCountY() {
        return BUCKET_COUNT_Y;
    }

    @Override
    public strictfp void gatherObjectCollisions(World world) {
        NinroWorld ninroWorld = (NinroWorld) world;

        DefaultCollisionDetector.clearCollisions(ninroWorld);


        for (int i = 0; i < ninroWorld.getRigidBodyObjects().size(); ++i) {
            WorldObject worldObject = ninroWorld.getRigidBodyObjects().get(i);

            Vector2 worldPosition = worldObject.getMotionProperty().getPosition();
            // Half the count is added so the world origin maps to the grid centre; the grid spans
            // roughly -150 to 150 units per axis.
            int x = getBucketX(worldPosition.x) +
                    (FixedGridCollisionDetector.BUCKET_COUNT_X / 2);
            int y = getBucketY(worldPosition.y) +
                    (FixedGridCollisionDetector.BUCKET_COUNT_Y / 2);

            if (!onGrid(x, y))
                continue;

            ObjectBucket bucket = grid[y][x];

            // A bucket untouched in the latest update holds objects from an older round and is
            // treated as empty.
            if (bucket.lastUpdate < counter) {
                continue;
            }

            for (int objectIndex = 0; objectIndex < bucket.size; ++objectIndex) {
                WorldObject otherObject = bucket.objects[objectIndex];

                // Check each pair only once
                if (worldObject.hashCode() <= otherObject.hashCode()) continue;

                // Only the body with the larger hash code runs the test, so a pair sharing a
                // bucket is tested once and a body never tests itself.
                DefaultCollisionDetector.gatherObjectObjectCollisions(worldObject, otherObject, ninroWorld
                        .getTickID());


            }
        }
    }

    @Override
    public strictfp void gatherWorldCollisions(World world) {
        kGroupCollisionDetector.gatherWorldCollisions(world);
    }

    @Override
    public strictfp void update(World world) {
        kGroupCollisionDetector.update(world);

        NinroWorld ninroWorld = (NinroWorld) world;

        // Starting a new round makes every bucket stale until it is touched again.
        counter++;

        for (int i = 0; i < ninroWorld.getRigidBodyObjects().size(); ++i) {
            WorldObject worldObject = ninroWorld.getRigidBodyObjects().get(i);

            Vector2 worldPosition = worldObject.getMotionProperty().getPosition();
            int x = getClosestGridCoordinateX(worldPosition.x) + BUCKET_COUNT_X / 2;
            int y = getClosestGridCoordinateY(worldPosition.y) + BUCKET_COUNT_Y / 2;

            // Rounding lands on floor or floor + 1, both among these four cells, so a body's
            // lookup cell always contains the body itself.
            updateGrid(x, y, worldObject);
            updateGrid(x - 1, y, worldObject);
            updateGrid(x, y - 1, worldObject);
            updateGrid(x - 1, y - 1, worldObject);
        }
    }

    private strictfp void updateGrid(int x, int y, WorldObject worldObject) {
        if (onGrid(x, y)) {
            ObjectBucket objectBucket = grid[y][x];

            objectBucket.update(counter, worldObject);
        }
    }

    private strictfp boolean onGrid(int x, int y) {
        return x >= 0 && x < BUCKET_COUNT_X && y >= 0 && y < BUCKET_COUNT_Y;
    }

    @Override
    public strictfp void init(World world) {
        kGroupCollisionDetector.init(world);

        // Buckets are created here, so update or lookups before init would hit null cells.
        for (int i = 0; i < grid.length; ++i) {
            for (int j = 0; j < grid[i].length; ++j) {
                grid[i][j] = new ObjectBucket();
            }
        }

        update(world);
    }

    private static class ObjectBucket {
        public WorldObject[] objects = new WorldObject[20];
        public int size = 0;
        public int lastUpdate = -1;

        /**
         * The first insert in a new round resets the bucket; past 20 objects, the body is left out
         * of this bucket with a warning.
         */
        public strictfp void update(int counter, WorldObject worldObject) {
            if (lastUpdate < counter) {
                lastUpdate = counter;
                size = 0;
            }

            if (size < objects.length) {
                objects[size++] = worldObject;
            } else {
                System.out.println("Warning: no room in grid bucket");
            }
        }
    }
}
