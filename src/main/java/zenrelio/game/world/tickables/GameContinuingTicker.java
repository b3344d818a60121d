/*
 * Runs the continuing phase: each frame ticks the HUD and the world, requests LEVEL_COMPLETED when
 * the level is done, and after more than one second of accumulated time in PLAYING_CONTINUING
 * requests PLAYING.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameStateID;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;

import zenbenix.game.timers.FPSTimer;

public strictfp class GameContinuingTicker extends AbstractTickable {

    private final GameWorld world;
    private final Game game;
    float time = 0;

    public GameContinuingTicker(FPSTimer timer, Game game, GameWorld gameWorld) {
        super(timer);
        this.world = gameWorld;
        this.game = game;
    }

    @Override
    void timedTick( float dt ) {
        game.getHud().tick(dt);

        time += dt;
        // The world step is time * dt rather than dt, so it grows as time accumulates: with dt
        // 0.1, the steps are 0.01, 0.02, 0.03 and so on.
        world.getWorld().tick(time * dt);
        if (world.getWorld().isLevelCompleted()) {
            world.getLevelStatistics().setTimeUsed(world.getWorld().getSeconds());
            requestStateChange(NinroGameStateID.LEVEL_COMPLETED);
        }

        if (time > 1.f && game.getGameStateID() == NinroGameStateID.PLAYING_CONTINUING) {
            // Reading the pending request consumes it, so put it back if there was one
            GameStateID pending = getRequestedStateChange();
            // Only when nothing else is pending is time reset and PLAYING requested; a pending
            // LEVEL_COMPLETED is put back unchanged and takes priority.
            if (pending == null) {
                time = 0;
                requestStateChange(NinroGameStateID.PLAYING);
            } else {
                requestStateChange(pending);
            }
        }
    }
}
