/*
 * Loads one PVE area and keeps the map objects that make it up. loadArea runs a database task that
 * reads the area flag and the saved area command, then loads enemies, mastery rewards, tiles,
 * buildings and props, characters and the player unit, and finally installs them into the shared
 * map model. After the task it sends the area load command, which subclasses define, centers the
 * camera and reports success or a failure message id to the listener. mAllObjects is the shared
 * list of live map objects. Removing an enemy calls handleRespawns, which tops enemies up in the
 * background and saves the area's enemy list back.
 */
package jp.talveren.rpgplus.controllers.area;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaFlag;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.json.AreaCommand;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.Ground;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.area.LocalAreaFlag;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.LocalAreaMasteryReward;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.models.area.MapTile;
import jp.talveren.rpgplus.models.area.PVEMapGrid;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.utils.AssetUtils;

public abstract class AreaManager {

    /**
     * Player avatar display built by createUnit and handed to the map model in createAreaModel; it
     * is null when neither an avatar key nor a party unit key exists.
     */
    private UnitDisplay unitDisplay;
    /**
     * Set by loadAreaMasteryRewards; while it is null, getCurrentAreaMasteryReward returns null.
     */
    private LocalAreaMastery areaMastery;
    public Area mArea;
    public AreaCommand mAreaCommand;
    public MapScene mRenderer;
    public MapGrid mGrid;
    public AreaFlag mAreaFlag;

    /**
     * Enemies, buildings and props currently on the map; isAlive answers by checking membership
     * here.
     */
    protected final SafeConcurrentList<MapObject> mAllObjects = new SafeConcurrentList<>();
    public final AreaEnemyManager mAreaEnemyManager = new AreaEnemyManager();
    protected final AreaBuildingPropsManager mAreaBuildingPropsManager = new AreaBuildingPropsManager();

    /**
     * Replaced by loadTiles with the tile processor's floorings, and passed both to the grid and
     * to the map model.
     */
    private List<MapTile> mapTiles = new ArrayList<>();
    
    /**
     * Loads the given area in the background and reports the result to the listener.
     */
    public void loadArea(Area area, final AreaLoadListener listener, final String centerCameraType, final int centerCameraId,
            int centerCameraAreaId, MapScene renderer) {
        // Assigned before the task starts because the background steps read mArea and the
        // post-execute step uses mRenderer.
        mArea = area;
        mRenderer = renderer;
        DatabaseAgent.DatabaseTask databaseTask = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {

            // Stays null on success; onPostExecute uses it to pick which listener method to call.
            private Exception       exception           = null;
            private int             errorMessageId      = R.string.something_went_wrong;
            private String          cameraType;
            private int             cameraId;

            @Override
            protected final void doInBackground(DatabaseAdapter database) {
                // 1. Load area Flag
                mAreaFlag = RPGPlusApplication.database().getAreaFlag(database, mArea);
                // 2. load area enemies
                cameraType = centerCameraType;
                cameraId = centerCameraId;
                // The saved state of this area, whose enemy actives seed the enemy manager before
                // spawning.
                mAreaCommand = RPGPlusApplication.gameModel().getPVEWorld().getAreaById(mArea.mId);
                mAreaEnemyManager.loadEnemiesFromAreaCommandActives(database, mArea.mId, mAreaCommand.mPlayerEnemyActives);
                // Order matters: mastery comes first because buildings and spawns read the current
                // reward, tiles come before characters because enemies are placed on mGrid, and
                // createAreaModel comes last because it installs everything loaded before it.
                try {
                    // 3. load area mastery rewards
                    loadAreaMasteryRewards(database, mArea);
                    // 4. Load Map data(Pathable map)
                    loadTiles();
                    // 5. load area buildings
                    loadBuildingAndProps(database);
                    // 6. loadCharacters and Spawn Points
                    loadCharacters(database, false);
                    // 7. CREATE Unit
                    createUnit();
                    // 8. CREATE Area Model
                    createAreaModel();
                    
                } catch (Exception e) {
                    exception = e;
                    // SocketException is a subclass of IOException, so it must be tested first or
                    // the lost-connection message would never be chosen.
                    if (exception instanceof SocketException) {
                        errorMessageId = R.string.lost_connection_to_server;
                    } else if (exception instanceof IOException) {
                        errorMessageId = R.string.input_output_failure;
                    } else {
                        errorMessageId = R.string.something_went_wrong;
                    }
                    // Drops the cached tile data for this area's map path.
                    loadFailed();
                }
            }

            @Override
            protected final void onPostExecute() {
                // Runs whether or not loading failed, before the camera is centered.
                sendAreaLoadCommand();
                // An explicit target centers the camera on the given type and id, then clears the
                // map model's mCenterCameraType so that later loads fall back to default
                // centering.
                if ( cameraType != null ) {
                    mRenderer.centerCamera(cameraType, cameraId, 0, 0);
                    RPGPlusApplication.mapModel().mCenterCameraType = null;
                } else {
                    mRenderer.centerCamera();
                }
                
                if ( exception == null ) {
                    listener.onAreaLoadSuccess();
                } else {
                    listener.onAreaLoadFailure(errorMessageId);
                }
            }
        };
        databaseTask.execute();
    }
    
