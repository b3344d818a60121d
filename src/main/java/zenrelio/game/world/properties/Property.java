/*
 * Common contract for per-object properties, each ticked with its container and the world; the
 * constants give each kind of property a distinct integer key.
 */
package zenrelio.game.world.properties;

import zenbenix.game.World;

public interface Property {

    public static final int PROPERTY_HITPOINTS = 0x01;
    public static final int PROPERTY_LOCATION = 0x02;
    public static final int PROPERTY_FACTION = 0x03;
    public static final int PROPERTY_SPEED = 0x04;
    public static final int PROPERTY_ATTACK = 0x05;
    public static final int PROPERTY_AI = 0x06;
    public static final int PROPERTY_ORDER = 0x07;
    public static final int PROPERTY_LIFETIME = 0x08;
    public static final int PROPERTY_ANIMATION = 0x09;


    /**
     * @return Has the property died?
     */
    boolean tick(PropertyContainer object, World world);
}
