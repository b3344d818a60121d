/*
 * Unbounded thread-safe queue of Runnables: any thread adds tasks, and executeTasks runs them on
 * the calling thread in insertion order.
 */
package zenbenix.threads;

import java.util.concurrent.LinkedBlockingQueue;

public strictfp class TaskQueue implements EventQueue {
    private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    
    public void addTask(Runnable r) {
        try {
            taskQueue.put(r);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public void executeTasks() {
        Runnable r;
        int i = 0;
        
        // Polling until empty also runs tasks queued while this loop runs.
        while ((r = taskQueue.poll()) != null) {
            r.run();
            i++;
        }
        
        if (i > 100) {
            System.out.println("Warning: Executed " + i + " input tasks.");
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        this.addTask(r);
    }
}
