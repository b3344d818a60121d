/*
 * Moments of inertia about the centre are m(w²+h²)/12 for a rectangle and m·r²/2 for a disc. For
 * example, mass 12 with width 1 and height 2 gives 5.
 */
package zenbenix.math.physics.rigidbody;

public strictfp class Inertia {
    public static float rectangleInertia(float mass, float width, float height) {
        return (width * width + height * height) * mass / 12.0f;
    }

    public static float circleInertia(float mass, float radius) {
        return (mass * radius * radius) * 0.5f;
    }
}
