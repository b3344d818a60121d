package zenrelio.game.world;

/**
 * Plain point holder; the code only uses x and y.
 */
public strictfp class Vector3 {
    public float x, y;
}
