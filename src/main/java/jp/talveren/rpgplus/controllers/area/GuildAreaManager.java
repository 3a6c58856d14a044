/*
 * Loads a guild-boss map area and keeps its boss enemies in step with each boss's active time
 * window. loadArea stores the area, renderer, listener and camera target, then sends a synchronous
 * "load_guild_area" map command. On success, a database task fetches the boss rows and their enemy
 * rows for the returned boss actives and hands them to the game model. It then builds mastery
 * rewards, tiles, buildings, props, characters, unit and area model in that order. loadCharacters
 * adds, updates or removes boss displays and posts a main-thread refresh for the next boss start
 * or end, which cleanUp cancels.
 */
package jp.talveren.rpgplus.controllers.area;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildAreasLoadParams;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.guild.LoadGuildAreaResult;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.area.GuildEnemyModel;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;

public class GuildAreaManager extends AreaManager {
    private static final String logTag = GuildAreaManager.class.getSimpleName();
    /**
     * Camera target stored by loadArea and read in onPostExecute; a null type means the renderer's
     * default centering is used instead.
     */
    int mCenterCameraId;
    String mCenterCameraType;
    AreaLoadListener mAreaLoadListener;
    /**
     * Bound to the main looper, so the posted refresh task runs on the UI thread whichever thread
     * calls loadCharacters.
     */
    private final Handler mMainHandler;
    /**
     * A single task instance is kept so that cleanUp can cancel it with removeCallbacks.
     */
    private final Runnable mUpdateAreaTask = new AreaUpdateTask(this);
    /**
     * Five localized exclamations, one of which animateBossDeathText shows over a defeated boss.
     */
    private final String[] mBossMessages = new String[5];
    /**
     * Earliest boss start or end found during a loadCharacters pass; null means no refresh is
     * needed.
     */
    private Date mNextRefreshTime;

