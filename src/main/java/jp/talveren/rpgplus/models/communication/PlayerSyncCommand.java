/*
 * Sends a synchronous "player_sync" MapCommand as soon as an instance is built, carrying the
 * device token, a call number, frame rate, memory use, session time and, when inside a guild area,
 * that area's id. On success, each part of the returned PlayerSyncResult that is present is copied
 * into the GameModel. A missing newspaper clears the news feed, new requests raise a news event,
 * and commerce products are rebuilt. If active guild bosses are present, GuildBossLoadTask fetches
 * their boss and enemy rows and hands them to the model. An error response leaves everything
 * unchanged.
 */
package jp.talveren.rpgplus.models.communication;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.GameObserver;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.CommerceProduct;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.player.PlayerSyncResult;
import jp.talveren.rpgplus.models.GameEvent;
import jp.talveren.rpgplus.models.LocalCommerceProduct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the "player_sync" command and applies the returned {@link PlayerSyncResult} to the game model.
 */
public class PlayerSyncCommand implements CommandProtocol {

    // tracks the current call count for player syncs
    private static volatile AtomicInteger callCounter = new AtomicInteger(0);

    /**
     * Constructing this object immediately starts executing the Player Sync.
     */
    public PlayerSyncCommand() {
        // get the SharedPreferences for application usage
        SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();

        // stored device token, empty if none
        String deviceToken = preferences.getString("googleC2DMId", "");

        // Get the model to get the render stats in a string format
        MapModel model = RPGPlusApplication.mapModel();
        // If the put fails, renderStats stays the empty string and the sync is still sent.
        JSONObject obj = new JSONObject();
        String renderStats = "";
        try {
            obj.put("calculated_fps", model.mCalculatedFps);
            renderStats = obj.toString();
        } catch (JSONException e) {
            // Did not write anything so leave empty string and continue
        }

        // Heap bytes in use, e.g. 64 MB total with 20 MB free gives 44 MB.
        long memoryUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        ParamsMap params = new ParamsMap();

        // The counter is static and shared by every instance; getAndIncrement sends the old value,
        // so the first sync sends 0, the next 1, and so on.
        params.put("call_number", callCounter.getAndIncrement());
        params.put("device_token", deviceToken);
        params.put("created_idx", 1);
        params.put("max_asset_id", 0);
        // Sent as text, e.g. 125 elapsed seconds becomes "125 seconds".
        params.put("time_session_running", RPGPlusApplication.time().getElapsedTimeInSeconds() + " seconds");
        params.put("memory_used", memoryUsed);
        params.put("render_stats", renderStats);
        // In a guild area, send that area's id
        if (model.getArea().mAreaType.equals("guild")) {
            params.put("active_guild_area_id", model.getArea().mId);
        }

        // The instance passes itself as the callback, so the response is handled by
        // onCommandSuccess below.
        new MapCommand("player_sync", "profile.profile", params, Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
    }

    @Override
    public void onCommandSuccess(CommandResponse comres) {
        GameModel mGameModel = RPGPlusApplication.gameModel();

        // Any return value that is not a PlayerSyncResult is ignored.
        if (comres.mReturnValue instanceof PlayerSyncResult) {
            final PlayerSyncResult mPlayerSyncResult = (PlayerSyncResult) comres.mReturnValue;
            // update the rivals list if battle list is not null
            if (mPlayerSyncResult.mBattleList != null) {
                // The rivals list and the streak are replaced together, and only when a battle
                // list came back.
                mGameModel.mRivalsList = mPlayerSyncResult.mBattleList.mBattleListOpponents;
                mGameModel.mActivePlayer.setStreak(mPlayerSyncResult.mBattleList.mStreakCount, mPlayerSyncResult.mBattleList.mStreakTime);
            }
            if (mPlayerSyncResult.mHoodExpansionFinished) {
                // The expansion is applied through whichever controller is current, using the
                // player map from the result.
                RPGPlusApplication.controller().mCurrentController.applyHoodExpansion(mPlayerSyncResult.mPlayerMap);
            }
            if (mPlayerSyncResult.mNeighbors != null) {
                mGameModel.mNeighbors = mPlayerSyncResult.mNeighbors;
            }

            if (mPlayerSyncResult.mNewspaper != null) {
                mGameModel.updateNewspaper(mPlayerSyncResult.mNewspaper);
            } else {

                // clear out the news feed if we have nothing to replace it with
                mGameModel.mNewsFeed.clear();
            }

            if (mPlayerSyncResult.mPlayerWallPosts != null) {
                mGameModel.mWallPosts = mPlayerSyncResult.mPlayerWallPosts;
            }

            if (mPlayerSyncResult.mRequesters != null) {
                mGameModel.mRequesters = mPlayerSyncResult.mRequesters;
                // Counted after the requesters list has been replaced, so it reflects this sync.
                int newRequestCount = mGameModel.getNewRequestsCount();

                if (newRequestCount > 0) {
                    GameEvent obj = new GameEvent(2, newRequestCount);
                    // The observable is marked changed first, so the following notify delivers the
                    // event with the new request count.
                    GameObserver.mNewsObserverable.setChanged();
                    GameObserver.mNewsObserverable.notifyObservers(obj);
                }
            }

            if (mPlayerSyncResult.mCommerceProducts != null) {
                // The product manager is emptied and refilled, keyed by each product's mId.
                mGameModel.mCommerceProductManager.clear();
                LocalCommerceProduct product;
                for (CommerceProduct jp : mPlayerSyncResult.mCommerceProducts) {
                    product = new LocalCommerceProduct(jp);
                    mGameModel.mCommerceProductManager.put(jp.mId, product);
                }
            }

            if (mPlayerSyncResult.mAssets != null) {
                mGameModel.mAssetMD5List = mPlayerSyncResult.mAssets;
            }

            if (mPlayerSyncResult.mPopup != null) {
                mGameModel.mPopup = mPlayerSyncResult.mPopup;
            }

            // A null or empty map of active bosses skips the database task entirely.
            if (mPlayerSyncResult.mGuildBossEnemyActives != null && mPlayerSyncResult.mGuildBossEnemyActives.size() > 0) {
                new GuildBossLoadTask(this, RPGPlusApplication.getDatabaseAgent(), mPlayerSyncResult, mGameModel).execute();
            }

            if (mPlayerSyncResult.achievementIds != null) {
                mGameModel.getAchievementsModel().setPendingAchievements(mPlayerSyncResult.achievementIds);
            }
        }
    }

    /**
     * Loads the boss and enemy rows for the active guild bosses and passes them, keyed by boss id,
     * to the game model in one call.
     */
    static final class GuildBossLoadTask extends DatabaseAgent.DatabaseTask {
        private Map<Integer, GuildAreaBoss> bossesById;
        private Map<Integer, Enemy> enemiesById;
        final PlayerSyncCommand command;
        final PlayerSyncResult result;
        final GameModel model;

        GuildBossLoadTask(PlayerSyncCommand command, DatabaseAgent agent, PlayerSyncResult result, GameModel model) {
            agent.super();
            this.command = command;
            this.result = result;
            this.model = model;
        }

        @Override
        protected final void doInBackground(DatabaseAdapter adapter) {
            // The keys of the active map are used as boss ids for the boss lookup.
            Set bossIdSet = this.result.mGuildBossEnemyActives.keySet();
            this.bossesById = new HashMap<>();
            this.enemiesById = new HashMap<>();
            List<Integer> enemyIds = new ArrayList<>();
            Iterator activeIterator = this.result.mGuildBossEnemyActives.values().iterator();
            // Collects the enemy id of each active entry for a single batch lookup.
            while (activeIterator.hasNext())
                enemyIds.add(Integer.valueOf(((GuildBossEnemyActive) activeIterator.next()).mEnemyId));
            Map<Integer, Enemy> enemiesByIds = RPGPlusApplication.database().getEnemiesByIds(adapter, enemyIds);
            Iterator bossIterator = RPGPlusApplication.database().getGuildAreaBossesByBossIdSet(adapter, bossIdSet).iterator();
            // Runs until every boss row has been read, then updates the model once and returns.
            while (true) {
                if (!bossIterator.hasNext()) {
                    this.model.updateGuildEnemyModels(this.result.mGuildBossEnemyActives, this.result.mGuildAreaBossEnemyPlayerProgress, this.result.mGuildBossTotalProgress, this.bossesById, this.enemiesById);
                    return;
                }
                GuildAreaBoss boss = (GuildAreaBoss) bossIterator.next();
                // Bosses are keyed by their boss id, and so are the matching enemies below, not by
                // enemy id.
                this.bossesById.put(boss.mBossId, boss);
                // keep the enemy of each boss found
                if (enemiesByIds.containsKey(boss.mEnemyId))
                    this.enemiesById.put(boss.mBossId, enemiesByIds.get(boss.mEnemyId));
            }
        }
    }
}
