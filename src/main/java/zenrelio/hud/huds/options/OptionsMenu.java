/*
 * Top-level options screen owned by the HUD, holding a back button and the sound options page.
 * Every child call plays the menu click sound. BACK switches the game to the main menu state and
 * saves the sound settings, and all other calls stop here without reaching the HUD. draw and
 * userTick walk the component list in insertion order, so the back button is drawn and ticked
 * before the sound page.
 */
package zenrelio.hud.huds.options;

import gles.Color;
import gles.GraphicsEngine;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.network.SoulNet;

public strictfp class OptionsMenu extends CascadingComponent {

    private final ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();

    private final InputHandler inputHandler = new ParentInputHandler(this, components);

    private final SoundOptions soundOptions;

    private final SoundSystem soundSystem;

    private final Game game;

    public OptionsMenu(NinroHud ninroHud, Game game, SoulNet net, SoundSystem soundSystem) {
        super(ninroHud);

        this.game = game;

        soundOptions = new SoundOptions(this, soundSystem);

        this.soundSystem = soundSystem;

        // The back button has no caption, sits at x 0.7 and is 0.3 by 0.3. Its id BACK is what
        // childComponentCall tests for.
        components.add(new TextureAtlasButton(this, "BACK", 0.7f, 0.0f, 0.3f, 0.3f, Color.WHITE, NinroTextureID.MENU_BACK));
        components.add(soundOptions);

        hideNow();
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));

        if(who.equals("BACK"))
        {
            // Saving on leaving also stores slider changes whose delayed save in SoundOptions has
            // not fired yet.
            game.setGameState(NinroGameStateID.MAIN_MENU);
            soundSystem.saveSettings();
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {

        // The whole list is gated here, so no child is drawn unless this menu passes inScreen.
        if(inScreen(graphicsEngine.getAspectRatio())) {
            for (int i = 0; i < components.size(); i++) {
                CascadingComponent component = components.get(i);
                component.draw(graphicsEngine);
            }
        }
    }

    @Override
    public void userTick(float dt) {
        for (int i = 0; i < components.size(); i++) {
            CascadingComponent component = components.get(i);
            component.tick(dt);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }
}
