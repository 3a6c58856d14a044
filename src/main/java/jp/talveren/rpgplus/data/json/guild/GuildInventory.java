/*
 * Maps one guild inventory record, pairing an item id with a quantity for a guild, between JSON
 * and Java. The constructor reads each key into a field, addToJsonGenerator writes the same keys
 * back in a fixed order, and setTimeFromRaw derives the two Date fields from the raw time strings.
 * The Dates are not part of the JSON and stay null until setTimeFromRaw is called.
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

public class GuildInventory implements CommandData {
	private static final long serialVersionUID = 3898709623048914388L;
	public String mExplicitType;
	public String mGuildId = "";
	public String mUniqueId;
	public int mItemId;
	/**
	 * The 0 initialiser is always overwritten by the "quantity" read in the only constructor.
	 */
	public int mQuantity = 0;
	public String mRawTimeCreated = "";
	public Date mTimeCreated = null;
	public String mRawTimeUpdated = "";
	public Date mTimeUpdated = null;
	public int mVersion = 0;
	public String mDatabaseId;
	public String mId = "";

	/**
	 * Every JSON-backed field is assigned here, so the field initialisers never survive
	 * construction.
	 */
	public GuildInventory(JsonNode aJsonNode) {
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType",	aJsonNode);
		this.mGuildId = JsonMarshallingUtil.getString("guild_id", aJsonNode);
		this.mUniqueId = JsonMarshallingUtil.getString("unique_id", aJsonNode);
		this.mItemId = JsonMarshallingUtil.getInt("item_id", aJsonNode);
		this.mQuantity = JsonMarshallingUtil.getInt("quantity", aJsonNode);
		this.mRawTimeCreated = JsonMarshallingUtil.getString("time_created",
				aJsonNode);
		this.mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated",
				aJsonNode);
		this.mVersion = JsonMarshallingUtil.getInt("version", aJsonNode);
		this.mDatabaseId = JsonMarshallingUtil.getString("database_id",
				aJsonNode);
		this.mId = JsonMarshallingUtil.getString("id", aJsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator aJsonGenerator) {
		// Writes the keys the constructor reads, so the output round-trips. Null string fields are
		// written as JSON null, and failures are printed without being rethrown.
		try {
			aJsonGenerator.writeStartObject();
			aJsonGenerator.writeStringField("_explicitType", this.mExplicitType);
			aJsonGenerator.writeStringField("guild_id", this.mGuildId);
			aJsonGenerator.writeStringField("unique_id", this.mUniqueId);
			aJsonGenerator.writeNumberField("item_id", this.mItemId);
			aJsonGenerator.writeNumberField("quantity", this.mQuantity);
			aJsonGenerator
					.writeStringField("time_created", this.mRawTimeCreated);
			aJsonGenerator
					.writeStringField("time_updated", this.mRawTimeUpdated);
			aJsonGenerator.writeNumberField("version", this.mVersion);
			aJsonGenerator.writeStringField("database_id", this.mDatabaseId);
			aJsonGenerator.writeStringField("id", this.mId);
			aJsonGenerator.writeEndObject();
		} catch (JsonGenerationException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces both Dates on each call using the application's time helper; call it again after
	 * changing either raw string.
	 */
	protected void setTimeFromRaw() {
		mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
		mTimeUpdated = RPGPlusApplication.time().parseDate(mRawTimeUpdated);
	}
}
