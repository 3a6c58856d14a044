/*
 * Runs one synchronization pass in two rounds: first over stored events whose url column equals
 * the marketing endpoint, then over those matching the analytics endpoint. Each round gets its own
 * DataProcessor with a new RequestManager. The mDataProcessor field doubles as a busy marker:
 * performSync only logs while it is set, and cancelSync stops the current round and clears it.
 */
package jp.talveren.marketing.sync;

import android.content.Context;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.controller.DataProcessor;
import jp.talveren.marketing.data.db.EventDataStore;
import jp.talveren.marketing.network.RequestManager;
import jp.talveren.marketing.utils.Logger;

/**
 * This class takes care of synchronizing all pending marketing events with the server.
 *
 * @see jp.talveren.marketing.sync.SyncRunner#performSync(android.content.Context, jp.talveren.marketing.Config)
 */
public class SyncAdapter implements SyncRunner {

    public static final String TAG = SyncAdapter.class.getCanonicalName();

    private DataProcessor mDataProcessor;

    public void performSync(Context context, Config config) {
        if (mDataProcessor == null) {

            Logger.i(TAG, "Beginning network synchronization of marketing events");
            // The selection and argument filter the event store to rows for one endpoint, so each
            // round sends only its own events.
            mDataProcessor = new DataProcessor(
                    context,
                    new RequestManager(),
                    new EventDataStore(
                            context,
                            "url = ?", 
                            new String[]{Config.MARKETING_URL}),
                    config);

            mDataProcessor.sync();
            
            Logger.i(TAG, "Beginning network synchronization of analytic events");
            mDataProcessor = new DataProcessor(
                    context,
                    new RequestManager(),
                    new EventDataStore(
                            context,
                            "url = ?",
                            new String[]{Config.ANALYTICS_URL}),
                    config);

            mDataProcessor.sync();

            // Clearing the field lets the next performSync start a new pass.
            mDataProcessor = null;
            Logger.i(TAG, "Network synchronization complete");
        }
        else {
            Logger.i(TAG, "Already synchronizing");
        }
    }

    public void cancelSync() {
        if(mDataProcessor != null) {
            Logger.i(TAG, "Stopping synchronisation");
            mDataProcessor.stop();
            // Clearing after stop keeps a later performSync from being refused as already running.
            mDataProcessor = null;
        }
    }
}
