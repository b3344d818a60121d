/*
 * Accepts Runnables to be run later by whatever implements the queue.
 */
package zenbenix.threads;

public interface EventQueue {
    void queueEvent(final Runnable r);
}
