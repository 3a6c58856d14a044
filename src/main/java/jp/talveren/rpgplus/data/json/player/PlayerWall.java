/*
 * Holds one message posted on a player's wall, read key by key from a JSON node and written back
 * as a complete JSON object. Unlike writers that emit bare fields, addToJsonGenerator opens and
 * closes its own object. The caller therefore places it as a value, after a field name or inside
 * an array, and not inside an object it has already opened.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerWall implements CommandData {

    private static final long serialVersionUID = 7440743403831350890L;
    public String mPlayerId;
    public String mPosterImageBaseCacheKey;
    /**
     * Kept as the raw string from the JSON; no date parsing or formatting happens when reading or
     * writing.
     */
    public String mTimeCreated;
    public String mPosterUsername;
    public boolean mIsDeleted;
    public String mPosterId;
    public String mMessage;
    public String mPosterOutfitBaseCacheKey;
    public String mId;

    /**
     * Leaves all fields at their defaults, so a wall entry built this way writes is_deleted as
     * false unless the field is set first.
     */
    public PlayerWall() {
    	
    }
    
    public PlayerWall(JsonNode json) {
        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
        
        mPosterImageBaseCacheKey = JsonMarshallingUtil.getString("poster_image_base_cache_key", json);
        
        mTimeCreated = JsonMarshallingUtil.getString("time_created", json);
        
        mPosterUsername = JsonMarshallingUtil.getString("poster_username", json);
        
        mIsDeleted = JsonMarshallingUtil.getBoolean("is_deleted", json);
        
        mPosterId = JsonMarshallingUtil.getString("poster_id", json);
        
        mMessage = JsonMarshallingUtil.getString("message", json);
        
        mPosterOutfitBaseCacheKey = JsonMarshallingUtil.getString("poster_outfit_base_cache_key", json);
        
        mId = JsonMarshallingUtil.getString("id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
    	// Generator errors are only printed, so a failure partway through can leave the object
    	// unclosed.
    	try {
    		jg.writeStartObject();
    		
    		jg.writeStringField("player_id", mPlayerId);
    		
    		jg.writeStringField("poster_image_base_cache_key", mPosterImageBaseCacheKey);
    		
    		jg.writeStringField("time_created", mTimeCreated);
    		
    		jg.writeStringField("poster_username", mPosterUsername);
    		
    		jg.writeBooleanField("is_deleted", mIsDeleted);
    		
    		jg.writeStringField("poster_id", mPosterId);
    		
    		jg.writeStringField("message", mMessage);
    		
    		jg.writeStringField("poster_outfit_base_cache_key", mPosterOutfitBaseCacheKey);
    		
    		jg.writeStringField("id", mId);
    		
    		jg.writeEndObject();
    	} catch (JsonGenerationException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
}
