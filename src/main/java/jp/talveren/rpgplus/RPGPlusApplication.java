package jp.talveren.rpgplus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.funzio.pure2D.lwf.LWFData;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import java.util.Random;

import jp.talveren.assetloader.IndexedAssetLoader;
import jp.talveren.assetloader.types.XmlParser;
import jp.talveren.core.time.TimeManager;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.networksdk.serverlog.error.AcraReportSender;
import jp.talveren.rpgplus.analytics.Analytics;
import jp.talveren.rpgplus.controllers.area.TileProcessor;
import jp.talveren.rpgplus.controllers.communication.RPGPlusServerLogConfig;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.displays.lwf.LwfParser;
import jp.talveren.rpgplus.services.media.MediaService;
import jp.talveren.rpgplus.services.media.RPGPlusSoundManager;
import jp.talveren.rpgplus.utils.AppMarketType;

/**
 * The game's Application, and the static facade every part of the game reaches its services through: the models,
 * the controller, the game data, the settings, time, sounds, assets and the purchaser. onCreate builds only what
 * needs no server; the login and the game data install come later, from the map activity's start-up.
 */
@ReportsCrashes(formKey = "")
public class RPGPlusApplication extends Application {

    /**
     * The name of the game's shared preferences.
     */
    public static final String SHARED_PREFS_FILE = "jp.talveren.rpgplus.sharedpreferences";

    /**
     * The game data version the open database holds (set by DatabaseCurator).
     */
    public static volatile String sDatabaseVersionInUse;
    public static String sVersionName = "";
    public static String sVersionCode = "";

    private static Context sContext;
    private static SharedPreferences sSharedPreferences;
    private static Config sConfig;
    private static TimeManager sTime;
    private static ObjectMapper sObjectMapper;
    private static Random sRandom;
    private static GameModel sGameModel;
    private static MapModel sMapModel;
    private static Controller sController;
    private static CustomDragonRealmsDatabaseTable sDatabase;
    private static volatile DatabaseAgent sDatabaseAgent;
    private static RPGPlusSoundManager sSounds;
    private static Analytics sAnalytics;
    private static Assets sAssets;
    private static RPGPlusFontManager sFont;
    private static Device sDevice;
    private static Purchaser sPurchaser;
    private static volatile String sSessionId;
    private static volatile boolean sInitialized;
    private static RPGPlusServerLogConfig sLogConfig;

    /**
     * The asset loader of the game: the CDN's assets, indexed by the asset index the login names.
     */
    public static class Assets extends IndexedAssetLoader {

        /**
         * Registers the game's parsers: map layouts and LWF animations.
         */
        public Assets(Context context) {
            super(context);
            registerParser(TileProcessor.class, new XmlParser(getDefaultCacheDirectory()));
            registerParser(LWFData.class, new LwfParser(getDefaultCacheDirectory()));
        }

        /**
         * Loads the CDN's asset index (asset_index.sqlite, under the CDN's address) when its md5 differs from the one
         * loaded before.
         */
        public void loadIndexFile(String cdnUrl, String md5) {
            loadIndex(cdnUrl, "asset_index.sqlite", "asset_index", md5);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
        // Crash reports go to the game server's log through ServerLog's configuration.
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(new AcraReportSender(sLogConfig));
    }

