/*
 * Runs normal play: each frame ticks the HUD, then the world with the frame delta, and requests
 * LEVEL_COMPLETED whenever the world reports completion after its tick.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.world.NinroWorld;

import zenbenix.game.timers.FPSTimer;

public strictfp class WorldTicker extends AbstractTickable {

    private final GameWorld gameWorld;
    private final Game game;

    public WorldTicker(FPSTimer timer, Game game, GameWorld gameWorld) {
        super(timer);
        this.gameWorld = gameWorld;
        this.game = game;
    }

    @Override
    public void timedTick(float dt) {

        game.getHud().tick(dt);
        worldTick(gameWorld.getWorld(), dt);
    }

    private void worldTick(NinroWorld world, float dt) {
        world.tick(dt);
        // Completion is checked after every tick; repeating the request only overwrites the
        // pending one with the same ID.
        if (world.isLevelCompleted()) {
            requestStateChange(NinroGameStateID.LEVEL_COMPLETED);
        }
    }
}
