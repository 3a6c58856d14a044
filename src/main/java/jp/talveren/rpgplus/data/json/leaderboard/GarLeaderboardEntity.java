package jp.talveren.rpgplus.data.json.leaderboard;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Data set describing Leaderboard entries
 * 
 *
 */
public class GarLeaderboardEntity implements CommandData {
	/**
	 * The score for this leaderboard entry
	 */
	public final long score;
	
	/**
	 * The id of the entry
	 */
	public final String id;
	
	/**
	 * The rank of the entry
	 */
	public final int rank;

	/**
	 * The parsed metadata of the entry
	 */
	public JsonNode metaData = null;

	/**
	 * A null metadata string is not parsed. If the metadata is missing or
	 * malformed, metaData may stay null, and callers must check it.
	 */
	public GarLeaderboardEntity(JsonNode node) {
		score = JsonMarshallingUtil.getLong("score", node);
		id = JsonMarshallingUtil.getString("id", node);
		rank = JsonMarshallingUtil.getInt("rank", node);
		String metaDataStr = JsonMarshallingUtil.getString("metadata", node);

		// A failed metadata parse is printed only, and the other fields keep their values.
		try {
			if (metaDataStr != null) {
				metaData = RPGPlusApplication.getObjectMapper().readValue(metaDataStr, JsonNode.class);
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
