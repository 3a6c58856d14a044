package unnamed;

import android.os.Looper;

import jp.talveren.networksdk.messageexecutor.SerialExecutor;

/**
 * The background thread of a SerialExecutor: it prepares a looper, hands the executor its worker
 * handler, wakes the callers waiting in execute() and then runs the looper.
 */
public class BackgroundLooperThread extends Thread {
    private final SerialExecutor executor;

    public BackgroundLooperThread(SerialExecutor executor) {
        super(SerialExecutor.getTag());
        this.executor = executor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Looper.prepare();
        Object lock = SerialExecutor.getLock(executor);
        synchronized (lock) {
            executor.mBgHandler = new WorkerHandler(executor);
            lock.notifyAll();
        }
        Looper.loop();
    }
}
