/*
 * Holds values shared across game states as static fields: final constants for debug flags,
 * pricing, tick size and the game ID, plus mutable flags, counters and settings that any code can
 * read or overwrite. None of it is synchronized, and leaderboardSettings stays null until
 * something assigns it.
 */
package zenrelio.settings;

import zenrelio.game.world.objects.NinroMaterials;

import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.rigidbody.MassiveBody;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.network.settings.LeaderboardSettings;

/**
 * Contains variables shared between the game states.
 */
public class NinroGameVariables {

  /**
   * Game ID of Zenrelio.
   */
  public static final int ZENRELIO_GAME_ID = 1;

  public static final boolean REPLAY_DEBUG_COLLISIONS = false;
  public static final boolean REPLAY_DEBUG_OBJECT_POSITIONS = false;

  public static final int episodePriceMultiplier = 1;

    /**
   * Settings for the leaderboards used in Ninro.
   */
  public static LeaderboardSettings leaderboardSettings;

  public static final float initialTickSize = 0.1f;
  
  /**
   * Created when the class is initialized. The print flag below is not final, so it can be
   * switched at run time.
   */
  public static CollisionDetectionStats collisionDetectionStats = new CollisionDetectionStats();
  public static boolean PRINT_COLLISION_DETECTION_STATS = false;

  /**
   * Built once when the class is initialized, so every reference to WALL_BODY reaches the same
   * body with the solid ground material.
   */
  public static final RigidBody WALL_BODY = new MassiveBody(new Motion(), NinroMaterials.SOLID_GROUND);

  public static boolean bestTime = false;
  public static boolean firstTime = false;
  public static float timeImproved = 0.0f;
  public static int newEpisodeAvailable = 0;
  public static boolean dontLoadReplay = false;
  public static int newHeroAvailable = 0;

    public static int leaderboardAroundAbove = 50;
    public static int leaderboardAroundBelow = 50;
}
