/*
 * Shows the main menu, starts the forest music on this instance's first entry only, and on entries
 * before the HAVE_PLAYED_BEFORE key exists, offers a popup for enabling leaderboards. Exiting
 * hides all menus.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.sounds.NinroMusicID;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.home.MainMenuHud;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.renderer.MenuRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.util.storage.PersistentStorage;

public strictfp class MenuHomeCaveState extends GameState {

    private final NinroHud menuSystem;
    private final SoundSystem soundSystem;
    /**
     * Starts true and is cleared on the first entry, so returning to this state later does not
     * restart the music.
     */
    private boolean firstTime;
    private final PersistentStorage persistentStorage;

    public MenuHomeCaveState( NinroHud menuSystem,
                              FPSTimer timer,
                              Game game,
                              MenuRenderer menuRenderer,
                              SoundSystem soundSystem,
                              PersistentStorage persistentStorage) {
        this.hud = menuSystem;
        this.menuSystem = menuSystem;
        this.tickable = new MenuTickable(timer, game);
        this.inputHandler = hud.getInputHandler();

        renderer = menuRenderer;
        this.soundSystem = soundSystem;
        this.persistentStorage = persistentStorage;
        firstTime = true;
    }

    @Override
    public void enterState() {
        System.out.println("Entering MenuHomeCaveState");

        // The popup below is shown on this same main menu, after it is activated.
        menuSystem.activateMenu(NinroHud.MenuID.MAIN_MENU);
        if(firstTime) {
            firstTime = false;
            soundSystem.playMusic(NinroMusicID.MUSIC_FOREST);
        }

        // The marker is written only when leaderboards are disabled. With leaderboards enabled the
        // key stays absent and this check runs again on each entry.
        if(!persistentStorage.contains("HAVE_PLAYED_BEFORE")) {
            if(!NinroGameVariables.leaderboardSettings.leaderboardsEnabled()) {
                persistentStorage.save("HAVE_PLAYED_BEFORE", 1);
                // Flushed before the popup opens, so the popup is offered at most once on a
                // device.
                persistentStorage.flush();

                //show popup that asks if the player would like to enable leaderboards
                MainMenuHud menu = (MainMenuHud) menuSystem.getMenu(NinroHud.MenuID.MAIN_MENU);
                menu.showLeaderboardPopup();
            }
        }
    }

    @Override
    public void exitState() {
        System.out.println("Exiting MenuHomeCaveState");
        menuSystem.hideAll();
    }
}