    /**
     * Reads the strings through the application context, so the application must already be
     * initialized when this is constructed.
     */
    public GuildAreaManager() {
        Context context = RPGPlusApplication.getContext();
        mBossMessages[0] = context.getString(R.string.dazed);
        mBossMessages[1] = context.getString(R.string.crushed);
        mBossMessages[2] = context.getString(R.string.kaput);
        mBossMessages[3] = context.getString(R.string.zapped);
        mBossMessages[4] = context.getString(R.string.owie);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void sendAreaLoadCommand() {
        GuildAreasLoadParams params = new GuildAreasLoadParams();
        // The server is asked only for the area held in mArea, so loadArea must set it before this
        // call.
        params.mAreaId = mArea.mId;
        // Synchronous command; the result is handled by GuildAreaLoadCallback, which continues the
        // load on the database thread.
        new MapCommand("load_guild_area", "areas.areas", params, Command.SYNCHRONOUS, null, new GuildAreaLoadCallback(this));
    }

    /**
     * Goes over every GuildEnemyModel of this area and updates, creates or removes the boss displays,
     * then spawns the regular enemies.
     *
     * @return the number of newly created enemies
     */
    @Override
    public int loadCharacters(DatabaseAdapter databaseAdapter, boolean forceUpdate) {
        int numCharacters = 0;
        // Guild enemy models may be absent. Boss handling is then skipped, but the regular enemies
        // below are still spawned.
        if (RPGPlusApplication.gameModel().mGuildEnemyModels != null) {
            Date bossEnds;
            for (PlayerEnemyModel playerEnemyModel : RPGPlusApplication.gameModel().mGuildEnemyModels.values()) {
                GuildEnemyModel guildEnemyModel = playerEnemyModel.guildEnemyModel;
                GuildBossEnemyActive bossEnemyActive = guildEnemyModel.guildBossEnemyActive;
                // Only bosses whose active record names this area are considered; other guild
                // bosses are left untouched.
                if (bossEnemyActive.mAreaId == mArea.mId) {
                    GuildAreaBoss areaBoss = guildEnemyModel.guildAreaBoss;
                    int bossId = bossEnemyActive.mBossId;
                    Date bossStarts = null;
                    int duration = 0;
                    EnemyDisplay existingBossDisplay = null;
                    List<EnemyDisplay> enemies = RPGPlusApplication.mapModel().mCharacters;
                    // Scans the current map characters for a display of the same boss id; if more
                    // than one matches, the last one is kept.
                    for (EnemyDisplay enemyDisplay : enemies) {
                        PlayerEnemyModel enemyModel = enemyDisplay.mEnemyModel;
                        if (enemyModel.isBoss()) {
                            int id = enemyModel.guildEnemyModel.guildAreaBoss.mBossId;
                            if (bossId == id) {
                                existingBossDisplay = enemyDisplay;
                            }
                        }
                    }

                    // The boss window comes from the area boss start date when set, otherwise from
                    // the activation time; "0" or empty marks a date as unset, and with neither
                    // set the boss counts as alive with no window.
                    boolean bossAlive;
                    if (!bossEnemyActive.mIsDefeated) {
                        if (areaBoss.mStartDate.equals("0") || areaBoss.mStartDate.equals("")) {
                            if (bossEnemyActive.mActivatedTime.equals("0") || bossEnemyActive.mActivatedTime.equals("")) {
                                bossAlive = true;
                            } else {
                                bossStarts = RPGPlusApplication.time().parseDate(bossEnemyActive.mActivatedTime);
                                duration = bossEnemyActive.mDurationHours;
                            }
                        } else {
                            bossStarts = RPGPlusApplication.time().parseDate(areaBoss.mStartDate);
                            duration = areaBoss.mDurationHours;
                        }
                        if (bossStarts != null && duration != 0) {
                            // Hours are widened to long before conversion so large values don't
                            // overflow: 3 hours gives 3 × 3,600,000 = 10,800,000 ms after the
                            // start.
                            bossEnds = new Date(bossStarts.getTime() + (long) duration * 60L * 60L * 1000L);
                            Date current = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
                            // Alive when start <= now < end. Example: start 10:00, 3 hours, now
                            // 12:00 gives alive, and 13:00 becomes a refresh candidate; at now
                            // 09:00 it is not alive and 10:00 is the candidate.
                            bossAlive = (current.before(bossEnds) && !bossStarts.after(current));
                            // Schedule a refresh for the earliest upcoming boss start or end
                            if (current.before(bossStarts)) {
                                // mNextRefreshTime keeps the earliest time seen in this pass; it
                                // is cleared once the refresh is posted.
                                if (mNextRefreshTime == null) {
                                    mNextRefreshTime = bossStarts;
                                } else if (bossStarts.before(mNextRefreshTime)) {
                                    mNextRefreshTime = bossStarts;
                                }
                            } else if (current.before(bossEnds)) {
                                if (mNextRefreshTime == null) {
                                    mNextRefreshTime = bossEnds;
                                } else if (bossEnds.before(mNextRefreshTime)) {
                                    mNextRefreshTime = bossEnds;
                                }
                            }
                        } else {
                            bossAlive = true;
                        }
                    } else {
                        // A defeated boss is never alive, whatever its window.
                        bossAlive = false;
                    }
                    if (bossAlive) {
                        boolean existingBossUpdated = false;
                        // An existing display is refreshed in place rather than recreated, so its
                        // position and animation are kept.
                        if (existingBossDisplay != null) {
                            existingBossUpdated = true;
                            int totalProgress = guildEnemyModel.totalProgress;
                            int maxProgress = guildEnemyModel.guildBossEnemyActive.mMaxHealth;
                            // Remaining health is clamped at zero: max health 1000 with total
                            // progress 1200 gives 0, not -200.
                            int remaining = Math.max(0, maxProgress - totalProgress);
                            existingBossDisplay.mEnemyModel.playerEnemyActive.mHealth = remaining;
                            existingBossDisplay.updateHealth(remaining);
                        }
                        if (!existingBossUpdated) {
                            // With no display yet, a boss display is created through the enemy
                            // manager using the area's mastery reward and added to the map
                            // objects.
                            EnemyDisplay newEnemy = mAreaEnemyManager.createCharacterEnemyBoss(databaseAdapter, playerEnemyModel, mRenderer, mGrid, getCurrentAreaMasteryReward(), forceUpdate);
                            addMapObjects(newEnemy);
                        }
                    } else if (existingBossDisplay != null) {
                        if (bossEnemyActive.mIsDefeated) {
                            animateBossDeathText(existingBossDisplay);
                            existingBossDisplay.dieIfNotInJobAnimation();
                            mRenderer.shake();
                        } else {
                            existingBossDisplay.fadeOutAndRemove();
                        }
                    }
                }
            }
            // One delayed post covers the earliest time from all bosses; when it fires, the
            // controller reloads the area, which runs this method again and schedules the next
            // time.
            if (mNextRefreshTime != null) {
                long delayMillis = mNextRefreshTime.getTime() - RPGPlusApplication.time().getCurrentTimeInMillis();
                mMainHandler.postDelayed(mUpdateAreaTask, delayMillis);
                mNextRefreshTime = null;
            }
        }
        // Regular enemies: set up the filtered enemy list, ensure the minimum spawn, then fill the
        // free slots.
        mAreaEnemyManager.setUpFilteredEnemiesOnly(databaseAdapter);
        mAreaEnemyManager.spawnMinimumEnemy(databaseAdapter, null);
        int numAvailableEnemies = 0;
        if (mArea != null) {
            // Free slots are the area cap minus current actives, never negative: a cap of 8 with 5
            // actives leaves 3, and with 9 actives it leaves 0.
            numAvailableEnemies = Math.max(0, mArea.mMaxEnemies - mAreaEnemyManager.getEnemyActivesSize());
        }
        mAreaEnemyManager.spawnNewRandomEnemy(databaseAdapter, null, numAvailableEnemies);
        // Only the enemies added in this pass (the enemy manager's delta, clamped at zero) get new
        // displays, and that count is returned.
        numCharacters = Math.max(0, mAreaEnemyManager.getDeltaEnemySize());
        if (numCharacters > 0) {
            mAllObjects.addAll(mAreaEnemyManager.createCharacterEnemies(databaseAdapter, mRenderer, mGrid, forceUpdate));
        }
        return numCharacters;
    }

    /**
     * Picks one boss message at random and shows it in red over the given enemy display.
     */
    public void animateBossDeathText(EnemyDisplay enemy) {
        List<String> messages = new ArrayList<>();
        int random = RPGPlusApplication.random().nextInt(mBossMessages.length - 1);
        messages.add(mBossMessages[random]);
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.RED);

        enemy.animateText(messages, colors);
    }

