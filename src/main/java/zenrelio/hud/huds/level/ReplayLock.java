/*
 * Shared flags that decide whether the level screens lock input: during replay selection, during
 * an uncancelled download, or while a task is queued.
 */
package zenrelio.hud.huds.level;

import zenbenix.network.leaderboardclient.tasks.Task;

public strictfp class ReplayLock {
    private Task queuedTask = null;
    private boolean inReplaySelection = false;
    private boolean downloadInProgress = false;
    private boolean downloadCanceled = false;

    public ReplayLock() {

    }

    public boolean isCanceled() {
        return downloadCanceled;
    }

    public void downloadFinished() {
        downloadInProgress = false;
        downloadCanceled = false;
    }

    public void startDownload() {
        // Starting or finishing a download clears an earlier cancel.
        downloadInProgress = true;
        downloadCanceled = false;
    }

    public void cancelDownload() {
        // Cancelling also drops any queued task, leaving replay selection as the only thing that
        // can still lock input.
        downloadCanceled = true;

        if (queuedTask != null) {
            queuedTask = null;
        }
    }

    public boolean isInputLocked() {
        return inReplaySelection || (downloadInProgress && !downloadCanceled) || queuedTask != null;
    }

    public Task getQueuedTask() {
        return queuedTask;
    }

    public void queue(Task task) {
        queuedTask = task;
    }

    public void enterReplaySelection() {
        inReplaySelection = true;
    }

    public void exitReplaySelection() {
        inReplaySelection = false;
    }

    public boolean isDownloadInProgress() {
        return downloadInProgress;
    }
}
