/*
 * Groups the shared services that NinroGameStates builds, so the HUD and the level-completed state
 * get them as one object through public final fields.
 */
package zenrelio.game.meta;

import zenrelio.game.graphics.ThemeManager;
import zenrelio.game.results.LevelStatistics;
import zenrelio.game.util.levelsystem.LevelManager;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.SoulNet;
import zenbenix.util.storage.PersistentStorage;
import zenbenix.util.wallet.ZenbeNixWallet;

public strictfp class NinroGameEngine {
    public final Game game;
    public final MessageSystem messageSystem;
    public final LevelManager levelManager;
    public final ThemeManager themeManager;
    public final LevelStatistics levelStatistics;
    public final SoulNet soulNet;
    /**
     * Holds the game's private storage, not the shared player storage that goes to SoulNet.
     */
    public final PersistentStorage persistentStorage;
    public final ZenbeNixWallet wallet;

    public NinroGameEngine(Game game, MessageSystem messageSystem, LevelManager levelManager, ThemeManager themeManager, LevelStatistics levelStatistics, SoulNet soulNet, PersistentStorage persistentStorage, ZenbeNixWallet wallet) {
        this.game = game;
        this.messageSystem = messageSystem;
        this.levelManager = levelManager;
        this.themeManager = themeManager;
        this.levelStatistics = levelStatistics;
        this.soulNet = soulNet;
        this.persistentStorage = persistentStorage;
        this.wallet = wallet;
    }
}
