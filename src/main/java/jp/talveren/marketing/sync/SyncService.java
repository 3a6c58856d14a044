package jp.talveren.marketing.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.db.DBProvider;
import jp.talveren.marketing.utils.Utils;

/**
 * This class runs in the background and periodically synchronizes all pending marketing events.
 * The sync is triggered automatically when:
 *
 * <ol>
 *     <li>
 *     The thread has just started or the network connection has been restored.
 *     </li>
 *     <li>
 *     {@link #wakeUp()} is called.
 *     </li>
 * </ol>
 *
 * Use {@link #initInstance(android.content.Context, SyncRunner, jp.talveren.marketing.Config)}
 * in order to start the sync thread.
 * Use {@link #forceStop()} to end the sync thread.
 *
 * @see SyncAdapter
 */
public class SyncService extends Thread {

    /**
     * The one lock for every wait and notify in this class. It also guards newEvents and
     * canBeWakedUp.
     */
    private static final Object objMutex = new Object();
    private static SyncService instance = null;
    protected static final String TAG = SyncService.class.getCanonicalName();

    private Context mContext = null;
    private boolean newEvents = false;
    private Boolean running = false;
    private boolean sendEnabled = true;
    private boolean networkAvailable = false;
    private boolean canBeWakedUp = true;
    final SyncRunner mSyncRunner;
    private Config mConfig;

    /**
     * Losing connectivity cancels the sync that is in progress. Any other connectivity broadcast
     * wakes the thread so it checks the network again.
     */
    private final BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            if (noConnectivity) {
                mSyncRunner.cancelSync();
            } else {
                wakeUp();
            }
        }
    };

    
    protected SyncService(Context context, SyncRunner syncRunner) {
        super();
        // Daemon, so this thread never keeps the process alive on its own.
        setDaemon(true);

        setContext(context);
        mSyncRunner = syncRunner;
    }

    /**
     * Creates and starts the sync thread if it is not running yet. If it is already
     * running, only its context is replaced. In both cases the config is updated.
     *
     * @param context Android context
     * @param syncRunner Used to sync marketing data
     * @param config Config instance
     */
    public static void initInstance(Context context, SyncRunner syncRunner, Config config) {
        // A thread that has finished cannot be restarted, so a dead instance is replaced by a new
        // one. A live instance only takes the new context, while its receiver stays registered on
        // the old one.
        if(null == instance || !instance.isAlive()) {
            instance = new SyncService(context, syncRunner);
            instance.start();
        } else {
            instance.mContext = context;
        }
        // Set after start(), so run() could in theory reach performSync before mConfig is
        // assigned.
        instance.mConfig = config;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    /**
     * Returns the singleton instance. {@link SyncService#initInstance(android.content.Context, SyncRunner, jp.talveren.marketing.Config)} must
     * be called first to have a non-null return value.
     *
     * @return The SyncService instance.
     */
    public static SyncService getInstance() {
        return instance;
    }

    /**
     * Marks the sync thread as dead.
     */
    public void forceStop() {
        // Written outside the lock. The notify then wakes the thread so the loop re-checks running
        // and exits.
        running = false;
        synchronized(objMutex) {
            newEvents = false;
            objMutex.notify();
        }
    }

    /**
     * Wakes up the sync thread, should it be sleeping.
     */
    public void wakeUp() {
        synchronized(objMutex) {
            newEvents = true;
            // After a timed wait with canBeAwake false, the flag is still recorded but the
            // sleeping thread is not notified early.
            if(canBeWakedUp) {
                objMutex.notify();
            }
        }
    }

    @Override
    public void run() {
        int errorCount = 0;
        running = true;

        // Registered on the context current at start-up; the same context is used to unregister
        // when the loop ends.
        final Context receiverContext = mContext;
        receiverContext.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        
        while(running) {
            try {
                // Once true, the network is not re-tested here. Only setNetworkAvailable(false) or
                // a failed check can make it false again.
                if(!networkAvailable) {
                    networkAvailable = isNetworkAvailable();
                }
                if (sendEnabled && networkAvailable) {

                    // Debounces bursts of events: the thread keeps sleeping 250 ms until no
                    // wakeUp() arrives during a whole interval.
                    while(newEvents) {
                        newEvents = false;
                        Thread.sleep(250);
                    }
                    
                    mSyncRunner.performSync(mContext, mConfig);
                    
                    if (networkAvailable) {
                        waitFor(mConfig.syncFrequencyMillis, true);
                    }
                    
                } else {
                    if (!networkAvailable) {
                        Log.d("GreeAnalyticsRequest", "No available connection.");
                    }
                    // A zero interval waits with no timeout, so nothing runs until wakeUp() or
                    // forceStop() is called.
                    waitFor(0, false);
                }

            } catch(Exception e) {
                Log.e(getClass().getName(), "Error running thread: "+ e.getMessage(), e);
                errorCount++;
                // Three exceptions in total, not three in a row, because errorCount is never
                // reset.
                if(errorCount >= 3) {
                    Log.e(getClass().getName(), "Error running thread with 3 fatal error. RequestThread stoped!!!");
                    forceStop();
                }
            } catch(OutOfMemoryError e) {
                // Under memory pressure, all stored analytics rows are dropped and the loop
                // continues.
                DBProvider.getInstance().deleteAll("analytics");
            }
        }

        receiverContext.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Attempts to reach the server. Override in order to simulate absence or restoration of network connection.
     * @see Utils#isInternetConnected(android.content.Context)
     *
     * @return true if the server can be reached, false otherwise
     */
    protected boolean isNetworkAvailable() {
        return Utils.isInternetConnected(mContext);
    }

    /**
     * Manually sets the status of the network connection and wakes up the thread.
     * @see SyncService#isNetworkAvailable()
     *
     * @param available true to mark the connection as available, false to disable it
     */
    public void setNetworkAvailable(boolean available) {
        this.networkAvailable = available;
        wakeUp();
    }

    /**
     * Performs a wait.
     *
     * @param waitInterval How long to wait for, in milliseconds. If 0 or less, wait indefinitely
     * (until {@link #wakeUp()} is called). A wakeUp() made while the thread was busy ends the wait
     * at once, so it is not lost.
     * @param canBeAwake After a timed wait, whether later calls to {@link #wakeUp()} may notify the thread.
     *
     * @throws InterruptedException
     */
    protected void waitFor(long waitInterval, boolean canBeAwake) throws InterruptedException {
        synchronized(objMutex) {
            if(waitInterval <= 0) {
                if (!newEvents) {
                    objMutex.wait();
                }
                newEvents = false;
                // An untimed wait always re-arms wake-ups.
                canBeWakedUp = true;
            } else {
                if (!newEvents) {
                    objMutex.wait(waitInterval);
                }
                canBeWakedUp = canBeAwake;
            }
        }
    }

    /**
     * Sets if the sync will actually run. If sync is disabled, the sync thread will still run, 
     * it is only the marketing data synchronization that does not happen.
     *
     * @param enable true to enable the sync, false to disable it.
     */
    public void setSendEnabled(boolean enable) {
        sendEnabled = enable;
        wakeUp();
    }
}
