/*
 * Represents one active guild boss enemy, parsed from JSON and written back with the same twelve
 * keys in the same order. GuildAreaBossAttackResult builds one per element of its active-boss
 * array and files it under mBossId, so two elements with the same boss id leave only the later one
 * there. Time fields stay the strings received and are never parsed.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildBossEnemyActive implements CommandData{
	
    private static final long serialVersionUID = -8379118756723586238L;
    
    public  int 		mId;
    /**
     * Key under which GuildAreaBossAttackResult stores this boss; separate from mId, which is read
     * and written as id.
     */
    public  int 		mBossId;
    public  int 		mEnemyId;
    public  int			mAreaId;
    /**
     * Raw text: nothing here checks or converts the format, so whatever string arrives is written
     * back unchanged.
     */
    public  String 		mTimeUpdated;
    public  String 		mGuildId;
    public  String 		mTimeCreated;
    public  String 		mDatabaseId;
    public  boolean 	mIsDefeated;
    public  String 		mActivatedTime;
    /**
     * Whole hours, read as an int from duration_hours; no end time is derived from it here.
     */
    public  int 		mDurationHours;
    public  int 		mMaxHealth;    

    /**
     * Fields stay at their defaults, so the writer would emit 0, false and null strings.
     */
    public GuildBossEnemyActive(){
    }
    
    /**
     * Creates an GuildBossEnemyActive command data from json.
     * 
     * @param json
     */
    public GuildBossEnemyActive(JsonNode json) {
        mId = JsonMarshallingUtil.getInt("id", json);
        mBossId = JsonMarshallingUtil.getInt("boss_id", json);
        mEnemyId = JsonMarshallingUtil.getInt("enemy_id", json);
        mAreaId = JsonMarshallingUtil.getInt("area_id", json);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", json);
        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", json);
        mDatabaseId = JsonMarshallingUtil.getString("database_id", json);
        mIsDefeated = JsonMarshallingUtil.getBoolean("is_defeated", json);
        mActivatedTime = JsonMarshallingUtil.getString("activated_time", json);
        mDurationHours = JsonMarshallingUtil.getInt("duration_hours", json);
        mMaxHealth = JsonMarshallingUtil.getInt("max_health", json);
        
    }

    /**
     * Writes this GuildBossEnemyActive command data to json.
     * 
     * @param generator
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        // Write failures are printed and swallowed, so the caller cannot tell a partial object
        // from a complete one.
        try {
            generator.writeStartObject();
            generator.writeNumberField("id", mId);
            generator.writeNumberField("boss_id", mBossId);
            generator.writeNumberField("enemy_id",mEnemyId);
            generator.writeNumberField("area_id", mAreaId);
            generator.writeStringField("time_updated", mTimeUpdated);
            generator.writeStringField("guild_id", mGuildId);
            generator.writeStringField("time_created", mTimeCreated);
            generator.writeStringField("database_id", mDatabaseId);
            generator.writeBooleanField("is_defeated", mIsDefeated);
            generator.writeStringField("activated_time", mActivatedTime);
            generator.writeNumberField("duration_hours", mDurationHours);
            generator.writeNumberField("max_health", mMaxHealth);
            generator.writeEndObject();
        }
        catch (JsonGenerationException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
