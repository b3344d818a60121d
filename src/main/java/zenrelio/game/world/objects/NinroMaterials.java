/*
 * Shared material constants. NinroPolygon.setMaterial maps IDs 0, 1 and 2 to the first three, so
 * every polygon with the same ID refers to the same instance.
 */
package zenrelio.game.world.objects;

import zenbenix.math.physics.Material;

public class NinroMaterials {
    public static final Material SOLID_GROUND = new Material(0.05f, 0.3f, 0.01f);
    public static final Material SOFT_GROUND = new Material(0.15f, 0.1f, 0);
    public static final Material ELASTIC_GROUND = new Material(0.5f, 0.01f, 0f);
    public static final Material DANGEROUS_METAL = new Material(0.01f, 0.5f, 0.05f);
}
