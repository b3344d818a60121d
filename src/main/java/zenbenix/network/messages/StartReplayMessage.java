/*
 * Asks a listener to start a replay from the bytes and leaderboard ID stored by setData.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

strictfp public class StartReplayMessage implements Message<StartReplayListener> {

    private byte[] data = null;
    private int leaderboardID = -1;

    public strictfp void setData(byte[] data, int leaderboardID) {
        this.data = data;
        this.leaderboardID = leaderboardID;
    }

    @Override
    public strictfp void arrive(StartReplayListener listener) {
        // With null data, which is also the default before setData, the listener is not called at
        // all and no failure callback exists.
        if (data != null) {
            listener.onStartReplay(data, leaderboardID);
        }
    }
}
