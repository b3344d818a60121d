/*
 * Builds a panel with three stacked controls (a nickname button, an appearance button and a
 * leaderboard on/off button, each with a yellow caption) and keeps their colors, captions and the
 * panel's resting position in step with the global leaderboard setting. Clicks arrive in
 * childComponentCall. The toggle flips the setting and reruns updateAppearance, a blocked rename
 * sends a notification, and every other call is passed up to the parent. updateAppearance calls
 * onEnableLeaderboards or onDisableLeaderboards, which set leaderboardsDisabled and the target
 * position that show later restores. The nickname text follows the local player through
 * LocalPlayerInfoChanged messages.
 */
package zenrelio.hud.huds.options;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.hud.huds.MenuBlingBling;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;
import zenbenix.network.messages.LocalPlayerInfoChanged;
import zenbenix.network.messages.NickNameChangedListener;

public strictfp class LeaderboardOptions extends CascadingComponent implements NickNameChangedListener {

    /**
     * Vertical positions of the three rows: nickname at top_y, appearance at mid_y and the
     * leaderboard toggle at bot_y. Each caption label sits 0.15 above its button's y.
     */
    private final static float bot_y = -0.4f;
    private final static float mid_y = -0.05f;



    private final static float top_y = 0.3f;

    private final Font font = Font.CONSOLA_MONO;

    /**
     * Starts with empty text. onEnableLeaderboards or onDisableLeaderboards, reached from the
     * constructor through updateAppearance, fills in Enabled or Disabled.
     */
    private final MenuButton leaderboardsButton = new TextureAtlasButton(this, "TOGGLE_LEADERBOARDS", "", font, 0, bot_y, 0.6f, 0.2f, Color.WHITE, NinroTextureID.MENU_BUTTONBASE);

    private final MenuLabel leaderboardLabel = new MenuLabel(this, "Leaderboards", font, 0, bot_y + 0.15f, 1.2f, Color.YELLOW);

    /**
     * Wraps the toggle button. Its visibility target is 1 while leaderboards are enabled and 0
     * while they are disabled.
     */
    private final MenuBlingBling bling = new MenuBlingBling(leaderboardsButton, Color.LIGHT_BLUE, Color.BLUE);

    private final MenuButton nicknameButton = new TextureAtlasButton(this, "CHANGE_NAME", "Change", font, 0, top_y, 0.6f, 0.2f, Color.WHITE, NinroTextureID.MENU_BUTTONBASE);

    private final MenuLabel nicknameLabel = new MenuLabel(this, "Nickname", font, 0, top_y + 0.15f, 1.2f, Color.YELLOW);

    private final MenuButton appearanceButton = new TextureAtlasButton(this, "APPEARANCE", "Change", font, 0, mid_y, 0.6f, 0.2f, Color.WHITE, NinroTextureID.MENU_BUTTONBASE);

    private final MenuLabel appearanceLabel = new MenuLabel(this, "Appearance", font, 0, mid_y + 0.15f, 1.2f, Color.YELLOW);

    private final MenuBackground background = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);

    /**
     * Draw and tick follow insertion order, so bling is drawn before the toggle button it wraps.
     * The background is kept out of this list: draw paints it first by hand, and it is neither
     * ticked nor part of the list given to the input handler.
     */
    private final ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();

    private final InputHandler inputHandler = new ParentInputHandler(this, components);


    public LeaderboardOptions(MenuComponent parent, SoulNet net)
    {
        super(parent);

        // Without a local player, the nickname button keeps its initial text Change until a
        // LocalPlayerInfoChanged message supplies a name.
        if(net.hasLocalPlayer())
        {
            nicknameButton.setText(net.getLocalPlayer().getNickName());
        }

        getMessageSystem().registerListener(LocalPlayerInfoChanged.class, this);

        setTargetDimensions(0.7f, 1.1f);
        setTargetPosition(0, 0);

        components.add(bling);
        components.add(leaderboardsButton);
        components.add(leaderboardLabel);
        components.add(nicknameButton);
        components.add(nicknameLabel);
        components.add(appearanceButton);
        components.add(appearanceLabel);

        // Field initializers run before the constructor body, including those of
        // leaderboardsDisabled and renameAllowed declared further down, so the values set here are
        // not overwritten.
        updateAppearance();

        // updateAppearance has just moved the target to a visible spot, so hide must come last for
        // the panel to start parked at y 2.
        hide();
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // The click sound plays for every child call, including calls forwarded to the parent.
        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
        if(who.equals("TOGGLE_LEADERBOARDS"))
        {
            // The setting lives in the global NinroGameVariables. leaderboardsDisabled here only
            // mirrors it and is refreshed by updateAppearance.
            if(NinroGameVariables.leaderboardSettings.leaderboardsEnabled())
            {
                NinroGameVariables.leaderboardSettings.disableLeaderboards();
            }
            else
            {
                NinroGameVariables.leaderboardSettings.enableLeaderboards();
            }
            updateAppearance();
        }
        else if(who.equals("CHANGE_NAME") && !renameAllowed)
        {
            getMessageSystem().send(new NotificationMessage("Renaming requires a disguise kit from the shop!"));
        }
        else
        {
            getParent().childComponentCall(who,what); // let the parenthood handle this!
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {


        if(inScreen(graphicsEngine.getAspectRatio())) {

            // The background is drawn before the loop so that every component paints over it.
            background.draw(graphicsEngine);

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

    private boolean leaderboardsDisabled = false;

    public void onDisableLeaderboards() {

        leaderboardsDisabled = true;

        // Writes single channels of the Color returned by getColor: r 1 with g and b 0.3 gives a
        // red tint, and alpha is left as it was.
        leaderboardsButton.getColor().g = 0.3f;
        leaderboardsButton.getColor().r = 1.00f;
        leaderboardsButton.getColor().b = 0.3f;
        leaderboardsButton.setText("Disabled");

        bling.setTargetVisibility(0);

        {
            // Greys the nickname and appearance buttons to 0.5. When reached through
            // updateAppearance, the nickname tint is replaced right afterwards.
            final Color color = nicknameButton.getColor();
            color.set(0.5f,0.5f,0.5f,1.0f);
        }
        {
            final Color color = appearanceButton.getColor();
            color.set(0.5f,0.5f,0.5f,1.0f);
        }

        // Sets the target even when the panel is hidden, as in the constructor before hide runs.
        updatePositionVisible();

    }

    public void onEnableLeaderboards() {

        leaderboardsDisabled = false;

        // Green tint: g 1, with r and b at 0.3.
        leaderboardsButton.getColor().g = 1.00f;
        leaderboardsButton.getColor().r = 0.3f;
        leaderboardsButton.getColor().b = 0.3f;
        leaderboardsButton.setText("Enabled");

        bling.setTargetVisibility(1);

        {
            final Color color = nicknameButton.getColor();
            color.set(1.0f,1.0f,1.0f,1.0f);
        }
        {
            final Color color = appearanceButton.getColor();
            color.set(1.0f,1.0f,1.0f,1.0f);
        }

        updatePositionVisible();


    }

    // True if renaming the player is allowed.
    private boolean renameAllowed = false;

    /**
     * Target is y 0.8 when leaderboardsDisabled is set and y 0 when it is not. show() relies on
     * this to restore the right spot.
     */
    private void updatePositionVisible() {
        if(leaderboardsDisabled)
        {
            setTargetPosition(0,0.8f);
        }
        else
        {
            setTargetPosition(0,0);
        }
    }

    @Override
    public void show() {
        // Does not call super.show. It only restores the target position that depends on
        // leaderboard state.
        updatePositionVisible();
    }

    @Override
    public void hide() {
        // y 2 lies above both visible resting positions, 0 and 0.8.
        setTargetPosition(0,2);
    }

    @Override
    public void onLocalPlayerInfoChanged(String playerID, ZenbeNixPlayer player) {
        // player is used without a null check, so a message carrying a null player would throw
        // NullPointerException here.
        nicknameButton.setText(player.getNickName());
    }

    public void updateAppearance() {
        if(NinroGameVariables.leaderboardSettings.leaderboardsEnabled())
        {
            onEnableLeaderboards();
        }
        else
        {
            onDisableLeaderboards();
        }

        // Set after the branch, so renameAllowed is true after every call, including the one in
        // the constructor.
        renameAllowed = true;

        // Runs after onEnableLeaderboards or onDisableLeaderboards, so this light green (r 0.8, g
        // 1, b 0.8, a 1) replaces the white or grey those methods just gave the nickname button.
        nicknameButton.getColor().b = 0.8f;
        nicknameButton.getColor().g = 1.0f;
        nicknameButton.getColor().r = 0.8f;
        nicknameButton.getColor().a = 1.0f;
    }
}
