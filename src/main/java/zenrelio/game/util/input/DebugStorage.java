/*
 * Records a flat list of floats during a run and reads them back in the same order through a
 * cursor, so a replay can compare its values against the recorded ones. A vector is stored as two
 * consecutive floats, x then y. Values must be read back with the matching read calls in the same
 * sequence they were written.
 */
package zenrelio.game.util.input;

import java.io.Serializable;
import java.util.ArrayList;

import zenbenix.math.primitives.Vector2;

public class DebugStorage implements GameEventStorage<DebugStorage>, Serializable {
    private final ArrayList<Float> debugData;
    /**
     * Position of the next value to read; writes append to the list whatever its value.
     */
    private int debugDataIndex;
    public DebugStorage() {
        debugData = new ArrayList<>();
        debugDataIndex = 0;
    }

    @Override
	public strictfp void resetRead() {
        debugDataIndex = 0;
    }

    @Override
	public strictfp void resetWrite() {
        debugData.clear();
        debugDataIndex = 0;
    }

    @Override
	public strictfp void copyData(DebugStorage debugStorage) {
        // Replaces the values but leaves this instance's read cursor where it was.
        debugData.clear();
        debugData.addAll(debugStorage.debugData);
    }

    public strictfp void debugStoreVector2(Vector2 vector) {
        debugData.add(vector.x);
        debugData.add(vector.y);
    }

    public strictfp void debugStoreFloat(float value) {
        debugData.add(value);
    }

    /**
     * Reading past the last stored value throws IndexOutOfBoundsException from the list.
     */
    public strictfp float debugReadFloat() {
        final float val = debugData.get(debugDataIndex);
        debugDataIndex++;
        return val;
    }

    public strictfp Vector2 debugReadVector2() {
        final Vector2 v = new Vector2();
        v.x = debugData.get(debugDataIndex++);
        v.y = debugData.get(debugDataIndex++);

        return v;
    }

    @Override
	public strictfp void clear() {
        debugData.clear();
        debugDataIndex = 0;
    }

    public strictfp void assertVector2(Vector2 v, String msg) {
        final Vector2 original = debugReadVector2();
        // The comparison is exact, so any difference in either component, however small, is
        // reported as a desync; the read consumes two recorded floats either way.
        if (original.distanceSquared(v) != 0) {
            System.out.println("DESYNC: " + msg + " expected: " + original + ", got: " + v);
        } else {
            System.out.println("all good: " + msg);
        }
    }
}