    /**
     * Called if the area load failed; clears the cached map tiles of the area.
     */
    protected void loadFailed() {
        // The asset name is the area name with spaces and apostrophes removed, for example "Old
        // Man's Cave" becomes "OldMansCave". It must match the name built in loadTiles so the
        // clear hits the same path.
        String assetName = mArea.mName.replaceAll(" ", "").replaceAll("'", "");
        RPGPlusApplication.assets().getParser(TileProcessor.class).clear(AssetUtils.getMapAssetPath(assetName));
    }

    public void cleanUp() {
        mAreaEnemyManager.cleanUp();
        mAreaBuildingPropsManager.cleanUp();
        
        mapTiles.clear();

        mAllObjects.clear();
    }
    
    // Object Creation
    public void addAllMapObjects(Collection<MapObject> source) {
        mAllObjects.addAll(source);
    }
    
    public void addMapObjects(MapObject add) {
        mAllObjects.add(add);
    }

    /**
     * Loads the map tiles of the area and builds its grid and camera bounds.
     */
    public void loadTiles() {
        // Same name derivation as in loadFailed.
        String assetName = mArea.mName.replaceAll(" ", "").replaceAll("'", "");
        String path = AssetUtils.getMapAssetPath(assetName);
        // Loads the tiles synchronously from the asset CDN. The processor is given mAreaFlag, so
        // the flag must already be loaded.
        TileProcessor tileProcessor = RPGPlusApplication.assets().loadSync(TileProcessor.class,
                 RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString(), path, new TileProcessor(mAreaFlag));
        
        // A fresh expansion layer and ground replace whatever the map model held from a previous
        // area.
        RPGPlusApplication.mapModel().mExpansionMap             = new ExpansionLayer();
        RPGPlusApplication.mapModel().mGround                   = new Ground();
        RPGPlusApplication.mapModel().mGround.setBackgroundTile(tileProcessor.mBackground);
        mapTiles = tileProcessor.mFloorings;
        // The grid is built from the floorings and the width and height reported by the tile file.
        mGrid = new PVEMapGrid(new LocalAreaFlag(mAreaFlag), mapTiles, tileProcessor.mGridSize.mWidth, tileProcessor.mGridSize.mHeight);
        CameraManipulator.setCameraBoundsPVE(tileProcessor.mCameraBounds);
    }

