package zenrelio.game.world.properties;

import zenbenix.game.World;

/**
 * Provides a lifetime.
 * Lifetime is the amount of ticks that an object will "live" for before it counts as dead.
 * TODO: Should the objects be removed from the world with this property, or should this be handled in another way? Now we can just query isDead() and act accordingly.
 */
public class LifetimeProperty implements Property {
    private int maxLifetime;
    private int lifetime;

    public LifetimeProperty(int lifetime) {
        this.maxLifetime = lifetime;
        this.lifetime = lifetime;
        // Checked only with assertions enabled; a positive maxLifetime keeps getLifetime from
        // dividing by zero.
        assert lifetime > 0;
    }

    @Override
    public strictfp boolean tick(PropertyContainer container, World world) {
        // Keeps counting below zero. tick still returns false, so expiry must be read through
        // isDead().
        lifetime--;
        return false;
    }

    public strictfp boolean isDead() {
        return lifetime <= 0;
    }

    @Override
    public strictfp String toString() {
        return "lifetime=" + lifetime;
    }

    public strictfp float getLifetime() {
        // The 1f forces float division: 30 of 60 ticks left gives 0.5, not integer 0.
        return lifetime * 1f / maxLifetime;
    }

    public strictfp void reset() {
        this.lifetime = maxLifetime;
    }
}
