package jp.talveren.rpgplus.services.backgroundloader;

import android.content.Intent;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseIntentService;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.area.TileProcessor;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.services.gamedatadownloader.GameDataDownloader;
import jp.talveren.rpgplus.utils.AssetUtils;

/**
 * Loads in the background, once the main tutorial is over, what the player will need next: with type 2 the
 * newest game data the server named, with type 0 the maps of the areas that the player's new level (extra
 * "jp.talveren.rpgplus.extras.newLevel") is about to unlock.
 */
public class BackgroundLoaderService extends DatabaseIntentService {

    public static final String EXTRA_TYPE = "jp.talveren.rpgplus.extras.type";
    public static final String EXTRA_NEW_LEVEL = "jp.talveren.rpgplus.extras.newLevel";
    public static final int TYPE_LEVEL = 0;
    public static final int TYPE_PLIST = 2;

    /** Maps are fetched for the areas unlocking up to this many levels ahead. */
    private static final int LEVELS_AHEAD = 5;
    private static final String TAG = BackgroundLoaderService.class.getSimpleName();

    public BackgroundLoaderService() {
        super("BackgroundLoaderService");
    }

    @Override
    protected DatabaseAgent getDatabaseAgent() {
        return RPGPlusApplication.getDatabaseAgent();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        if (type == TYPE_PLIST) {
            loadNewestGameData();
        } else if (type == TYPE_LEVEL) {
            loadAreaMaps(intent.getIntExtra(EXTRA_NEW_LEVEL, 1));
        }
    }

    private void loadNewestGameData() {
        String latest = RPGPlusApplication.getSharedPreferences().getString("latestDataVersion", null);
        if (latest != null && Controller.isMoreRecentVersion(latest, RPGPlusApplication.getDownloadedDataset())) {
            try {
                GameDataDownloader.performDownload(this, latest);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void loadAreaMaps(int level) {
        String cdn = RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString();
        List<Area> areas = RPGPlusApplication.database().getAreas(getDatabaseAdapter(), level, level + LEVELS_AHEAD);
        for (Area area : areas) {
            // the asset name is built as the area managers build it
            String name = area.mName.replaceAll(" ", "").replaceAll("'", "");
            try {
                RPGPlusApplication.assets().loadSync(TileProcessor.class, cdn, AssetUtils.getMapAssetPath(name), new TileProcessor(null));
            } catch (Exception e) {
                ServerLog.info(TAG, "could not preload the map of " + area.mName, e);
            }
        }
    }
}
