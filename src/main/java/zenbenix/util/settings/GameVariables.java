/*
 * Holds global game switches and constants as static fields. The final ones are compile-time
 * constants, so changing them needs a rebuild of every class that reads them; the non-final ones
 * are shared mutable state that any code can change at runtime, taking effect wherever they are
 * next read.
 */
package zenbenix.util.settings;

public class GameVariables {
    public static final boolean DEVELOPER_MODE = false;
    public static boolean UNLOCK_ALL_LEVELS = false;
    public static final int LEVELS_UNLOCKED = 2;
    public static final int AVAILABLE_EPISODES = 4;
    // If network is not needed, this may be disabled.
    public static final boolean DISABLE_NETWORK = false;
    public static boolean AUTOMATIC_POINTER_CONFINEMENT = true;

    // These are for debugging purposes.
    public static final boolean DEBUG_CHECK_GL_ERROR = false;
    public static final boolean DISABLE_SOUNDS = false;
    public static boolean DISABLE_OBJECT_COLLISION_SEARCH = false;
    public static int PERSISTENT_STORAGE_ACCESS_COUNT = 0;

    public static final int FPS_CAP = 60;

    public static final float GRAVITY_CONSTANT = -9f;

    public static boolean DRAW_OBJECTS = true;
    public static boolean DRAW_HERO = true;
    public static boolean DRAW_LEVEL = true;
    public static boolean DRAW_BACKGROUND = true;
    public static boolean DRAW_MENU = true;
    public static boolean DRAW_HUD = true;
    public static boolean DRAW_POLYGON_BOUNDARIES = true;

    public static boolean PRINT_FPS = false;
    public static boolean DRAW_FPS = false;

    public static boolean DRAW_GROUPS = false;
    public static boolean DRAW_TERRAIN_GROUPS = false;

    public static boolean USE_VBO = false;

}
