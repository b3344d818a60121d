package zenbenix.network.messages;

import zenbenix.network.leaderboardclient.ZenbeNixPlayer;

/**
 * Notified with the local player's ID and info when they change.
 */
public interface NickNameChangedListener {
    void onLocalPlayerInfoChanged(String playerID, ZenbeNixPlayer playerInfo);
}
