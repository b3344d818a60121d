/*
 * Registry of texture identity tokens: every constant is its own TextureID instance created here,
 * so no two constants share an object. The outer class holds characters, themes and general menu
 * artwork. Nested classes group objects, decorations, shop items, background leaves, menu atlas
 * parts, hero icons and level-detail stars. Each nested class is initialised only on its first
 * use, so its ids are created independently of the outer ones. Three active-theme ids are built
 * from jungle ids, which makes the declaration order of the outer fields matter.
 */
package zenrelio.ui.graphics;

import gles.TextureID;

public class NinroTextureID {
    /**
     * Character skeleton ids, one instance for each hero that also has an icon in Icons.
     */
    public static final TextureID TIGRO_SKELETON = new TextureID();
    public static final TextureID MONKI_SKELETON = new TextureID();
    public static final TextureID SUSAN_SKELETON = new TextureID();
    public static final TextureID NINRO_SKELETON = new TextureID();
    /**
     * Jungle theme set; its boundary, solid-ground and background ids must stay declared above the
     * ACTIVE_THEME constants that take them as arguments.
     */
    public static final TextureID THEME_JUNGLE_POLYGON_BOUNDARY = new TextureID();
    public static final TextureID THEME_JUNGLE_MENU = new TextureID();
    public static final TextureID THEME_JUNGLE_SOLID_GROUND = new TextureID();
    public static final TextureID THEME_JUNGLE_BACKGROUND = new TextureID();
    /**
     * Ice cave theme set with the same four roles as the jungle set; its different order has no
     * effect, since each id is created independently.
     */
    public static final TextureID THEME_ICECAVE_POLYGON_BOUNDARY = new TextureID();
    public static final TextureID THEME_ICECAVE_SOLID_GROUND = new TextureID();
    public static final TextureID THEME_ICECAVE_BACKGROUND = new TextureID();
    public static final TextureID THEME_ICECAVE_MENU = new TextureID();
    /**
     * Stone cave theme set, again with menu, boundary, solid-ground and background roles.
     */
    public static final TextureID THEME_STONECAVE_POLYGON_BOUNDARY = new TextureID();
    public static final TextureID THEME_STONECAVE_MENU = new TextureID();
    public static final TextureID THEME_STONECAVE_SOLID_GROUND = new TextureID();
    public static final TextureID THEME_STONECAVE_BACKGROUND = new TextureID();
    /**
     * The deep jungle theme has only a menu id here, with no ground, boundary or background id.
     */
    public static final TextureID THEME_DEEPJUNGLE_MENU = new TextureID();
    public static final TextureID DECORATION = new TextureID();
    public static final TextureID MENU_MAIN_START = new TextureID();
    public static final TextureID MENU_BUTTONBASE = new TextureID();
    /**
     * Static initialisers run top to bottom, so the jungle ids are already assigned when these
     * lines run; declaring these above them would pass null to the constructor. Each of the three
     * takes the matching jungle id as its argument, and no active menu id is defined.
     */
    public static final TextureID ACTIVE_THEME_SOLID_GROUND = new TextureID(THEME_JUNGLE_SOLID_GROUND);
    public static final TextureID ACTIVE_THEME_BACKGROUND = new TextureID(THEME_JUNGLE_BACKGROUND);
    public static final TextureID ACTIVE_THEME_POLYGON_BOUNDARY = new TextureID(THEME_JUNGLE_POLYGON_BOUNDARY);
    /**
     * General menu ids continue after the active-theme block, and the split has no effect on their
     * creation.
     */
    public static final TextureID MENU_MAIN_OPTIONS = new TextureID();
    public static final TextureID MENU_BACKGROUND = new TextureID();
    public static final TextureID MENU_MAIN_BACKGROUND = new TextureID();
    public static final TextureID MENU_MAIN_SHOP = new TextureID();
    public static final TextureID MENU_MAIN_FACEBOOK = new TextureID();
    public static final TextureID MENU_BACK = new TextureID();
    public static final TextureID MENU_YES = new TextureID();
    public static final TextureID MENU_NO = new TextureID();
    public static final TextureID MENU_DECORATION_GRASS = new TextureID();
    public static final TextureID MENU_DECORATION_CLOUD = new TextureID();
    public static final TextureID MENU_START_LEVEL_BUTTON = new TextureID();
    public static final TextureID MENU_RESTART = new TextureID();
    public static final TextureID MENU_VIEW_REPLAY = new TextureID();
    public static final TextureID MENU_NEXTLEVEL = new TextureID();
    public static final TextureID MENU_LEVEL_LOCKED = new TextureID();
    public static final TextureID MENU_PRICE_TAG = new TextureID();
    public static final TextureID MENU_DETAILS_BACKGROUND = new TextureID();
    public static final TextureID MENU_POPUP = new TextureID();
    public static final TextureID MENU_KEYBOARD_BUTTON = new TextureID();
    public static final TextureID MENU_TIMERHUD_BACKGROUND = new TextureID();
    public static final TextureID MENU_LEVELICON_FOREST = new TextureID();
    public static final TextureID MENU_LEVELICON_FROSTY = new TextureID();
    public static final TextureID MENU_LEVELICON_CAVE = new TextureID();
    public static final TextureID MENU_LEVELICON_THREESTARS = new TextureID();
    public static final TextureID MENU_SOUNDS_ENABLED = new TextureID();
    public static final TextureID MENU_SOUNDS_DISABLED = new TextureID();
    public static final TextureID MENU_LOADING_CIRCLE = new TextureID();
    public static final TextureID MENU_SHOP_BUY_BUTTON = new TextureID();
    public static final TextureID MENU_SHOP_ALREADY_BOUGHT = new TextureID();
    /**
     * LB_ icons in top, self and friends variants.
     */
    public static final TextureID LB_TOP_ICON = new TextureID();
    public static final TextureID LB_SELF_ICON = new TextureID();
    public static final TextureID LB_FRIENDS_ICON = new TextureID();

