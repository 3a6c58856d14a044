package jp.talveren.assetloader.concurrent;

/**
 * A queue of background jobs, handed out by {@link TaskExecutors} for one execution flag.
 */
public interface ITaskExecutor {

    /**
     * Queues a plain job.
     */
    void execute(Runnable runnable);

    /**
     * Runs the task's onPreExecute on the calling thread and queues its background work.
     */
    void execute(Task<?, ?, ?> task);

    /**
     * Removes every pending job and interrupts the ones running.
     */
    void interrupt();
}
