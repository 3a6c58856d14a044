package jp.talveren.rpgplus.models.communication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.player.PlayerSyncResult;

/**
 * Resolves boss and enemy rows for the active guild bosses and then updates the guild enemy
 * models.
 */
final class PlayerSyncCommand$1 extends DatabaseAgent.DatabaseTask {
    private Map<Integer, GuildAreaBoss> bossesById;
    private Map<Integer, Enemy> enemiesById;
    final PlayerSyncCommand command;
    final PlayerSyncResult result;
    final GameModel model;

    PlayerSyncCommand$1(PlayerSyncCommand command, DatabaseAgent agent, PlayerSyncResult result, GameModel model) {
        agent.super();
        this.command = command;
        this.result = result;
        this.model = model;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter adapter) {
        // The keys of mGuildBossEnemyActives are the boss ids used in the lookup.
        Set bossIdSet = this.result.mGuildBossEnemyActives.keySet();
        this.bossesById = new HashMap<>();
        this.enemiesById = new HashMap<>();
        List<Integer> enemyIds = new ArrayList<>();
        Iterator activeIterator = this.result.mGuildBossEnemyActives.values().iterator();
        while (activeIterator.hasNext())
            enemyIds.add(Integer.valueOf(((GuildBossEnemyActive) activeIterator.next()).mEnemyId));
        // A single query fetches every enemy; duplicate ids in the list are allowed.
        Map<Integer, Enemy> enemiesByIds = RPGPlusApplication.database().getEnemiesByIds(adapter, enemyIds);
        Iterator bossIterator = RPGPlusApplication.database().getGuildAreaBossesByBossIdSet(adapter, bossIdSet).iterator();
        while (true) {
            if (!bossIterator.hasNext()) {
                // The models update only after every boss has been processed, so they receive
                // complete maps.
                this.model.updateGuildEnemyModels(this.result.mGuildBossEnemyActives, this.result.mGuildAreaBossEnemyPlayerProgress, this.result.mGuildBossTotalProgress, this.bossesById, this.enemiesById);
                return;
            }
            GuildAreaBoss boss = (GuildAreaBoss) bossIterator.next();
            this.bossesById.put(boss.mBossId, boss);
            // keep the enemy of each boss found
            if (enemiesByIds.containsKey(boss.mEnemyId))
                this.enemiesById.put(boss.mBossId, enemiesByIds.get(boss.mEnemyId));
        }
    }
}
