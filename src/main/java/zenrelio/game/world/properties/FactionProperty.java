/*
 * Stores an object's integer faction code and names the faction and target codes; its tick does
 * nothing.
 */
package zenrelio.game.world.properties;

import zenbenix.game.World;

public strictfp class FactionProperty implements Property {
    public static final int FACTION_ALLY=2;
    public static final int FACTION_MONSTER=1;
    public static final int FACTION_NEUTRAL=0;
    /**
     * Target codes reuse the same integers as faction codes, so a value alone does not tell which
     * set it belongs to.
     */
    public static final int TARGET_FACTION_ALL = 3;
    public static final int TARGET_FACTION_FRIENDLY = 2;
    public static final int TARGET_FACTION_HOSTILE = 1;

    private int faction;

    public FactionProperty (int factionProperty) {
        faction = factionProperty;
    }

    public int getFaction() {
        return faction;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }


    @Override
    public boolean tick(PropertyContainer object, World world) {
        return false;
    }
}
