/*
 * Shows a small tile with the currently selected hero's icon over a background, placed at a fixed
 * target position and size. Pressing its button tells the parent component to activate hero
 * selection and stores a "NEWHERO" value of 0 in persistent storage. The icon is read from the
 * selected hero once when the field is built and again each time show runs.
 */
package zenrelio.hud.huds.home;

import gles.Color;
import gles.GraphicsEngine;

import zenrelio.settings.HeroDefinition;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.util.storage.PersistentStorage;

public strictfp class HeroSelectionActivator extends CascadingComponent {
    /**
     * The name "HEROSELECTION" is the string childComponentCall matches. The texture passed here
     * is the hero selected at construction time; show replaces it straight away.
     */
    private final MenuButton button = new TextureAtlasButton(this, "HEROSELECTION", null, null, 0, 0, 0.3f, 0.3f, 0,
                                                             Color.WHITE, Color.WHITE,
                                                             HeroDefinition.getSelectedHero().getIconTexture());
    private final MenuBackground bg = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);

    public HeroSelectionActivator(final MenuComponent parent) {
        super(parent);

        setTargetDimensions(0.35f, 0.35f);
        setTargetPosition(0.77f, -0.35f);

        show();
    }

    @Override
    public InputHandler getInputHandler() {
        // All input goes to the one button, so the background never receives input.
        return button.getInputHandler();
    }

    @Override
    public void childComponentCall(final String who, final String what) {
        // Any event the button reports under this name triggers activation; the "what" value is
        // not checked.
        if (who.equals("HEROSELECTION")) {
            getParent().childComponentCall("HEROSELECT", "ACTIVATE");
            // The value is flushed right after it is saved, so it does not wait for a later flush.
            PersistentStorage.getInstance().save("NEWHERO", 0);
            PersistentStorage.getInstance().flush();
        }
    }

    @Override
    public void draw(final GraphicsEngine graphicsEngine) {
        if (inScreen(graphicsEngine.getAspectRatio())) {
            // The background is drawn before the button so the button sits on top of it.
            bg.draw(graphicsEngine);
            button.draw(graphicsEngine);
        }
    }

    @Override
    public void userTick(final float dt) {
        button.tick(dt);
    }

    @Override
    public void show() {
        // Only refreshes the button icon from the selected hero. The constructor calls it once,
        // and calling it again after a hero change updates the tile.
        button.setTextureID(HeroDefinition.getSelectedHero().getIconTexture());
    }

}
