package zenbenix.math.primitives;

import java.io.Serializable;

import zenbenix.math.FastMath;

/**
 * Mutable 2D vector. In-place operations return this; minus, plus and scaled return new vectors.
 * Replays serialize it, so it must keep only the fields x and y and its serialVersionUID.
 */
public strictfp class Vector2 implements Serializable
{
    private static final long serialVersionUID = 1L;

    public float x, y;

    public Vector2()
    {
    }

    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public Vector2(Vector2 v)
    {
        x = v.x;
        y = v.y;
    }

    public Vector2 set(float x, float y)
    {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 copyFrom(Vector2 v)
    {
        x = v.x;
        y = v.y;
        return this;
    }

    public Vector2 increase(Vector2 v)
    {
        x += v.x;
        y += v.y;
        return this;
    }

    public Vector2 decrease(Vector2 v)
    {
        x -= v.x;
        y -= v.y;
        return this;
    }

    public Vector2 scale(float s)
    {
        x *= s;
        y *= s;
        return this;
    }

    /** Rotates counterclockwise in place. */
    public Vector2 rotate(float radians)
    {
        float c = (float) StrictMath.cos(radians);
        float s = (float) StrictMath.sin(radians);
        float nx = x * c - y * s;
        y = x * s + y * c;
        x = nx;
        return this;
    }

    /** Exact; a zero vector stays zero. */
    public Vector2 normalize()
    {
        float len = (float) Math.sqrt(x * x + y * y);
        return len == 0 ? this : scale(1 / len);
    }

    public Vector2 normalizeApprox()
    {
        return scale(FastMath.inverseSqrtApprox(x * x + y * y));
    }

    public Vector2 minus(Vector2 v)
    {
        return new Vector2(x - v.x, y - v.y);
    }

    public Vector2 plus(Vector2 v)
    {
        return new Vector2(x + v.x, y + v.y);
    }

    public Vector2 scaled(float s)
    {
        return new Vector2(x * s, y * s);
    }

    public float dot(Vector2 v)
    {
        return x * v.x + y * v.y;
    }

    public float crossProduct(Vector2 v)
    {
        return x * v.y - y * v.x;
    }

    public float lengthSquared()
    {
        return x * x + y * y;
    }

    public float lengthApprox()
    {
        return FastMath.sqrt(x * x + y * y);
    }

    public float distanceSquared(Vector2 v)
    {
        float dx = x - v.x;
        float dy = y - v.y;
        return dx * dx + dy * dy;
    }

    public float distance(Vector2 v)
    {
        return (float) Math.sqrt(distanceSquared(v));
    }

    public float distanceApprox(Vector2 v)
    {
        return FastMath.sqrt(distanceSquared(v));
    }

    /** Direction in radians from this point to v. */
    public float relativeAngle(Vector2 v)
    {
        return (float) StrictMath.atan2(v.y - y, v.x - x);
    }

    /** Moves toward target, leaving the fraction rate^dt of the gap. */
    public void approach(Vector2 target, float dt, float rate)
    {
        float f = 1 - (float) StrictMath.pow(rate, dt);
        x += (target.x - x) * f;
        y += (target.y - y) * f;
    }

    /** out = a + b; out may be a or b. */
    public static void sum(Vector2 a, Vector2 b, Vector2 out)
    {
        out.x = a.x + b.x;
        out.y = a.y + b.y;
    }

    /** out = a + (b - a) * t; out may be a or b. */
    public static void mix(Vector2 a, Vector2 b, float t, Vector2 out)
    {
        out.x = a.x + (b.x - a.x) * t;
        out.y = a.y + (b.y - a.y) * t;
    }

    @Override
    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
