/*
 * Holds a guild welcome message record with its text, payload, identifiers, version and two
 * timestamps. The JsonNode constructor reads each key through JsonMarshallingUtil, and
 * addToJsonGenerator writes them back key by key, formatting the Date fields with
 * RPGPlusApplication.time().formatDate.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildWelcomeMessage implements CommandData {

	/**
	 * Both timestamps are parsed by getDate on read, so the text written back is produced by
	 * formatDate rather than copied from the input.
	 */
	public Date mTimeUpdated;
	public Date mTimeCreated;
	public String mPayload;
	public String mDatabaseId;
	/**
	 * Primitive, so it is written as a number even when never set, as 0.
	 */
	public int mVersion;
	public String mUniqueId;
	public String mMessage;
	public String mExplicittype;
	/**
	 * Unlike in the feed entry classes, guild_id and id are read and written here as strings, not
	 * numbers.
	 */
	public String mGuildId;
	public String mId;

	public GuildWelcomeMessage() {
	}

	/**
	 * Keys are looked up by name, so the input order need not match the order written.
	 */
	public GuildWelcomeMessage(JsonNode jsonNode) {
		this.mTimeUpdated = JsonMarshallingUtil.getDate("time_updated",jsonNode);

		this.mTimeCreated = JsonMarshallingUtil.getDate("time_created", jsonNode);

		this.mPayload = JsonMarshallingUtil.getString("payload",jsonNode);

		this.mDatabaseId = JsonMarshallingUtil.getString("database_id", jsonNode);

		this.mVersion = JsonMarshallingUtil.getInt("version", jsonNode);

		this.mUniqueId = JsonMarshallingUtil.getString("unique_id", jsonNode);

		this.mMessage = JsonMarshallingUtil.getString("message", jsonNode);

		this.mGuildId = JsonMarshallingUtil.getString("guild_id", jsonNode);

		this.mId = JsonMarshallingUtil.getString("id", jsonNode);

		this.mExplicittype = JsonMarshallingUtil.getString("_explicitType", jsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {

			// Each timestamp is left out when null, and otherwise written in the form getDate
			// reads.
			if (this.mTimeUpdated != null)
				jsonGenerator.writeStringField("time_updated", RPGPlusApplication.time().formatDate(this.mTimeUpdated));

			if (this.mTimeCreated != null)
				jsonGenerator.writeStringField("time_created", RPGPlusApplication.time().formatDate(this.mTimeCreated));

			jsonGenerator.writeStringField("payload", this.mPayload);

			jsonGenerator.writeStringField("database_id", this.mDatabaseId);

			jsonGenerator.writeNumberField("version", this.mVersion);

			jsonGenerator.writeStringField("unique_id", this.mUniqueId);

			jsonGenerator.writeStringField("message", this.mMessage);

			jsonGenerator.writeStringField("guild_id", this.mGuildId);

			jsonGenerator.writeStringField("id", this.mId);

			jsonGenerator.writeStringField("_explicitType", this.mExplicittype);

		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
