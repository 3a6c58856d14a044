/*
 * Wraps a leaderboard response by turning each element of the root's entities array into a
 * GarLeaderboard.
 */
package jp.talveren.rpgplus.data.json.leaderboard;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

/**
 * json object representation of the response to a leaderboard request
 * 
 * 
 */
public class GarLeaderboardResponse implements CommandData {

	public List<GarLeaderboard> leaderboards = null;

	public GarLeaderboardResponse(JsonNode root) {
		// Without an entities key the list stays null rather than empty, so readers must check for
		// null.
		if (root.has("entities")) {

			leaderboards = new ArrayList<GarLeaderboard>();

			for (JsonNode node : root.get("entities")) {
				GarLeaderboard leaderboard = new GarLeaderboard(node);

				leaderboards.add(leaderboard);

			}
		}
	}

	@Override
	public void addToJsonGenerator( JsonGenerator jsonGenerator ) {

	}
}
