/*
 * Holds one battle feed entry: the attacker's username, id, level and two image cache keys, the
 * revenge and success flags, the amounts lost, a repeat count, a date and the consumed items. The
 * JsonNode constructor reads each key by name and delegates each "consumed_items" element to
 * NewsConsumedItem. addToJsonGenerator writes the same keys in the same order and lets each
 * NewsConsumedItem write itself as one array element.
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

public class BattleLostFeedEntry implements CommandData {
    private static final long serialVersionUID = -3291037359780455290L;
    public boolean mIsRevenge;
    public int mAreaId;
    public int mAttackerLevel;
    public int mItemLost;
    public boolean mSuccess;
    public int mSoftCurrencyLost;
    public int mTimes;
    public Date mDate;
    public String mAttackerUsername;
    public String mExplicitType;
    public String mAttackerId;
    public String mAttackerImageBaseCacheKey;
    public String mAttackerOutfitBaseCacheKey;
    public ArrayList<NewsConsumedItem> mConsumedItems;

    public BattleLostFeedEntry() {
    }

    public BattleLostFeedEntry(JsonNode json) {
        mAttackerUsername = JsonMarshallingUtil.getString("attacker_username", json);
        mIsRevenge = JsonMarshallingUtil.getBoolean("is_revenge", json);
        mAreaId = JsonMarshallingUtil.getInt("area_id", json);
        mAttackerLevel = JsonMarshallingUtil.getInt("attacker_level", json);
        mAttackerOutfitBaseCacheKey = JsonMarshallingUtil.getString("attacker_outfit_base_cache_key", json);
        mItemLost = JsonMarshallingUtil.getInt("item_lost", json);
        mAttackerImageBaseCacheKey = JsonMarshallingUtil.getString("attacker_image_base_cache_key", json);
        mSuccess = JsonMarshallingUtil.getBoolean("success", json);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mSoftCurrencyLost = JsonMarshallingUtil.getInt("soft_currency_lost", json);
        mAttackerId = JsonMarshallingUtil.getString("attacker_id", json);
        mTimes = JsonMarshallingUtil.getInt("times", json);
        // getDate parses "date" in the form addToJsonGenerator writes it.
        mDate = JsonMarshallingUtil.getDate("date", json);
        // A present but null "consumed_items" value passes has() and iterates as empty. As a
        // result, a null list written by addToJsonGenerator reads back as an empty list rather
        // than null.
        if (json.has("consumed_items")) {
            // json.size() counts the fields of this entry object, not the array elements. It only
            // sets the starting capacity, and the list still grows to fit every item.
            ArrayList<NewsConsumedItem> itemList = new ArrayList<>(json.size());
            for (JsonNode item : json.get("consumed_items")) {
                itemList.add(new NewsConsumedItem(item));
            }
            mConsumedItems = itemList;
        } else {
            mConsumedItems = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        // Exceptions are printed and swallowed, so a failed write can leave the entry object
        // unclosed in the output.
        try {
            gen.writeStartObject();
            gen.writeStringField("attacker_username", mAttackerUsername);
            gen.writeBooleanField("is_revenge", mIsRevenge);
            gen.writeNumberField("area_id", mAreaId);
            gen.writeNumberField("attacker_level", mAttackerLevel);
            gen.writeStringField("attacker_outfit_base_cache_key", mAttackerOutfitBaseCacheKey);
            gen.writeNumberField("item_lost", mItemLost);
            gen.writeStringField("attacker_image_base_cache_key", mAttackerImageBaseCacheKey);
            gen.writeBooleanField("success", mSuccess);
            gen.writeStringField("_explicitType", mExplicitType);
            gen.writeNumberField("soft_currency_lost", mSoftCurrencyLost);
            gen.writeStringField("attacker_id", mAttackerId);
            gen.writeNumberField("times", mTimes);
            // Unlike every other field, the date is converted through the application's time
            // helper before writing. Changing that helper's output format therefore also changes
            // what the constructor's date parse must accept.
            gen.writeStringField("date", RPGPlusApplication.time().formatDate(mDate));
            // The key is always written, even when there are no items, because the branch below
            // falls back to JSON null.
            gen.writeFieldName("consumed_items");
            if (mConsumedItems != null) {
                gen.writeStartArray();
                for (NewsConsumedItem item : mConsumedItems) {
                    item.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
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
