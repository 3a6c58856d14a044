package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.data.DatabaseCurator;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.models.communication.RPGPlusRequest;
import jp.talveren.rpgplus.services.gamedatadownloader.GameDataDownloader;

/**
 * Runs (on its own thread) when the login reply arrives: fetches the game data version the server named when it
 * is newer than the one downloaded, opens the newest game data that works, and then hands the login reply to
 * the main thread, where the command responses reach the login command's delegate.
 */
public final class DatabaseInstallRunnable implements Runnable {

    private static final String TAG = DatabaseInstallRunnable.class.getSimpleName();

    private final CommandQueue queue;
    private final Context context;
    private final String version;
    private final RPGPlusRequest request;
    private final ServerResponse response;

    public DatabaseInstallRunnable(CommandQueue outer, Context context, String version, CommandQueue queue,
            RPGPlusRequest request, ServerResponse response) {
        this.queue = queue;
        this.context = context;
        this.version = version;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (Controller.isMoreRecentVersion(version, RPGPlusApplication.getDownloadedDataset())) {
                GameDataDownloader.performDownload(context, version);
            }
        } catch (InterruptedException e) {
            // the game is shutting down
            return;
        }
        RPGPlusApplication.setDatabaseAgent(DatabaseCurator.openNewestWorkingDatabase(context));
        if (RPGPlusApplication.getDatabaseAgent() == null) {
            ServerLog.error(TAG, "no working game data for " + version);
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // from now on the start-up's commands go out as call requests
                queue.initialStartupInProgress = true;
                new ServerMetadataTask(queue, queue, request, response).execute();
            }
        });
    }
}
