package jp.talveren.marketing.sync;

import android.content.Context;

import jp.talveren.marketing.Config;

/**
 * Takes care of synchronizing marketing data with the server.
 */
public interface SyncRunner {
    /**
     * Does the marketing data synchronizing.
     * Should run on a background thread.
     *
     * @param context Android context
     * @param config Config instance
     */
    public void performSync(Context context, Config config);

    /**
     * If a synchronization is in progress, it will be cancelled.
     */
    public void cancelSync();
}
