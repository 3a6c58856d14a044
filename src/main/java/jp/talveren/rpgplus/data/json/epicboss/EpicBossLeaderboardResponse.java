/*
 * Builds one EpicBossLeaderboard for each element under "entities" and keeps them in arrival
 * order; writing emits nothing.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class EpicBossLeaderboardResponse implements CommandData {
	public List<EpicBossLeaderboard> leaderboards;

	public EpicBossLeaderboardResponse(JsonNode rootNode) {
		// When "entities" is absent leaderboards stays null rather than empty.
		if (rootNode.has("entities")) {
			JsonNode entities = rootNode.get("entities");
			leaderboards = new ArrayList<EpicBossLeaderboard>();
			for (JsonNode node : entities) {
				EpicBossLeaderboard leaderboard = new EpicBossLeaderboard(node);
				leaderboards.add(leaderboard);
			}
		}
	}

	@Override
    public void addToJsonGenerator(JsonGenerator generator) {
    }
}
