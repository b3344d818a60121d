/*
 * Holds the range and cast time shared by attacking units and leaves the actual attack to
 * subclasses. The base tick does nothing and never reports the property as dead.
 */
package zenrelio.game.world.properties;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.primitives.Vector2;

public abstract strictfp class AttackProperty implements Property {
    /**
     * Maximum distance  units can attack others in
     */
    private float attackRange;

    /**
     * Integer cast time. modifyCastTime adds to it with no bound, so it can reach zero or go
     * below.
     */
    private int attackCastTime;

    public AttackProperty(float attackRange, int attackCastTime){
        this.attackRange = attackRange;
        this.attackCastTime = attackCastTime;
    }

    public float getAttackRange() {
        return attackRange;
    }

    public void setAttackRange(float attackRange) {
        this.attackRange = attackRange;
    }

    public int getAttackCastTime() {
        return attackCastTime;
    }

    public void setAttackCastTime(int attackCastTime) {
        this.attackCastTime = attackCastTime;
    }


    @Override
    public boolean tick(PropertyContainer propertyContainer, World world) {
        return false;
    }

    /** Change the attacking speed by modifier.
     * if modifier was -1, then attack_cast_time would be decreased by 1
     */
    public void modifyCastTime (int modifier) {
        attackCastTime += modifier;
    }


    /**
     * Subclasses carry out one attack on the victim at the given position in the world.
     */
    public abstract void attack(World world,WorldObject victim, Vector2 position);



}