    public static final TextureID MENU_REPLAY = new TextureID();
    public static final TextureID SPLASH_SCREEN = new TextureID();

    public static final TextureID HERO_ROPE = new TextureID();
    public static final TextureID HERO_ROPE_KNOB = new TextureID();

    public static final TextureID SLIDER_KNOB = new TextureID();
    public static final TextureID SLIDER_BASE = new TextureID();

    /**
     * Game-object ids; as a nested static class this is initialised on first access to one of its
     * members, not together with the outer class.
     */
    public static class Objects {
        /**
         * A separate instance from Menu.ATLAS, so the two are never the same object despite the
         * shared name.
         */
        public static final TextureID ATLAS = new TextureID();

        public static final TextureID WOODEN_BOX = new TextureID();
        public static final TextureID STRONG_BOX = new TextureID();
        public static final TextureID DOOR_BLOCK = new TextureID();
        public static final TextureID PENDULUM_HEAD = new TextureID();
        public static final TextureID PENDULUM_ROPE = new TextureID();
        public static final TextureID SPIKE_BALL = new TextureID();

        public static final TextureID LEVEL_END = new TextureID();

        /**
         * The smoke and snowflake particle ids sit here among the objects, not in Decorations.
         */
        public static final TextureID PARTICLE_SMOKE = new TextureID();

        public static final TextureID STAR = new TextureID();

        public static final TextureID PARTICLE_SNOWFLAKE = new TextureID();


    }

    /**
     * Decoration ids for all the theme looks share one class, and nothing here ties an id to a
     * theme.
     */
    public static class Decorations {
        public static final TextureID PLANT = new TextureID();
        public static final TextureID GREEN_FLOWER = new TextureID();
        public static final TextureID RED_FLOWER = new TextureID();
        public static final TextureID SMALL_SHRUB = new TextureID();
        public static final TextureID CAULDRON = new TextureID();
        public static final TextureID BIG_SHRUB = new TextureID();
        public static final TextureID SNOWMAN = new TextureID();
        public static final TextureID ICE_SPIKES = new TextureID();
        public static final TextureID SNOWFLAKE = new TextureID();
        public static final TextureID SNOW_TREEBASE = new TextureID();
        public static final TextureID PENGUIN = new TextureID();
        public static final TextureID STALAGMITES = new TextureID();
        public static final TextureID CART = new TextureID();
        public static final TextureID SKULL = new TextureID();
        public static final TextureID BONE = new TextureID();
        public static final TextureID LANTERN = new TextureID();
        public static final TextureID TORCH = new TextureID();
        public static final TextureID STATUE = new TextureID();
        public static final TextureID FIREWOOD = new TextureID();
    }

