/*
 * Drives the new-game screen: each frame ticks the HUD and a looping quadratic easing whose value
 * is passed to the renderer. startPlaying resets the world for play mode, restarts replay
 * recording, sets the selected hero, and runs one initial world tick.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.world.PlayMode;
import zenrelio.settings.HeroDefinition;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.renderer.NewGameRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.math.easing.QuadraticInOutLooping;

public strictfp class NewGameTicker extends AbstractTickable {

    private final QuadraticInOutLooping easingFunc = new QuadraticInOutLooping();
    private final GameWorld gameWorld;
    private final NewGameRenderer renderer;
    private final Game game;

    public NewGameTicker(FPSTimer timer, Game game, GameWorld gameWorld, NewGameRenderer renderer) {
        super(timer);
        this.gameWorld = gameWorld;
        this.renderer = renderer;
        this.game = game;
    }

    public void startPlaying() {
        gameWorld.resetGame(PlayMode.PLAYING);
        // Replay writing is reset after the game reset, so recording starts from the fresh world
        // state.
        gameWorld.getReplayData().resetWrite();
        gameWorld.getWorld().getInputStorage().setHeroDefinition(HeroDefinition.getSelectedHero());
        // The first tick uses a fixed size from the game variables, not a timer delta.
        gameWorld.getWorld().tick(NinroGameVariables.initialTickSize);
    }

    @Override
    void timedTick(float dt) {
        game.getHud().tick(dt);
        easingFunc.tick(dt);
        // The value is read after the easing tick, so the renderer gets this frame's value.
        renderer.setEasingValue(easingFunc.getValue());
    }
}
