/*
 * Holds one cluster of world objects. The manager injects the members, and updateSelf moves the
 * centre to the mean member position and sets the radius wide enough to cover each member's own
 * radius. The constructor's position only serves as the starting centre until the first update
 * that has members.
 */
package zenrelio.game.world.level;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.primitives.Vector2;

public strictfp class KGroupRigidBody {

    private float radius;
    private final Vector2 mean = new Vector2();
    private final ArrayList<WorldObject> objGroup = new ArrayList<WorldObject>();

    public KGroupRigidBody(Vector2 position) {
        this.mean.copyFrom(position);
    }

    /**
     * Skipping empty groups avoids a division by zero in calculateMean and keeps the old centre,
     * so the group can still attract bodies next round.
     */
    public void updateSelf() {
        if (!objGroup.isEmpty()) {
            calculateMean();
            calculateRadius();
        }
    }

    /**
     * Must run after calculateMean because it measures from the new mean. For example, a member 4
     * from the mean with radius 1 gives 5, and the largest such sum over all members is kept.
     */
    private void calculateRadius() {
        radius = 0;
        for (int i = 0; i < objGroup.size(); i++) {
            float distance = objGroup.get(i).getMotionProperty().getPosition().distance(mean);
            float objectRadius = objGroup.get(i).getRadius();
            radius = FastMath.max(radius, distance + objectRadius);
        }
    }

    private void calculateMean() {
        mean.set(0, 0);
        for (int i = 0; i < objGroup.size(); i++)
            mean.increase(objGroup.get(i).getMotionProperty().getPosition());
        // Dividing by the member count turns the summed positions into their average. updateSelf
        // calls this only when the group is non-empty.
        mean.scale(1f / objGroup.size());
    }

    public Vector2 getPosition() {
        return mean;
    }

    public void inject(WorldObject obj) {
        objGroup.add(obj);
    }

    public void forgetMembers() {
        objGroup.clear();
        objGroup.ensureCapacity(10);
    }

    public float getRadius() {
        return radius;
    }

    public int size() {
        return objGroup.size();
    }

    public ArrayList<WorldObject> getObjGroup() {
        return objGroup;
    }
}
