/*
 * Runs a Runnable once after a delay in milliseconds on one scheduled executor with a single
 * thread, shared by every instance and created when the first task is built.
 */
package jp.talveren.rpgplus.displays.lwf;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimeoutTask {
    
    private static ScheduledExecutorService executor;
    
    private final ScheduledFuture<?> scheduledTask;
    
    public TimeoutTask(final Runnable run, final long timeoutInMillis) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }
        
        scheduledTask = executor.schedule(run, timeoutInMillis, TimeUnit.MILLISECONDS);
    }
    
    /**
     * @return true if the task was successfully cancelled from execution.
     */
    public boolean cancel() {
        // Passing false lets a run already in progress finish; it returns false if the task has
        // already run or was cancelled.
        return scheduledTask.cancel(false);
    }
    
}
