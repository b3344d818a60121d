/*
 * Base for per-state tickers: tick reads the timer's frame delta and, only when it is positive,
 * updates the timer and hands the delta to the subclass. It also holds one pending state-change
 * request.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.GameStateID;

import zenbenix.game.timers.FPSTimer;

public abstract strictfp class AbstractTickable implements Tickable {

    private GameStateID stateIDChangeTarget;
    private boolean askedForStateChange = false;
    private final FPSTimer timer;

    public AbstractTickable(FPSTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void tick() {
        float dt = timer.getDT();
        // A zero or negative delta skips both the timer update and the subclass tick.
        if (dt > 0) {
            timer.update();
            timedTick(dt);
        }
    }

    @Override
    public final void requestStateChange(GameStateID stateID) {
        stateIDChangeTarget = stateID;
        askedForStateChange = true;
    }

    @Override
    public final GameStateID getRequestedStateChange() {
        // Reading consumes the request, so a second call returns null; an unread request is
        // overwritten by a newer one.
        if (askedForStateChange) {
            askedForStateChange = false;
            return stateIDChangeTarget;
        }
        return null;
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void timedTick(float dt);
}