    @Override
    public void loadArea(Area area, AreaLoadListener listener, String centerCameraType, int centerCameraId, int centerCameraAreaId, MapScene renderer) {
        mArea = area;
        mRenderer = renderer;
        mAreaLoadListener = listener;
        mCenterCameraType = centerCameraType;
        mCenterCameraId = centerCameraId;
        sendAreaLoadCommand();
    }

    @Override
    public void cleanUp() {
        if (mUpdateAreaTask != null) {
            mMainHandler.removeCallbacks(mUpdateAreaTask);
        }
        super.cleanUp();
    }

    @Override
    public void loadBuildingAndProps(DatabaseAdapter adapter) {
        // The database task normally sets the area command; when it is still null, it is looked up
        // from the PVE world by area id.
        if (mAreaCommand == null) {
            mAreaCommand = RPGPlusApplication.gameModel().getPVEWorld().getAreaById(mArea.mId);
        }
        // Buildings come from the area command's building actives; props are appended after them.
        mAreaBuildingPropsManager.loadBuildings(adapter, mArea, null, mAreaCommand.mPlayerBuildingActives);
        mAllObjects.addAll(mAreaBuildingPropsManager.getAreaBuildings());
        mAllObjects.addAll(mAreaBuildingPropsManager.getProps(adapter, mArea));
    }

    /**
     * Posted by loadCharacters on the main handler; when it runs, it asks the application
     * controller to update the area.
     */
    static final class AreaUpdateTask implements Runnable {
        final GuildAreaManager mManager;

        AreaUpdateTask(final GuildAreaManager manager) {
            super();
            this.mManager = manager;
        }

        @Override
        public final void run() {
            RPGPlusApplication.controller().updateArea();
        }
    }

    /**
     * Receives the load_guild_area response; on success it moves the rest of the load onto the
     * database agent's thread.
     */
    static final class GuildAreaLoadCallback implements CommandProtocol {
        final GuildAreaManager mManager;

        GuildAreaLoadCallback(final GuildAreaManager mManager) {
            super();
            this.mManager = mManager;
        }

        @Override
        public final void onCommandError(final CommandResponse commandResponse, final String errorMessage, final String title) {
            this.mManager.loadFailed();
            this.mManager.mAreaLoadListener.onAreaLoadFailure(R.string.unknown_error);
        }

        @Override
        public final void onCommandSuccess(final CommandResponse commandResponse) {
            // Only a LoadGuildAreaResult starts the database task; requireNonNull throws if no
            // database agent is available.
            if (commandResponse.mReturnValue instanceof LoadGuildAreaResult) {
                final LoadGuildAreaResult mReturnValue = (LoadGuildAreaResult)commandResponse.mReturnValue;
                final GameModel gameModel = RPGPlusApplication.gameModel();
                new GuildAreaDatabaseTask(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()), mReturnValue, gameModel).execute();
            }
        }

        /**
         * Runs the database part of the load in doInBackground, then reports the outcome in
         * onPostExecute.
         */
        static final class GuildAreaDatabaseTask extends DatabaseAgent.DatabaseTask {
            /**
             * Both maps are keyed by boss id, so each boss row and its enemy row share the same
             * key.
             */
            private Map<Integer, GuildAreaBoss> mBossesById;
            private Map<Integer, Enemy> mEnemiesById;
            final GuildAreaLoadCallback mOuter;
            final LoadGuildAreaResult mResult;
            final GameModel mGameModel;
            /**
             * Defaults to the unknown-error message and is replaced only when a build step throws.
             */
            private int mErrorMessageId = R.string.unknown_error;
            private Exception mException = null;

