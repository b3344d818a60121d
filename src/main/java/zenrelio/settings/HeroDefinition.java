/*
 * Defines the playable heroes as static constants, each with speed, acceleration, mass, textures,
 * sound theme, body type and star price. A table indexed by hero id and each hero's story lines
 * are filled by init. getDefinitionByID calls init lazily on first use. The selected hero's id is
 * persisted under "HERO_VISUAL". canAfford finds a hero that a rise in stars has just unlocked.
 */
package zenrelio.settings;

import gles.TextureID;

import java.util.ArrayList;

import zenrelio.game.graphics.visualobjects.SkeletonFactory;
import zenrelio.game.sounds.NinroSoundThemeID;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.util.storage.PersistentStorage;
import zenbenix.util.wallet.ZenbeNixWallet;
import zenbenix.util.wallet.UnlockableContent;

public class HeroDefinition implements UnlockableContent {

    /**
     * These ids are also the slots in heroes, so they must stay distinct and within 0 to 3.
     */
    public static final int TIGRO_ID = 0;
    public static final int MONKI_ID = 1;
    public static final int SUSAN_ID = 2;
    public static final int NINRO_ID = 3;
    /**
     * -1 lies outside the heroes array, so this id can only belong to noHero.
     */
    private static final int NOHERO_ID = -1;

    /**
     * The fallback returned for any id outside the table.
     */
    public static final HeroDefinition noHero = new HeroDefinition("NOHERO", 0f, 0f, NOHERO_ID, TextureID.DEFAULT, TextureID.DEFAULT, NinroSoundThemeID.TIGRO, SkeletonFactory.BodyType.HUMAN, 1000, 0);
    public static final HeroDefinition tigro = new HeroDefinition("Tigro", 500f, 0f, TIGRO_ID, NinroTextureID.TIGRO_SKELETON, NinroTextureID.Icons.TIGRO_ICON, NinroSoundThemeID.TIGRO, SkeletonFactory.BodyType.HUMAN, 1.5f, 0);
    public static final HeroDefinition monki = new HeroDefinition("Monki", 650f, 10f, MONKI_ID, NinroTextureID.MONKI_SKELETON, NinroTextureID.Icons.MONKI_ICON, NinroSoundThemeID.MONKI, SkeletonFactory.BodyType.MONKI, 1.1f, 3);
    public static final HeroDefinition susan = new HeroDefinition("Susan", 800f, 20f, SUSAN_ID, NinroTextureID.SUSAN_SKELETON, NinroTextureID.Icons.SUSAN_ICON, NinroSoundThemeID.SUSAN, SkeletonFactory.BodyType.HUMAN, 1.5f, 20);
    public static final HeroDefinition ninro = new HeroDefinition("Ninro", 1000f, 40f, NINRO_ID, NinroTextureID.NINRO_SKELETON, NinroTextureID.Icons.NINRO_ICON, NinroSoundThemeID.NINRO, SkeletonFactory.BodyType.NINRO, 2.3f, 35);

    /**
     * Holds four entries, which stay null until init runs. canAfford reads this array directly, so
     * init must have run before it is called.
     */
    public static final HeroDefinition[] heroes = new HeroDefinition[4];

    /**
     * pushStory appends, so each call to init adds these lines again.
     */
    public final ArrayList<String> story = new ArrayList<String>();

    private static boolean isInited = false;
    public final String name;
    public final float maxSpeedSquared;
    public final float accelerationBonus;
    public final int id;

    private final TextureID skeletonTexture;
    private final TextureID iconTexture;
    private final NinroSoundThemeID soundThemeID;
    private final SkeletonFactory.BodyType bodyType;
    public final float mass;
    public final int starsRequired;

