package zenrelio.game.util.levelsystem.loading;

import gles.primitives.Mesh;

/**
 * Simple class to store information about a single-mesh object.
 * Very simple, not many methods, just a data storage.
 */
public strictfp class ObjectInfo {
    /**
     * The reference is final, but the mesh itself may still change.
     */
    public final Mesh mesh;

    public ObjectInfo(Mesh mesh) {
        this.mesh = mesh;
    }
}
