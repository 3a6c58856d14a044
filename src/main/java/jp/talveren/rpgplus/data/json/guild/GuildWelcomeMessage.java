/*
 * Holds a guild's welcome message and its record metadata, read from a JSON node and written into
 * a JsonGenerator. Unlike the other guild types here, it parses the timestamps straight into Date
 * fields with JsonMarshallingUtil.getDate. When writing, it formats them back to strings through
 * the application's time service.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildWelcomeMessage implements CommandData {

	public Date /* Date */mTimeUpdated;
	public Date /* Date */mTimeCreated;
	public String /* String */mPayload;
	public String /* String */mDatabaseId;
	public int mVersion;
	public String /* String */mUniqueId;
	public String /* String */mMessage;
	public String /* String */mGuildId;
	public String /* String */mId;
	public String /* String */mExplicittype;

	/**
	 * Leaves every field null or zero; addToJsonGenerator then skips the dates but still writes
	 * the string fields with null values.
	 */
	public GuildWelcomeMessage() {

	}

	/**
	 * Timestamps become Date values at read time, so there are no raw-string fields to keep in
	 * step.
	 */
	public GuildWelcomeMessage(JsonNode jsonSource) {
		mTimeUpdated = JsonMarshallingUtil.getDate("time_updated", jsonSource);
		mTimeCreated = JsonMarshallingUtil.getDate("time_created", jsonSource);
		mPayload = JsonMarshallingUtil.getString("payload", jsonSource);
		mDatabaseId = JsonMarshallingUtil.getString("database_id", jsonSource);
		mVersion = JsonMarshallingUtil.getInt("version", jsonSource);
		mUniqueId = JsonMarshallingUtil.getString("unique_id", jsonSource);
		mMessage = JsonMarshallingUtil.getString("message", jsonSource);
		mGuildId = JsonMarshallingUtil.getString("guild_id", jsonSource);
		mId = JsonMarshallingUtil.getString("id", jsonSource);
		mExplicittype = JsonMarshallingUtil.getString("_explicitType", jsonSource);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		// Neither writeStartObject nor writeEndObject is emitted, so the caller must have an
		// object open on the generator and close it afterwards.
		try {
			// A null date is left out entirely rather than written as null.
			if (mTimeUpdated != null)
				jsonGenerator.writeStringField("time_updated", RPGPlusApplication.time().formatDate(mTimeUpdated));

			if (mTimeCreated != null)
				jsonGenerator.writeStringField("time_created", RPGPlusApplication.time().formatDate(mTimeCreated));
			jsonGenerator.writeStringField("payload", mPayload);
			jsonGenerator.writeStringField("database_id", mDatabaseId);
			jsonGenerator.writeNumberField("version", mVersion);
			jsonGenerator.writeStringField("unique_id", mUniqueId);
			jsonGenerator.writeStringField("message", mMessage);
			jsonGenerator.writeStringField("guild_id", mGuildId);
			jsonGenerator.writeStringField("id", mId);
			jsonGenerator.writeStringField("_explicitType", mExplicittype);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