            GuildAreaDatabaseTask(final GuildAreaLoadCallback mOuter, final DatabaseAgent databaseAgent, final LoadGuildAreaResult mResult, final GameModel mGameModel) {
                // DatabaseTask is an inner class of DatabaseAgent, so the superclass constructor
                // is called on the given agent instance.
                databaseAgent.super();
                this.mOuter = mOuter;
                this.mResult = mResult;
                this.mGameModel = mGameModel;
            }

            @Override
            protected final void doInBackground(final DatabaseAdapter databaseAdapter) {
                // The area flag, area command and enemy actives are loaded first;
                // loadBuildingAndProps and loadCharacters below depend on them.
                this.mOuter.mManager.mAreaFlag = RPGPlusApplication.database().getAreaFlag(databaseAdapter, this.mOuter.mManager.mArea);
                this.mOuter.mManager.mAreaCommand = RPGPlusApplication.gameModel().getPVEWorld().getAreaById(this.mOuter.mManager.mArea.mId);
                this.mOuter.mManager.mAreaEnemyManager.loadEnemiesFromAreaCommandActives(databaseAdapter, this.mOuter.mManager.mArea.mId, this.mOuter.mManager.mAreaCommand.mPlayerEnemyActives);
                final Set<Integer> keySet = this.mResult.mGuildBossEnemyActives.keySet();
                // The keys of the boss-active map are passed as the set of boss ids to look up.
                final List<GuildAreaBoss> guildAreaBossesByBossIdSet = RPGPlusApplication.database().getGuildAreaBossesByBossIdSet(databaseAdapter, keySet);
                this.mBossesById = new HashMap<Integer, GuildAreaBoss>();
                this.mEnemiesById = new HashMap<Integer, Enemy>();
                // Collects the enemy id of every boss active so that all enemy rows are read in
                // one query.
                final ArrayList<Integer> list = new ArrayList<Integer>();
                final Iterator<GuildBossEnemyActive> iterator = this.mResult.mGuildBossEnemyActives.values().iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().mEnemyId);
                }
                final Map<Integer, Enemy> enemiesByIds = RPGPlusApplication.database().getEnemiesByIds(databaseAdapter, list);
                for (final GuildAreaBoss guildAreaBoss : guildAreaBossesByBossIdSet) {
                    this.mBossesById.put(guildAreaBoss.mBossId, guildAreaBoss);
                    // Pairs each boss with its enemy row; an enemy id missing from the query
                    // result maps to null.
                    this.mEnemiesById.put(guildAreaBoss.mBossId, enemiesByIds.get(guildAreaBoss.mEnemyId));
                }
                // Must run before loadCharacters, which reads the guild enemy models this call
                // refreshes.
                this.mGameModel.updateGuildEnemyModels(this.mResult.mGuildBossEnemyActives, this.mResult.mGuildAreaBossEnemyPlayerProgress, this.mResult.mGuildBossTotalProgress, this.mBossesById, this.mEnemiesById);
                // Only the build steps are caught; an exception in the lookups above leaves this
                // method without setting mException.
                try {
                    this.mOuter.mManager.loadAreaMasteryRewards(databaseAdapter, this.mOuter.mManager.mArea);
                    this.mOuter.mManager.loadTiles();
                    this.mOuter.mManager.loadBuildingAndProps(databaseAdapter);
                    this.mOuter.mManager.loadCharacters(databaseAdapter, false);
                    this.mOuter.mManager.createUnit();
                    this.mOuter.mManager.createAreaModel();
                } catch (Exception mException) {
                    this.mException = mException;
                    // SocketException is checked first because it is a subclass of IOException and
                    // gets its own message.
                    if (this.mException instanceof SocketException) {
                        this.mErrorMessageId = R.string.connection_failed;
                    } else if (this.mException instanceof IOException) {
                        this.mErrorMessageId = R.string.connection_not_available;
                    } else {
                        this.mErrorMessageId = R.string.unknown_error;
                    }
                    this.mOuter.mManager.loadFailed();
                }
            }

            @Override
            protected final void onPostExecute() {
                // Goal arrows and the camera are updated even when the load failed.
                Goal.updateGoalArrows();
                if (this.mOuter.mManager.mCenterCameraType != null) {
                    this.mOuter.mManager.mRenderer.centerCamera(this.mOuter.mManager.mCenterCameraType, this.mOuter.mManager.mCenterCameraId, 0, 0);
                    // The map model's pending camera target is cleared once it has been applied.
                    RPGPlusApplication.mapModel().mCenterCameraType = null;
                } else {
                    this.mOuter.mManager.mRenderer.centerCamera();
                }
                // The listener hears success only when no build step threw; otherwise it gets the
                // chosen error message.
                if (this.mException == null) {
                    this.mOuter.mManager.mAreaLoadListener.onAreaLoadSuccess();
                } else {
                    this.mOuter.mManager.mAreaLoadListener.onAreaLoadFailure(this.mErrorMessageId);
                }
            }
        }
    }
}
