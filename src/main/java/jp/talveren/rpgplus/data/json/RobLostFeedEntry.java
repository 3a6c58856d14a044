/*
 * Describes one robbery feed entry in which soft currency was lost. It holds the attacker's name,
 * id, level and cache keys, the building and area, a success flag, a count, a date and the
 * consumed items. The JsonNode constructor reads each key through JsonMarshallingUtil and builds a
 * NewsConsumedItem for each element of consumed_items. addToJsonGenerator writes the same keys in
 * the same order, formats the date through RPGPlusApplication.time() and lets each consumed item
 * write itself.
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

public class RobLostFeedEntry implements CommandData {

    private static final long serialVersionUID = -3777842775958678454L;

    public String mAttackerUsername;
    public String mBuildingId;
    public int mAreaId;
    public int mSoftCurrencyLost;
    public int mAttackerLevel;
    public String mAttackerOutfitBaseCacheKey;
    public String mAttackerImageBaseCacheKey;
    public boolean mSuccess;
    public String mExplicitType;
    public String mAttackerId;
    public int mTimes;
    public Date mDate;
    public ArrayList<NewsConsumedItem> mConsumedItems;

    /**
     * Leaves every field at its default, including a null mDate, so the date must be set before
     * addToJsonGenerator is called.
     */
    public RobLostFeedEntry() {
    }

    public RobLostFeedEntry(JsonNode json) {
        mAttackerUsername = JsonMarshallingUtil.getString("attacker_username", json);
        mBuildingId = JsonMarshallingUtil.getString("building_id", json);
        mAreaId = JsonMarshallingUtil.getInt("area_id", json);
        mSoftCurrencyLost = JsonMarshallingUtil.getInt("soft_currency_lost", json);
        mAttackerLevel = JsonMarshallingUtil.getInt("attacker_level", json);
        mAttackerOutfitBaseCacheKey = JsonMarshallingUtil.getString("attacker_outfit_base_cache_key", json);
        mAttackerImageBaseCacheKey = JsonMarshallingUtil.getString("attacker_image_base_cache_key", json);
        mSuccess = JsonMarshallingUtil.getBoolean("success", json);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mAttackerId = JsonMarshallingUtil.getString("attacker_id", json);
        mTimes = JsonMarshallingUtil.getInt("times", json);
        mDate = JsonMarshallingUtil.getDate("date", json);
        // A missing consumed_items key gives a null list, and a present key gives one
        // NewsConsumedItem per array element. An empty array gives an empty list, and JSON null
        // acts the same way because Jackson iterates it as having no elements.
        if (json.has("consumed_items")) {
            JsonNode list = json.get("consumed_items");
            ArrayList<NewsConsumedItem> objects = new ArrayList<NewsConsumedItem>(json.size());
            for (JsonNode obj : list) {
                objects.add(new NewsConsumedItem(obj));
            }
            mConsumedItems = objects;
        } else {
            mConsumedItems = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // Keys are written in the order the constructor reads them. The date is the only field
        // converted on the way out, and each consumed item is written by its own
        // addToJsonGenerator.
        try {
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeStringField("attacker_username", mAttackerUsername);
                jsonGenerator.writeStringField("building_id", mBuildingId);
                jsonGenerator.writeNumberField("area_id", mAreaId);
                jsonGenerator.writeNumberField("soft_currency_lost", mSoftCurrencyLost);
                jsonGenerator.writeNumberField("attacker_level", mAttackerLevel);
                jsonGenerator.writeStringField("attacker_outfit_base_cache_key", mAttackerOutfitBaseCacheKey);
                jsonGenerator.writeStringField("attacker_image_base_cache_key", mAttackerImageBaseCacheKey);
                jsonGenerator.writeBooleanField("success", mSuccess);
                jsonGenerator.writeStringField("_explicitType", mExplicitType);
                jsonGenerator.writeStringField("attacker_id", mAttackerId);
                jsonGenerator.writeNumberField("times", mTimes);
                // mDate must be non-null here. It is written in the form that getDate parses.
                jsonGenerator.writeStringField("date", RPGPlusApplication.time().formatDate(mDate));
                jsonGenerator.writeFieldName("consumed_items");
                if (mConsumedItems != null) {
                    jsonGenerator.writeStartArray();
                    for (NewsConsumedItem data : mConsumedItems) {
                        data.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    // JSON null here keeps an unset list apart from an empty one in the output,
                    // though reading that null back through the constructor gives an empty list.
                    jsonGenerator.writeNull();
                }
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            // Write errors are printed and not rethrown, so the caller cannot tell that the object
            // may be incomplete.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
