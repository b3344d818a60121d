/*
 * Extends a polygon boundary segment with the material of the polygon it came from, so code that
 * handles single segments can read the material without the polygon.
 */
package zenrelio.game.world.level;

import zenbenix.math.physics.Material;
import zenbenix.math.polygon.Polygon;

public strictfp class NinroLineSegment extends Polygon.Segment {
    private final Material material;

    public NinroLineSegment(Polygon.Segment lineSegment, Material material) {
        super(lineSegment);
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }
}
