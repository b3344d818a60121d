/*
 * Lets the player turn on leaderboard name colours bought as potions, and shows a preview of their
 * nickname in the combined colour. The constructor builds one button and one bling glow per
 * LeaderboardAppearance. Presses come back through childComponentCall: an owned item is toggled,
 * saved and pushed to the server as a new player descriptor, and an unowned one opens an unlock
 * popup. userTick animates each owned button from its enabled state and rebuilds the preview
 * descriptor, and draw renders that descriptor's colour with a looping shimmer. While a popup
 * exists it gets all input until it has left the screen without focus.
 */
package zenrelio.hud.huds.options;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.hud.huds.MenuBlingBling;
import zenrelio.hud.huds.NinroPlayerDescriptorInterpreter;
import zenrelio.hud.huds.NinroUnlockPopupMaker;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.easing.EasingFunction;
import zenbenix.math.easing.QuadraticInOutLooping;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.SoulNet;
import zenbenix.util.storage.PersistentStorage;

public strictfp class AppearanceHud extends CascadingComponent {

    private final NinroPlayerDescriptorInterpreter interpreter = new NinroPlayerDescriptorInterpreter();

    private final MenuBackground background = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);
    private final MenuButton backButton = new TextureAtlasButton(this, "BACK", 0.5f, 0.0f, 0.2f, 0.2f, NinroTextureID.MENU_BACK);
    private final ArrayList<MenuBlingBling> blings = new ArrayList<>();

    private final ArrayList<CascadingComponent> components = new ArrayList<>();
    private final InputHandler inputHandler = new ParentInputHandler(this, components);
    /**
     * Scratch colour shared by draw and userTick; each fills it fully before use, so no value
     * carries over between them.
     */
    private final Color colorMemory = new Color(Color.BLACK);
    /**
     * Rebuilt every tick as the OR of the descriptor bits of appearances that are both bought and
     * enabled; used only for the nickname preview.
     */
    private long sampleDescriptor = 0;


    private final EasingFunction shimmerEffectEasing = new QuadraticInOutLooping();
    /**
     * Non-null from an unowned-item press until draw sees it off screen and unfocused.
     */
    private CascadingComponent popup = null;

    private final Font font = Font.CONSOLA_MONO;

    private final SoulNet net;
    private final NinroGameEngine engine;

    private final LeaderboardAppearance[] leaderboardAppearances;

    public AppearanceHud(final MenuComponent parent, final NinroGameEngine engine) {
        super(parent);
        this.net = engine.soulNet;
        this.engine = engine;

        name = "APPEARANCE";

        leaderboardAppearances = createLeaderboardAppearances();

        // Reused for each button: a copy goes to the button before getNameColor overwrites it with
        // the glow colour.
        Color color = new Color(0, 0, 0, 0.6f);
        for (int i = 0; i < leaderboardAppearances.length; ++i) {
            LeaderboardAppearance laz = leaderboardAppearances[i];
            // Owned items are marked bought here, so userTick animates them from the first frame.
            if (engine.wallet.has("zenrelio", laz)) {
                color.set(0, 0, 0, 0.6f);
                laz.buy();
            } else if (laz.isEnabled()) {
                color.copyFrom(Color.WHITE);
            } else {
                color.set(0.75f, 0.75f, 0.75f, 0.75f);
            }

            // The x position puts index 0 at 0.35, index 1 at 0 and index 2 at -0.35.
            TextureAtlasButton colorButton = new TextureAtlasButton(this, laz.getButtonName(), null, null, (i - 1) * -0.35f, -0.25f, 0.15f, 0.18f, new Color(color), laz.getTextureID());
            laz.myButton = colorButton;

            interpreter.getNameColor(laz.getPlayerDescriptor(), color);
            MenuBlingBling bling = new MenuBlingBling(colorButton, Color.WHITE, new Color(color));
            blings.add(bling);
            laz.setBlingBling(bling);
            laz.updateBlingState();

            components.add(bling);
            components.add(colorButton);
        }

        // Added after the colour buttons, so it is the last child ticked and drawn.
        components.add(backButton);

        setTargetDimensions(1.5f, 1);
        hideNow();
    }

    private static LeaderboardAppearance[] createLeaderboardAppearances() {
        // The descriptors 4, 2 and 1 are separate bits inside the low three bits that
        // childComponentCall clears with ~0x7L.
        return new LeaderboardAppearance[] {
                new LeaderboardAppearance("Ruby", "Ruby Potion",      4, NinroTextureID.Shop.RUBY_POTION_SMALL, 4),
                new LeaderboardAppearance("Emerald", "Emerald Potion",   2, NinroTextureID.Shop.EMERALD_POTION_SMALL, 6),
                new LeaderboardAppearance("Sapphire", "Sapphire Potion", 1, NinroTextureID.Shop.SAPPHIRE_POTION_SMALL, 8) };
    }

    @Override
    public InputHandler getInputHandler() {
        // An open popup takes all input, so the colour buttons cannot be pressed behind it.
        return popup == null ? inputHandler : popup.getInputHandler();
    }

    @Override
    public void childComponentCall(final String who, final String what) {
        if (who.equals("BACK")) {
            hide();
            getParent().childComponentCall(name, "HIDE");
        } else {
            for (int i = 0; i < leaderboardAppearances.length; ++i) {
                LeaderboardAppearance laz = leaderboardAppearances[i];
                // A call named by the item's human name while a focused popup is open is treated
                // as the popup's answer.
                if (laz.getHumanName().equals(who) && popup != null && popup.hasFocus()) {
                    getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
                    if (what.equals("ACCEPT")) {
                        engine.wallet.purchase("zenrelio", laz);
                        laz.buy();
                        popup.hide();
                        // Re-dispatches as a press on the item's own button, so a finished
                        // purchase is then toggled like any owned item.
                        childComponentCall(laz.getStorageName(), null);
                    } else if (what.equals("DECLINE")) {
                        popup.hide();
                    }
                } else if (laz.getStorageName().equals(who)) {
                    if (engine.wallet.has("zenrelio", laz)) {
                        laz.setEnabled(!laz.isEnabled());
                        laz.updateBlingState();
                        PersistentStorage.getInstance().save(laz.getEnabledStringKey(), laz.isEnabled());
                        PersistentStorage.getInstance().flush();

                        // Clears the low three bits and ORs in every enabled appearance. For
                        // example, with Ruby (4) and Sapphire (1) enabled, the low bits become 5
                        // and the higher bits are kept.
                        long descriptor = net.getLocalPlayer().getDescriptor() & (~0x7L);
                        for (int k = 0; k < leaderboardAppearances.length; ++k) {
                            if (leaderboardAppearances[k].isEnabled()) {
                                descriptor |= leaderboardAppearances[k].getPlayerDescriptor();
                            }
                        }

                        net.getLocalPlayer().setDescriptor(descriptor);
                        // Sends the changed descriptor to the server under the current nickname.
                        net.startTask(net.getTaskFactory().makeEditPlayerTask(net.getLocalPlayer().getNickName()));
                        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
                    } else {
                        final MessageSystem messageSystem = getMessageSystem();
                        messageSystem.send(new PlaySoundMessage(NinroSoundID.LOCKED_CONTENT));
                        popup = NinroUnlockPopupMaker.makeContentDialog(this, laz, engine.wallet, messageSystem);
                        if (popup != null) {
                            // Starts the popup at raw y = 2 before showing it.
                            popup.getRawPosition().y = 2;
                            popup.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void draw(final GraphicsEngine graphicsEngine) {
        if (inScreen(graphicsEngine.getAspectRatio())) {
            background.draw(graphicsEngine);

            for (int i = 0; i < components.size(); ++i) {
                components.get(i).draw(graphicsEngine);
            }

            float shimmerValue = shimmerEffectEasing.getValue();
            // A shimmer of 0 gives 1.0 and a shimmer of 1 gives 0.4, so two-colour names pulse
            // darker and back.
            float rgbScale = 1.0f - 0.6f * shimmerValue;
            float textScale = 1.3f;

            interpreter.getNameColor(sampleDescriptor, colorMemory);
            if (interpreter.isUsingTwoColorPotions(sampleDescriptor)) {
                colorMemory.scaleRGB(rgbScale);
            } else if (interpreter.isUsingThreeColorPotions(sampleDescriptor)) {
                // Three-colour names pulse in size instead: 1.3 times a factor from 1.07 down to
                // 0.93.
                textScale *= (1.07f - 0.14f * shimmerValue);
            }

            graphicsEngine.getTextRenderer().drawText(
                    net.getLocalPlayer().getNickName(),
                    getPosition().x, getPosition().y,
                    0.1f * textScale,
                    colorMemory,
                    TextRenderer.Align.ALIGN_CENTER,
                    font);

            if (popup != null) {
                if (popup.inScreen(graphicsEngine.getAspectRatio())) {
                    popup.draw(graphicsEngine);
                } else if (!popup.hasFocus()) {
                    // Dropping the popup here hands input back to this HUD's own handler.
                    popup = null;
                }
            }
        }
    }

    @Override
    public void userTick(final float dt) {
        for (int i = 0; i < components.size(); ++i) {
            components.get(i).tick(dt);
        }
        shimmerEffectEasing.tick(dt);

        // Reset each tick, so disabling an item removes its bit from the preview on the next
        // frame.
        sampleDescriptor = 0;
        for (int i = 0; i < leaderboardAppearances.length; ++i) {
            LeaderboardAppearance laz = leaderboardAppearances[i];
            if (laz.isBought()) {
                if (laz.isEnabled()) {
                    laz.tick(dt);
                    sampleDescriptor |= laz.getPlayerDescriptor();
                } else {
                    // A negative dt runs the easing backwards, so a disabled button animates back
                    // down.
                    laz.tick(-dt);
                }

                float whiteVal = laz.getValue();
                float blackVal = 1 - whiteVal;
                // A value of 0 gives grey 0.75 at alpha 0.75, and a value of 1 gives opaque white.
                float total = whiteVal + blackVal * 0.75f;
                float alpha = whiteVal + blackVal * 0.75f;
                colorMemory.set(total, total, total, alpha);
                TextureAtlasButton tab = laz.getMyButton();
                tab.getColor().copyFrom(colorMemory);
                // The scale runs from 0.75 when off to 1.25 when fully on.
                tab.setScale(0.5f * whiteVal + 0.75f);
            }
        }

        if (popup != null) {
            popup.tick(dt);
        }
    }

    @Override
    public void hide() {
        focus = false;
        // Moves the target above the screen; the panel is not removed, it just leaves view.
        setTargetPosition(0.0f, 1.5f);
    }

    @Override
    public void show() {
        focus = true;
        setTargetPosition(0.0f, 0.0f);
    }
}
