/*
 * Holds one guild resource record read from a JSON node and writes it back under the same keys.
 * The constructor copies each key into a public field through JsonMarshallingUtil and keeps the
 * two timestamps as raw strings. The Date fields stay null until setTimeFromRaw parses those
 * strings through the application's time service. addToJsonGenerator builds a complete object from
 * the raw strings, so its output is the same whether or not the dates were parsed.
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

public class GuildResources implements CommandData {
	private static final long serialVersionUID = 693242104194225330L;
	public String mId = "";
	public String mGuildId = "";
	public String mPayload = "";
	public String mRawTimeCreated = "";
	/**
	 * Null until setTimeFromRaw runs; the constructor only fills mRawTimeCreated.
	 */
	public Date mTimeCreated = null;
	public String mRawTimeUpdated = "";
	public Date mTimeUpdated = null;
	public int mVersion = 0;
	public String mUniqueId = "";
	public String mResourceType = "";
	public long mResourceAmount = 0;
	public int mResourceId = 0;
	public String mDatabaseId = "";

	public GuildResources(JsonNode jsonSource) {

		mId = JsonMarshallingUtil.getString("id", jsonSource);
		mGuildId = JsonMarshallingUtil.getString("guild_id", jsonSource);
		mPayload = JsonMarshallingUtil.getString("payload", jsonSource);
		mRawTimeCreated = JsonMarshallingUtil.getString("time_created", jsonSource);
		mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated", jsonSource);
		mVersion = JsonMarshallingUtil.getInt("version", jsonSource);
		mUniqueId = JsonMarshallingUtil.getString("unique_id", jsonSource);
		mResourceType = JsonMarshallingUtil.getString("resource_type", jsonSource);
		mResourceAmount = JsonMarshallingUtil.getLong("resource_amount", jsonSource);
		// The field is read from resource_type_id, not a resource_id key, and addToJsonGenerator
		// writes it back under that same key.
		mResourceId = JsonMarshallingUtil.getInt("resource_type_id", jsonSource);
		mDatabaseId = JsonMarshallingUtil.getString("database_id", jsonSource);
	}

	/**
	 * Must run after the constructor, since it parses the raw strings the constructor fills; each
	 * call overwrites both Date fields.
	 */
	protected void setTimeFromRaw() {
		mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
		mTimeUpdated = RPGPlusApplication.time().parseDate(mRawTimeUpdated);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			jsonGenerator.writeStartObject();
			jsonGenerator.writeStringField("id", mId);
			jsonGenerator.writeStringField("guild_id", mGuildId);
			jsonGenerator.writeStringField("payload", mPayload);

			jsonGenerator.writeStringField("time_created", mRawTimeCreated);
			jsonGenerator.writeStringField("time_updated", mRawTimeUpdated);
			jsonGenerator.writeNumberField("version", mVersion);
			jsonGenerator.writeStringField("unique_id", mUniqueId);
			jsonGenerator.writeStringField("resource_type", mResourceType);
			jsonGenerator.writeNumberField("resource_amount", mResourceAmount);
			jsonGenerator.writeNumberField("resource_type_id", mResourceId);
			jsonGenerator.writeStringField("database_id", mDatabaseId);

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
