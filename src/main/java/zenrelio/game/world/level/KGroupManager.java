/*
 * Groups the world's rigid bodies into clusters by a k-means style pass. init seeds one group per
 * four bodies, plus one, at the positions of the first bodies in the list. updateGroups then moves
 * every body to its nearest group centre, and each group recomputes its mean and radius. Group
 * centres carry over between calls, so repeated updateGroups calls refine the clusters as bodies
 * move. The world passed in must be a NinroWorld, since both methods cast to it.
 */
package zenrelio.game.world.level;

import java.util.ArrayList;

import zenrelio.game.world.NinroWorld;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.primitives.Vector2;

public strictfp class KGroupManager {
    private final ArrayList<KGroupRigidBody> groups = new ArrayList<KGroupRigidBody>();

    public void init(World worldBase) {
        NinroWorld world = (NinroWorld) worldBase;
        groups.clear();
        ArrayList<WorldObject> objects = world.getRigidBodyObjects();
        int objectCount = objects.size();
        // Integer division sets the group count: 10 bodies give 10 / 4 + 1 = 3 groups, and 3
        // bodies give 1 group.
        int k = objectCount / 4 + 1;
        for (int i = 0; i < k; i++)
            groups.add(new KGroupRigidBody(objects.get(i).getMotionProperty().getPosition()));
        // Assigns members right away so the groups have means and radii as soon as init returns.
        updateGroups(world);
    }

    public void updateGroups(World worldBase) {
        NinroWorld world = (NinroWorld) worldBase;
        ArrayList<WorldObject> rigidObjects = world.getRigidBodyObjects();

        // Members are cleared first so that each body ends up in exactly one group after the loop
        // below.
        for (int k = 0; k < groups.size(); k++)
            groups.get(k).forgetMembers();
        for (int i = 0; i < rigidObjects.size(); i++) {
            float minDistance = Float.MAX_VALUE;
            int index = 0;
            WorldObject rigidObject = rigidObjects.get(i);
            Vector2 objPos = rigidObject.getMotionProperty().getPosition();
            // Squared distances keep the same order as true distances without square roots.
            // Because the test is strict, a tie goes to the lower index.
            for (int k = 0; k < groups.size(); k++) {
                float distance = objPos.distanceSquared(groups.get(k).getPosition());
                if (distance < minDistance) {
                    minDistance = distance;
                    index = k;
                }
            }
            groups.get(index).inject(rigidObject);
        }
        // A group that got no body keeps its previous mean and radius, because updateSelf skips
        // empty groups.
        for (int i = 0; i < groups.size(); i++)
            groups.get(i).updateSelf();
    }

    public ArrayList<KGroupRigidBody> getGroups() {
        return groups;
    }
}
