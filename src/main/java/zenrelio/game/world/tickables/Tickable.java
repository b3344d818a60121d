/*
 * Contract for per-state tickers: advance once per frame, and post or consume a pending state
 * change.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.GameStateID;

public interface Tickable {

    GameStateID getRequestedStateChange();

    void requestStateChange(GameStateID stateID);

    void tick();
}
