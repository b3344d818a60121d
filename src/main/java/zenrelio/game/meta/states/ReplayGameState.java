/*
 * Runs replay playback. enterState first gets the replay data. Either it was already streamed in
 * by onStartReplay, which sets the shared NinroGameVariables.dontLoadReplay flag before switching
 * into this state, or it is loaded for the active level. startReplay then resets the world in
 * replay mode, checks that the local level's checksum matches the replay's, copies the stored hero
 * definition onto the hero and advances one tick. Only then does it request PLAYING. Each failure
 * sends a HUD notification and requests a menu state instead.
 */
package zenrelio.game.meta.states;

import java.io.ByteArrayInputStream;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.util.levelsystem.loading.LevelException;
import zenrelio.game.world.PlayMode;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.settings.HeroDefinition;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.renderer.MenuRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.managers.AssetException;
import zenbenix.managers.NotificationMessage;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.messages.StartReplayListener;
import zenbenix.network.messages.StartReplayMessage;

public strictfp class ReplayGameState extends GameState implements StartReplayListener {
    private final NotificationMessage replayChecksumFailedMessage;
    private final NotificationMessage levelLoadFailedMessage = new NotificationMessage("Level loading failed!");
    private final NotificationMessage levelNotFoundMessage = new NotificationMessage("Level file not found!");
    private final Game game;
    private final GameWorld gameWorld;

    /**
     * Registering for StartReplayMessage is what routes incoming replay bytes to onStartReplay.
     */
    public ReplayGameState(MessageSystem messageSystem, NinroHud menuSystem, FPSTimer timer, Game game, GameWorld gameWorld, MenuRenderer menuRenderer) {
        replayChecksumFailedMessage = new NotificationMessage("Could not load replay: level version mismatch");
        this.game = game;
        this.gameWorld = gameWorld;
        this.hud = menuSystem;
        this.inputHandler = menuSystem.getInputHandler();
        this.tickable = new MenuTickable(timer, game);
        this.renderer = menuRenderer;
        messageSystem.registerListener(StartReplayMessage.class, this);
    }

    public void exitState() {
        System.out.println("Exiting view replay state");
    }

    /**
     * Must run after replay data is in gameWorld, because resetGame and the checksum read both
     * rely on it being present.
     */
    private void startReplay() {
        try {
            gameWorld.resetGame(PlayMode.REPLAY);

            int localLevelChecksum = gameWorld.getWorld().getLevelChecksum();
            int replayLevelChecksum = gameWorld.getReplayData().getLevelChecksum();

            // Differing checksums mean the replay was recorded against a different level file, so
            // playback is abandoned and the main menu requested.
            if (localLevelChecksum != replayLevelChecksum) {
                System.out.println("Local checksum: " + localLevelChecksum + ", Replay checksum: " + replayLevelChecksum);
                this.hud.getMessageSystem().send(replayChecksumFailedMessage);
                this.tickable.requestStateChange(NinroGameStateID.MAIN_MENU);
                return;
            }

            HeroDefinition heroDefinition = gameWorld.getWorld().getInputStorage().getHeroDefinition();
            gameWorld.getWorld().getHero().setHeroDefinition(heroDefinition);

            // The read position is reset only after all checks pass, just before the first tick
            // runs.
            gameWorld.getReplayData().resetRead();

            // The world advances one 0.1 step before the state change is requested.
            gameWorld.getWorld().tick(0.1f);

            this.tickable.requestStateChange(NinroGameStateID.PLAYING);
        } catch (LevelException e) {
            System.out.println(e);
            this.hud.getMessageSystem().send(this.levelLoadFailedMessage);
            this.tickable.requestStateChange(NinroGameStateID.MAIN_MENU);
        } catch (AssetException e) {
            System.out.println(e);
            this.hud.getMessageSystem().send(this.levelNotFoundMessage);
            this.tickable.requestStateChange(NinroGameStateID.MAIN_MENU);
        }
    }

    public void enterState() {
        // The flag means onStartReplay already filled the replay data. It is cleared so that a
        // later entry loads from the active level again.
        if (NinroGameVariables.dontLoadReplay) {
            NinroGameVariables.dontLoadReplay = false;

            startReplay();
            return;
        }

        // A failed local load returns to level selection, unlike startReplay's failures, which go
        // to the main menu.
        if (gameWorld.loadReplayForActiveLevel()) {
            startReplay();
        } else {
            hud.getMessageSystem().send(new NotificationMessage("Loading replay failed!"));
            tickable.requestStateChange(NinroGameStateID.SELECT_LEVEL);
        }
    }

    /**
     * Bad data leaves the current state unchanged and only shows a notification.
     */
    public void onStartReplay(byte[] data, int leaderboardID) {
        System.out.println("Replay data length: " + data.length);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        if (gameWorld.getReplayData().loadFromStream(inputStream)) {
            gameWorld.getLevelManager().selectLevelByLeaderboardID(leaderboardID);
            // The flag is set before setGameState so that enterState, reached through the state
            // change, sees it and skips loading the local replay.
            NinroGameVariables.dontLoadReplay = true;
            game.setGameState(NinroGameStateID.VIEW_REPLAY);
        } else {
            getHud().getMessageSystem().send(new NotificationMessage("Could not load replay: Bad data"));
        }
    }
}
