/*
 * Builds and runs the main menu. It holds a title, begin and Facebook buttons, a left-hand frame
 * of four icon buttons, and sub-panels for sound, leaderboards, appearance, name change, hero
 * selection and a leaderboard opt-in popup. Children report back by name: the frame's buttons
 * through ChildCallResponse handlers, and everything else through childComponentCall, which
 * matches on (who, what) strings. The components list sets the order for drawing and ticking and
 * is handed to the default input handler. getInputHandler sends input to whichever focused
 * sub-panel comes first. The HUD starts hidden, and show or hide moves its target position and
 * toggles the two main buttons.
 */
package zenrelio.hud.huds.home;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.home.heroselect.HeroSelection;
import zenrelio.hud.huds.options.AppearanceHud;
import zenrelio.hud.huds.options.ChangeNameHud;
import zenrelio.hud.huds.options.LeaderboardOptions;
import zenrelio.hud.huds.options.SoundOptions;
import zenrelio.settings.NinroGameVariables;
import zenrelio.social.FacebookButtonPressedMessage;
import zenrelio.social.FacebookIDChangedListener;
import zenrelio.social.FacebookIDChangedMessage;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.managers.ServiceManager;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuChoicePopup;
import zenbenix.menusystem.common.MenuFrame;
import zenbenix.menusystem.common.MenuImage;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.menusystem.util.ChildCallResponse;
import zenbenix.network.SoulNet;
import zenbenix.util.storage.PersistentStorage;

public class MainMenuHud extends CascadingComponent implements FacebookIDChangedListener {

    private final ArrayList<CascadingComponent> components = new ArrayList<>();
    /**
     * The default input handler is built over the same components list that draw and userTick
     * walk.
     */
    private final InputHandler inputHandler = new ParentInputHandler(this, components);

    /**
     * The names "ButtonFacebook" and "ButtonBegin" are the strings childComponentCall matches for
     * these buttons.
     */
    private final MenuButton facebookButton = new TextureAtlasButton(this, "ButtonFacebook", 0.7f, -0.35f, 0.2f, 0.2f,
                                                                     NinroTextureID.MENU_MAIN_FACEBOOK);
    private final MenuButton beginButton = new TextureAtlasButton(this, "ButtonBegin", 0.7f, 0f, 0.30f, 0.30f,
                                                                  NinroTextureID.MENU_MAIN_START);
    private final Font font = Font.CONSOLA_MONO;

    private final SoulNet net;
    private final LevelManager levelManager;
    private final HeroSelection heroSelection;
    private final HeroSelectionButton heroSelectionButton;
    private final LeaderboardOptions leaderboardOptions;
    private final AppearanceHud appearanceHud;
    private final SoundOptions soundOptions;
    private final ChangeNameHud changeNameHud;

    private final MenuChoicePopup enableLeaderboardsPopup;

