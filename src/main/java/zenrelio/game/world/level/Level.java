/*
 * Stores a level's polygons, the flat list of all their boundary segments, the start position and
 * the segment clusters. A cluster is built by calling createKGroup, then pushToGroup with indices
 * into the segment list, then endKGroup. Both pushToGroup and endKGroup act on the most recently
 * created group.
 */
package zenrelio.game.world.level;

import java.util.ArrayList;

import zenbenix.math.primitives.Vector2;

public strictfp class Level {
    private final ArrayList<NinroLineSegment> segments = new ArrayList<NinroLineSegment>();
    private final ArrayList<KGroupPolygon> kGroups = new ArrayList<KGroupPolygon>();
    private final ArrayList<NinroPolygon> polygons = new ArrayList<NinroPolygon>();
    private final Vector2 startPosition = new Vector2();

    public ArrayList<NinroPolygon> getPolygons() {
        return polygons;
    }

    public ArrayList<NinroLineSegment> getLineSegments() {
        return segments;
    }

    /**
     * Boundary segments are appended in polygon insertion order, so the indices given to
     * pushToGroup depend on that order. The polygon's material must be set before insertion,
     * because getNinroBoundary copies it into each segment.
     */
    public void insertPolygon(NinroPolygon polygon) {
        polygons.add(polygon);
        ArrayList<NinroLineSegment> boundary = polygon.getNinroBoundary();
        segments.addAll(boundary);
    }

    /**
     * Copies the coordinates, so later changes to pos do not move the start position.
     */
    public void setStartPosition(Vector2 pos) {
        this.startPosition.copyFrom(pos);
    }

    public Vector2 getStartPosition() {
        return startPosition;
    }

    public void createKGroup() {
        kGroups.add(new KGroupPolygon());
    }

    /**
     * Needs a prior createKGroup call; with no groups the index size - 1 is -1 and the call
     * throws.
     */
    public void pushToGroup(int index) {
        kGroups.get(kGroups.size() - 1).add(segments.get(index));
    }

    public void endKGroup() {
        kGroups.get(kGroups.size() - 1).finishAdding();
    }

    public ArrayList<KGroupPolygon> getKGroups() {
        return kGroups;
    }
}