    /**
     * Shop ids: shared UI parts first, then each item in a small and a large size.
     */
    public static class Shop {
        public static final TextureID SHOP_ITEMS = new TextureID();
        public static final TextureID BUY_BUTTON = new TextureID();
        public static final TextureID SHOP_STARS = new TextureID();

        /**
         * The small and large lists hold the same eight items in the same order.
         */
        public static final TextureID DISGUISE_KIT_SMALL = new TextureID();
        public static final TextureID EMERALD_POTION_SMALL = new TextureID();
        public static final TextureID RUBY_POTION_SMALL = new TextureID();
        public static final TextureID SAPPHIRE_POTION_SMALL = new TextureID();
        // Key items
        public static final TextureID ICE_KEY_SMALL = new TextureID();
        public static final TextureID FOREST_KEY_SMALL = new TextureID();
        public static final TextureID CAVE_KEY_SMALL = new TextureID();
        public static final TextureID SKELETON_KEY_SMALL = new TextureID();

        public static final TextureID DISGUISE_KIT_LARGE = new TextureID();
        public static final TextureID EMERALD_POTION_LARGE = new TextureID();
        public static final TextureID RUBY_POTION_LARGE = new TextureID();
        public static final TextureID SAPPHIRE_POTION_LARGE = new TextureID();
        // Key items
        public static final TextureID ICE_KEY_LARGE = new TextureID();
        public static final TextureID FOREST_KEY_LARGE = new TextureID();
        public static final TextureID CAVE_KEY_LARGE = new TextureID();
        public static final TextureID SKELETON_KEY_LARGE = new TextureID();

        // Stars
        public static final TextureID WHITE_STAR = new TextureID();
        public static final TextureID YELLOW_STAR = new TextureID();
        public static final TextureID BLUE_STAR = new TextureID();
        public static final TextureID RED_STAR = new TextureID();
    }

    /**
     * One group leaf id plus four numbered single-leaf ids.
     */
    public static class BackGround {
        public static final TextureID DECORATION_LEAVES = new TextureID();
        public static final TextureID DECORATION_LEAF_1 = new TextureID();
        public static final TextureID DECORATION_LEAF_2 = new TextureID();
        public static final TextureID DECORATION_LEAF_3 = new TextureID();
        public static final TextureID DECORATION_LEAF_4 = new TextureID();
    }

    /**
     * Menu atlas and its parts; HeroSelect nests one level deeper, so it is initialised separately
     * from Menu itself.
     */
    public static class Menu {
        public static final TextureID ATLAS = new TextureID();

        public static final TextureID TITLE = new TextureID();
        public static final TextureID OPAQUE_FRAME = new TextureID();
        public static final TextureID HERO_SELECTION_ICON = new TextureID();

        public static final TextureID BACKGROUND_BEAM = new TextureID();

        public static class HeroSelect {
            public static final TextureID HERO_SELECTED = new TextureID();
        }
    }

    public static class Icons {
        /**
         * HEROES plus one icon per hero, matching the four skeleton ids in the outer class.
         */
        public static final TextureID HEROES = new TextureID();

        public static final TextureID TIGRO_ICON = new TextureID();
        public static final TextureID MONKI_ICON = new TextureID();
        public static final TextureID SUSAN_ICON = new TextureID();
        public static final TextureID NINRO_ICON = new TextureID();
    }

    public static class LevelDetails {
        /**
         * Reward stars plus separate ids for a filled star and a missing star.
         */
        public static final TextureID MENU_REWARD_STARS = new TextureID();
        public static final TextureID MENU_STAR = new TextureID();
        public static final TextureID MENU_STAR_MISSING = new TextureID();
    }
}
