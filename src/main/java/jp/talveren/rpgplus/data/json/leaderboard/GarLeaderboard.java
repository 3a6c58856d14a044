/*
 * Builds one leaderboard from a JSON object whose values are strings, each holding a JSON array of
 * entries that is parsed a second time into GarLeaderboardEntity objects. Every entry goes into
 * both the list and the rank-keyed map, but only when its rank is new, so the two always hold the
 * same entries.
 */
package jp.talveren.rpgplus.data.json.leaderboard;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;

/**
 * Object representation of a particular leaderboard and all its entries
 * 
 */
public class GarLeaderboard implements CommandData {
	/**
	 * List of leaderboard metadata for the leaderboard entries
	 */
	public List<GarLeaderboardEntity> leaderboard;

	/**
	 * Map, used for convenience to avoid looping
	 */
	protected HashMap<Integer, GarLeaderboardEntity> leaderboardMap;

	public GarLeaderboard(JsonNode node) {
		try {
			leaderboard = new ArrayList<GarLeaderboardEntity>();
			leaderboardMap = new HashMap<Integer, GarLeaderboardEntity>();
			// The node is re-read as text into a HashMap, so the inner strings are visited in hash
			// order, not in document order.
			Map<String, Object> leaderboardMapJson = RPGPlusApplication.getObjectMapper().readValue(node.toString(),
					new TypeReference<HashMap<String, Object>>() {
					});

			if (leaderboardMapJson != null) {
				for (Map.Entry<String, Object> entry : leaderboardMapJson.entrySet()) {
					String leaderboardJsonString = (String) entry.getValue();
					List<GarLeaderboardEntity> currentLeaderboard = new ArrayList<GarLeaderboardEntity>();
					for (JsonNode entityNode : RPGPlusApplication.getObjectMapper().readValue(leaderboardJsonString,
							JsonNode.class)) {
						currentLeaderboard.add(new GarLeaderboardEntity(entityNode));
					}
					for (GarLeaderboardEntity i : currentLeaderboard) {
						// The first entry seen for a rank wins across all inner arrays: ranks 1,
						// 2, 2 leave two entries, the first rank-2 one kept.
						if (!leaderboardMap.containsKey(i.rank)) {
							leaderboardMap.put(i.rank, i);
							leaderboard.add(i);
						}
					}
				}
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addToJsonGenerator( JsonGenerator jsonGenerator ) {

	}

}
