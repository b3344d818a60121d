/*
 * Keeps the live list of world objects and batches changes to it. insertObject only queues an
 * object, and updateObjects first appends the queue and then drops every object flagged for
 * removal, calling onObjectRemoval for each. init appends the queue without removing anything.
 */
package zenbenix.game;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;

public abstract strictfp class World {
    protected final ArrayList<WorldObject> worldObjects = new ArrayList<WorldObject>();
    private final ArrayList<WorldObject> insertedWorldObjects = new ArrayList<WorldObject>();

    public void updateObjects() {
        insertNewObjects();
        removeMarkedObjects();
    }

    private void insertNewObjects() {
        for (int i = 0; i < insertedWorldObjects.size(); i++)
            worldObjects.add(insertedWorldObjects.get(i));

        insertedWorldObjects.clear();
    }

    private void removeMarkedObjects() {
        int i = 0;
        // i advances only when the object stays, because after a removal slot i holds the former
        // last element, which must be checked too. E.g. with three objects and slot 0 marked, the
        // last object moves to slot 0, the size becomes 2, and slot 0 is tested again.
        while (i < worldObjects.size()) {
            if (worldObjects.get(i).isMarkedForRemoval()) {
                onObjectRemoval(worldObjects.get(i));

                // Swap with the last element and drop the tail; order is not preserved.
                worldObjects.set(i, worldObjects.get(worldObjects.size()-1));
                worldObjects.remove(worldObjects.size()-1);
            } else {
                i++;
            }
        }
    }

    public void insertObject(WorldObject worldObject) {
        // The object joins the live list only at the next updateObjects or init.
        insertedWorldObjects.add(worldObject);
    }

    /**
     * Returns the live list itself, so it shows changes made by later updates.
     */
    public ArrayList<WorldObject> getAllObjects() {
        return worldObjects;
    }

    public void init() {
        insertNewObjects();
    }

    public abstract void onObjectRemoval(WorldObject worldObject);
    public abstract int getTickID();
}
