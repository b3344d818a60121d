/*
 * Stores and fetches properties by integer address and ticks them against a world.
 */
package zenrelio.game.world.properties;

import zenbenix.game.World;

public interface PropertyContainer {
    void addProperty(int address, Property property);
    Property getProperty(int address);
    void tickProperties(World world);
}
