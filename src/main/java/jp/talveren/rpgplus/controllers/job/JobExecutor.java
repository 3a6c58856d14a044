package jp.talveren.rpgplus.controllers.job;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.JobLogic.OnJobCompleteListener;
import jp.talveren.rpgplus.displays.MapObject;

/**
 * JobExecutor executes jobs. Only one job can be started at a time; all other start requests go to a Queue for later
 * processing.
 * 
 */
public class JobExecutor {
    /**
     * Reference to the map view activity
     */
    final MapViewActivity activity;
    /**
     * The currently executing job
     */
    volatile MapObject currentJob;
    /**
     * The lock used to protect access to currentJob
     */
    final Lock lock;
    /**
     * A Queue containing the jobs that are queued for execution
     */
    final Queue<MapObject> pendingJobs;
    /**
     * The JobLogic that runs the game logic of each job
     */
    final JobLogic jobLogic;
    /**
     * The handler the job executions are posted to
     */
    private final Handler handler;

    /**
     * Creates a new instances of JobExecutor. This makes the jobExecutor listen to the jobLogic's onJobCompleteEvent
     * events.
     * 
     * @param activity
     *            The MapViewActivity that owns this object
     * @param handler
     *            The handler the job executions are posted to
     * @param jobLogic
     *            Logic that runs each job
     */
    public JobExecutor(MapViewActivity activity, Handler handler, JobLogic jobLogic) {
        this.activity = activity;
        this.handler = handler;
        this.lock = new ReentrantLock();
        this.pendingJobs = new LinkedList<MapObject>();
        this.jobLogic = jobLogic;
        // Registering here means every completion or cancellation reported by jobLogic runs
        // through completeListener, which is the only place a queued job is promoted to
        // currentJob.
        jobLogic.setOnJobCompleteListener(getJobCompleteListener());
    }

    /**
     * Returns the listener that the JobLogic calls when a job is complete. It starts the next queued job, or clears
     * the queue when the jobs are cancelled.
     * 
     * @return The OnJobCompleteListener of this executor
     */
    public OnJobCompleteListener getJobCompleteListener() {
        return completeListener;
    }

    /**
     * Executes/starts the provided job. If no job is running, it will be started immediately. Otherwise it will be
     * queued for later execution.
     * 
     * @param job
     *            The job to execute. This job becomes the currently active job.
     */
    public void execute(MapObject job) {
        // Only the caller that made the job current posts it; a queued job is posted later by
        // onJobComplete, so a job is never run twice.
        if (startOrQueue(job)) {
            postExecution();
        }
    }

    /**
     * @return true if a job is executing
     */
    public boolean isExecuting() {
        return currentJob != null;
    }

    /**
     * @return true if a job is executing or if there are jobs queued for execution
     */
    public boolean isBusy() {
        // Reads pendingJobs without the lock, so the answer can be stale if another thread is
        // adding or completing a job at the same moment.
        return currentJob != null || !pendingJobs.isEmpty();
    }

    /**
     * @param job
     *            The map object corresponding to the job
     * @return true if the job is queued for later execution
     */
    public boolean isJobQueued(MapObject job) {
        return pendingJobs.contains(job);
    }

    /**
     * Posts the execution of the current job to the Handler.
     */
    final void postExecution() {
        // The Runnable reads currentJob when it runs, not when it is posted, so it executes
        // whatever job is current on the handler's thread at that time.
        handler.post(new Runnable() {

            @Override
            public void run() {
                jobLogic.execute(currentJob);
            }
        });
    }

    /**
     * Starts the job immediately, if no job is currently running. Otherwise, adds the job to a queue of jobs for later
     * execution.
     * 
     * @param job
     *            The job that becomes the currently running job
     * @return true if the job was made the currently running job; otherwise false
     */
    private boolean startOrQueue(MapObject job) {
        boolean executionStarted;
        lock.lock();
        try {
            // A null job never queues; it becomes currentJob, which clears the running state, and
            // is still posted, so jobLogic.execute receives null and cancels through clearJobs.
            if (currentJob != null && job != null) {
                // Tint the queued job
                job.setTint(true);

                pendingJobs.add(job);
                executionStarted = false;
            } else {
                currentJob = job;
                // Views stay disabled from the first start until the queue drains or is cleared,
                // when enableAllViews(true) runs again.
                activity.enableAllViews(false);
                executionStarted = true;
            }
        } finally {
            lock.unlock();
        }

        return executionStarted;
    }

    /**
     * Notifies the job logic that we are traveling to a new area
     */
    public void leaveArea() {
        jobLogic.leaveArea();
    }

    private final OnJobCompleteListener completeListener = new OnJobCompleteListener() {

        @Override
        public final void clearJobs() {
            lock.lock();
            try {
                // Every queued job had its tint set when it was queued, so each one is untinted
                // before the queue is emptied; null entries are skipped.
                for (MapObject queuedJob : pendingJobs) {
                    if (queuedJob != null) {
                        queuedJob.setTint(false);
                    }
                }
                pendingJobs.clear();
                currentJob = null;
            } finally {
                lock.unlock();
            }

            // Called outside the lock so the UI call does not hold up other threads waiting on the
            // lock.
            activity.enableAllViews(true);
        }

        @Override
        public final void onJobComplete(MapObject mapJob) {
            lock.lock();
            try {
                // If the job is dead remove it from pending jobs
                if (mapJob.isDead()) {
                    // removeAll with a one-element list drops every occurrence of the job, whereas
                    // Queue.remove(Object) would drop only the first; the same object may be
                    // queued more than once.
                    List<MapObject> toRemove = new LinkedList<MapObject>();
                    toRemove.add(mapJob);
                    pendingJobs.removeAll(toRemove);
                } else if (isJobQueued(mapJob)) {
                    // A live job that is still queued keeps its waiting tint after the job that
                    // just ran for it completes.
                    mapJob.setTint(true);
                }

                // If there are no more active jobs end now
                if (pendingJobs.isEmpty()) {
                    currentJob = null;
                    // enableAllViews is posted to the activity's handler rather than called
                    // directly, because this listener can run on a thread other than the UI
                    // thread.
                    activity.getHandler().post(new Runnable() {

                            @Override
                            public final void run() {
                                activity.enableAllViews(true);
                            }
                        });
                } else {
                    // The next job is taken from the head of the queue, so jobs run in the order
                    // they were queued.
                    currentJob = pendingJobs.remove();
                    // Called while the lock is still held; the posted Runnable reads currentJob
                    // later, after the lock is released.
                    postExecution();
                }
            } finally {
                lock.unlock();
            }
        }
    };
}
