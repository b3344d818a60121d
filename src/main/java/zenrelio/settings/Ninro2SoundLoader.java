/*
 * Registers the game's sound effects and music with the shared SoundManager singleton, each under
 * an ID constant and an .ogg file in the raw folder. It then builds randomized alternatives and
 * sound themes on a given SoundSystem, and these refer back to those IDs. The splash clip is
 * registered on its own, apart from the rest. The IDs form a chain: a character theme maps a
 * generic ID such as HERO_PAIN to a per-character ID such as HERO_NINRO_PAIN. That ID is
 * registered as an alternative that picks between the numbered clips added in loadSounds. Terrain
 * themes map straight to single clips.
 */
package zenrelio.settings;

import zenrelio.game.sounds.NinroMusicID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.NinroSoundThemeID;
import zenrelio.game.sounds.RandomizedSoundAlternative;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.sounds.SoundTheme;

import zenbenix.sounds.SoundManager;
import zenbenix.util.SoulRandom;

/**
 * Functions for filling the sound manager and a SoundSystem instance with the game's sounds,
 * music, sound alternatives and sound themes.
 */
public strictfp class Ninro2SoundLoader {
	/** The path to the raw sound folder */
	private static final String path = "raw/";

	/**
	 * Registers only the splash screen clip, which lets a caller set up that one sound without
	 * loading the rest; loadSounds does not register SPLASH_SCREEN again.
	 */
	public static void loadSplashScreenSounds() {
		final SoundManager soundManager = SoundManager.getInstance();

		// File paths are the relative folder prefix plus a file name, so this resolves to
		// "raw/reveal.ogg".
		soundManager.addSound(NinroSoundID.SPLASH_SCREEN, path + "reveal.ogg");
	}

	/**
	 * Takes care of loading every required sound and music stream for the game.
	 */
	public static void loadSounds() {
		// This is the same singleton that loadSplashScreenSounds fills, so both methods'
		// registrations end up in one manager.
		final SoundManager soundManager = SoundManager.getInstance();

		// GUI Sounds.
		soundManager.addSound(NinroSoundID.MENU_STAR_INCREASE, path + "star_counter_increase.ogg");
		soundManager.addSound(NinroSoundID.MENU_TRANSITION, path + "menu_transition.ogg");
		soundManager.addSound(NinroSoundID.MENU_CLICK, path + "menu_click.ogg");
		soundManager.addSound(NinroSoundID.LOCKED_CONTENT, path + "locked_content.ogg");
		soundManager.addSound(NinroSoundID.NEW_CONTENT_UNLOCKED, path + "new_content_unlocked.ogg");
		soundManager.addSound(NinroSoundID.REWARD_STAR_1, path + "reward_star_1.ogg");
		soundManager.addSound(NinroSoundID.REWARD_STAR_2, path + "reward_star_2.ogg");
		soundManager.addSound(NinroSoundID.REWARD_STAR_3, path + "reward_star_3.ogg");
		soundManager.addSound(NinroSoundID.NEW_HIGHSCORE, path + "new_highscore.ogg");
		soundManager.addSound(NinroSoundID.PURCHASE_SUCCESS, path + "purchase.ogg");

		// Terrain collision alternatives (theme).
		soundManager.addSound(NinroSoundID.TERRAIN_COLLISION_JUNGLE, path + "terrain_collision_jungle.ogg");
		// Keys and file names need not match: FROST loads the "frosty" file and ROCKY loads the
		// "cave" file, so check the string when renaming either side.
		soundManager.addSound(NinroSoundID.TERRAIN_COLLISION_FROST, path + "terrain_collision_frosty.ogg");
		soundManager.addSound(NinroSoundID.TERRAIN_COLLISION_ROCKY, path + "terrain_collision_cave.ogg");

		// Game effects.
		soundManager.addSound(NinroSoundID.SPIKEBALL_COLLIDE, path + "spikeball_collision.ogg");
		// Game effect IDs are registered as single clips; none of them is grouped into an
		// alternative or mapped by a theme here.
		soundManager.addSound(NinroSoundID.BOX_BREAK, path + "game_box_break.ogg");
		soundManager.addSound(NinroSoundID.HERO_ROPE_ATTACH, path + "game_rope_attach.ogg");
		soundManager.addSound(NinroSoundID.HERO_CRASH, path + "game_crash.ogg");
		soundManager.addSound(NinroSoundID.STONE_HEAVY_GRIND, path + "game_heavy_stone_move.ogg");
		soundManager.addSound(NinroSoundID.HERO_ROPE_DETACH, path + "game_rope_detach.ogg");
		soundManager.addSound(NinroSoundID.WINDMILL_COLLISION, path + "windmill_collision.ogg");
		soundManager.addSound(NinroSoundID.TELEPORT, path + "teleport.ogg");

		// Victory/countdown sounds.
		soundManager.addSound(NinroSoundID.LEVEL_VICTORY, path + "level_victory.ogg");
		// The countdown and victory clips are registered here as plain sounds; HERO_*_VICTORY
		// below are separate per-character clips.
		soundManager.addSound(NinroSoundID.LEVEL_START_COUNTDOWN, path + "level_start_countdown.ogg");

		// Character alternatives.
		soundManager.addSound(NinroSoundID.HERO_NINRO_PAIN_1, path + "hero_ninro_pain1.ogg");
		// Each character has two numbered pain clips and two numbered whee clips, which
		// loadSoundAlternatives groups. SELECT and VICTORY have one clip each and are mapped by
		// themes directly.
		soundManager.addSound(NinroSoundID.HERO_NINRO_PAIN_2, path + "hero_ninro_pain2.ogg");
		soundManager.addSound(NinroSoundID.HERO_NINRO_SELECT, path + "hero_ninro_select.ogg");
		// The file names say "wee" while the IDs say "WHEE"; code refers only to the ID, so the
		// file name matters only for loading.
		soundManager.addSound(NinroSoundID.HERO_NINRO_WHEE_1, path + "hero_ninro_wee1.ogg");
		soundManager.addSound(NinroSoundID.HERO_NINRO_WHEE_2, path + "hero_ninro_wee2.ogg");
		soundManager.addSound(NinroSoundID.HERO_NINRO_VICTORY, path + "hero_ninro_victory.ogg");

		// This block follows the same six-clip pattern as the block above, with the character name
		// in both the ID and the file name.
		soundManager.addSound(NinroSoundID.HERO_SUSAN_PAIN_1, path + "hero_susan_pain1.ogg");
		soundManager.addSound(NinroSoundID.HERO_SUSAN_PAIN_2, path + "hero_susan_pain2.ogg");
		soundManager.addSound(NinroSoundID.HERO_SUSAN_SELECT, path + "hero_susan_select.ogg");
		soundManager.addSound(NinroSoundID.HERO_SUSAN_WHEE_1, path + "hero_susan_wee1.ogg");
		soundManager.addSound(NinroSoundID.HERO_SUSAN_WHEE_2, path + "hero_susan_wee2.ogg");
		soundManager.addSound(NinroSoundID.HERO_SUSAN_VICTORY, path + "hero_susan_victory.ogg");

		// Each character block must register every numbered clip that its alternatives reference,
		// or the alternative would point at an unregistered ID.
		soundManager.addSound(NinroSoundID.HERO_TIGRO_PAIN_1, path + "hero_tigro_pain1.ogg");
		soundManager.addSound(NinroSoundID.HERO_TIGRO_PAIN_2, path + "hero_tigro_pain2.ogg");
		soundManager.addSound(NinroSoundID.HERO_TIGRO_SELECT, path + "hero_tigro_select.ogg");
		soundManager.addSound(NinroSoundID.HERO_TIGRO_WHEE_1, path + "hero_tigro_wee1.ogg");
		soundManager.addSound(NinroSoundID.HERO_TIGRO_WHEE_2, path + "hero_tigro_wee2.ogg");
		soundManager.addSound(NinroSoundID.HERO_TIGRO_VICTORY, path + "hero_tigro_victory.ogg");

		soundManager.addSound(NinroSoundID.HERO_MONKI_PAIN_1, path + "hero_monki_pain1.ogg");
		soundManager.addSound(NinroSoundID.HERO_MONKI_PAIN_2, path + "hero_monki_pain2.ogg");
		soundManager.addSound(NinroSoundID.HERO_MONKI_SELECT, path + "hero_monki_select.ogg");
		soundManager.addSound(NinroSoundID.HERO_MONKI_WHEE_1, path + "hero_monki_wee1.ogg");
		soundManager.addSound(NinroSoundID.HERO_MONKI_WHEE_2, path + "hero_monki_wee2.ogg");
		soundManager.addSound(NinroSoundID.HERO_MONKI_VICTORY, path + "hero_monki_victory.ogg");

		// Music (streams).
		soundManager.addMusic(NinroMusicID.MUSIC_FOREST, path + "ninro_forest.ogg");
		// Music uses addMusic with NinroMusicID keys, a separate ID type from the NinroSoundID
		// effects, and the file comment above calls these streams.
		soundManager.addMusic(NinroMusicID.MUSIC_ICE, path + "ninro_ice.ogg");
		soundManager.addMusic(NinroMusicID.MUSIC_CAVE, path + "ninro_cave.ogg");
	}

	/**
	 * Loads the randomized character sound alternatives.
	 * @param soundSystem Game sound system.
	 */
	public static void loadSoundAlternatives(SoundSystem soundSystem) {
		// One SoulRandom instance is shared by all eight alternatives, so every pick draws from
		// the same random sequence.
		final SoulRandom random = new SoulRandom();

		// Randomized character-specific sound alternatives.
		RandomizedSoundAlternative soundAlternative = new RandomizedSoundAlternative(random);
		// Each group gets a fresh RandomizedSoundAlternative, and the variable is reassigned
		// before the next group, so no group collects another character's clips.
		soundAlternative.addSound(NinroSoundID.HERO_TIGRO_PAIN_1);
		soundAlternative.addSound(NinroSoundID.HERO_TIGRO_PAIN_2);
		// The group is stored under the per-character ID HERO_TIGRO_PAIN, the ID that the TIGRO
		// theme maps HERO_PAIN to in loadSoundThemes.
		soundSystem.addSoundAlternative(NinroSoundID.HERO_TIGRO_PAIN, soundAlternative);

		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_SUSAN_PAIN_1);
		soundAlternative.addSound(NinroSoundID.HERO_SUSAN_PAIN_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_SUSAN_PAIN, soundAlternative);

		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_MONKI_PAIN_1);
		soundAlternative.addSound(NinroSoundID.HERO_MONKI_PAIN_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_MONKI_PAIN, soundAlternative);

		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_NINRO_PAIN_1);
		soundAlternative.addSound(NinroSoundID.HERO_NINRO_PAIN_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_NINRO_PAIN, soundAlternative);

		// The whee groups repeat the pain pattern: two numbered clips under one per-character WHEE
		// ID that a theme targets.
		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_TIGRO_WHEE_1);
		soundAlternative.addSound(NinroSoundID.HERO_TIGRO_WHEE_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_TIGRO_WHEE, soundAlternative);

		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_MONKI_WHEE_1);
		soundAlternative.addSound(NinroSoundID.HERO_MONKI_WHEE_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_MONKI_WHEE, soundAlternative);

		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_SUSAN_WHEE_1);
		soundAlternative.addSound(NinroSoundID.HERO_SUSAN_WHEE_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_SUSAN_WHEE, soundAlternative);

		soundAlternative = new RandomizedSoundAlternative(random);
		soundAlternative.addSound(NinroSoundID.HERO_NINRO_WHEE_1);
		soundAlternative.addSound(NinroSoundID.HERO_NINRO_WHEE_2);
		soundSystem.addSoundAlternative(NinroSoundID.HERO_NINRO_WHEE, soundAlternative);
	}

	/**
	 * Loads all the sound themes.
	 * @param soundSystem Game sound system.
	 */
	public static void loadSoundThemes(SoundSystem soundSystem) {
		// Character themes.
		SoundTheme theme = new SoundTheme();
		// Each character theme maps four generic hero IDs. SELECT and VICTORY target single clips,
		// while PAIN and WHEE target alternative IDs. For example, under NINRO, HERO_PAIN resolves
		// to HERO_NINRO_PAIN, which yields HERO_NINRO_PAIN_1 or HERO_NINRO_PAIN_2.
		theme.addMapping(NinroSoundID.HERO_SELECT, NinroSoundID.HERO_NINRO_SELECT);
		theme.addMapping(NinroSoundID.HERO_PAIN, NinroSoundID.HERO_NINRO_PAIN);
		theme.addMapping(NinroSoundID.HERO_WHEE, NinroSoundID.HERO_NINRO_WHEE);
		theme.addMapping(NinroSoundID.HERO_VICTORY, NinroSoundID.HERO_NINRO_VICTORY);
		// The theme is registered under its NinroSoundThemeID, and the variable is then pointed at
		// a new SoundTheme, so later mappings cannot leak into this one.
		soundSystem.addSoundTheme(NinroSoundThemeID.NINRO, theme);

		theme = new SoundTheme();
		theme.addMapping(NinroSoundID.HERO_SELECT, NinroSoundID.HERO_TIGRO_SELECT);
		theme.addMapping(NinroSoundID.HERO_PAIN, NinroSoundID.HERO_TIGRO_PAIN);
		theme.addMapping(NinroSoundID.HERO_WHEE, NinroSoundID.HERO_TIGRO_WHEE);
		theme.addMapping(NinroSoundID.HERO_VICTORY, NinroSoundID.HERO_TIGRO_VICTORY);
		soundSystem.addSoundTheme(NinroSoundThemeID.TIGRO, theme);

		theme = new SoundTheme();
		theme.addMapping(NinroSoundID.HERO_SELECT, NinroSoundID.HERO_SUSAN_SELECT);
		theme.addMapping(NinroSoundID.HERO_PAIN, NinroSoundID.HERO_SUSAN_PAIN);
		theme.addMapping(NinroSoundID.HERO_WHEE, NinroSoundID.HERO_SUSAN_WHEE);
		theme.addMapping(NinroSoundID.HERO_VICTORY, NinroSoundID.HERO_SUSAN_VICTORY);
		soundSystem.addSoundTheme(NinroSoundThemeID.SUSAN, theme);

		theme = new SoundTheme();
		theme.addMapping(NinroSoundID.HERO_SELECT, NinroSoundID.HERO_MONKI_SELECT);
		theme.addMapping(NinroSoundID.HERO_PAIN, NinroSoundID.HERO_MONKI_PAIN);
		theme.addMapping(NinroSoundID.HERO_WHEE, NinroSoundID.HERO_MONKI_WHEE);
		theme.addMapping(NinroSoundID.HERO_VICTORY, NinroSoundID.HERO_MONKI_VICTORY);
		soundSystem.addSoundTheme(NinroSoundThemeID.MONKI, theme);

		// Terrain themes.
		theme = new SoundTheme();
		// Terrain themes map only TERRAIN_COLLISION, and they map it to a single clip with no
		// randomized layer between.
		theme.addMapping(NinroSoundID.TERRAIN_COLLISION, NinroSoundID.TERRAIN_COLLISION_FROST);
		soundSystem.addSoundTheme(NinroSoundThemeID.FROST, theme);

		theme = new SoundTheme();
		theme.addMapping(NinroSoundID.TERRAIN_COLLISION, NinroSoundID.TERRAIN_COLLISION_JUNGLE);
		soundSystem.addSoundTheme(NinroSoundThemeID.JUNGLE, theme);

		theme = new SoundTheme();
		theme.addMapping(NinroSoundID.TERRAIN_COLLISION, NinroSoundID.TERRAIN_COLLISION_ROCKY);
		// ROCKY resolves to TERRAIN_COLLISION_ROCKY, which loadSounds backed with the cave
		// collision file.
		soundSystem.addSoundTheme(NinroSoundThemeID.ROCKY, theme);
	}
}
