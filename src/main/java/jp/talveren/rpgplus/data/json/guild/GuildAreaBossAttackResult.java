/*
 * Parses the server's reply to a guild area boss attack: a success flag, the request id, the
 * active bosses keyed by boss id, and per-player progress entries. The constructor groups the
 * progress entries by boss and sums them per boss. Both derived maps are computed once, at parse
 * time, from the flat progress array.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.core.utils.SafeConcurrentHashMap;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildAreaBossAttackResult implements CommandData {

    private static final long serialVersionUID = 6077310655229644041L;

    public boolean                                          mSuccess;
    public int                                              mRequestId;
    /**
     * Boss id to active boss. Null when the key is absent or holds JSON null; if a boss id
     * repeats, the later element replaces the earlier one.
     */
    public Map<Integer, GuildBossEnemyActive>               mGuildBossEnemyActives;
    /**
     * Filled in the same pass as mGuildBossTotalProgress, so each boss id in one map is also in
     * the other.
     */
    public Map<Integer, List<GuildAreaBossEnemyPlayerProgress>> mGuildAreaBossEnemyPlayerProgress;
    public Map<Integer, Integer>                            mGuildBossTotalProgress;

    public GuildAreaBossAttackResult() {
    }

    /**
     * Creates a GuildAreaBossAttackResult command data from json.
     * 
     * @param json
     */
    public GuildAreaBossAttackResult(JsonNode json) {
        mSuccess = JsonMarshallingUtil.getBoolean("success", json);
        mRequestId = JsonMarshallingUtil.getInt("request_id", json);
        
        // The value must be present and not JSON null; otherwise the map stays null rather than
        // empty.
        if (json.has("guild_boss_enemy_actives") && !json.get("guild_boss_enemy_actives").isNull()) {
        	JsonNode bossEnemyActivesNode = json.get("guild_boss_enemy_actives");
        	mGuildBossEnemyActives = new SafeConcurrentHashMap<Integer, GuildBossEnemyActive>();
        	
        	for (JsonNode bossEnemyNode : bossEnemyActivesNode) {
        		GuildBossEnemyActive bossEnemy = new GuildBossEnemyActive(bossEnemyNode);
        		mGuildBossEnemyActives.put(bossEnemy.mBossId, bossEnemy);
        	}
        }
        
        // Both maps are created only here, so a missing or null progress key leaves both null.
        if (json.has("guild_boss_enemy_player_progress") && !json.get("guild_boss_enemy_player_progress").isNull()) {
        	mGuildAreaBossEnemyPlayerProgress = new HashMap<Integer, List<GuildAreaBossEnemyPlayerProgress>>();
            mGuildBossTotalProgress = new HashMap<Integer, Integer>();
        	JsonNode progressListJson = json.get("guild_boss_enemy_player_progress");
        	
            List<GuildAreaBossEnemyPlayerProgress> progressList = new ArrayList<GuildAreaBossEnemyPlayerProgress>();
            for(JsonNode progressnode: progressListJson){
            	progressList.add(new GuildAreaBossEnemyPlayerProgress(progressnode));
            }
            
            // Group progress entries by boss and sum the total progress per boss
            for (GuildAreaBossEnemyPlayerProgress progress: progressList){
            	// The first entry for a boss creates its list and seeds its total at 0, so the
            	// addition below has a value to add to.
            	if (mGuildAreaBossEnemyPlayerProgress.get(progress.mBossId) == null){
            		mGuildAreaBossEnemyPlayerProgress.put(progress.mBossId, new ArrayList<GuildAreaBossEnemyPlayerProgress>());
            		mGuildBossTotalProgress.put(progress.mBossId, 0);
            	}
            	
            	mGuildAreaBossEnemyPlayerProgress.get(progress.mBossId).add(progress);
            	// Example: entries (boss 7, progress 10), (7, 5), (9, 3) give lists 7→[first,
            	// second] and 9→[third], and totals 7→15 and 9→3.
            	mGuildBossTotalProgress.put(progress.mBossId, mGuildBossTotalProgress.get(progress.mBossId) + progress.mProgress);
            }
        }
    }

	@Override
	public void addToJsonGenerator(JsonGenerator generator) {
		// Not implemented
	}
}
