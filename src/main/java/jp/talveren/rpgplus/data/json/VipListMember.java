/*
 * Holds one entry of a VIP list, read from a JsonNode field by field and written back by
 * addToJsonGenerator as one JSON object with the same twelve keys in the same order.
 * VipListResponse builds one of these for each element of its vip_list array and calls
 * addToJsonGenerator on each when serialising, so the key names here must match what that array
 * holds.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class VipListMember implements CommandData {

    private static final long serialVersionUID = 6930422946747131130L;

    public String mTimeExpires;
    public int mId;
    public String mTimeStarted;
    /**
     * Unlike User, where player_id and invite_code are strings, both are ints here, so those keys
     * are read with getInt and written with writeNumberField; changing either type means changing
     * both the constructor and the writer.
     */
    public int mPlayerId;
    public int mPlayerLevel;
    public String mReceivedRequests;
    public String mPlayerOutfitBaseCacheKey;
    public String mPlayerUsername;
    public int mInviteCode;
    public String mPlayerImageBaseCacheKey;
    public String mExplicitType;
    public int mPlayerClanSize;

    /**
     * Used when building an entry in code; strings start null and ints start at zero, and both are
     * written out as such rather than omitted.
     */
    public VipListMember(){

    }
    
    public VipListMember(JsonNode node) {
        mTimeExpires = JsonMarshallingUtil.getString("time_expires", node);
        mId = JsonMarshallingUtil.getInt("id", node);
        mTimeStarted = JsonMarshallingUtil.getString("time_started", node);
        mPlayerId = JsonMarshallingUtil.getInt("player_id", node);
        mPlayerLevel = JsonMarshallingUtil.getInt("player_level", node);
        mReceivedRequests = JsonMarshallingUtil.getString("received_requests", node);
        mPlayerOutfitBaseCacheKey = JsonMarshallingUtil.getString("player_outfit_base_cache_key", node);
        mPlayerUsername = JsonMarshallingUtil.getString("player_username", node);
        mInviteCode = JsonMarshallingUtil.getInt("invite_code", node);
        mPlayerImageBaseCacheKey = JsonMarshallingUtil.getString("player_image_base_cache_key", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mPlayerClanSize = JsonMarshallingUtil.getInt("player_clan_size", node);
    }

    /**
     * Opens and closes its own object, which lets VipListResponse emit entries one after another
     * inside its array. If the generator fails, the error is printed and not rethrown, so the loop
     * in VipListResponse carries on with the next entry.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("time_expires", mTimeExpires);
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeStringField("time_started", mTimeStarted);
            jsonGenerator.writeNumberField("player_id", mPlayerId);
            jsonGenerator.writeNumberField("player_level", mPlayerLevel);
            jsonGenerator.writeStringField("received_requests", mReceivedRequests);
            jsonGenerator.writeStringField("player_outfit_base_cache_key", mPlayerOutfitBaseCacheKey);
            jsonGenerator.writeStringField("player_username", mPlayerUsername);
            jsonGenerator.writeNumberField("invite_code", mInviteCode);
            jsonGenerator.writeStringField("player_image_base_cache_key", mPlayerImageBaseCacheKey);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeNumberField("player_clan_size", mPlayerClanSize);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
