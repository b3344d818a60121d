/*
 * Starts a level. The constructor wraps the world renderer in a NewGameRenderer and hands that
 * same object to the NewGameTicker and to this state. On entry the ticker starts playing and the
 * renderer receives the level's top and bottom info text. A LevelException or AssetException is
 * printed, reported through the HUD's message system, and sends the game back to MAIN_MENU.
 * exitState keeps GameState's empty behaviour.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.util.input.NewGameInputHandler;
import zenrelio.game.util.levelsystem.EpisodeLevel;
import zenrelio.game.util.levelsystem.loading.LevelException;
import zenrelio.game.world.tickables.NewGameTicker;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.NewGameRenderer;
import zenrelio.ui.graphics.renderer.WorldRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.managers.AssetException;
import zenbenix.managers.NotificationMessage;

public strictfp class NewGameState extends GameState {
    /**
     * Both notifications are built once and reused on every failed entry.
     */
    private final NotificationMessage levelLoadFailedMessage = new NotificationMessage("Level loading failed!");
    private final NotificationMessage levelNotFoundMessage = new NotificationMessage("Level file not found!");
    private final GameWorld gameWorld;

    public NewGameState(NinroHud menuSystem, FPSTimer timer, Game game, GameWorld gameWorld, WorldRenderer worldRenderer) {
        // The same instance is stored as this state's renderer, so the cast in enterState holds.
        NewGameRenderer renderer = new NewGameRenderer(worldRenderer);
        this.hud = menuSystem;
        this.inputHandler = new NewGameInputHandler(menuSystem, gameWorld, game);
        this.tickable = new NewGameTicker(timer, game, gameWorld, renderer);
        this.renderer = renderer;
        this.gameWorld = gameWorld;
    }

    @Override
    public void enterState() {
        try {
            ((NewGameTicker) tickable).startPlaying();
            EpisodeLevel.Info levelInfo = gameWorld.getLevelManager().getLevel().getLevelInfo();
            ((NewGameRenderer) renderer).setLevelInfo(levelInfo.top, levelInfo.bot);
        } catch (LevelException e) {
            System.out.println(e);
            hud.getMessageSystem().send(levelLoadFailedMessage);
            // The state change is requested through the ticker rather than switched here.
            tickable.requestStateChange(NinroGameStateID.MAIN_MENU);
        } catch (AssetException e) {
            System.out.println(e);
            hud.getMessageSystem().send(levelNotFoundMessage);
            tickable.requestStateChange(NinroGameStateID.MAIN_MENU);
        }
    }
}
