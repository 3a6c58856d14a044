package jp.talveren.assetloader.concurrent;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TaskCallable;
import unnamed.TaskMessage;
import unnamed.TaskMessageHandler;

/**
 * A background job run by an {@link ITaskExecutor}: onPreExecute runs on the thread that hands the
 * task to the executor, doInBackground on a worker, and progress and the result are posted to the
 * main thread through {@link TaskMessageHandler}.
 */
public abstract class Task<Params, Progress, Result> {

    /** Message code that delivers the result. */
    private static final int MESSAGE_RESULT = 1;
    /** Message code that delivers progress values. */
    private static final int MESSAGE_PROGRESS = 2;

    private static TaskMessageHandler sHandler;

    private final TaskCallable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;
    private final AtomicBoolean mCancelled = new AtomicBoolean();

    public Task() {
        mWorker = new TaskCallable<Params, Result>((byte) 0) {
            @Override
            public Result call() {
                Result result = doInBackground(params);
                TaskMessage<Object> message = new TaskMessage<Object>(Task.this, new Object[] {result});
                getHandler().obtainMessage(MESSAGE_RESULT, message).sendToTarget();
                return result;
            }
        };
        mFuture = new FutureTask<Result>(mWorker);
    }

    private static synchronized TaskMessageHandler getHandler() {
        if (sHandler == null) {
            sHandler = new TaskMessageHandler();
        }
        return sHandler;
    }

    /**
     * Runs onPreExecute on the calling thread and returns the job for a worker thread.
     */
    FutureTask<Result> prepare() {
        onPreExecute();
        // execute() takes no arguments, so doInBackground is called without parameters.
        mWorker.params = null;
        return mFuture;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    /**
     * Receives the values given to publishProgress, on the main thread.
     */
    public void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    /**
     * Sends progress values to onProgressUpdate on the main thread; ignored once cancelled.
     */
    public void publishProgress(Progress... values) {
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_PROGRESS, new TaskMessage<Progress>(this, values))
                    .sendToTarget();
        }
    }

    /**
     * Stops the task: a task not yet started never runs, and a finished one delivers no result.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    private boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Called on the main thread with the result of doInBackground.
     */
    @SuppressWarnings("unchecked")
    public static void deliverResult(Task task, Object result) {
        if (!task.isCancelled()) {
            task.onPostExecute(result);
        }
    }
}
