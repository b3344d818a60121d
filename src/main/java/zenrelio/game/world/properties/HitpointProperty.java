/*
 * Tracks current and maximum hit points. Damage subtracts with no floor, healing is capped at the
 * maximum, and the object counts as dead once hp reaches zero or below.
 */
package zenrelio.game.world.properties;

import zenbenix.game.World;
import zenbenix.math.FastMath;

public class HitpointProperty implements Property {
    private float hp;

    private int maxhp;

    public HitpointProperty(float hp, int maxhp) {
        this.hp = hp;
        this.maxhp = maxhp;
        assert maxhp > 0;
    }

    public HitpointProperty(int maxhp) {
        this(maxhp, maxhp);
    }

    @Override
    public strictfp boolean tick(PropertyContainer container, World world) {
        return false;
    }

    public strictfp void takeDamage(float amount) {
        hp -= amount;
    }

    public strictfp boolean isDead() {
        return hp <= 0;
    }

    public strictfp void heal(float amount) {
        hp = FastMath.min(maxhp, hp + amount);
    }

    @Override
    public strictfp String toString() {
        return "hp=" + hp;
    }

    public strictfp float getLife() {
        // This is float division by the int maximum, e.g. hp 30 of 120 gives 0.25; negative hp
        // gives a negative fraction.
        return hp / maxhp;
    }
}
