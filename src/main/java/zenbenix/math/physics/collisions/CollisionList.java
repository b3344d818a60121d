/*
 * A fixed pool of preallocated Collision records. addCollision hands out the next slot for the
 * caller to init, and clear rewinds the count but keeps the records.
 */
package zenbenix.math.physics.collisions;

import java.util.ArrayList;

public strictfp class CollisionList {

    private final ArrayList<Collision> collisions;

    private int size = 0;

    public CollisionList(int initialCapacity) {
        this.collisions = new ArrayList<>(initialCapacity);

        for (int i = 0; i < initialCapacity; ++i) {
            collisions.add(new Collision());
        }
    }

    /**
     * There is no check against size, so indices from size up to capacity return stale records.
     */
    public Collision get(int i) {
        return collisions.get(i);
    }

    public int size() {
        return size;
    }

    public boolean full() {
        return size >= collisions.size();
    }

    /**
     * The pool never grows: callers must check full() first, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public Collision addCollision() {
        return collisions.get(size++);
    }

    public void clear() {
        size = 0;
    }
}
