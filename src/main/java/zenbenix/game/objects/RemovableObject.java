/*
 * Holds a removal flag, false until set, which World.updateObjects checks before dropping the
 * object.
 */
package zenbenix.game.objects;

/**
 * Just a helper class.
 */
public strictfp class RemovableObject {
    private boolean markedForRemoval = false;

    public boolean isMarkedForRemoval() {
        return markedForRemoval;
    }

    public void setMarkedForRemoval(boolean marked) {
        markedForRemoval = marked;
    }
}
