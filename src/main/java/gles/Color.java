package gles;

/**
 * A mutable RGBA colour with components in 0..1. The constants are shared, so code must copy them
 * before changing a colour it did not create.
 */
public strictfp class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color GREY = new Color(0.5f, 0.5f, 0.5f, 1);
    public static final Color DARK_GREY = new Color(0.25f, 0.25f, 0.25f, 1);
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color DARK_RED = new Color(0.55f, 0, 0, 1);
    public static final Color GREEN = new Color(0, 1, 0, 1);
    public static final Color BLUE = new Color(0, 0, 1, 1);
    public static final Color LIGHT_BLUE = new Color(0.5f, 0.75f, 1, 1);
    public static final Color CYAN = new Color(0, 1, 1, 1);
    public static final Color YELLOW = new Color(1, 1, 0, 1);
    public static final Color GOLDEN = new Color(1, 0.84f, 0, 1);

    public float r, g, b, a;

    public Color(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public Color(Color other) {
        copyFrom(other);
    }

    public void set(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void copyFrom(Color other) {
        set(other.r, other.g, other.b, other.a);
    }

    /**
     * Scales red, green and blue; alpha is left as it is.
     */
    public void scaleRGB(float s) {
        r *= s;
        g *= s;
        b *= s;
    }
}
