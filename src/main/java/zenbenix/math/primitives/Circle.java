/*
 * Plain mutable circle made of a centre point and a radius that starts at zero.
 */
package zenbenix.math.primitives;

public strictfp class Circle
{
    public Vector2 midPoint;
    public float radius;

    public Circle()
    {
        midPoint = new Vector2();
        radius = 0.0f;
    }
}
