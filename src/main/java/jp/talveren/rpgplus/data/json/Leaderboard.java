/*
 * Holds one leaderboard's settings: name, ids, type and availability, with a freeze time in
 * minutes. The JsonNode constructor reads each key through JsonMarshallingUtil, and
 * addToJsonGenerator writes them back as one object in a fixed order.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class Leaderboard implements CommandData {

	/**
	 * Java serialization compares this value when reading back a serialized instance; changing it
	 * makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 3946170687177408315L;

	/**
	 * Whole minutes as an int, copied through without any conversion.
	 */
	public int mMinutesToFreeze;
	public String mName;
	public boolean mIsAvailable;
	public String mExplicitType;
	public int mId;
	/**
	 * The numeric type id and the string type are kept and written independently; nothing here
	 * checks that they agree.
	 */
	public int mLeaderboardTypeId;
	public String mLeaderboardType;

	public Leaderboard() {	}

	public Leaderboard(JsonNode jsonNode) {

		this.mMinutesToFreeze = JsonMarshallingUtil.getInt("minutes_to_freeze",jsonNode);

		this.mId = JsonMarshallingUtil.getInt("id", jsonNode);

		this.mIsAvailable = JsonMarshallingUtil.getBoolean("is_available", jsonNode);

		this.mName = JsonMarshallingUtil.getString("name", jsonNode);

		this.mLeaderboardTypeId = JsonMarshallingUtil.getInt("leaderboard_type_id", jsonNode);

		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", jsonNode);

		this.mLeaderboardType = JsonMarshallingUtil.getString("leaderboard_type", jsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {

			jsonGenerator.writeStartObject();

			jsonGenerator.writeNumberField("minutes_to_freeze", this.mMinutesToFreeze);

			jsonGenerator.writeNumberField("id", this.mId);

			jsonGenerator.writeBooleanField("is_available", this.mIsAvailable);

			jsonGenerator.writeStringField("name", this.mName);

			jsonGenerator.writeNumberField("leaderboard_type_id", this.mLeaderboardTypeId);

			jsonGenerator.writeStringField("_explicitType", this.mExplicitType);

			jsonGenerator.writeStringField("leaderboard_type", this.mLeaderboardType);
			
			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
