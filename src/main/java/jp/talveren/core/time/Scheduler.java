/*
 * Runs a command repeatedly in seconds with fixed delay on a one-thread executor. post() can add
 * an extra run of that command, but only between start() and stop().
 */
package jp.talveren.core.time;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Scheduler {
    private ScheduledThreadPoolExecutor executor;
    private Runnable command;

    public void post() {
        post(0);
    }

    public void post(final int delay) {
        if (executor != null && command != null) {
            // An extra run shares the single thread, so it never overlaps a periodic run.
            executor.schedule(command, delay, TimeUnit.SECONDS);
        }
    }

    public void start(final int interval, final Runnable command) {
        start(interval, 0, command);
    }

    public void start(final int interval, final int initialDelay, final Runnable command) {
        // Any earlier executor is shut down first, so calling start() again never leaves two loops
        // running.
        stop();

        this.command = command;
        executor = new ScheduledThreadPoolExecutor(1);
        executor.scheduleWithFixedDelay(command, initialDelay, interval, TimeUnit.SECONDS);
    }

    public void stop() {
        if (executor != null) {
            // The executor field is cleared after shutdown, so a later post() is ignored until
            // start() is called again.
            executor.shutdownNow();
            executor = null;
        }
    }
}
