/*
 * Hero selection menu with four hero icons, price tags for heroes 1 to 3 and an accept button, all
 * kept in one list that is drawn, ticked and given input together. Clicking an owned hero selects
 * it and switches the sound theme. Clicking a hero the wallet lacks opens an unlock dialog, and
 * that dialog's answer returns through childComponentCall. While the dialog exists it takes all
 * input. After each call, and on show, setSelectedID copies HeroDefinition's global selection into
 * selectedId and the highlight target, and draw shows that hero's name and description.
 */
package zenrelio.hud.huds.home.heroselect;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.NinroSoundThemeID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.sounds.SelectSoundThemeMessage;
import zenrelio.hud.huds.NinroUnlockPopupMaker;
import zenrelio.hud.huds.shop.MenuPriceTag;
import zenrelio.settings.HeroDefinition;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.messagesystem.MessageSystem;

/**
 * Hero skin selection menu thingie. Allows us to choose a hero.
 */
public strictfp class HeroSelection extends CascadingComponent {
    private final MenuBackground bg = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);
    /**
     * Holds the four hero icons, three price tags and the accept button in that order;
     * inputHandler routes clicks to these same entries.
     */
    private final ArrayList<CascadingComponent> buttons = new ArrayList<CascadingComponent>();
    private final InputHandler inputHandler = new ParentInputHandler(this, buttons);
    /**
     * Non-null while an unlock dialog exists; draw clears it only once it is off screen and has no
     * focus.
     */
    private CascadingComponent popup = null;
    private final SelectedHeroHilight hilight = new SelectedHeroHilight(this);
    /**
     * Cached id of the selected hero, refreshed only by setSelectedID; it picks the name and
     * description that draw shows.
     */
    private int selectedId = 0;
    /**
     * Hero offered by the open dialog, read when the dialog reports ACCEPT.
     */
    private int purchaseHeroID = 0;
    private final Font font = Font.CONSOLA_MONO;
    private final NinroGameEngine engine;

    public HeroSelection(MenuComponent parent, NinroGameEngine engine) {
        super(parent);
        this.engine = engine;

        // Icons sit 0.4 apart at x -0.6, -0.2, 0.2 and 0.6; setSelectedID relies on this spacing
        // to place the highlight.
        TextureAtlasButton hero0 = new TextureAtlasButton(this, "HERO0", null, null, -0.6f, 0.25f, 0.3f, 0.3f, 0, Color.WHITE, Color.WHITE, HeroDefinition.getDefinitionByID(0).getIconTexture());
        TextureAtlasButton hero1 = new TextureAtlasButton(this, "HERO1", null, null, -0.2f, 0.25f, 0.3f, 0.3f, 0, Color.WHITE, Color.WHITE, HeroDefinition.getDefinitionByID(1).getIconTexture());
        TextureAtlasButton hero2 = new TextureAtlasButton(this, "HERO2", null, null, 0.2f, 0.25f, 0.3f, 0.3f, 0, Color.WHITE, Color.WHITE, HeroDefinition.getDefinitionByID(2).getIconTexture());
        TextureAtlasButton hero3 = new TextureAtlasButton(this, "HERO3", null, null, 0.6f, 0.25f, 0.3f, 0.3f, 0, Color.WHITE, Color.WHITE, HeroDefinition.getDefinitionByID(3).getIconTexture());

        buttons.add(hero0);
        buttons.add(hero1);
        buttons.add(hero2);
        buttons.add(hero3);

        // Hero 0 gets no price tag, matching isLocked, which never treats it as locked.
        buttons.add(new MenuPriceTag(hero1, HeroDefinition.getDefinitionByID(1), engine.wallet));
        buttons.add(new MenuPriceTag(hero2, HeroDefinition.getDefinitionByID(2), engine.wallet));
        buttons.add(new MenuPriceTag(hero3, HeroDefinition.getDefinitionByID(3), engine.wallet));

        buttons.add(new TextureAtlasButton(this, "ACCEPT", 0.6f, -0.25f, 0.3f, 0.3f, NinroTextureID.MENU_START_LEVEL_BUTTON));
    }

    @Override
    public InputHandler getInputHandler() {
        // While a dialog exists it receives all input, so the hero buttons cannot be pressed
        // behind it.
        return popup == null ? inputHandler : popup.getInputHandler();
    }

    @Override
    public void childComponentCall(String who, String what) {

        // Maps the icon name to a hero index; -1 means the caller was not a hero icon.
        int heroNumber = -1;
        if (who.equals("HERO0")) {
            heroNumber = 0;
        } else if (who.equals("HERO1")) {
            heroNumber = 1;
        } else if (who.equals("HERO2")) {
            heroNumber = 2;
        } else if (who.equals("HERO3")) {
            heroNumber = 3;
        }

        if (heroNumber != -1) {
            MessageSystem messageSystem = getMessageSystem();
            // A locked hero plays the locked sound and opens an unlock dialog instead of being
            // selected.
            if (isLocked(heroNumber)) {
                messageSystem.send(new PlaySoundMessage(NinroSoundID.LOCKED_CONTENT));
                HeroDefinition hero = HeroDefinition.getDefinitionByID(heroNumber);
                popup = NinroUnlockPopupMaker.makeContentDialog(this, hero, engine.wallet, messageSystem);
                // If makeContentDialog returns null nothing opens and purchaseHeroID keeps its
                // previous value.
                if (popup != null) {
                    // Places the dialog's current y at 2 before show() is called.
                    popup.getRawPosition().y = -2f + 4;
                    popup.show();
                    purchaseHeroID = heroNumber;
                }
            } else {
                // The sound theme is switched to the new hero's before the selection sound is
                // sent.
                HeroDefinition.selectHero(heroNumber);
                NinroSoundThemeID soundThemeID = HeroDefinition.getSelectedHero().getSoundThemeID();
                messageSystem.send(new SelectSoundThemeMessage(soundThemeID));
                messageSystem.send(new PlaySoundMessage(NinroSoundID.HERO_SELECT));
            }
        } else if (who.equals("ACCEPT")) {
            // ACCEPT and BACK both ask the parent to disable this menu under the name HEROSELECT.
            getParent().childComponentCall("HEROSELECT", "DISABLE");
        } else if (who.equals("BACK")) {
            getParent().childComponentCall("HEROSELECT", "DISABLE");
        } else if (who.equals("RELOCK_ALL")) {
            // Removes heroes 1 to 3 from the wallet; hero 0 is not held in the wallet.
            for (int i = 1; i < 4; i++)
                lockHero(i);
        } else if (popup.hasFocus()) {
            if (what.equals("ACCEPT")) {
                unlockHero(purchaseHeroID);
                HeroDefinition.selectHero(purchaseHeroID);
            }
            popup.hide();
        }

        // Runs after every call so the cached id and highlight follow a selection or purchase made
        // above.
        setSelectedID();
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Nothing, the dialog included, is drawn while this menu is off screen.
        if (inScreen(graphicsEngine.getAspectRatio())) {
            bg.draw(graphicsEngine);
            hilight.draw(graphicsEngine);
            for (int i = 0; i < buttons.size(); i++) {
                CascadingComponent button = buttons.get(i);
                button.draw(graphicsEngine);
            }

            float x = getPosition().x - 0.75f;
            float y = -0.02f;

            HeroDefinition activeHero = HeroDefinition.getDefinitionByID(selectedId);
            graphicsEngine.getTextRenderer().drawText(activeHero.name, x, y - 0.f, 0.12f, Color.YELLOW, TextRenderer.Align.ALIGN_LEFT, Font.LENKA);

            ArrayList<String> story = activeHero.getDescription();
            for (int i = 0; i < story.size(); i++) {
                graphicsEngine.getTextRenderer().drawText(story.get(i), x, y - 0.1f * (i + 1), 0.092f, Color.WHITE, TextRenderer.Align.ALIGN_LEFT, font);
            }

            // The dialog keeps drawing while it is on screen; once it has left and lost focus it
            // is dropped and input returns to the hero buttons.
            if (popup != null) {
                if (popup.inScreen(graphicsEngine.getAspectRatio())) {
                    popup.draw(graphicsEngine);
                } else if (!popup.hasFocus()) {
                    popup = null;
                }
            }
        }
    }

    /**
     * Only ids 1 to 3 can be locked, and only when the wallet lacks that hero under the zenrelio
     * key; any other id counts as unlocked.
     */
    private boolean isLocked(int heroNumber) {
        boolean locked = true;
        if (heroNumber >= 1 && heroNumber <= 3) {
            if (engine.wallet.has("zenrelio", HeroDefinition.getDefinitionByID(heroNumber)))
                locked = false;
        } else {
            locked = false;
        }
        return locked;
    }

    private void unlockHero(int purchaseHeroID) {
        engine.wallet.purchase("zenrelio", HeroDefinition.getDefinitionByID(purchaseHeroID));
    }

    private void lockHero(int heroNumber) {
        engine.wallet.remove("zenrelio", HeroDefinition.getDefinitionByID(heroNumber));
    }

    @Override
    public void userTick(float dt) {
        hilight.tick(dt);
        for (int i = 0; i < buttons.size(); i++)
            buttons.get(i).tick(dt);

        if (popup != null) {
            popup.tick(dt);
        }
    }

    @Override
    public void hide() {
        // Slides the menu to x -3 and drops focus, keeping the 1.8 by 1.0 size used by show.
        focus = false;
        setTargetPosition(-3.f, 0.f);
        setTargetDimensions(1.8f, 1.0f);
    }

    @Override
    public void show() {
        focus = true;
        // update image in case of a purchase
        setSelectedID();
        setTargetPosition(0.f, 0.f);
        setTargetDimensions(1.8f, 1.0f);
    }

    private void setSelectedID() {
        // Highlight x is -0.6 + 0.4 times the id, matching the icon x: id 2 gives 0.2, the HERO2
        // icon.
        selectedId = HeroDefinition.getSelectedHero().id;
        hilight.setTarget(-0.6f + 0.4f * selectedId);
    }
}
