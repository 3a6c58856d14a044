/*
 * Downloads the SQLite dataset for one version from the asset CDN. If the dataset arrived, it
 * records that version and offers it as a candidate database; if not, it reports the failure to
 * the server log. The load is synchronous, so the outcome can be checked as soon as the call
 * returns.
 */
package jp.talveren.rpgplus.services.gamedatadownloader;

import android.content.Context;

import jp.talveren.assetloader.Parser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.DatabaseCurator;
import jp.talveren.assetloader.types.SQLiteFile;
import jp.talveren.rpgplus.utils.AssetUtils;

public final class GameDataDownloader {

    public static void performDownload(Context context, String newDatasetVersion) throws InterruptedException {
        String cdnPath = RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString();
        String assetPath = AssetUtils.getSqliteNetworkAssetPath(newDatasetVersion);
        RPGPlusApplication.assets().loadSync(SQLiteFile.class, cdnPath, assetPath, null);
        Parser parser = RPGPlusApplication.assets().getParser(SQLiteFile.class);
        // Any result other than -1 from the parser counts as the dataset being present.
        if (parser.isAvailable(assetPath) != -1) {
            RPGPlusApplication.updateDownloadedDataset(newDatasetVersion);
            DatabaseCurator.addCandidateDatabase(newDatasetVersion);
        } else {
            ServerLog.error("Database", "Client failed to download database: " + newDatasetVersion);
        }

        // Thread.interrupted also clears the flag. The check runs after the dataset is recorded,
        // so an interrupt never undoes a finished download.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    private GameDataDownloader() { }
}
