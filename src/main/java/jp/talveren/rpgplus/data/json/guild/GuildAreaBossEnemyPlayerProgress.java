/*
 * Carries one player's progress against one guild area boss, read from and written to a flat JSON
 * object with the same seven keys in the same order. GuildAreaBossAttackResult builds these from
 * its progress array, grouping them by mBossId and adding up mProgress per boss.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildAreaBossEnemyPlayerProgress implements CommandData{
    
    private static final long serialVersionUID = 8640902793636933681L;
    /**
     * Grouping key in GuildAreaBossAttackResult; entries with equal values land in the same list.
     */
    public  int mBossId;
    public  int mId;
    public  int mEnemyId;
    public  int mAreaId;
    public  String mGuildId;
    public  String mPlayerId;
    /**
     * Added into the per-boss total kept by GuildAreaBossAttackResult.
     */
    public  int mProgress;
    

    /**
     * Leaves the ints at 0 and the ids null; the writer then emits null for guild_id and
     * player_id.
     */
    public GuildAreaBossEnemyPlayerProgress(){
    }
    
    /**
     * Creates an GuildAreaBossEnemyPlayerProgress command data from json.
     * 
     * @param json
     */
    public GuildAreaBossEnemyPlayerProgress(JsonNode json) {
        mBossId     = JsonMarshallingUtil.getInt("boss_id", json);
        mId         = JsonMarshallingUtil.getInt("id", json);
        mEnemyId    = JsonMarshallingUtil.getInt("enemy_id", json);
        mAreaId     = JsonMarshallingUtil.getInt("area_id", json);
        mGuildId    = JsonMarshallingUtil.getString("guild_id", json);
        mPlayerId   = JsonMarshallingUtil.getString("player_id", json);
        mProgress   = JsonMarshallingUtil.getInt("progress", json);
    }

    /**
     * Writes this GuildAreaBossEnemyPlayerProgress command data to json.
     * 
     * @param generator
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        // Write failures are printed and swallowed, so the caller gets no exception and the object
        // may be left unclosed.
        try {
            generator.writeStartObject();
            generator.writeNumberField("boss_id", mBossId);
            generator.writeNumberField("id", mId);
            generator.writeNumberField("enemy_id", mEnemyId);
            generator.writeNumberField("area_id", mAreaId);
            generator.writeStringField("guild_id", mGuildId);
            generator.writeStringField("player_id", mPlayerId);
            generator.writeNumberField("progress", mProgress);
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
