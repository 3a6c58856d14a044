/*
 * Holds one guild feed entry with a guild id, an item id and a date, and converts it between a
 * parsed JSON object and generated JSON. Keys are read through JsonMarshallingUtil and written
 * back as one object in a fixed order, with the Date formatted by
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

public class GuildObtainedItemFeedEntry implements CommandData {

	/**
	 * The raw string is copied through unchanged, independent of mDate.
	 */
	public String mCombinedDate;
	public boolean mIsNew;
	public int mItemId;
	public Date mDate;
	/**
	 * This is the tag GuildNews.getFeed compares with Feed.GUILD_OBTAINED_ITEM; it is written back
	 * as read.
	 */
	public String mExplicittype;
	public int mGuildId;

	public GuildObtainedItemFeedEntry() {
	}

	public GuildObtainedItemFeedEntry(JsonNode jsonNode) {
		this.mCombinedDate = JsonMarshallingUtil.getString("combined_date", jsonNode);

		this.mIsNew = JsonMarshallingUtil.getBoolean("is_new", jsonNode);

		this.mDate = JsonMarshallingUtil.getDate("date", jsonNode);

		this.mGuildId = JsonMarshallingUtil.getInt("guild_id", jsonNode);

		this.mExplicittype = JsonMarshallingUtil.getString("_explicitType", jsonNode);

		this.mItemId = JsonMarshallingUtil.getInt("item_id", jsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			jsonGenerator.writeStartObject();

			jsonGenerator.writeStringField("combined_date", this.mCombinedDate);

			jsonGenerator.writeBooleanField("is_new", this.mIsNew);

			// The date key is left out when the date is null, and otherwise written in the form
			// getDate reads.
			if (this.mDate != null)
				jsonGenerator.writeStringField("date", RPGPlusApplication.time().formatDate(this.mDate));

			jsonGenerator.writeNumberField("guild_id", this.mGuildId);

			jsonGenerator.writeStringField("_explicitType", this.mExplicittype);

			jsonGenerator.writeNumberField("item_id", this.mItemId);

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
