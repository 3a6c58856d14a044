/*
 * Holds one guild fortification row read from JSON. Timestamps are kept as raw strings.
 * setTimeFromRaw parses them into mTimeCreated and mTimeUpdated, which stay null until it is
 * called. addToJsonGenerator writes only the raw strings back. The fields that follow mDatabaseId
 * are neither read nor written here.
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

public class GuildFortification implements CommandData {
	private static final long serialVersionUID = -5264109327615270690L;
	
	public int mId;
	public String mGuildId;
	public String mPayload;
	/**
	 * The "" initializer is always overwritten, because the only constructor assigns whatever
	 * getString returns for "time_created".
	 */
	public String mRawTimeCreated = "";
	/**
	 * Set only by setTimeFromRaw, and null until that runs.
	 */
	public Date mTimeCreated = null;
	public String mRawTimeUpdated = "";
	public Date mTimeUpdated = null;
	public int mVersion;
	public int mLevel;
	public int mQuantity;
	public String mDatabaseId = "";
	
	//Local values, not read from the JSON node
	public int mIsUpgradeable = 0;
	/**
	 * These are also left out by addToJsonGenerator, so they keep zero unless code outside this
	 * class sets them.
	 */
	public int mHp = 0;
	public long mUpgradeCashCost = 0;
	public long mUpgradeConcreteCost = 0;
	
	public GuildFortification(JsonNode node){
		mId = JsonMarshallingUtil.getInt("id", node);
		mGuildId = JsonMarshallingUtil.getString("guild_id", node);
		mPayload = JsonMarshallingUtil.getString("payload", node);
		mRawTimeCreated = JsonMarshallingUtil.getString("time_created", node);
		mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated", node);
		mVersion = JsonMarshallingUtil.getInt("version", node);
		mLevel = JsonMarshallingUtil.getInt("level", node);
		mQuantity = JsonMarshallingUtil.getInt("quantity", node);
		mDatabaseId = JsonMarshallingUtil.getString("database_id", node);
	}
	
    /**
     * The constructor does not call this, so the parsed dates exist only after a caller runs it;
     * it reads the raw strings, so it must come after construction.
     */
    protected void setTimeFromRaw() {
        // Parse the raw timestamps with the application's time object
        mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
        mTimeUpdated = RPGPlusApplication.time().parseDate(mRawTimeUpdated);
    }	
    
	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			jg.writeNumberField("id", mId);
			jg.writeStringField("guild_id", mGuildId);
			jg.writeStringField("payload", mPayload);
			// The raw strings are written as they were read, so the output keeps their source form
			// whether or not setTimeFromRaw has run.
			jg.writeStringField("time_created", mRawTimeCreated);
			jg.writeStringField("time_updated", mRawTimeUpdated);
			jg.writeNumberField("version", mVersion);
			jg.writeNumberField("level", mLevel);
			jg.writeNumberField("quantity", mQuantity);
			jg.writeStringField("database_id", mDatabaseId);
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			// Errors are printed and swallowed, and no exception reaches the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