    public MainMenuHud(final CascadingComponent menuSystem, final NinroGameEngine engine,
                       final SoundSystem soundSystem) {
        super(menuSystem);
        net = engine.soulNet;
        levelManager = engine.levelManager;
        // Hero selection is created here but added to components last, so it is drawn and ticked
        // after everything else.
        heroSelection = new HeroSelection(this, engine);

        components.add(beginButton);

        // mul starts at 1.5 and drops by 1 before each later button. With val 0.25 the four
        // buttons sit at y = 0.375, 0.125, -0.125 and -0.375.
        float mul = 1.5f;
        final float val = 0.25f;
        final float buttonSize = 0.23f;

        final MenuFrame selection = new MenuFrame(this);
        selection.addChildComponent(new MenuBackground(selection, NinroTextureID.MENU_DETAILS_BACKGROUND));
        // Kept in a field so the HEROSELECT/DISABLE branch can call updateVisual on it. Its name
        // "Heroes" is the key for heroResponse.
        heroSelectionButton = new HeroSelectionButton(selection, "Heroes", null, 0.0f, mul * val, buttonSize,
                                                         buttonSize, 0, Color.WHITE, Color.WHITE,
                                                         NinroTextureID.Menu.HERO_SELECTION_ICON);
        selection.addChildComponent(heroSelectionButton);
        mul -= 1;
        selection.addChildComponent(
                new TextureAtlasButton(selection, "Leaderboards", null, null, 0.0f, mul * val, buttonSize,
                                       buttonSize, 0, Color.WHITE, Color.WHITE,
                                       NinroTextureID.MENU_MAIN_OPTIONS));
        mul -= 1;
        selection.addChildComponent(
                new TextureAtlasButton(selection, "ButtonOptions", null, null, 0.0f, mul * val, buttonSize,
                                       buttonSize, 0, Color.WHITE, Color.WHITE, NinroTextureID.MENU_SOUNDS_ENABLED));
        mul -= 1;
        selection.addChildComponent(new TextureAtlasButton(selection, "Shop", null, null, 0.0f, mul * val, buttonSize,
                                                           buttonSize, 0, Color.WHITE, Color.WHITE,
                                                           NinroTextureID.MENU_MAIN_SHOP));

        final MenuImage title = new MenuImage(this, 0, 0.25f, 1f, 0.5f, Color.WHITE, NinroTextureID.Menu.TITLE);

        // This alias lets the anonymous handlers below reach the private methods; it is the same
        // object as MainMenuHud.this.
        final MainMenuHud hud = this;

        // Each handler first calls hideAll so only one sub-panel is open, then opens its target
        // and plays a click.
        final ChildCallResponse optionsResponse = new ChildCallResponse() {
            @Override
            public void run(final String who, final String what) {
                hud.hideAll();
                hud.openOptionsView();
                MainMenuHud.this.getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            }
        };

        final ChildCallResponse shopResponse = new ChildCallResponse() {
            @Override
            public void run(final String who, final String what) {
                hud.hideAll();
                // The shop is not a panel here. It asks the game for a state change, so a
                // transition sound follows the click.
                hud.openShopView();
                MainMenuHud.this.getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
                MainMenuHud.this.getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
            }
        };

        final ChildCallResponse heroResponse = new ChildCallResponse() {
            @Override
            public void run(final String who, final String what) {
                hud.hideAll();
                hud.heroSelection.show();
                MainMenuHud.this.getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            }
        };

        final ChildCallResponse leaderboardResponse = new ChildCallResponse() {
            @Override
            public void run(final String who, final String what) {
                MainMenuHud.this.hideAll();
                hud.showLeaderboardOptions();
                MainMenuHud.this.getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            }
        };

        // These keys must match the names given to the frame's buttons above, or the presses go
        // unhandled.
        selection.addChildCallHandler("ButtonOptions", optionsResponse);
        selection.addChildCallHandler("Shop", shopResponse);
        selection.addChildCallHandler("Heroes", heroResponse);
        selection.addChildCallHandler("Leaderboards", leaderboardResponse);

        selection.setTargetDimensions(0.35f, 1.1f);
        selection.setTargetPosition(-0.8f, 0);

        components.add(title);

        components.add(facebookButton);
        // Registering here makes Facebook ID changes arrive in onFacebookIDChanged.
        getMessageSystem().registerListener(FacebookIDChangedMessage.class, this);


        components.add(selection);

        leaderboardOptions = new LeaderboardOptions(this, net);

        appearanceHud = new AppearanceHud(this, engine);

        soundOptions = new SoundOptions(this, soundSystem);
        // The sub-panels are hidden before being listed, so the menu first appears with none of
        // them open.
        appearanceHud.hide();
        soundOptions.hide();
        leaderboardOptions.hide();
        components.add(soundOptions);
        components.add(leaderboardOptions);
        components.add(appearanceHud);

        setTargetDimensions(2.0f, 2.0f);

        // The local player must already exist in net when this HUD is built.
        changeNameHud = new ChangeNameHud(this, net.getLocalPlayer(), net);
        changeNameHud.hide();

        final ArrayList<String> popupContent = new ArrayList<>();
        popupContent.add("Do you want to enable");
        popupContent.add("leaderboards now?");
        popupContent.add("");
        popupContent.add("Please select your username!");

        // The popup is named "Leaderboards", and its answer reaches childComponentCall under that
        // name.
        enableLeaderboardsPopup = new MenuChoicePopup(this, "Leaderboards", popupContent, new Color(Color.YELLOW),
                                                      new Color(Color.GREEN), 0.11f, 0.09f,
                                                      NinroTextureID.MENU_DETAILS_BACKGROUND,
                                                      NinroTextureID.MENU_YES, NinroTextureID.MENU_NO, font);
        // It stays hidden until showLeaderboardPopup is called.
        enableLeaderboardsPopup.hideNow();
        components.add(enableLeaderboardsPopup);
        components.add(changeNameHud);
        components.add(heroSelection);
        heroSelection.hide();
        // The whole HUD starts hidden; show must run before it takes focus.
        hideNow();
    }

