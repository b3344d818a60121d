package zenrelio.game.world;

/**
 * Plain 3D point holder.
 */
public strictfp class Vector3 {
    public float x, y, z;
}
