/*
 * Enumerates the sound effect identifiers as SoundID values, grouped into menu, general game,
 * per-hero and reward sounds; these are the IDs that PlaySoundMessage and
 * PlayPositionalSoundMessage carry, and SoundTheme mappings can pair them.
 */
package zenrelio.game.sounds;

import zenbenix.sounds.SoundID;

// Specifies all available sfx sounds of the game.
// Use the PlaySoundMessage class to start the sounds.
public enum NinroSoundID implements SoundID {
    // Menu
    MENU_CLICK,
    MENU_TRANSITION,
    MENU_STAR_INCREASE,

    // Game
    STONE_HEAVY_GRIND,
    BOX_BREAK,
    PURCHASE_SUCCESS,
    /**
     * The generic terrain collision sits beside variants named like the JUNGLE, FROST and ROCKY
     * theme IDs.
     */
    TERRAIN_COLLISION,
    TERRAIN_COLLISION_JUNGLE,
    TERRAIN_COLLISION_FROST,
    TERRAIN_COLLISION_ROCKY,
    HERO_ROPE_DETACH,
    HERO_ROPE_ATTACH,
    WINDMILL_COLLISION,
    HERO_CRASH,
    HERO_PAIN,
    HERO_WHEE,
    HERO_VICTORY,
    HERO_SELECT,
    TELEPORT,
    LEVEL_VICTORY,
    LEVEL_START_COUNTDOWN,
    LOCKED_CONTENT,
    NEW_CONTENT_UNLOCKED,
    NEW_HIGHSCORE,
    SPIKEBALL_COLLIDE,

    // Hero specific sounds
    HERO_NINRO_SELECT,
    HERO_NINRO_PAIN,
    HERO_NINRO_PAIN_1,
    HERO_NINRO_PAIN_2,
    HERO_NINRO_WHEE,
    HERO_NINRO_WHEE_1,
    HERO_NINRO_WHEE_2,
    HERO_NINRO_VICTORY,

    HERO_TIGRO_SELECT,
    HERO_TIGRO_WHEE,
    HERO_TIGRO_WHEE_1,
    HERO_TIGRO_WHEE_2,
    HERO_TIGRO_PAIN,
    HERO_TIGRO_PAIN_1,
    HERO_TIGRO_PAIN_2,
    HERO_TIGRO_PAIN_3,
    HERO_TIGRO_VICTORY,

    HERO_SUSAN_SELECT,
    HERO_SUSAN_PAIN,
    HERO_SUSAN_PAIN_1,
    HERO_SUSAN_PAIN_2,
    HERO_SUSAN_WHEE,
    HERO_SUSAN_WHEE_1,
    HERO_SUSAN_WHEE_2,
    HERO_SUSAN_VICTORY,

    HERO_MONKI_SELECT,
    HERO_MONKI_WHEE,
    HERO_MONKI_WHEE_1,
    HERO_MONKI_WHEE_2,
    HERO_MONKI_PAIN,
    HERO_MONKI_PAIN_1,
    HERO_MONKI_PAIN_2,
    HERO_MONKI_VICTORY,

    // Rewards
    REWARD_STAR_1,
    REWARD_STAR_2,
    REWARD_STAR_3,
    SPLASH_SCREEN
}
