/*
 * Holds one active object's state (ids, area, health, hit flag and start time) and moves it
 * between a Jackson JsonNode and a JsonGenerator under fixed snake_case keys. Instances come from
 * the no-arg constructor with generated ids, from parsed JSON, or as copies of another instance.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerGenericActive implements CommandData {
    private static final long serialVersionUID = -1566048515206680527L;
    public String mTimeStarted;
    public boolean mHasBeenHit;
    public String mPlayerId;
    public int mId;
    public int mAreaId;
    public int mUniqueId;
    public int mBaseObjectId;
    public int mMaxHealth;
    public int mHealth;

    /**
     * Counter shared by every instance; only the no-arg constructor reads and advances it, so the
     * first such object gets id 0, the next 1, and so on.
     */
    private static int sId = 0;

    /**
     * Takes the counter value for both mId and mUniqueId before incrementing, so the two ids
     * match; other fields keep Java defaults.
     */
    public PlayerGenericActive() {
        mId = sId++;
        mUniqueId = mId;
    }

    public PlayerGenericActive(JsonNode jsonNode) {
        mHasBeenHit = JsonMarshallingUtil.getBoolean("has_been_hit", jsonNode);
        mTimeStarted = JsonMarshallingUtil.getString("time_started", jsonNode);
        mPlayerId = JsonMarshallingUtil.getString("player_id", jsonNode);
        mId = JsonMarshallingUtil.getInt("id", jsonNode);
        mAreaId = JsonMarshallingUtil.getInt("area_id", jsonNode);
        mUniqueId = JsonMarshallingUtil.getInt("unique_id", jsonNode);
        mBaseObjectId = JsonMarshallingUtil.getInt("base_object_id", jsonNode);
        mMaxHealth = JsonMarshallingUtil.getInt("max_health", jsonNode);
        mHealth = JsonMarshallingUtil.getInt("health", jsonNode);
    }

    /**
     * Copies every field, mId included, without advancing the shared counter.
     */
    public PlayerGenericActive(PlayerGenericActive playerGenericActive) {
        mHasBeenHit = playerGenericActive.mHasBeenHit;
        mTimeStarted = playerGenericActive.mTimeStarted;
        mPlayerId = playerGenericActive.mPlayerId;
        mId = playerGenericActive.mId;
        mAreaId = playerGenericActive.mAreaId;
        mUniqueId = playerGenericActive.mUniqueId;
        mBaseObjectId = playerGenericActive.mBaseObjectId;
        mMaxHealth = playerGenericActive.mMaxHealth;
        mHealth = playerGenericActive.mHealth;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeBooleanField("has_been_hit", mHasBeenHit);
            jgen.writeStringField("time_started", mTimeStarted);
            jgen.writeStringField("player_id", mPlayerId);
            jgen.writeNumberField("id", mId);
            jgen.writeNumberField("area_id", mAreaId);
            jgen.writeNumberField("unique_id", mUniqueId);
            jgen.writeNumberField("base_object_id", mBaseObjectId);
            jgen.writeNumberField("max_health", mMaxHealth);
            jgen.writeNumberField("health", mHealth);
            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
