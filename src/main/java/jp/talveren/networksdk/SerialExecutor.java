package jp.talveren.networksdk;

import android.os.Message;
import android.util.Log;

import unnamed.BackgroundHandler;
import unnamed.InternalHandler;
import unnamed.LooperThread;

/**
 * Holds the looper thread, the internal and background handlers and a cancel flag that subclasses
 * share with those helpers.
 */
public abstract class SerialExecutor<Param, Result> {
    private static final String TAG = SerialExecutor.class.getSimpleName();
    
    public final InternalHandler<Param, Result> mInternalHandler 
        = new InternalHandler<Param, Result>(this);
    public BackgroundHandler<Param, Result> mBgHandler;
    /**
     * Started by the constructor; until it sets mBgHandler, execute cannot send work.
     */
    protected LooperThread mLooperThread = new LooperThread(this, null);
    private Object lock = new Object();
    /**
     * Set only by cancel and read back through isCancelled; execute does not check it.
     */
    private boolean cancelled;

    /**
     * Returns the lock that execute() waits on until the background handler exists.
     */
    public static Object getLock(SerialExecutor executor) {
        return executor.lock;
    }

    public static String getTag() {
        return TAG;
    }

    public SerialExecutor() {
        // Starting the thread here lets the background handler be created before the first
        // execute.
        mLooperThread.start();
        cancelled = false;
    }
    
    public void cancel() {
        cancelled = true;
    }

    protected void execute(Param params) {
        // Waits in 500 ms slices on the lock, so the handler is rechecked even if no notification
        // arrives; an interrupt only logs and waits again.
        while (mBgHandler == null) {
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
        
        // what = 1: run the work in the background
        final Message msg = Message.obtain(mBgHandler,
                1, params);
        mBgHandler.sendMessage(msg);
    }
    
    public abstract Result doInBackground(Param param);
    public abstract void onPostExecute(Result result);

    public boolean isCancelled() {
        return cancelled;
    }
}
