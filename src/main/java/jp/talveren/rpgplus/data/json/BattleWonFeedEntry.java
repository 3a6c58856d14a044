/*
 * Carries one news-feed entry about a battle and converts it between a JsonNode and generated
 * JSON, using the same keys in both directions. The constructor reads the scalars, a date and an
 * optional consumed_items array of NewsConsumedItem. addToJsonGenerator writes them back as one
 * object and formats the date through the application's time helper.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleWonFeedEntry implements CommandData {

	private static final long serialVersionUID = -1430875790017347861L;

	public String		mAttackerUsername;
	public int			mExperienceWon;
	public boolean		mIsRevenge;
	public int			mAreaId;
	public int			mAttackerLevel;
	public String		mAttackerOutfitBaseCacheKey;
	public String		mAttackerImageBaseCacheKey;
	public boolean		mSuccess;
	public int			mSoftCurrencyWon;
	public String		mExplicitType;
	public String		mAttackerId;
	public int			mTimes;
	public Date			mDate;
	/**
	 * Null when the source had no consumed_items key; otherwise holds one item per array element,
	 * possibly none.
	 */
	public ArrayList<NewsConsumedItem> mConsumedItems;

	
	
	public BattleWonFeedEntry() {}
	
	
	public BattleWonFeedEntry(JsonNode json) {

		mAttackerUsername          = JsonMarshallingUtil.getString("attacker_username", json);
		mExperienceWon             = JsonMarshallingUtil.getInt("experience_won", json);
		mIsRevenge                 = JsonMarshallingUtil.getBoolean("is_revenge", json);
		mAreaId                    = JsonMarshallingUtil.getInt("area_id", json);
		mAttackerLevel             = JsonMarshallingUtil.getInt("attacker_level", json);
		mAttackerOutfitBaseCacheKey= JsonMarshallingUtil.getString("attacker_outfit_base_cache_key", json);
		mAttackerImageBaseCacheKey = JsonMarshallingUtil.getString("attacker_image_base_cache_key", json);
		mSuccess                   = JsonMarshallingUtil.getBoolean("success", json);
		mSoftCurrencyWon           = JsonMarshallingUtil.getInt("soft_currency_won", json);
		mExplicitType              = JsonMarshallingUtil.getString("_explicitType", json);
		mAttackerId                = JsonMarshallingUtil.getString("attacker_id", json);
		mTimes                     = JsonMarshallingUtil.getInt("times", json);
		mDate                      = JsonMarshallingUtil.getDate("date", json);
		// A key that is present with a JSON null value yields an empty list, not null, because
		// iterating a null node gives no elements. So an entry written with mConsumedItems null
		// reads back with an empty list.
		if (json.has("consumed_items")) {
			ArrayList<NewsConsumedItem> fieldsfield =
					new ArrayList<NewsConsumedItem>(json.size());
					JsonNode fieldsJSON = json.get("consumed_items");
					for (JsonNode o : fieldsJSON) {
						fieldsfield.add(new NewsConsumedItem(o));
					}
					mConsumedItems = fieldsfield;
		}
		else {
			mConsumedItems = null;
		}
	}
	

	@Override
	public void addToJsonGenerator(JsonGenerator gen) {
		try {
			// Keys are written in the order the constructor reads them. Reading does not depend on
			// that order, because the constructor looks each key up by name.
			gen.writeStartObject();
			gen.writeStringField("attacker_username", this.mAttackerUsername);
			gen.writeNumberField("experience_won", this.mExperienceWon);
			gen.writeBooleanField("is_revenge", this.mIsRevenge);
			gen.writeNumberField("area_id", this.mAreaId);
			gen.writeNumberField("attacker_level", this.mAttackerLevel);
			gen.writeStringField("attacker_outfit_base_cache_key", this.mAttackerOutfitBaseCacheKey);
			gen.writeStringField("attacker_image_base_cache_key", this.mAttackerImageBaseCacheKey);
			gen.writeBooleanField("success", this.mSuccess);
			gen.writeNumberField("soft_currency_won", this.mSoftCurrencyWon);
			gen.writeStringField("_explicitType", this.mExplicitType);
			gen.writeStringField("attacker_id", this.mAttackerId);
			gen.writeNumberField("times", this.mTimes);
			// The date is written in the form getDate reads; a null mDate throws
			// NullPointerException here, which neither catch clause handles.
			gen.writeStringField("date", RPGPlusApplication.time().formatDate(this.mDate));
			// The key is always written; a null list becomes JSON null rather than being left out,
			// which keeps node.has("consumed_items") true when the output is read again.
			gen.writeFieldName("consumed_items");
			if (mConsumedItems != null) {
				gen.writeStartArray();
				for (NewsConsumedItem o : mConsumedItems) {
					o.addToJsonGenerator(gen);
				}
				gen.writeEndArray();
			}
			else {
				gen.writeNull();
			}
			gen.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
