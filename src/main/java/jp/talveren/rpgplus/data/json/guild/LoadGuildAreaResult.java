/*
 * Parses the result of loading a guild area: the success flag, the request and area ids, the
 * active guild bosses keyed by boss id, and per-boss player progress. The progress entries are
 * grouped into lists by boss, with a running total kept for each boss. Both progress maps are
 * filled in one pass over the parsed entries, so they hold the same boss ids.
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

public class LoadGuildAreaResult implements CommandData {
	private static final long serialVersionUID = 2187327662735611938L;
	public boolean mSuccess;
	public int mRequestId;
	public int mAreaId;
	/**
	 * Null when the JSON has no guild_boss_enemy_actives key or its value is null; callers must
	 * check before use.
	 */
	public Map<Integer, GuildBossEnemyActive> mGuildBossEnemyActives;
	public Map<Integer, List<GuildAreaBossEnemyPlayerProgress>> mGuildAreaBossEnemyPlayerProgress;
	public Map<Integer, Integer> mGuildBossTotalProgress;

	public LoadGuildAreaResult() {

	}

	public LoadGuildAreaResult(JsonNode jsonSource) {
		mSuccess = JsonMarshallingUtil.getBoolean("success", jsonSource);
		mRequestId = JsonMarshallingUtil.getInt("request_id", jsonSource);
		mAreaId = JsonMarshallingUtil.getInt("area_id", jsonSource);
		if (jsonSource.has("guild_boss_enemy_actives") && !jsonSource.get("guild_boss_enemy_actives").isNull()) {
			mGuildBossEnemyActives = new SafeConcurrentHashMap<Integer, GuildBossEnemyActive>();
			JsonNode rawList = jsonSource.get("guild_boss_enemy_actives");
			for (JsonNode item : rawList) {
				GuildBossEnemyActive raw = new GuildBossEnemyActive(item);
				// A later entry with a repeated boss id replaces the earlier one in the map.
				mGuildBossEnemyActives.put(raw.mBossId, raw);
			}
		}
		if (jsonSource.has("guild_boss_enemy_player_progress") && !jsonSource.get("guild_boss_enemy_player_progress").isNull()) {
			mGuildAreaBossEnemyPlayerProgress = new HashMap<Integer, List<GuildAreaBossEnemyPlayerProgress>>();
			mGuildBossTotalProgress = new HashMap<Integer, Integer>();
			JsonNode progressNode = jsonSource.get("guild_boss_enemy_player_progress");
			List<GuildAreaBossEnemyPlayerProgress> progress = new ArrayList<GuildAreaBossEnemyPlayerProgress>();
			for (JsonNode item : progressNode) {
				progress.add(new GuildAreaBossEnemyPlayerProgress(item));
			}

			// Example: entries for boss 7 with progress 10 and 5 give a list of two entries and a
			// total of 15 for boss 7. The first entry for a boss seeds its list and a zero total.
			for (GuildAreaBossEnemyPlayerProgress item : progress) {
				if (mGuildAreaBossEnemyPlayerProgress.get(item.mBossId) == null) {
					mGuildAreaBossEnemyPlayerProgress.put(item.mBossId, new ArrayList<GuildAreaBossEnemyPlayerProgress>());
					mGuildBossTotalProgress.put(item.mBossId, 0);
				}
				mGuildAreaBossEnemyPlayerProgress.get(item.mBossId).add(item);
				mGuildBossTotalProgress.put(item.mBossId, mGuildBossTotalProgress.get(item.mBossId) + item.mProgress);
			}

		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
	}

}
