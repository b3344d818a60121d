/*
 * Registers the game's image files with the engine's texture manager under texture IDs, then
 * describes how eight of those images are cut into named sub-textures. loadNinroTextures takes the
 * manager and GL handle from the GraphicsEngine and binds each file to an ID.
 * createNinroTextureAtlases builds one MultiSizeTextureAtlas per sheet, keyed by the same ID the
 * sheet was loaded under, and hands each one to the TextureAtlasManager singleton.
 * loadSplashScreenTextures registers the one splash image by itself, apart from the full load.
 */
package zenrelio.settings;

import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.textureatlas.MultiSizeTextureAtlas;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.managers.TextureManager;

/**
 * Loads the Zenrelio textures and splits the texture sheets into atlases.
 */
public strictfp class Ninro2TextureLoader {

  /**
   * Fetches the texture manager and GL handle once and passes that same handle to every load call.
   * The IDs Menu.ATLAS, LevelDetails.MENU_REWARD_STARS, Icons.HEROES, Objects.ATLAS, DECORATION,
   * BackGround.DECORATION_LEAVES, Shop.SHOP_ITEMS and Shop.SHOP_STARS are the sheets that
   * createNinroTextureAtlases later splits, so renaming one of those files or IDs here must be
   * matched in the matching atlas builder.
   */
  public static void loadNinroTextures(GraphicsEngine graphicsEngine) {
    TextureManager textureManager = graphicsEngine.getTextureManager();
    SoulGL2 gl = graphicsEngine.getGL();

    textureManager.loadTexture(gl, "menu_load.png", NinroTextureID.MENU_LOADING_CIRCLE);
    textureManager.loadTexture(gl, "menu_common.png", NinroTextureID.Menu.ATLAS);
    textureManager.loadTexture(gl, "mainmenu_title.png", NinroTextureID.Menu.TITLE);
    textureManager.loadTexture(gl, "episode_locked.png", NinroTextureID.MENU_LEVEL_LOCKED);
    textureManager.loadTexture(gl, "unlockable_tag.png", NinroTextureID.MENU_PRICE_TAG);
    textureManager.loadTexture(gl, "reward_stars.png", NinroTextureID.LevelDetails.MENU_REWARD_STARS);

    // Each hero gets a sheet of its own under a skeleton ID, while the four hero icons share one
    // sheet, which createHeroIconsTextureAtlas splits into four icon IDs.
    textureManager.loadTexture(gl, "n2_hero_tigro.png", NinroTextureID.TIGRO_SKELETON);
    textureManager.loadTexture(gl, "n2_hero_monkey.png", NinroTextureID.MONKI_SKELETON);
    textureManager.loadTexture(gl, "n2_hero_susan.png", NinroTextureID.SUSAN_SKELETON);
    textureManager.loadTexture(gl, "n2_hero_ninro.png", NinroTextureID.NINRO_SKELETON);
    textureManager.loadTexture(gl, "n2_hero_icons.png", NinroTextureID.Icons.HEROES);
    textureManager.loadTexture(gl, "objects.png", NinroTextureID.Objects.ATLAS);
    textureManager.loadTexture(gl, "decorations.png", NinroTextureID.DECORATION);
    textureManager.loadTexture(gl, "episode_1_bg.png", NinroTextureID.THEME_JUNGLE_MENU);
    // Ground, background and polygon boundary images go through loadRepeatingTexture instead of
    // loadTexture; the jungle, ice cave and stone cave themes each load one ground and one
    // background this way here, and their three boundary images follow further down.
    textureManager.loadRepeatingTexture(gl, "theme_jungle_solid_ground.png", NinroTextureID.THEME_JUNGLE_SOLID_GROUND);
    textureManager.loadRepeatingTexture(gl, "theme_jungle_background.png", NinroTextureID.THEME_JUNGLE_BACKGROUND);
    textureManager.loadTexture(gl, "episode_2_bg.png", NinroTextureID.THEME_ICECAVE_MENU);
    textureManager.loadRepeatingTexture(gl, "theme_icecave_solid_ground.png", NinroTextureID.THEME_ICECAVE_SOLID_GROUND);
    textureManager.loadRepeatingTexture(gl, "theme_icecave_background.png", NinroTextureID.THEME_ICECAVE_BACKGROUND);
    textureManager.loadTexture(gl, "episode_3_bg.png", NinroTextureID.THEME_STONECAVE_MENU);
    textureManager.loadRepeatingTexture(gl, "theme_stonecave_solid_ground.png", NinroTextureID.THEME_STONECAVE_SOLID_GROUND);
    textureManager.loadRepeatingTexture(gl, "theme_stonecave_background.png", NinroTextureID.THEME_STONECAVE_BACKGROUND);
    textureManager.loadTexture(gl, "instant_replay.png", NinroTextureID.MENU_REPLAY);
    // The fourth episode loads only its menu image; this method loads no ground, background or
    // boundary texture for it.
    textureManager.loadTexture(gl, "episode_4_bg.png", NinroTextureID.THEME_DEEPJUNGLE_MENU);
    textureManager.loadTexture(gl, "menu_background.png", NinroTextureID.MENU_BACKGROUND);
    textureManager.loadTexture(gl, "main_menu_overlay.png", NinroTextureID.MENU_MAIN_BACKGROUND);
    textureManager.loadTexture(gl, "menu_decoration_leaves.png", NinroTextureID.BackGround.DECORATION_LEAVES);
    textureManager.loadTexture(gl, "menu_decoration_grass.png", NinroTextureID.MENU_DECORATION_GRASS);
    textureManager.loadTexture(gl, "menu_decoration_cloud.png", NinroTextureID.MENU_DECORATION_CLOUD);
    textureManager.loadRepeatingTexture(gl, "jungle_polygon_boundary.png", NinroTextureID.THEME_JUNGLE_POLYGON_BOUNDARY);
    textureManager.loadRepeatingTexture(gl, "ice_polygon_boundary.png", NinroTextureID.THEME_ICECAVE_POLYGON_BOUNDARY);
    textureManager.loadRepeatingTexture(gl, "cave_polygon_boundary.png", NinroTextureID.THEME_STONECAVE_POLYGON_BOUNDARY);

    textureManager.loadTexture(gl, "shop_items.png", NinroTextureID.Shop.SHOP_ITEMS);
    textureManager.loadTexture(gl, "star_colored.png", NinroTextureID.Shop.SHOP_STARS);
    textureManager.loadTexture(gl, "rope.png", NinroTextureID.HERO_ROPE);
    textureManager.loadTexture(gl, "rope_knob.png", NinroTextureID.HERO_ROPE_KNOB);
    textureManager.loadTexture(gl, "menu_slider_handle.png", NinroTextureID.SLIDER_KNOB);
    textureManager.loadTexture(gl, "menu_slider_base.png", NinroTextureID.SLIDER_BASE);
  }

  /**
   * Calls each of the eight atlas builders once, and each builder passes a fresh atlas to
   * addTextureAtlas. Every atlas is keyed by an ID that loadNinroTextures binds to an image file.
   */
  public static void createNinroTextureAtlases() {
    createMenuTextureAtlas();
    createStarsTextureAtlas();
    createHeroIconsTextureAtlas();
    createShopTextureAtlas();
    createShopStarsTextureAtlas();
    createObjectTextureAtlas();
    createDecorationTextureAtlas();
    createLeavesTextureAtlas();
  }

  /**
   * Cuts the menu sheet, given a size of 1024 by 512. Each insertTexture call passes an ID, two
   * indices and two divisors. Every entry except MENU_DETAILS_BACKGROUND uses 8 and 4, with the
   * first index from 0 to 7 and the second from 0 to 3. Some IDs get identical arguments and
   * therefore identical placement: MENU_START_LEVEL_BUTTON and MENU_MAIN_START at 2,2; MENU_YES
   * and MENU_SHOP_ALREADY_BOUGHT at 3,1; MENU_LEVELICON_THREESTARS and LB_TOP_ICON at 3,3. Editing
   * that spot of the image changes both IDs.
   */
  private static void createMenuTextureAtlas() {
    MultiSizeTextureAtlas atlas = new MultiSizeTextureAtlas(NinroTextureID.Menu.ATLAS, 1024, 512);

    atlas.insertTexture(NinroTextureID.MENU_BUTTONBASE, 5, 0, 8, 4);

    // This entry uses divisors 4 and 2 where its neighbours use 8 and 4, so its indices 2,1 are
    // not on the same scale as theirs.
    atlas.insertTexture(NinroTextureID.MENU_DETAILS_BACKGROUND, 2, 1, 4, 2);
    atlas.insertTexture(NinroTextureID.MENU_POPUP, 6, 0, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_KEYBOARD_BUTTON, 7, 0, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_TIMERHUD_BACKGROUND, 6, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_MAIN_FACEBOOK, 7, 1, 8, 4);

    atlas.insertTexture(NinroTextureID.Menu.HeroSelect.HERO_SELECTED, 4, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_SHOP_BUY_BUTTON, 0, 0, 8, 4);
    atlas.insertTexture(NinroTextureID.Menu.BACKGROUND_BEAM, 5, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_VIEW_REPLAY, 0, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_RESTART, 1, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_NEXTLEVEL, 2, 0, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_START_LEVEL_BUTTON, 2, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_MAIN_START, 2, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_MAIN_OPTIONS, 1, 0, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_MAIN_SHOP, 2, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_BACK, 3, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_SOUNDS_ENABLED, 1, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_SOUNDS_DISABLED, 0, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_LEVELICON_FOREST, 0, 3, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_LEVELICON_FROSTY, 1, 3, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_LEVELICON_CAVE, 2, 3, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_LEVELICON_THREESTARS, 3, 3, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_YES, 3, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_SHOP_ALREADY_BOUGHT, 3, 1, 8, 4);
    atlas.insertTexture(NinroTextureID.MENU_NO, 3, 0, 8, 4);
    atlas.insertTexture(NinroTextureID.LB_SELF_ICON, 7, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.LB_FRIENDS_ICON, 6, 2, 8, 4);
    atlas.insertTexture(NinroTextureID.LB_TOP_ICON, 3, 3, 8, 4);
    atlas.insertTexture(NinroTextureID.Menu.OPAQUE_FRAME, 7, 3, 8, 4);
    atlas.insertTexture(NinroTextureID.Menu.HERO_SELECTION_ICON, 6, 3, 8, 4);

    TextureAtlasManager.getSingleton().addTextureAtlas(atlas);
  }

  /**
   * Splits the 256 by 256 leaves sheet into four leaf IDs with divisors 2 and 2, using each of the
   * four index pairs below them: 0,0, 1,0, 0,1 and 1,1.
   */
  private static void createLeavesTextureAtlas() {
    MultiSizeTextureAtlas atlas = new MultiSizeTextureAtlas(NinroTextureID.BackGround.DECORATION_LEAVES, 256, 256);

    atlas.insertTexture(NinroTextureID.BackGround.DECORATION_LEAF_1, 0, 0, 2, 2);
    atlas.insertTexture(NinroTextureID.BackGround.DECORATION_LEAF_2, 1, 0, 2, 2);
    atlas.insertTexture(NinroTextureID.BackGround.DECORATION_LEAF_3, 0, 1, 2, 2);
    atlas.insertTexture(NinroTextureID.BackGround.DECORATION_LEAF_4, 1, 1, 2, 2);

    TextureAtlasManager.getSingleton().addTextureAtlas(atlas);
  }

  /**
   * Splits the 512 by 512 hero icon sheet with divisors 2 and 2. Tigro, Monki, Susan and Ninro
   * take index pairs 0,0, 1,0, 0,1 and 1,1, the same order in which their skeleton sheets are
   * loaded.
   */
  private static void createHeroIconsTextureAtlas() {
    MultiSizeTextureAtlas atlas = new MultiSizeTextureAtlas(NinroTextureID.Icons.HEROES, 512, 512);

    atlas.insertTexture(NinroTextureID.Icons.TIGRO_ICON, 0, 0, 2, 2);
    atlas.insertTexture(NinroTextureID.Icons.MONKI_ICON, 1, 0, 2, 2);
    atlas.insertTexture(NinroTextureID.Icons.SUSAN_ICON, 0, 1, 2, 2);
    atlas.insertTexture(NinroTextureID.Icons.NINRO_ICON, 1, 1, 2, 2);

    TextureAtlasManager.getSingleton().addTextureAtlas(atlas);
  }


  /**
   * The 512 by 256 reward-star sheet uses divisors 2 and 1, so only the first index varies.
   * MENU_STAR_MISSING takes index 0 and MENU_STAR takes index 1, both with second index 0.
   */
  private static void createStarsTextureAtlas() {
    MultiSizeTextureAtlas atlas = new MultiSizeTextureAtlas(NinroTextureID.LevelDetails.MENU_REWARD_STARS, 512, 256);

    atlas.insertTexture(NinroTextureID.LevelDetails.MENU_STAR_MISSING, 0, 0, 2, 1);
    atlas.insertTexture(NinroTextureID.LevelDetails.MENU_STAR, 1, 0, 2, 1);

    TextureAtlasManager.getSingleton().addTextureAtlas(atlas);
  }

  /**
   * The 1024 by 1024 shop sheet mixes two divisor sizes. The buy button and small item IDs use 8
   * and 8, running across first indices 0 to 7 at second index 0 and then wrapping to 0,1 for
   * SKELETON_KEY_SMALL. The large item IDs use 4 and 4 from 0,1 to 3,2. SKELETON_KEY_SMALL and
   * DISGUISE_KIT_LARGE therefore share indices 0,1 and are told apart only by their divisors, so
   * check the divisors before moving either one.
   */
  private static void createShopTextureAtlas() {
    MultiSizeTextureAtlas sheet0 = new MultiSizeTextureAtlas(NinroTextureID.Shop.SHOP_ITEMS, 1024, 1024);

    sheet0.insertTexture(NinroTextureID.Shop.BUY_BUTTON, 0, 0, 8, 8);

    sheet0.insertTexture(NinroTextureID.Shop.DISGUISE_KIT_SMALL, 1, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.EMERALD_POTION_SMALL, 2, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.RUBY_POTION_SMALL, 3, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.SAPPHIRE_POTION_SMALL, 4, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.ICE_KEY_SMALL, 5, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.FOREST_KEY_SMALL, 6, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.CAVE_KEY_SMALL, 7, 0, 8, 8);
    sheet0.insertTexture(NinroTextureID.Shop.SKELETON_KEY_SMALL, 0, 1, 8, 8);

    sheet0.insertTexture(NinroTextureID.Shop.DISGUISE_KIT_LARGE, 0, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.EMERALD_POTION_LARGE, 1, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.RUBY_POTION_LARGE, 2, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.SAPPHIRE_POTION_LARGE, 3, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.ICE_KEY_LARGE, 0, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.FOREST_KEY_LARGE, 1, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.CAVE_KEY_LARGE, 2, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Shop.SKELETON_KEY_LARGE, 3, 2, 4, 4);

    TextureAtlasManager.getSingleton().addTextureAtlas(sheet0);
  }

  /**
   * Splits the 512 by 512 shop star sheet into four coloured stars with divisors 2 and 2. White,
   * yellow, blue and red take 0,0, 1,0, 0,1 and 1,1.
   */
  private static void createShopStarsTextureAtlas() {
    MultiSizeTextureAtlas sheet0 = new MultiSizeTextureAtlas(NinroTextureID.Shop.SHOP_STARS, 512, 512);

    sheet0.insertTexture(NinroTextureID.Shop.WHITE_STAR, 0, 0, 2, 2);
    sheet0.insertTexture(NinroTextureID.Shop.YELLOW_STAR, 1, 0, 2, 2);
    sheet0.insertTexture(NinroTextureID.Shop.BLUE_STAR, 0, 1, 2, 2);
    sheet0.insertTexture(NinroTextureID.Shop.RED_STAR, 1, 1, 2, 2);

    TextureAtlasManager.getSingleton().addTextureAtlas(sheet0);
  }

  /**
   * The 512 by 512 object sheet uses divisors 4 and 4 for every entry except SPIKE_BALL, which
   * uses 2 and 2 at 1,1. Its indices are on a different scale from the others, so compare divisors
   * as well as indices when adding an object.
   */
  private static void createObjectTextureAtlas() {
    MultiSizeTextureAtlas sheet0 = new MultiSizeTextureAtlas(NinroTextureID.Objects.ATLAS, 512, 512);

    sheet0.insertTexture(NinroTextureID.Objects.STRONG_BOX, 0, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.WOODEN_BOX, 1, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.DOOR_BLOCK, 2, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.PENDULUM_HEAD, 3, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.PENDULUM_ROPE, 0, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.LEVEL_END, 3, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.SPIKE_BALL, 1, 1, 2, 2);
    sheet0.insertTexture(NinroTextureID.Objects.PARTICLE_SMOKE, 0, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.STAR, 1, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Objects.PARTICLE_SNOWFLAKE, 1, 3, 4, 4);

    TextureAtlasManager.getSingleton().addTextureAtlas(sheet0);
  }

  /**
   * The 1024 by 1024 decoration sheet is keyed by DECORATION, not by a Decorations ID. Most
   * entries use 4 and 4. PENGUIN, LANTERN, SMALL_SHRUB and FIREWOOD use 8 and 8 at 0,2, 1,2, 0,3
   * and 1,3, the same index pairs as SNOWFLAKE, SNOW_TREEBASE, CART and SKULL, and are told apart
   * only by their divisors. Among the 4 by 4 entries, pair 0,1 is the only one left unused.
   */
  private static void createDecorationTextureAtlas() {
    MultiSizeTextureAtlas sheet0 = new MultiSizeTextureAtlas(NinroTextureID.DECORATION, 1024, 1024);

    sheet0.insertTexture(NinroTextureID.Decorations.PLANT, 0, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.GREEN_FLOWER, 1, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.RED_FLOWER, 2, 0, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.CAULDRON, 3, 0, 4, 4);

    sheet0.insertTexture(NinroTextureID.Decorations.PENGUIN, 0, 2, 8, 8);
    sheet0.insertTexture(NinroTextureID.Decorations.LANTERN, 1, 2, 8, 8);
    sheet0.insertTexture(NinroTextureID.Decorations.SMALL_SHRUB, 0, 3, 8, 8);
    sheet0.insertTexture(NinroTextureID.Decorations.FIREWOOD, 1, 3, 8, 8);

    sheet0.insertTexture(NinroTextureID.Decorations.BIG_SHRUB, 1, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.SNOWMAN, 2, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.ICE_SPIKES, 3, 1, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.SNOWFLAKE, 0, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.SNOW_TREEBASE, 1, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.TORCH, 2, 2, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.STALAGMITES, 3, 2, 4, 4);

    sheet0.insertTexture(NinroTextureID.Decorations.CART, 0, 3, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.SKULL, 1, 3, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.BONE, 2, 3, 4, 4);
    sheet0.insertTexture(NinroTextureID.Decorations.STATUE, 3, 3, 4, 4);

    TextureAtlasManager.getSingleton().addTextureAtlas(sheet0);
  }

  /**
   * Loads only the splash image, getting the manager and GL handle straight from the engine, so it
   * does not depend on loadNinroTextures having run.
   */
  public static void loadSplashScreenTextures(GraphicsEngine graphicsEngine) {
    graphicsEngine.getTextureManager().loadTexture(graphicsEngine.getGL(), "splash_screen.png", NinroTextureID.SPLASH_SCREEN);
  }
}
