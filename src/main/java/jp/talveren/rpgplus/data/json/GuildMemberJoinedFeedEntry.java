/*
 * Holds one guild feed entry with member, guild and date details, and converts it between a parsed
 * JSON object and generated JSON. The JsonNode constructor reads each key through
 * JsonMarshallingUtil, and addToJsonGenerator writes them back as one object in a fixed order,
 * turning the Date into text with RPGPlusApplication.time().formatDate.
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

public class GuildMemberJoinedFeedEntry implements CommandData {

	/**
	 * The primitive flags are always written as true or false; they have no null form.
	 */
	public boolean mIsProcessed;
	/**
	 * Kept as the raw string and written back untouched, separately from mDate, which is parsed
	 * and reformatted.
	 */
	public String mCombinedDate;
	public String mMemberId;
	public boolean mIsNew;
	public Date mDate;
	/**
	 * Holds the "_explicitType" tag that GuildNews.getFeed matches when choosing to build this
	 * class; it is written back unchanged.
	 */
	public String mExplicittype;
	public int mGuildId;
	public String mMemberName;

	public GuildMemberJoinedFeedEntry() {
	}

	/**
	 * Keys are looked up by name, so the input order need not match the order written.
	 */
	public GuildMemberJoinedFeedEntry(JsonNode jsonNode) {
		this.mIsProcessed = JsonMarshallingUtil.getBoolean("is_processed", jsonNode);

		this.mCombinedDate = JsonMarshallingUtil.getString("combined_date", jsonNode);

		this.mMemberId = JsonMarshallingUtil.getString("member_id", jsonNode);

		this.mIsNew = JsonMarshallingUtil.getBoolean("is_new", jsonNode);

		this.mMemberName = JsonMarshallingUtil.getString("member_name", jsonNode);

		this.mDate = JsonMarshallingUtil.getDate("date", jsonNode);

		this.mGuildId = JsonMarshallingUtil.getInt("guild_id", jsonNode);

		this.mExplicittype = JsonMarshallingUtil.getString("_explicitType", jsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			jsonGenerator.writeStartObject();

			jsonGenerator.writeBooleanField("is_processed", this.mIsProcessed);

			jsonGenerator.writeStringField("combined_date", this.mCombinedDate);

			jsonGenerator.writeStringField("member_id", this.mMemberId);

			jsonGenerator.writeBooleanField("is_new", this.mIsNew);

			jsonGenerator.writeStringField("member_name", this.mMemberName);

			// The date key is left out when the date is null. When it is written, it is in the
			// form that getDate reads back.
			if (this.mDate != null)
				jsonGenerator.writeStringField("date", RPGPlusApplication.time().formatDate(this.mDate));

			jsonGenerator.writeNumberField("guild_id", this.mGuildId);

			jsonGenerator.writeStringField("_explicitType", this.mExplicittype);

			jsonGenerator.writeEndObject();

		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