    // UNIT
    public void createUnit() {
        // PLAYER
        String baseAvatarCacheKey = RPGPlusApplication.gameModel().mActivePlayer.getAvatarBaseCacheKey();

        // Without an avatar, the key of the strongest unit in the party is used instead.
        if (baseAvatarCacheKey == null) {
            baseAvatarCacheKey = RPGPlusApplication.gameModel().mActivePlayer.getKeyOfStrongestUnitInParty();
        }

        // CREATE
        if (baseAvatarCacheKey != null) {
            unitDisplay = new UnitDisplay(baseAvatarCacheKey);
            unitDisplay.setAutoUpdateBounds(true);
            // Created hidden, with bounds that follow its content.
            unitDisplay.setVisible(false);
        } else {
            unitDisplay = null;
        }
    }
    
    /**
     * Swaps the map's unit when the wanted avatar key differs from the current unit's name. Scene
     * changes are queued onto the renderer so the map layer is only changed there.
     */
    public void updateUnit() {
        // SETUP

        final UnitDisplay oldUnit = RPGPlusApplication.mapModel().mUnit;
        String activePlayerAvatar = RPGPlusApplication.gameModel().mActivePlayer.getAvatarBaseCacheKey();

        // During the main tutorial, a chosen champion's key wins; otherwise the strongest party
        // unit's key is used.
        if (activePlayerAvatar == null) {
            Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
            if ( !tutorial.isMainTutorialFinished() && tutorial.getPlayerChampion() != null)   {
                activePlayerAvatar = tutorial.getPlayerChampion().mItem.mBaseCacheKey;
            } else {
                activePlayerAvatar = RPGPlusApplication.gameModel().mActivePlayer.getKeyOfStrongestUnitInParty();
            }
        }

        // CREATE
        if (activePlayerAvatar != null) {
            // If the new char is different from the one we have, replace ours with the new.
            if (oldUnit == null || !activePlayerAvatar.equals(oldUnit.name)) {
                final UnitDisplay newUnit = new UnitDisplay(activePlayerAvatar);

                mRenderer.queueEvent(new Runnable() {
                    public void run() {
                        if (oldUnit != null) {
                            oldUnit.removeFromParent();
                        }

                        RPGPlusApplication.mapModel().mUnit = newUnit;
                        mRenderer.mMapLayer.addChild(newUnit);
                    }
                });
            }
        } else {
            // With no key at all, any old unit is removed and the model's unit is cleared.
            unitDisplay = null;
            mRenderer.queueEvent(new Runnable()
            {
                public void run()
                {
                    if(oldUnit != null)
                        oldUnit.removeFromParent();
                    RPGPlusApplication.mapModel().mUnit = null;
                }
            });
        }
    }
    
    public SafeConcurrentList<PlayerEnemyActive> getPlayerEnemyActives() {
        return mAreaEnemyManager.getPlayerEnemyActives();
    }
    
    // CHARACTERS
    protected int loadCharacters(DatabaseAdapter database, boolean updateExistingDuplicates) {
        // Filters enemies, spawns the minimum, then spawns random enemies up to mMaxEnemies. For
        // example, with mMaxEnemies 8 and 5 actives, 3 are spawned; with 10 actives, Math.max
        // gives 0. Displays are only created when the enemy delta is positive, and that delta is
        // returned.
        mAreaEnemyManager.setUpFilteredEnemiesOnly(database);
        AreaMasteryReward reward = getCurrentAreaMasteryReward();
        mAreaEnemyManager.spawnMinimumEnemy(database, reward);
        int enemyDeltaSize = 0;
        if (mArea != null) {
            enemyDeltaSize = Math.max(0, mArea.mMaxEnemies - mAreaEnemyManager.getEnemyActivesSize());
        }
        mAreaEnemyManager.spawnNewRandomEnemy(database, reward, enemyDeltaSize);
        int deltaSize = Math.max(0, mAreaEnemyManager.getDeltaEnemySize());
        
        if (deltaSize > 0) {
            // updateExistingDuplicates is false on the first load and true when called from
            // handleRespawns.
            mAllObjects.addAll(mAreaEnemyManager.createCharacterEnemies(database, mRenderer, mGrid, updateExistingDuplicates));
        }
        return deltaSize;
    }
    