    public strictfp void showLeaderboardPopup() {
        enableLeaderboardsPopup.show();
    }

    private strictfp void showLeaderboardOptions() {
        leaderboardOptions.show();
    }

    private strictfp void openShopView() {
        // getParent must be a NinroHud, otherwise this cast throws ClassCastException.
        final Game game = ((NinroHud) getParent()).getGame();
        game.getTickable().requestStateChange(NinroGameStateID.SHOP);
    }

    /**
     * Only sound options, leaderboard options and hero selection are closed. The appearance panel,
     * name change panel and popup keep their state.
     */
    private strictfp void hideAll() {
        soundOptions.hide();
        leaderboardOptions.hide();
        heroSelection.hide();
    }

    private strictfp void openOptionsView() {
        soundOptions.show();
    }

    @Override public strictfp InputHandler getInputHandler() {
        // The checks run in priority order: popup, name change, appearance, hero selection, then
        // the default handler. If both the popup and the name change panel have focus, the popup
        // gets the input.
        return enableLeaderboardsPopup.hasFocus() ? enableLeaderboardsPopup.getInputHandler() :
               changeNameHud.hasFocus() ? changeNameHud.getInputHandler() :
               appearanceHud.hasFocus() ? appearanceHud.getInputHandler() :
               heroSelection.hasFocus() ? heroSelection.getInputHandler() : inputHandler;
    }

