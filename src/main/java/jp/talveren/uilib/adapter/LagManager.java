package jp.talveren.uilib.adapter;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.CancellableTask;

public class LagManager {
    /**
     * Keyed by item index; a finished task is expected to call remove, otherwise its entry stays.
     */
    private static ConcurrentHashMap<Integer, CancellableTask> pending = new ConcurrentHashMap<Integer, CancellableTask>();
    private static final String logTag = LagManager.class.getSimpleName();
    private static int defaultLagMs = 1500;

    public static void remove( int index, CancellableTask task ) {
        // Only the given task's own entry goes; a newer task for the index stays.
        pending.remove(index, task);
        Log.v(logTag, "removed:" + index + ", " + pending.size() + " items remaining in map");
    }

    public static void cancel( int index ) {
        // Cancels but leaves the entry in the map; only remove deletes it.
        CancellableTask task = pending.get(index);
        if ( task != null ) {
            Log.v(logTag, "cancel:" + index);
            task.cancel();
        }
    }

    public static void startLagged( int index, Runnable r ) {
        startLagged(index, r, defaultLagMs);
    }

    public static void startLagged( int index, Runnable r, long lagMs ) {
        CancellableTask cTask = new CancellableTask(index, r);
        // When a task already exists for the index, the old one is cancelled and the new one
        // takes its place, so cancel and remove act on the new entry.
        CancellableTask old = pending.put(index, cTask);
        if ( old != null ) {
            Log.v(logTag, "startLagged() ... cancel old runnable on index " + index);
            old.cancel();
        }
        Log.v(logTag, "Start Runnable delayed:index:" + index);
        // The Handler is bound to the calling thread's Looper, so this must be called from a
        // looper thread.
        new Handler().postDelayed(cTask, lagMs);
    }
}