    public void removeNPC(EnemyDisplay npc) {
        mAreaEnemyManager.removeNPC(npc);
        // Removing it from mAllObjects makes isAlive report false for it.
        mAllObjects.remove(npc);
        handleRespawns();
    }
    
    public void handleRespawns() {
        DatabaseAgent.DatabaseTask databaseTask = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {

            @Override
            protected final void doInBackground(DatabaseAdapter database) {
                // Locking the enemy manager keeps concurrent respawn tasks from interleaving their
                // spawns.
                synchronized (mAreaEnemyManager) {
                    loadCharacters(database, true);
                    // MISC
                    Goal.updateGoalArrows();
                }
                // Writes the updated enemy actives into the area command and saves it under the
                // area id, only when both exist.
                if ( mAreaCommand != null && mAreaCommand.mPlayerEnemyActives != null) {
                    mAreaCommand.mPlayerEnemyActives = getPlayerEnemyActives();
                    RPGPlusApplication.gameModel().getPVEWorld().saveAreaById(mArea.mId, mAreaCommand);
                }
            }
        };
        databaseTask.execute();
    }

    // LOAD
    public void loadBuildingAndProps(DatabaseAdapter database){
	    // Fetches the area command if it was not loaded yet, for calls made outside loadArea.
	    if ( mAreaCommand == null ) mAreaCommand = RPGPlusApplication.gameModel().getPVEWorld().getAreaById(mArea.mId);
	    mAreaBuildingPropsManager.loadBuildings(database, mArea, getCurrentAreaMasteryReward(),
                mAreaCommand.mPlayerBuildingActives);
	    mAllObjects.addAll(mAreaBuildingPropsManager.getAreaBuildings());
	    mAllObjects.addAll(mAreaBuildingPropsManager.getProps(database, mArea));
    }
    
    public List<PlayerBuildingActive> getBuildingActives() {
        return mAreaBuildingPropsManager.getBuildingActives();
    }

    
    public void loadAreaMasteryRewards(DatabaseAdapter databaseAdapter, Area area) {
        // FETCH  
        Map<Integer, LocalAreaMasteryReward> masteryRewards = RPGPlusApplication.database().getLocalAreaMasteryRewards(databaseAdapter, area.mId);
        areaMastery = RPGPlusApplication.gameModel().getAreaMasteryById(area, masteryRewards);
    }

    public AreaMasteryReward getCurrentAreaMasteryReward() {
        // The reward at the displayable mastery level, or null before mastery has loaded.
        return areaMastery != null ? areaMastery.getRewardAtLevel(areaMastery.getDisplayableMasteryLevel()) : null;
    }
    
    public void createAreaModel() {// CREATE area model
        // The two fresh empty lists start the model's other object collections with nothing in
        // them.
        RPGPlusApplication.mapModel()
                .install(mGrid, mAllObjects, new CopyOnWriteArrayList<>(), mapTiles,
                        new ArrayList<>(), unitDisplay, mAreaEnemyManager.getCharacters(),
                        areaMastery, mArea);
        // MISC
        Goal.updateGoalArrows();
    }
    
    // HELPERS
    public static int getMaxHealth(int oldHealth, AreaMasteryReward masteryReward) {
        int maxHealth = oldHealth;
        // A reward with id 0 counts as no reward. For example, old health 100 with an increase of
        // 0.25 gives floor(1.25 × 100) = 125.
        if ( masteryReward != null && masteryReward.mId != 0) {
            maxHealth = (int) Math.floor((1.0F + masteryReward.mEnemyHealthIncrease) * maxHealth);
        }
        return maxHealth;
    }

    public boolean isAlive(MapObject mapJob) {
        // A null object is never alive.
        return mapJob != null ? mAllObjects.contains(mapJob) : false;
    }

    /**
     * Called after every load attempt, including failed ones.
     */
    protected abstract void sendAreaLoadCommand();
}