    @Override public strictfp void childComponentCall(final String who, final String what) {
        // A click plays for every child call before any branching, so Begin plays a click followed
        // by a transition.
        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
        final Game game = ((NinroHud) getParent()).getGame();
        if (who.equals("ButtonBegin")) {

            game.getTickable().requestStateChange(NinroGameStateID.SELECT_EPISODE);
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
        } else if (who.equals("ButtonFacebook") && what.equals("PRESSED")) {
            if (NinroGameVariables.leaderboardSettings.leaderboardsEnabled()) {
                getMessageSystem().send(new FacebookButtonPressedMessage(net.getLocalPlayer().getFacebookID()));
            } else {
                getMessageSystem().send(new NotificationMessage("^gEnable ^yLeaderboards ^gfrom ^yOptions ^gfirst!"));
            }
        } else if (who.equals("BACK") && what.equals("PRESSED")) {
            ((NinroHud) getParent()).activateMenu(NinroHud.MenuID.QUIT_MENU);
        } else if (who.equals("Leaderboards")) {
            // The popup closes on either answer, and any "what" other than "ACCEPT" is treated as
            // declining.
            enableLeaderboardsPopup.hide();
            if (what.equals("ACCEPT")) {
                // Accepting turns leaderboards on in the net settings, updates the leaderboard
                // options panel, then opens the name change panel so a username can be chosen, as
                // the popup text asks.
                net.getSettings().enableLeaderboards();
                leaderboardOptions.onEnableLeaderboards();
                changeNameHud.show();
            } else {
                leaderboardOptions.onDisableLeaderboards();
            }
        } else if (who.equals("CHANGE_NAME")) {
            // CHANGE_NAME and APPEARANCE follow the same pattern. "PRESSED" opens the panel only
            // when leaderboards are enabled, and "HIDE" returns to leaderboard options.
            if (what.equals("PRESSED")) {
                if (NinroGameVariables.leaderboardSettings.leaderboardsEnabled()) {
                    hideAll();
                    changeNameHud.show();
                } else {
                    getMessageSystem().send(new NotificationMessage("Enabled leaderboards first!"));
                }
            } else if (what.equals("HIDE")) {
                hideAll();
                showLeaderboardOptions();
            }
        } else if (who.equals("APPEARANCE")) {
            if (what.equals("PRESSED")) {
                if (NinroGameVariables.leaderboardSettings.leaderboardsEnabled()) {
                    hideAll();
                    appearanceHud.show();
                } else {
                    getMessageSystem().send(new NotificationMessage("Enable leaderboards first!"));
                }
            } else if (what.equals("HIDE")) {
                hideAll();
                showLeaderboardOptions();
            }
        } else if (who.equals("HEROSELECT")) {
            if (what.equals("ACTIVATE")) {
                heroSelection.show();
            } else if (what.equals("DISABLE")) {
                // On DISABLE the button icon is refreshed so the menu shows the hero that was just
                // chosen.
                heroSelection.hide();
                heroSelectionButton.updateVisual();
            }
        }
    }

    @Override
    public strictfp void onFacebookIDChanged(final String facebookID) {
        System.out.println("MainMenuHud onFacebookIDChanged");
        // The "ZENRELIO" storage may be null. The FRIENDS flag is saved only when it exists, but
        // the ID is set and the edit task started either way.
        final PersistentStorage ninroStorage = ServiceManager.persistentStorageManager.getStorage("ZENRELIO");
        if (ninroStorage != null) {
            ninroStorage.save("FRIENDS", true);
            ninroStorage.flush();
        }
        net.getLocalPlayer().setFacebookID(facebookID);
        // The ID sent to the task is read back from the local player after the setter above runs.
        net.startTask(net.getTaskFactory().makeEditPlayerFacebookTask(net.getLocalPlayer().getFacebookID()));
    }

    @Override public strictfp void hide() {
        // Hiding clears focus, keeps the 2 by 2 size and moves the target x to -2.2. Of the
        // children, only the two main buttons are hidden.
        focus = false;

        setTargetDimensions(2, 2);
        setTargetPosition(-2.2f, 0);

        facebookButton.hide();
        beginButton.hide();
    }

    @Override public strictfp void show() {
        // Each show restores focus and moves the target back to the origin. It also refreshes the
        // leaderboard options appearance and calls hideAll, so sub-panels are closed whenever the
        // menu opens.
        focus = true;
        setTargetDimensions(2, 2);
        setTargetPosition(0, 0);

        facebookButton.show();
        beginButton.show();

        leaderboardOptions.updateAppearance();
        hideAll();
    }

    @Override public strictfp void draw(final GraphicsEngine graphicsEngine) {
        // Nothing is drawn unless inScreen is true. Otherwise components are drawn in list order,
        // so later entries are painted over earlier ones.
        if (inScreen(graphicsEngine.getAspectRatio())) {

            for (int i = 0; i < components.size(); ++i) {
                components.get(i).draw(graphicsEngine);
            }
        }
    }

    @Override public strictfp void userTick(final float dt) {
        // Ticking ignores the inScreen check and ticks every component each frame.
        for (int i = 0; i < components.size(); ++i) {
            components.get(i).tick(dt);
        }
    }

    /**
     * Does the same as the Heroes handler, but plays no sound.
     */
    public strictfp void openHeroSelection() {
        hideAll();
        heroSelection.show();
    }
}
