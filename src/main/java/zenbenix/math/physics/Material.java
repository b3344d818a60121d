package zenbenix.math.physics;

/**
 * Surface properties of a body, compared by identity. A contact bounces with the larger
 * elasticity of the pair and rubs with the combined friction 1-(1-a)(1-b); damage scales the
 * time penalty the hero takes from an impact. RigidBodyPhysics makes the friction impulse
 * friction times the sliding speed, not divided by the effective mass, so a contact settles only
 * while the combined friction stays below 1 / (1/m1 + 1/m2 + lever terms): about 0.4 for a
 * 2 by 2 box of mass 1 on the ground, 0.2 between such a box and the hero. Hence the low SAND
 * and PLASTIC frictions.
 */
public final strictfp class Material {
    public static final Material WOOD = new Material(0.2f, 0.4f, 0);
    public static final Material SAND = new Material(0.05f, 0.1f, 0);
    public static final Material PLASTIC = new Material(0.15f, 0.1f, 0);

    private final float elasticity, friction, damage;

    public Material(float elasticity, float friction, float damage) {
        this.elasticity = elasticity;
        this.friction = friction;
        this.damage = damage;
    }

    public float getElasticity() {
        return elasticity;
    }

    public float getFriction() {
        return friction;
    }

    public float getDamage() {
        return damage;
    }
}
