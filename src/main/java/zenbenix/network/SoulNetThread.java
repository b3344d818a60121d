/*
 * A background loop that blocks for the next Task, runs its network step, then hands it to the
 * output queue for the game thread to finish. It ends when the flag clears or an interrupt hits
 * either queue wait.
 */
package zenbenix.network;

import java.util.concurrent.BlockingQueue;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.messagesystem.messages.WindowClosedListener;
import zenbenix.messagesystem.messages.WindowClosedMessage;
import zenbenix.network.leaderboardclient.tasks.Task;

public strictfp class SoulNetThread extends Thread implements WindowClosedListener {
    private static final long FAKE_DELAY_MILLISECONDS = 0;
    /**
     * Volatile so that a flag set by requestStop on another thread is seen by the loop.
     */
    private volatile boolean running = true;

    private final BlockingQueue<Task> queue;
    private final BlockingQueue<Task> outputQueue;

    public SoulNetThread(BlockingQueue<Task> inputQueue, BlockingQueue<Task> outputQueue, MessageSystem messageSystem) {
        this.queue = inputQueue;
        this.outputQueue = outputQueue;
        messageSystem.registerListener(WindowClosedMessage.class, this);
        System.out.println("Network thread starting.");
    }

    @Override
    public void run() {
        while(running) {
            Task task;
            try {
                task = this.queue.take();
            } catch (InterruptedException e) {
                break;
            }

            fakeDelay(FAKE_DELAY_MILLISECONDS);
            task.runInNetworkThread();
            try {
                // Blocks while the output queue is full until update drains it. If interrupted
                // here, the task just run never reaches the output queue.
                outputQueue.put(task);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    public void requestStop() {
        System.out.println("Network thread shutting down.");
        running = false;
        // The interrupt wakes a blocked take or put. If a task is mid-run, the loop exits at the
        // next flag check.
        interrupt();
    }

    private void fakeDelay(long fakeDelayMilliseconds) {
        if(fakeDelayMilliseconds > 0) {
            try {
                Thread.sleep(fakeDelayMilliseconds);
            } catch (InterruptedException e) {
                // Sleep got interrupted, it's probably ok.
            }
        }
    }

    @Override
    public void onWindowClosed() {
        this.requestStop();
    }
}
