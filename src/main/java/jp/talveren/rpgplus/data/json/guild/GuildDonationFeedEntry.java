/*
 * Holds one donation feed entry, read field by field from a JSON object and written back under the
 * same keys. The date is the one field stored in parsed form: getDate reads it into mDate, and
 * addToJsonGenerator formats it back through the application's time object. The other fields pass
 * through as strings, booleans and an int.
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

public class GuildDonationFeedEntry implements CommandData {
	public String mDonatorId;
	public boolean mIsProcessed;
	public String mCombinedDate;
	public String mDonationTypeId;
	public boolean mIsNew;
	public int mDonationAmount;
	public String mDonatorName;
	public String mDonationType;
	public Date mDate;
	public String mGuildId;
	public String mExplicittype;
	
	/**
	 * Leaves every field at its Java default: null strings, false flags, a zero amount and a null
	 * date. addToJsonGenerator then leaves out "date" and writes JSON null for each string.
	 */
	public GuildDonationFeedEntry(){
	}

	public GuildDonationFeedEntry(JsonNode root){
		mDonatorId = JsonMarshallingUtil.getString("donator_id", root);
		mIsProcessed = JsonMarshallingUtil.getBoolean("is_processed", root);
		mCombinedDate = JsonMarshallingUtil.getString("combined_date", root);
		mDonationTypeId = JsonMarshallingUtil.getString("donation_type_id", root);
		mIsNew = JsonMarshallingUtil.getBoolean("is_new", root);
		mDonationAmount = JsonMarshallingUtil.getInt("donation_amount", root);
		mDonatorName = JsonMarshallingUtil.getString("donator_name", root);
		mDonationType = JsonMarshallingUtil.getString("donation_type", root);
		mDate = JsonMarshallingUtil.getDate("date", root);
		mGuildId = JsonMarshallingUtil.getString("guild_id", root);
		// The "_explicitType" key is stored in mExplicittype and written back under the same key.
		mExplicittype = JsonMarshallingUtil.getString("_explicitType", root);

	}
	
	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			// A null string here is written as JSON null rather than skipped, unlike the date
			// below.
			jg.writeStringField("donator_id", mDonatorId);
			jg.writeBooleanField("is_processed", mIsProcessed);
			jg.writeStringField("combined_date", mCombinedDate);
			jg.writeStringField("donation_type_id", mDonationTypeId);
			jg.writeBooleanField("is_new", mIsNew);
			// Written as a JSON number, matching the getInt read.
			jg.writeNumberField("donation_amount",mDonationAmount);
			jg.writeStringField("donator_name", mDonatorName);
			jg.writeStringField("donation_type", mDonationType);
			// "date" is written in the form getDate parses. It is skipped when null.
			if (mDate != null){
			    // The formatted string, not the Date object, goes into the output.
			    jg.writeStringField("date", RPGPlusApplication.time().formatDate(mDate));
			}
			jg.writeStringField("guild_id", mGuildId);
			jg.writeStringField("_explicitType", mExplicittype);
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
