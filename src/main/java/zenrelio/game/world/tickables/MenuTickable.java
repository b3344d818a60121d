/*
 * Ticker for menu states that advances only the HUD with each positive frame delta.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.Game;

import zenbenix.game.timers.FPSTimer;

public strictfp class MenuTickable extends AbstractTickable {

    private final Game game;

    public MenuTickable(FPSTimer timer, Game game) {
        super(timer);
        this.game = game;
    }

    @Override
    void timedTick(float dt) {
        game.getHud().tick(dt);
    }
}
