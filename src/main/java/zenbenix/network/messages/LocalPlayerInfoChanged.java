/*
 * Delivers a player ID and player info to a NickNameChangedListener; setData returns this for
 * chaining, and arrive always calls onLocalPlayerInfoChanged, even when the values are null.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;

strictfp public class LocalPlayerInfoChanged implements Message<NickNameChangedListener> {

    private ZenbeNixPlayer player;
    private String playerID;

    public strictfp LocalPlayerInfoChanged setData(String playerID, ZenbeNixPlayer playerInfo) {
        this.playerID = playerID;
        this.player = playerInfo;
        return this;
    }

    @Override
    public strictfp void arrive(NickNameChangedListener listener) {
        listener.onLocalPlayerInfoChanged(playerID, player);
    }
}
