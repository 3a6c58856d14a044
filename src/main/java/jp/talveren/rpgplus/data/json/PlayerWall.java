/*
 * Holds one message record with its poster's id, username and image cache keys, built from a JSON
 * node and written back out through a Jackson generator. The JsonNode constructor reads each field
 * by its snake_case key through JsonMarshallingUtil, and addToJsonGenerator writes those same keys
 * in the same order as one JSON object, so the two stay symmetrical. A maintainer adding a field
 * must add it to both places and keep the key spelling identical.
 */
package jp.talveren.rpgplus.data.json;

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
    public String mTimeCreated;
    public String mPosterUsername;
    public boolean mIsDeleted;
    public String mPosterId;
    public String mMessage;
    public String mPosterOutfitBaseCacheKey;
    public String mId;

    public PlayerWall(JsonNode rootNode) {
        mPlayerId = JsonMarshallingUtil.getString("player_id", rootNode);
        mPosterImageBaseCacheKey = JsonMarshallingUtil.getString("poster_image_base_cache_key", rootNode);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", rootNode);
        mPosterUsername = JsonMarshallingUtil.getString("poster_username", rootNode);
        // is_deleted is the only non-string field, so it is read with getBoolean and later written
        // with writeBooleanField rather than as a string.
        mIsDeleted = JsonMarshallingUtil.getBoolean("is_deleted", rootNode);
        mPosterId = JsonMarshallingUtil.getString("poster_id", rootNode);
        mMessage = JsonMarshallingUtil.getString("message", rootNode);
        mPosterOutfitBaseCacheKey = JsonMarshallingUtil.getString("poster_outfit_base_cache_key", rootNode);
        mId = JsonMarshallingUtil.getString("id", rootNode);
    }

    /**
     * Leaves every string null and mIsDeleted false until the caller assigns the public fields.
     */
    public PlayerWall() {
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator)  {
        // Generation errors are printed and swallowed, so the caller never sees an exception and
        // the generator may be left partway through the object.
        try {
            generator.writeStartObject();
            generator.writeStringField("player_id", mPlayerId);
            generator.writeStringField("poster_image_base_cache_key", mPosterImageBaseCacheKey);
            generator.writeStringField("time_created", mTimeCreated);
            generator.writeStringField("poster_username", mPosterUsername);
            generator.writeBooleanField("is_deleted", mIsDeleted);
            generator.writeStringField("poster_id", mPosterId);
            generator.writeStringField("message", mMessage);
            generator.writeStringField("poster_outfit_base_cache_key", mPosterOutfitBaseCacheKey);
            generator.writeStringField("id", mId);
            generator.writeEndObject();
        } catch (JsonGenerationException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
