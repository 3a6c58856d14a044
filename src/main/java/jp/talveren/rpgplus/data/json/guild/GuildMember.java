/*
 * Holds one guild member's profile, rank and donation totals, filled either from the active player
 * or from a server JSON object, and writes itself back as JSON through a caller-supplied Jackson
 * generator. The JSON constructor reads flat fields with JsonMarshallingUtil, then parses the
 * donation_amount string as a nested JSON document to pull out the soft-currency and mana-crystal
 * totals, and copies the role array into a list. addToJsonGenerator emits one object with the same
 * keys, writing the donation string as received rather than the parsed totals, and writing null
 * for role when no list is held.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildMember implements CommandData {
    private static final String TAG = GuildMember.class.getSimpleName();

    private static final long serialVersionUID = -2933214301251550168L;

    public String mUsername;
    public String mPlayerID;
    public int mLevel;

    public String mExplicitType;
    public String mDonationAmount;
    public List<String> mRoles;

    public String mRankTag;

    public String mMemberType = "";
    public String mPermissions = "";
    /**
     * The donation totals come only from parsing donation_amount; they stay 0 when that string is
     * absent or fails to parse.
     */
    public long mSoftCurrencyDonation = 0;
    public long mManaCrystalDonation = 0;
    public int mRankId = 0;
    public int mClanSize = 0;
    public String mImageBaseCacheKey;
    public String mOutfitBaseCacheKey;

    // An object to represent ourself, built from the active player.
    public GuildMember(){
        // This constructor relies on gameModel().mActivePlayer being set, and the fields hold that
        // player's values at construction time, so later changes to the player are not seen here.
        ActivePlayer ap = RPGPlusApplication.gameModel().mActivePlayer;
        mPlayerID = ap.getPlayerID();
        mUsername = ap.getUsername();
        mLevel = ap.getLevel();
        mImageBaseCacheKey = ap.getImageBaseCacheKey();
        mOutfitBaseCacheKey = ap.getOutfitBaseCacheKey();
        
        mRankId = 0;
        mPermissions = "";
        mClanSize = 0;
    }
    
    public GuildMember(JsonNode json){
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mPlayerID = JsonMarshallingUtil.getString("player_id", json);
        mUsername = JsonMarshallingUtil.getString("username", json);
        mDonationAmount = JsonMarshallingUtil.getString("donation_amount", json);
        
        // donation_amount is itself a JSON document; parse failures are ignored
        try{
            if (mDonationAmount != null) {
                ObjectMapper om = RPGPlusApplication.getObjectMapper();
                // readValue turns the string into a tree; for example
                // '{"soft_currency":500,"item300000":3}' gives a soft-currency total of 500 and a
                // mana-crystal total of 3.
                JsonNode donationNode = om.readValue(mDonationAmount, JsonNode.class);
                
                mSoftCurrencyDonation = JsonMarshallingUtil.getLong("soft_currency", donationNode);
                mManaCrystalDonation = JsonMarshallingUtil.getLong("item300000", donationNode);
            }
        } catch(JsonParseException jpe) {
        } catch(JsonMappingException jme) {
        } catch(IOException ioe) { }
        
        // A missing role key leaves mRoles null, which is written back as an explicit null. A
        // present key yields one entry per element via asText, and iterating a JSON null or a
        // scalar node yields no elements, so those give an empty list.
        if(json.has("role")){
            ArrayList<String> list = new ArrayList<String>(json.size());
            
            for(JsonNode node : json.get("role")){
                list.add(node.asText());
            }
            
            mRoles = list;
        } else {
            mRoles = null;
        }
        
        mRankId = JsonMarshallingUtil.getInt("rank_id", json);
        mLevel = JsonMarshallingUtil.getInt("level", json);
        mMemberType = JsonMarshallingUtil.getString("member_type", json);
        mImageBaseCacheKey = JsonMarshallingUtil.getString("image_base_cache_key", json);
        mOutfitBaseCacheKey = JsonMarshallingUtil.getString("outfit_base_cache_key", json);

        // Permissions are never read from JSON, so every instance built by this constructor starts
        // with an empty string.
        mPermissions =  "";

        mClanSize = JsonMarshallingUtil.getInt("clan_size", json);
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen){
        try{
            jgen.writeStartObject();
            
            jgen.writeStringField("_explicitType", mExplicitType);
            jgen.writeStringField("player_id", mPlayerID);
            jgen.writeStringField("username", mUsername);
            jgen.writeStringField("donation_amount", mDonationAmount);

            // The role key is written in every case, as an array or as null, so readers find the
            // key even when no roles were parsed.
            jgen.writeFieldName("role");
            
            if(mRoles != null){
                jgen.writeStartArray();
                
                for(String role : mRoles){
                    jgen.writeString(role);
                }
                
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }

            jgen.writeNumberField("rank_id", mRankId);
            jgen.writeNumberField("level", mLevel);
            jgen.writeStringField("member_type", mMemberType);
            jgen.writeStringField("image_base_cache_key", mImageBaseCacheKey);
            jgen.writeStringField("outfit_base_cache_key", mOutfitBaseCacheKey);
            jgen.writeNumberField("clan_size", mClanSize);
            
            jgen.writeEndObject();
        }catch(JsonGenerationException jge){
            jge.printStackTrace();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }
    }
}