    /**
     * Builds the services that need no server. It runs once, from onCreate.
     */
    static synchronized void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            sVersionName = info.versionName == null ? "" : info.versionName;
            sVersionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            sVersionName = "";
            sVersionCode = "";
        }
        sSharedPreferences = sContext.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);
        sConfig = new Config(sContext);
        sTime = new TimeManager();
        sObjectMapper = new ObjectMapper();
        sRandom = new Random();
        sGameModel = new GameModel();
        sMapModel = new MapModel();
        sDatabase = new CustomDragonRealmsDatabaseTable();
        sFont = new RPGPlusFontManager(sContext);
        sDevice = new Device(sContext);
        // the asset loader keeps its index state in this application's preferences
        sAssets = null;
        sLogConfig = new RPGPlusServerLogConfig();
        ServerLog.setLoggerConfig(sLogConfig);
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static Context getContext() {
        return sContext;
    }

    public static SharedPreferences getSharedPreferences() {
        return sSharedPreferences;
    }

    public static Config getConfiguration() {
        return sConfig;
    }

    public static TimeManager time() {
        return sTime;
    }

    public static ObjectMapper getObjectMapper() {
        return sObjectMapper;
    }

    public static Random random() {
        return sRandom;
    }

    public static GameModel gameModel() {
        return sGameModel;
    }

    public static MapModel mapModel() {
        return sMapModel;
    }

    /**
     * The controller, made on first use: its command queue starts the network thread.
     */
    public static synchronized Controller controller() {
        if (sController == null) {
            sController = new Controller();
        }
        return sController;
    }

    public static CustomDragonRealmsDatabaseTable database() {
        return sDatabase;
    }

    /**
     * The open game-data database, or null until the install after login has opened one.
     */
    public static DatabaseAgent getDatabaseAgent() {
        return sDatabaseAgent;
    }

    public static void setDatabaseAgent(DatabaseAgent agent) {
        sDatabaseAgent = agent;
    }

    public static synchronized RPGPlusSoundManager sounds() {
        if (sSounds == null) {
            sSounds = new RPGPlusSoundManager(sContext);
        }
        return sSounds;
    }

    public static synchronized Analytics getAnalytics() {
        if (sAnalytics == null) {
            sAnalytics = new Analytics();
        }
        return sAnalytics;
    }

    public static synchronized Assets assets() {
        if (sAssets == null) {
            sAssets = new Assets(sContext);
        }
        return sAssets;
    }

    public static RPGPlusFontManager font() {
        return sFont;
    }

    public static Device device() {
        return sDevice;
    }

    public static Purchaser getPurchaser() {
        return sPurchaser;
    }

    public static void setPurchaser(Purchaser purchaser) {
        sPurchaser = purchaser;
    }

    public static String getSessionId() {
        return sSessionId;
    }

    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
    }

    /**
     * The game data version downloaded and waiting to be used (pref "downloadedDataset").
     */
    public static String getDownloadedDataset() {
        return sSharedPreferences.getString("downloadedDataset", "");
    }

    public static void updateDownloadedDataset(String version) {
        sSharedPreferences.edit().putString("downloadedDataset", version).commit();
    }

    /**
     * The game data version in use (the one DatabaseCurator opened), or "" before one is open.
     */
    public static String getActiveDataset() {
        String inUse = sDatabaseVersionInUse;
        return inUse != null ? inUse : "";
    }

    public static boolean isGoogleMarket() {
        return sConfig.getAppMarketTypeUsed() == AppMarketType.GOOGLE;
    }

    /**
     * Whether this is a GetJar build; this build is for the market its settings name.
     */
    public static boolean isForGetjar() {
        return false;
    }

    public static boolean isLowEndDevice() {
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || am.isLowRamDevice() || am.getMemoryClass() <= 32;
    }

    /**
     * The kind of data connection ("wifi", "mobile"...), or "none".
     */
    public static String getConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
    }

    /**
     * Plays the map's music unless the player turned it off, the screen is off or another app plays music.
     */
    public static void updateMusic(Context context) {
        if (MediaService.sIsBGMusicDisabled || !MediaService.sIsScreenOn || MediaService.sIsAndroidMusicPlaying) {
            MediaService.pauseBackgroundMusic();
            return;
        }
        int music = sMapModel.isHometown() ? R.raw.music_realm : R.raw.music_area;
        context.startService(new Intent(context, MediaService.class).putExtra("resource", music));
    }

    /**
     * Ends the session: stops the syncs and the command queue. The ended game's models stay readable (the alarms set
     * as the game is left read its player) until the next game starts ({@link #newGame()}).
     */
    public static synchronized void endGame() {
        if (sController != null) {
            sController.stopPlayerSyncs();
            if (sController.mPlayerAreaMgr != null) {
                sController.mPlayerAreaMgr.stop();
            }
            sController.mCommandQueue.shutdown();
            sController = null;
        }
        sSessionId = null;
    }

    /**
     * Gives the game that starts new models: the game starter calls it as the map starts.
     */
    public static synchronized void newGame() {
        sGameModel = new GameModel();
        sMapModel = new MapModel();
    }
}
