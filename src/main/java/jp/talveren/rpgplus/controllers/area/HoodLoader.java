/*
 * Loads a player's neighborhood, either the hometown or a rival's, on a database thread that the
 * constructor starts immediately. run builds the grid and tile data through HoodGridLoader, places
 * buildings and props, lets an override add characters, and installs everything into the map
 * model. For the hometown it also sets up the player area manager, then scatters characters,
 * centers the camera and reports the result on the UI thread. The finally block then drops the
 * loader's references.
 */
package jp.talveren.rpgplus.controllers.area;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseThread;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.area.HoodMapGrid;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapTile;
import jp.talveren.rpgplus.models.area.PlayerAreaInfo;
import jp.talveren.rpgplus.models.goal.Goal;

public class HoodLoader extends DatabaseThread {

    private final MapViewActivity mMapViewActivity;
    protected final AreaLoadListener mListener;
    protected final String mCenterCameraType;
    protected final int mCenterCameraId;
    protected HoodMapGrid mGrid;

    protected PlayerAreaInfo mArea;
    /**
     * Every object handed to the map model is collected here, including the characters added after
     * addCharacterHook.
     */
    protected SafeConcurrentList<MapObject> mAllObjects = new SafeConcurrentList<MapObject>();
    protected SafeConcurrentList<EnemyDisplay> mCharacters = new SafeConcurrentList<EnemyDisplay>();

    protected UnitDisplay mUnit;
    private List<MapTile> mFloorTiles;
    private List<Poster> mPosters;

    public HoodLoader(PlayerAreaInfo info, AreaLoadListener loadListener, String centerCameraType,
                      int centerCameraId, MapViewActivity mapViewActivity) {
        super(RPGPlusApplication.getDatabaseAgent());
        mArea = info;
        mListener = loadListener;
        mCenterCameraType = centerCameraType;
        mCenterCameraId = centerCameraId;
        mMapViewActivity = mapViewActivity;
        // The expansion layer is installed on the calling thread before the loader thread starts.
        RPGPlusApplication.mapModel().mExpansionMap = new ExpansionLayer(info.mPlayerMap.mExpansionMap);
        // start is called only after every field is assigned, so run sees the complete state.
        start();
    }

    /**
     * Empty here; an override can fill mCharacters, which run then adds to mAllObjects and
     * scatters over the grid.
     */
    protected void addCharacterHook(DatabaseAdapter adapter) {
    }

    /**
     * Runs from run's finally block, so the thread no longer refers to the grid, area or object
     * lists after loading, whether it succeeded or not.
     */
    private void releaseResources() {
        mFloorTiles = null;
        mGrid = null;
        mArea = null;
        mAllObjects = null;
        mCharacters = null;
        mPosters = null;
        System.gc();
    }

    protected void loadBuildingsAndProps(DatabaseAdapter adapter) {
        // Buildings come from the active player's buildings rather than from mArea, and null
        // entries are skipped; props come from the area, each looked up by prop id.
        Map<Integer, LocalPlayerBuilding> map = RPGPlusApplication.gameModel().mActivePlayer.getPlayerBuildings();
        for (Integer i : map.keySet()) {
            LocalPlayerBuilding model = map.get(i);
            if (model != null) {
                MapPlayerBuilding building = new MapPlayerBuilding(model);
                mGrid.place(building);
                mAllObjects.add(building);
            }
        }
        for (PlayerProp playerProp : mArea.mProps) {
            if (playerProp != null) {
                Prop prop = RPGPlusApplication.database().getProp(adapter, playerProp.mPropId);
                MapPlayerProp propDisplay = new MapPlayerProp(playerProp, prop);
                mGrid.place(propDisplay);
                mAllObjects.add(propDisplay);
            }
        }
    }

    /**
     * Each character gets a walkable grid position and starts a random animation; this needs
     * mGrid, so it must run before releaseResources.
     */
    private void placeCharactersRandomly() {
        for (EnemyDisplay enemyDisplay : mCharacters) {
            MapLocation location = mGrid.findWalkablePosition();
            enemyDisplay.getMapArea().mLocation = location;
            enemyDisplay.startRandomAnimation(mGrid);
        }
    }

    @Override
    public void run(DatabaseAdapter adapter) {
        try {
            HoodGridLoader loader = new HoodGridLoader(mArea.mIsHometown, mArea.mPlayerMap);
            mGrid = loader.mGrid;
            // Camera bounds are set from the new grid before anything is placed on it.
            CameraManipulator.setCameraBoundsHome(mGrid);
            mFloorTiles = loader.mTileProcessor.mFloorings;
            mPosters = loader.mTileProcessor.mPosters;
            loadBuildingsAndProps(adapter);
            addCharacterHook(adapter);
            mAllObjects.addAll(mCharacters);
            // The installed map gets an empty list and fresh LocalAreaMastery and Area objects
            // alongside the loaded grid, objects, floors and posters.
            RPGPlusApplication.mapModel().install(mGrid, mAllObjects, new CopyOnWriteArrayList<>(), mFloorTiles, mPosters, mUnit, mCharacters, new LocalAreaMastery(), new Area());
            Goal.updateGoalArrows();
            // Only the hometown initializes the player area manager; a rival's neighborhood skips
            // it.
            if (mArea.mIsHometown) {
                RPGPlusApplication.controller().initPlayerAreaManager();
                PlayerAreaManager areaManager = RPGPlusApplication.controller().mPlayerAreaMgr;
                areaManager.mapViewActivity = mMapViewActivity;
                areaManager.init();
            }
            placeCharactersRandomly();
            // An explicit camera target wins; otherwise the default centering happens only once
            // the main tutorial is finished.
            if (mCenterCameraType != null) {
                mMapViewActivity.mMapView.mRenderer.centerCamera(mCenterCameraType, mCenterCameraId, 0, 0);
                RPGPlusApplication.mapModel().mCenterCameraType = null;
            } else if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                mMapViewActivity.mMapView.mRenderer.centerCamera();
            }
            // The notifiers run later on the UI thread and read only mListener, which is final and
            // so is kept after releaseResources clears the other fields.
            if (mListener != null) {
                mMapViewActivity.runOnUiThread(new LoadSuccessNotifier(this));
            }
        } catch (Exception exception) {
            // mArea is still set here because releaseResources runs only in the finally block.
            if (mArea.mIsHometown) {
                ServerLog.error("", "HoodAreaLoader failed to load hometown.", exception);
            } else {
                ServerLog.error("", "RivalHoodAreaLoader failed to load rival player: " + mArea.mPlayerId, exception);
            }
            if (mListener != null) {
                mMapViewActivity.runOnUiThread(new LoadFailureNotifier(this));
            }
        } finally {
            releaseResources();
        }
    }

    /**
     * Reports success to the area load listener on the UI thread.
     */
    static final class LoadSuccessNotifier implements Runnable {
        final HoodLoader mLoader;

        LoadSuccessNotifier(final HoodLoader mLoader) {
            super();
            this.mLoader = mLoader;
        }

        @Override
        public final void run() {
            this.mLoader.mListener.onAreaLoadSuccess();
        }
    }

    /**
     * Reports failure on the UI thread, always with the generic unknown-error message.
     */
    static final class LoadFailureNotifier implements Runnable {
        final HoodLoader mLoader;

        LoadFailureNotifier(final HoodLoader mLoader) {
            super();
            this.mLoader = mLoader;
        }

        @Override
        public final void run() {
            this.mLoader.mListener.onAreaLoadFailure(R.string.unknown_error);
        }
    }
}
