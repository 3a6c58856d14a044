/*
 * Hands out one ITaskExecutor per flags value, created on first request and reused on later calls,
 * each backed by a fixed-size ThreadPoolExecutor. The FLAG_SERIAL bit selects one worker instead
 * of three, and the FLAG_STACK bit puts new jobs at the head of the queue. Worker threads are
 * tracked in a set, so interrupt can reach running jobs as well as cancel queued ones.
 */
package jp.talveren.assetloader.concurrent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.talveren.assetloader.AssetLoader;

/**
 * Holds one queue of worker threads per execution flag. FLAG_SERIAL gives a single worker, and
 * FLAG_STACK runs the most recently queued job first; any other flag value is a queue of its own.
 */
public class TaskExecutors {

    private static final int POOL_SIZE = 3;
    private static final long KEEP_ALIVE_SECONDS = 1;

    private final HashMap<Integer, ITaskExecutor> mExecutors = new HashMap<Integer, ITaskExecutor>();

    /**
     * Synchronized so that two callers asking for the same flags get the same executor rather than
     * two separate pools.
     */
    public synchronized ITaskExecutor getTaskExecutor(int flags) {
        ITaskExecutor executor = mExecutors.get(flags);
        if (executor == null) {
            executor = new QueueExecutor(flags);
            mExecutors.put(flags, executor);
        }
        return executor;
    }

    /**
     * A thread pool that keeps track of its threads so that interrupt can reach the running jobs.
     */
    private static final class QueueExecutor implements ITaskExecutor, ThreadFactory {
        private final int mFlags;
        private final ThreadPoolExecutor mPool;
        private final Set<Thread> mThreads = ConcurrentHashMap.newKeySet();

        QueueExecutor(int flags) {
            mFlags = flags;
            // Core and maximum sizes are equal, so the pool never grows past this count and extra
            // jobs wait in the queue.
            int size = (flags & AssetLoader.FLAG_SERIAL) != 0 ? 1 : POOL_SIZE;
            BlockingQueue<Runnable> queue;
            if ((flags & AssetLoader.FLAG_STACK) != 0) {
                // ThreadPoolExecutor enqueues through offer, so sending it to offerFirst makes the
                // newest pending job the next one a worker takes.
                queue = new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                };
            } else {
                queue = new LinkedBlockingQueue<Runnable>();
            }
            mPool = new ThreadPoolExecutor(size, size, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, this);
            // Lets idle workers, core ones included, end after one second, so an unused executor
            // holds no threads.
            mPool.allowCoreThreadTimeOut(true);
        }

        @Override
        public Thread newThread(final Runnable worker) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        worker.run();
                    } finally {
                        // Drops the thread from the set once its worker loop ends, for example
                        // after the idle timeout, so interrupt skips finished threads.
                        mThreads.remove(Thread.currentThread());
                    }
                }
            }, "TaskExecutor-" + mFlags);
            thread.setDaemon(true);
            mThreads.add(thread);
            return thread;
        }

        @Override
        public void execute(Runnable runnable) {
            mPool.execute(runnable);
        }

        @Override
        public void execute(Task<?, ?, ?> task) {
            // prepare runs onPreExecute here on the caller's thread before the FutureTask is
            // queued.
            mPool.execute(task.prepare());
        }

        @Override
        public void interrupt() {
            // Pending jobs are cancelled rather than dropped, so whoever waits on one is released.
            List<Runnable> pending = new ArrayList<Runnable>();
            mPool.getQueue().drainTo(pending);
            for (Runnable job : pending) {
                if (job instanceof Future) {
                    ((Future<?>) job).cancel(false);
                }
            }
            for (Thread thread : mThreads) {
                thread.interrupt();
            }
        }
    }
}
