/*
 * Holds one leaderboard row: score, id, rank and a username taken from an embedded metadata
 * string. The metadata value is itself JSON text, so it is parsed a second time to pull out
 * username.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class EpicBossLeaderboardEntity implements CommandData {
	public long score;
	public String id;
	public int rank;
	public String username;

	public EpicBossLeaderboardEntity(JsonNode rootNode) {
		score = JsonMarshallingUtil.getLong("score", rootNode);
		id = JsonMarshallingUtil.getString("id", rootNode);
		rank = JsonMarshallingUtil.getInt("rank", rootNode);
		

		// Without a metadata key username stays null; score, id and rank are always read.
		if (rootNode.has("metadata")) {
			String metadata = JsonMarshallingUtil.getString("metadata", rootNode);
			
			// unparsable metadata leaves username unset
			try {
				// The metadata string is parsed into a fresh tree so its own username key can be
				// read through JsonMarshallingUtil.
				JsonNode node = RPGPlusApplication.getObjectMapper().readValue(metadata, JsonNode.class);
				username = JsonMarshallingUtil.getString("username", node);
			} catch (JsonParseException e) {
			} catch (JsonMappingException e) {
			} catch (IOException e) {
			}
		}

	}

	@Override
	public void addToJsonGenerator(JsonGenerator generator) {
	}
}
