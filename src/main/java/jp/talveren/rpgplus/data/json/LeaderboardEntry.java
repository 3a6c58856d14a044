/*
 * Holds one row of a leaderboard, a username with its rank and token count, and converts it
 * between a parsed JSON object and generated JSON as one object with three keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LeaderboardEntry implements CommandData {

	/**
	 * Java serialization compares this value when reading back a serialized instance; changing it
	 * alters which serialized forms load.
	 */
	private static final long serialVersionUID = 2236240680723011908L;

	public int mLockboxTokens;
	public String mUsername;
	/**
	 * Copied as read; nothing here orders entries by rank or checks the value.
	 */
	public int mRank;

	public LeaderboardEntry() {
	}

	public LeaderboardEntry(JsonNode jsonNode) {

		this.mLockboxTokens = JsonMarshallingUtil.getInt("lockbox_tokens", jsonNode);

		this.mUsername = JsonMarshallingUtil.getString("username", jsonNode);

		this.mRank = JsonMarshallingUtil.getInt("rank", jsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {

			jsonGenerator.writeStartObject();

			jsonGenerator.writeNumberField("lockbox_tokens", this.mLockboxTokens);

			jsonGenerator.writeStringField("username", this.mUsername);

			jsonGenerator.writeNumberField("rank", this.mRank);

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
