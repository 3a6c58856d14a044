/*
 * Represents one wall post in a news feed: seven string fields plus a parsed date. The second
 * constructor reads them from a JsonNode, and addToJsonGenerator writes them back as one JSON
 * object with the same keys in the same order. Only the date changes form along the way: it is a
 * Date in memory and a string in the output.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WallPostNewsFeedEntry implements CommandData {

    private static final long serialVersionUID = -3537944465796923738L;

    public String mPosterOutfitBaseCacheKey;
    public String mPosterUsername;
    /**
     * The time_created value is kept as the raw string it arrived as. Only date is converted into
     * a Date, by JsonMarshallingUtil.getDate.
     */
    public String mTimeCreated;
    public String mExplicitType;
    public String mMessage;
    public String mPosterImageBaseCacheKey;
    public String mPosterId;
    public Date mDate;

    public WallPostNewsFeedEntry(){

    }
    
    public WallPostNewsFeedEntry(JsonNode node) {
        mPosterOutfitBaseCacheKey = JsonMarshallingUtil.getString("poster_outfit_base_cache_key", node);
        mPosterUsername = JsonMarshallingUtil.getString("poster_username", node);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mMessage = JsonMarshallingUtil.getString("message", node);
        mPosterImageBaseCacheKey = JsonMarshallingUtil.getString("poster_image_base_cache_key", node);
        mPosterId = JsonMarshallingUtil.getString("poster_id", node);
        mDate = JsonMarshallingUtil.getDate("date", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("poster_outfit_base_cache_key", mPosterOutfitBaseCacheKey);
            jsonGenerator.writeStringField("poster_username", mPosterUsername);
            jsonGenerator.writeStringField("time_created", mTimeCreated);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeStringField("message", mMessage);
            jsonGenerator.writeStringField("poster_image_base_cache_key", mPosterImageBaseCacheKey);
            jsonGenerator.writeStringField("poster_id", mPosterId);
            // Date.toString renders the default-time-zone form with weekday, month name, time,
            // zone and year, so the written text need not match what was read. A null date is
            // written as JSON null, the same as any other null string field here.
            jsonGenerator.writeStringField("date", mDate != null ? mDate.toString() : null);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
