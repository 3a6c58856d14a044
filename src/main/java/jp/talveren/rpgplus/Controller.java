package jp.talveren.rpgplus;

import android.os.Handler;
import android.os.Looper;

import java.util.Observer;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.MapViewActivity.TravelType;
import jp.talveren.rpgplus.activities.map.TravelCompleteHandler;
import jp.talveren.rpgplus.activities.map.controller.MapViewController;
import jp.talveren.rpgplus.controllers.GameObservable;
import jp.talveren.rpgplus.controllers.area.AreaLoadListener;
import jp.talveren.rpgplus.controllers.area.AreaManager;
import jp.talveren.rpgplus.controllers.area.GuildAreaManager;
import jp.talveren.rpgplus.controllers.area.HoodLoader;
import jp.talveren.rpgplus.controllers.area.NeighborHoodLoader;
import jp.talveren.rpgplus.controllers.area.PVEAreaManager;
import jp.talveren.rpgplus.controllers.area.PlayerAreaManager;
import jp.talveren.rpgplus.controllers.communication.CommandQueue;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.data.json.SharedGameProperties;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.area.PlayerAreaInfo;
import jp.talveren.rpgplus.models.communication.PlayerSyncCommand;

/**
 * The game's controller: it owns the command queue and the tutorial, loads the hood and the areas, switches the map
 * between its input controllers, runs the periodic player syncs and tells its observers when the game changes.
 */
public class Controller extends GameObservable {

    public final CommandQueue mCommandQueue = new CommandQueue();
    public PlayerAreaManager mPlayerAreaMgr;
    public AreaManager mAreaManager;
    public MapViewController mCurrentController;

    private final Tutorial mTutorial = new Tutorial();
    private MapViewController mLastController;
    private Object[] mLastPayload;
    private Object[] mCurrentPayload;
    private final Handler mSyncHandler = new Handler(Looper.getMainLooper());
    private Runnable mSyncRunnable;

    public Tutorial getTutorial() {
        return mTutorial;
    }

    /**
     * Leaves the current input controller and enters the given one with the payload.
     */
    public synchronized void transitionTo(MapViewController controller, Object... payload) {
        if (mCurrentController != null) {
            mCurrentController.onExit();
        }
        mLastController = mCurrentController;
        mLastPayload = mCurrentPayload;
        mCurrentController = controller;
        mCurrentPayload = payload;
        controller.onEnter(payload);
    }

    /**
     * Goes back to the controller that was current before the last transition.
     */
    public synchronized void revertToLastState() {
        if (mLastController != null) {
            transitionTo(mLastController, mLastPayload == null ? new Object[0] : mLastPayload);
        }
    }

    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    public void unregisterObserver(Observer observer) {
        deleteObserver(observer);
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

    /**
     * Loads the player's hood (the map becomes the hometown); the loader installs it in the map model and reports
     * to the listener.
     */
    public void loadHood(String name, TravelCompleteHandler listener, MapViewActivity activity) {
        MapModel mapModel = RPGPlusApplication.mapModel();
        mapModel.setTravelType(TravelType.HOOD);
        mapModel.setDisplayName(name);
        new HoodLoader(RPGPlusApplication.gameModel().toPlayerAreaInfo(), listener, mapModel.mCenterCameraType,
                mapModel.mCenterCameraId, activity);
    }

    /**
     * Loads a neighbor's hood from the visit reply; the map becomes that hood.
     */
    public void loadNeighborArea(NeighborInfo neighborInfo, String name, TravelCompleteHandler listener,
            MapViewActivity activity) {
        MapModel mapModel = RPGPlusApplication.mapModel();
        mapModel.mNeighborInfo = neighborInfo;
        mapModel.setTravelType(TravelType.NEIGHBOR);
        mapModel.setDisplayName(name);
        PlayerAreaInfo info = new PlayerAreaInfo(neighborInfo.mNeighborBuildings, neighborInfo.mNeighborProps,
                neighborInfo.mNeighborItems, neighborInfo.mNeighborMap);
        info.mPlayerId = neighborInfo.mNeighbor.mPlayerId;
        info.mPlayerOutfit = neighborInfo.mNeighborOutfit;
        new NeighborHoodLoader(info, listener, mapModel.mCenterCameraType, mapModel.mCenterCameraId, activity);
    }

    /**
     * Loads a PvE or guild area with the manager for its kind; the map becomes that area.
     */
    public void loadArea(Area area, AreaLoadListener listener, MapScene scene) {
        if (mAreaManager != null) {
            mAreaManager.cleanUp();
        }
        mAreaManager = "guild".equals(area.mAreaType) ? new GuildAreaManager() : new PVEAreaManager();
        MapModel mapModel = RPGPlusApplication.mapModel();
        mapModel.setTravelType(TravelType.PVE);
        mapModel.setDisplayName(area.mDisplayName);
        mAreaManager.loadArea(area, listener, mapModel.mCenterCameraType, mapModel.mCenterCameraId,
                mapModel.mCenterCameraAreaId, scene);
    }

    /**
     * Refreshes the enemies of the area that is shown, and the player's unit there (the party or the tutorial's
     * champion may have changed).
     */
    public void updateArea() {
        if (mAreaManager != null) {
            mAreaManager.updateUnit();
            mAreaManager.handleRespawns();
        }
    }

    public void removeNPC(EnemyDisplay npc) {
        if (mAreaManager != null) {
            mAreaManager.removeNPC(npc);
        } else {
            RPGPlusApplication.mapModel().remove(npc);
        }
    }

    public void initPlayerAreaManager() {
        if (mPlayerAreaMgr != null) {
            mPlayerAreaMgr.stop();
        }
        mPlayerAreaMgr = new PlayerAreaManager();
    }

    /**
     * Sends a player sync, on the main thread, at the interval the shared game properties give (a minute when
     * they give none).
     */
    public synchronized void startPlayerSyncs() {
        stopPlayerSyncs();
        SharedGameProperties properties = RPGPlusApplication.gameModel().mSharedGameProperties;
        final long periodMs = properties != null && properties.mServerSyncTimeSeconds > 0
                ? properties.mServerSyncTimeSeconds * 1000L : 60000L;
        mSyncRunnable = new Runnable() {
            @Override
            public void run() {
                new PlayerSyncCommand();
                mSyncHandler.postDelayed(this, periodMs);
            }
        };
        mSyncHandler.postDelayed(mSyncRunnable, periodMs);
    }

    public synchronized void stopPlayerSyncs() {
        if (mSyncRunnable != null) {
            mSyncHandler.removeCallbacks(mSyncRunnable);
            mSyncRunnable = null;
        }
    }

    /**
     * Whether game-data version a ("dr_YYYYMMDD_n") is newer than b; a null or malformed b is older than any a.
     */
    public static boolean isMoreRecentVersion(String a, String b) {
        long[] va = parseVersion(a);
        long[] vb = parseVersion(b);
        if (va == null) {
            return false;
        }
        if (vb == null) {
            return true;
        }
        return va[0] != vb[0] ? va[0] > vb[0] : va[1] > vb[1];
    }

    private static long[] parseVersion(String version) {
        if (version == null) {
            return null;
        }
        String[] parts = version.split("_");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new long[] {Long.parseLong(parts[parts.length - 2]), Long.parseLong(parts[parts.length - 1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
