package unnamed;

import jp.talveren.uilib.adapter.LagManager;

/**
 * Runs the task on a new thread unless cancelled, and always removes its own lag entry, even when
 * cancelled or throwing.
 */
public final class CancellableTask implements Runnable {
    final Runnable task;
    private final int lagKey;
    /**
     * Volatile so a cancel from another thread is seen by run.
     */
    private volatile boolean cancelled = false;

    public CancellableTask(int lagKey, Runnable task) {
        this.task = task;
        this.lagKey = lagKey;
    }

    public final void run() {
        try {
            if (!this.cancelled) {
                new Thread(new Runnable() {
                    public final void run() {
                        task.run();
                    }
                }).start();
            }
        } finally {
            LagManager.remove(lagKey, this);
        }
    }

    public final void cancel() {
        this.cancelled = true;
    }
}
