/*
 * Uploads one score, with its descriptor and replay stream, to a leaderboard on the network
 * thread, then announces the outcome. runInNetworkThread sets the inherited state to COMPLETED or
 * FAILED, logging each case to standard output. runBackHome, called afterward, turns that state
 * into a ResultSentMessage carrying the leaderboard ID.
 */
package zenbenix.network.leaderboardclient.tasks;

import java.io.InputStream;

import zenbenix.network.SoulNet;
import zenbenix.network.messages.ResultSentMessage;

strictfp public class SendResultTask extends Task {

    private final ResultSentMessage resultSentMessage = new ResultSentMessage();

    private final int leaderboardID;
    private final long score;
    private final long descriptor;
    /**
     * Handed to the client's sendResult as is; this task neither reads nor closes it.
     */
    private final InputStream replayInputStream;

    public SendResultTask(SoulNet net, int gameID, int leaderboardID, long score, long descriptor, InputStream replayInputStream) {
        super(net, gameID);
        this.leaderboardID = leaderboardID;
        this.score = score;
        this.descriptor = descriptor;
        this.replayInputStream = replayInputStream;
    }

    @Override
    public void runInNetworkThread() {

        net.ensureHasPlayer();
        net.ensureHasGameData();

        // The ensure calls may leave either part absent, so both are checked again before sending.
        if (net.hasLocalPlayer() && net.hasGameData()) {

            boolean success = net.getClient().sendResult(net.getLocalPlayer(), net.getGameObject(), leaderboardID, score, descriptor, replayInputStream);


            if (success) {
                state = TaskState.COMPLETED;
                System.out.println("sent result");
            } else {
                state = TaskState.FAILED;
                System.out.println("result failed");
            }
        } else {
            // Reached when a player or game data is missing, so nothing is sent to the client.
            state = TaskState.FAILED;
            System.out.println("result failed bad");
        }
    }

    @Override
    public void runBackHome() {
        // Any state other than COMPLETED, including an unchanged PAUSED, is reported as a failure.
        if (state == TaskState.COMPLETED) {
            resultSentMessage.setSuccess(true, leaderboardID);
        } else {
            resultSentMessage.setSuccess(false, leaderboardID);
        }

        net.getMessageSystem().send(resultSentMessage);
    }
}
