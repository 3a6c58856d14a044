package jp.talveren.networksdk.messageexecutor;

import android.os.Message;
import android.util.Log;

import unnamed.BackgroundLooperThread;
import unnamed.MainThreadResultHandler;
import unnamed.WorkerHandler;

/**
 * Runs doInBackground for each executed parameter on a background looper thread
 * and hands the result to onPostExecute.
 *
 * @param <Param>   Parameters to send to doInBackground
 * @param <Result>  Result returned by doInBackground
 */
public abstract class SerialExecutor<Param, Result>{
    private static final String TAG = SerialExecutor.class.getSimpleName();
    /**
     * Monitor on which execute() waits until the looper thread supplies mBgHandler.
     */
    private Object lock = new Object();
    public final MainThreadResultHandler<Param, Result> mInternalHandler = new MainThreadResultHandler<Param, Result>(this);
    /**
     * Null until the looper thread creates it; execute() blocks until then.
     */
    public WorkerHandler<Param, Result> mBgHandler;
    protected BackgroundLooperThread mLooperThread = new BackgroundLooperThread(this);
    private boolean cancelled;

    public SerialExecutor() {
        // The thread is started in the constructor, so it can see the executor before subclass
        // constructors finish.
        mLooperThread.start();
        cancelled = false;
    }

    /**
     * Method that will run in an unrelated worker thread. This method is required
     * @param param The param sent to {@link #execute(Object)}
     * @return The result, which will be transferred to the
     *            {@link #onPostExecute(Object)} method.
     */
    public abstract Result doInBackground(Param param);

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    public abstract void onPostExecute(Result result);

    /**
     * Cancel the SerialExecutor
     *
     */
    public void cancel(){
        // Only sets a flag; queued and running work continue unless doInBackground checks
        // isCancelled().
        cancelled = true;
    }

    /**
     * Execute the Request on a background thread.
     * This method waits until the background handler exists, then returns.
     * The method doInBackground will be run on a background thread
     * The method onPostExecute will be run on the UI thread.
     * @param param Parameter passed to doInBackground.
     */
    protected void execute(Param param){
        // Polls every 500 ms as well as waiting on notify, so a missed notify only delays the
        // call; interrupts are logged and waiting goes on.
        while(mBgHandler == null) {
            try {
                Log.d(TAG, "SerialExecutor.execute() ... waiting for mBgHandler");
                synchronized (lock) {
                    lock.wait(500);
                }

                Log.d(TAG, "SerialExecutor.execute() ... mBgHandler created");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // What value 1 means is decided by the worker handler that receives it.
        Message msg = Message.obtain(mBgHandler, 1, param);
        mBgHandler.sendMessage(msg);
    }

    /**
     * A subclass's implementation of doInBackground can check isCancelled after every read from the network
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * An object into which we can wait() while we wait for the background looper thread to hand us the worker
     * handler.
     */
    public static Object getLock(SerialExecutor serialExecutor) {
        return serialExecutor.lock;
    }

    /**
     * Log tag of this class.
     */
    public static String getTag() {
        return TAG;
    }

}
