package jp.talveren.rpgplus.controllers.area;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.guild.LoadGuildAreaResult;
import jp.talveren.rpgplus.models.goal.Goal;

/**
 * Database-thread stage of the guild area load: resolves boss and enemy rows for the server
 * result, updates the guild enemy models, and then builds the map.
 */
final class GuildAreaManager$2$1 extends DatabaseAgent.DatabaseTask {
    private Map<Integer, GuildAreaBoss> mBossesById;
    private Map<Integer, Enemy> mEnemiesById;
    final GuildAreaManager$2 mOuter;
    final LoadGuildAreaResult mResult;
    final GameModel mGameModel;
    private int mErrorMessageId = R.string.unknown_error;
    private Exception mException = null;

    GuildAreaManager$2$1(final GuildAreaManager$2 mOuter, final DatabaseAgent databaseAgent, final LoadGuildAreaResult mResult, final GameModel mGameModel) {
        databaseAgent.super();
        this.mOuter = mOuter;
        this.mResult = mResult;
        this.mGameModel = mGameModel;
    }

    @Override
    protected final void doInBackground(final DatabaseAdapter databaseAdapter) {
        // These lookups run outside the try block, so an exception here is not turned into an
        // error message or loadFailed.
        this.mOuter.mManager.mAreaFlag = RPGPlusApplication.database().getAreaFlag(databaseAdapter, this.mOuter.mManager.mArea);
        this.mOuter.mManager.mAreaCommand = RPGPlusApplication.gameModel().getPVEWorld().getAreaById(this.mOuter.mManager.mArea.mId);
        this.mOuter.mManager.mAreaEnemyManager.loadEnemiesFromAreaCommandActives(databaseAdapter, this.mOuter.mManager.mArea.mId, this.mOuter.mManager.mAreaCommand.mPlayerEnemyActives);
        // Keys of mGuildBossEnemyActives are used as boss ids for the boss table lookup.
        final Set<Integer> keySet = this.mResult.mGuildBossEnemyActives.keySet();
        final List<GuildAreaBoss> guildAreaBossesByBossIdSet = RPGPlusApplication.database().getGuildAreaBossesByBossIdSet(databaseAdapter, keySet);
        this.mBossesById = new HashMap<Integer, GuildAreaBoss>();
        this.mEnemiesById = new HashMap<Integer, Enemy>();
        final ArrayList<Integer> list = new ArrayList<Integer>();
        final Iterator<GuildBossEnemyActive> iterator = this.mResult.mGuildBossEnemyActives.values().iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().mEnemyId);
        }
        final Map<Integer, Enemy> enemiesByIds = RPGPlusApplication.database().getEnemiesByIds(databaseAdapter, list);
        for (final GuildAreaBoss guildAreaBoss : guildAreaBossesByBossIdSet) {
            this.mBossesById.put(guildAreaBoss.mBossId, guildAreaBoss);
            // Both maps are keyed by boss id; a boss whose enemy row is missing gets a null enemy.
            this.mEnemiesById.put(guildAreaBoss.mBossId, enemiesByIds.get(guildAreaBoss.mEnemyId));
        }
        // The guild enemy models must be updated before loadCharacters, which reads them to place
        // bosses.
        this.mGameModel.updateGuildEnemyModels(this.mResult.mGuildBossEnemyActives, this.mResult.mGuildAreaBossEnemyPlayerProgress, this.mResult.mGuildBossTotalProgress, this.mBossesById, this.mEnemiesById);
        try {
            this.mOuter.mManager.loadAreaMasteryRewards(databaseAdapter, this.mOuter.mManager.mArea);
            this.mOuter.mManager.loadTiles();
            this.mOuter.mManager.loadBuildingAndProps(databaseAdapter);
            // The order matters: tiles and buildings go in before characters, and the unit and
            // area model come last.
            this.mOuter.mManager.loadCharacters(databaseAdapter, false);
            this.mOuter.mManager.createUnit();
            this.mOuter.mManager.createAreaModel();
        } catch (Exception mException) {
            this.mException = mException;
            // SocketException is an IOException, so it has to be checked first to get its own
            // message.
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
        // Runs after doInBackground whether it failed or not; the camera is always centred, and
        // the listener hears success or failure.
        Goal.updateGoalArrows();
        if (this.mOuter.mManager.mCenterCameraType != null) {
            this.mOuter.mManager.mRenderer.centerCamera(this.mOuter.mManager.mCenterCameraType, this.mOuter.mManager.mCenterCameraId, 0, 0);
            // Clears the map model's camera target so it is applied only once.
            RPGPlusApplication.mapModel().mCenterCameraType = null;
        } else {
            this.mOuter.mManager.mRenderer.centerCamera();
        }
        if (this.mException == null) {
            this.mOuter.mManager.mAreaLoadListener.onAreaLoadSuccess();
        } else {
            this.mOuter.mManager.mAreaLoadListener.onAreaLoadFailure(this.mErrorMessageId);
        }
    }
}