    public static strictfp void init() {
        heroes[TIGRO_ID] = tigro;
        heroes[MONKI_ID] = monki;
        heroes[SUSAN_ID] = susan;
        heroes[NINRO_ID] = ninro;

        tigro.pushStory("Unstoppable boy hailing from");
        tigro.pushStory("the jungle deep. Tigro's");
        tigro.pushStory("style is sure and steady.");

        monki.pushStory("Tigro's curious tail-whirling");
        monki.pushStory("friend! Monki's swinging style");
        monki.pushStory("is light and lively.");

        susan.pushStory("Speed-loving lady with style");
        susan.pushStory("and panache. Susan's swinging");
        susan.pushStory("style is fluid and effortless.");

        ninro.pushStory("Mechanical steam-powered");
        ninro.pushStory("monster. Ninro is blazing fast");
        ninro.pushStory("and impossible to control.");

        // Set only after the table and stories are filled. Only getDefinitionByID checks it.
        isInited = true;
    }

    private strictfp void pushStory(String s) {
        story.add(s);
    }


    public HeroDefinition(String name, float maxSpeedSquared, float accelerationBonus, int id, TextureID skeletonTexture, TextureID iconTexture, NinroSoundThemeID soundThemeID, SkeletonFactory.BodyType bodyType, float mass, int starsRequired) {
        super();
        this.name = name;
        this.maxSpeedSquared = maxSpeedSquared;
        this.accelerationBonus = accelerationBonus;
        this.id = id;
        this.skeletonTexture = skeletonTexture;
        this.iconTexture = iconTexture;
        this.soundThemeID = soundThemeID;
        this.bodyType = bodyType;
        this.mass = mass;
        this.starsRequired = starsRequired;
    }

    public static strictfp HeroDefinition getDefinitionByID(int heroNumber) {
        if (!isInited) init();
        // For example, id 2 returns susan, while 4 or -1 returns noHero.
        return (heroNumber >= 0 && heroNumber < heroes.length) ? heroes[heroNumber] : noHero;
    }

    public static strictfp HeroDefinition getSelectedHero() {
        // On first use, 0 is stored and flushed, so the default selection is tigro.
        if (!PersistentStorage.getInstance().contains("HERO_VISUAL")) {
            PersistentStorage.getInstance().save("HERO_VISUAL", 0);
            PersistentStorage.getInstance().flush();
        }
        // A stored value outside 0 to 3 resolves to noHero through getDefinitionByID.
        int heroNumber = PersistentStorage.getInstance().getInteger("HERO_VISUAL");
        return getDefinitionByID(heroNumber);
    }

    public static strictfp void selectHero(int id) {
        // The id is stored without validation. Later reads map a bad id to noHero.
        PersistentStorage.getInstance().save("HERO_VISUAL", id);
        PersistentStorage.getInstance().flush();
    }

    public strictfp TextureID getSkeletonTexture() {
        return skeletonTexture;
    }

    @Override
    public strictfp ArrayList<String> getDescription() {
        return story;
    }

    public strictfp TextureID getIconTexture() {
        return iconTexture;
    }

    public strictfp NinroSoundThemeID getSoundThemeID() {
        return soundThemeID;
    }

    public strictfp SkeletonFactory.BodyType getSkeletonType() {
        return bodyType;
    }

    public strictfp float getMass() {
        return mass;
    }

    @Override
    public strictfp String getHumanName() {
        return name;
    }

    /**
     * Both names return name, so the displayed name also serves as the storage key.
     */
    @Override
    public strictfp String getStorageName() {
        return name;
    }

    @Override
    public strictfp int getStarPrice() {
        return starsRequired;
    }

    /**
     * Scans from index 1, since tigro at index 0 costs 0 stars. It returns the first hero not
     * already in the wallet under "zenrelio" whose price p satisfies starsBefore < p <=
     * starsAfter. A return of 0 means none was found. For example, going from 2 to 25 stars
     * returns 1 (monki, price 3) if monki is unowned, or 2 (susan, price 20) if monki is owned.
     * Going from 20 to 35 stars skips susan, because 20 is not above 20, and returns 3 (ninro,
     * price 35).
     */
    public static strictfp int canAfford(int starsBefore, int starsAfter, ZenbeNixWallet wallet) {
        for (int i = 1; i < heroes.length; i++) {
            if (!wallet.has("zenrelio", heroes[i]) && heroes[i].getStarPrice() > starsBefore && heroes[i].getStarPrice() <= starsAfter) {
                return i;
            }
        }
        return 0;
    }
}
