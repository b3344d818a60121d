/*
 * Adds a ground material, chosen by numeric ID, and a bounding circle to the library polygon.
 * getNinroBoundary wraps each boundary segment together with the current material, so setMaterial
 * must be called first for the segments to carry a material.
 */
package zenrelio.game.world.level;

import java.util.ArrayList;

import zenrelio.game.world.objects.NinroMaterials;

import zenbenix.math.physics.Material;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;

public strictfp class NinroPolygon extends Polygon {
    private Material material;
    private final Vector2 position = new Vector2();
    private float radius = 0;

    /**
     * Only IDs 0, 1 and 2 are accepted. Any other value throws and leaves the previous material in
     * place.
     */
    public void setMaterial(int materialID) {
        switch (materialID) {
            case 0:
                this.material = NinroMaterials.SOLID_GROUND;
                break;
            case 1:
                this.material = NinroMaterials.SOFT_GROUND;
                break;
            case 2:
                this.material = NinroMaterials.ELASTIC_GROUND;
                break;
            default:
                throw new IllegalArgumentException("Bad materialID for NinroPolygon: " + materialID);
        }
    }

    public Material getMaterial() {
        return material;
    }

    /**
     * Builds new wrapper segments into a new list on every call.
     */
    public ArrayList<NinroLineSegment> getNinroBoundary() {
        ArrayList<Segment> boundary = getBoundary();
        ArrayList<NinroLineSegment> ninroBoundary = new ArrayList<NinroLineSegment>();
        for (Segment segment : boundary)
            ninroBoundary.add(new NinroLineSegment(segment, material));
        return ninroBoundary;
    }

    /**
     * The centre is the average of all segment endpoints. With n segments there are 2n endpoints,
     * hence the factor 0.5 / n, and a vertex shared by two segments is counted twice. For a square
     * with corners (0,0), (2,0), (2,2) and (0,2) made of four segments, the eight endpoints sum to
     * (8,8), and 0.5 / 4 of that gives (1,1).
     */
    public void updateRadius() {
        position.y = position.x = 0;
        for (Segment seg : getBoundary()) {
            Vector2.sum(position, seg.p2, position);
            Vector2.sum(position, seg.p1, position);
        }
        position.scale(0.5f / getBoundary().size());
        // The radius becomes the largest distance from the centre to any endpoint, which is sqrt 2
        // for every corner in the square example. It starts from the field's current value and is
        // only raised here.
        for (Segment seg : getBoundary()) {
            float dist1 = seg.p1.distance(position);
            float dist2 = seg.p2.distance(position);

            if (dist1 > radius)
                radius = dist1;
            if (dist2 > radius)
                radius = dist2;
        }
    }

    public float getRadius() {
        return radius;
    }
}
