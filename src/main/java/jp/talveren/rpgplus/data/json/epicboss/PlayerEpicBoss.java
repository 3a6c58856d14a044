/*
 * Holds a player's progress against one epic boss, read from a JSON object in the constructor and
 * written back as one object by addToJsonGenerator, with the same keys in the same order.
 * timeCreated and timeUpdated are Dates turned into strings through
 * RPGPlusApplication.time().formatDate on output, while startTime stays a raw long. The written
 * object therefore mixes string and number time fields.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * The player's status with respect to an epic boss.
 */
public class PlayerEpicBoss implements CommandData {
    public int id;
    /**
     * databaseId and playerId are strings, while id, epicBossId and jobId are ints; each is read
     * and written under its own key.
     */
    public String databaseId;
    public String trigger;
    public int epicBossId;
    /**
     * Kept as a long and written as a number, unlike timeCreated and timeUpdated.
     */
    public long startTime;
    public int playerStatus;
    public long bossCurrentHealth;
    /**
     * hasEscaped is the only boolean, read with getBoolean and written with writeBooleanField.
     */
    public boolean hasEscaped;
    public Date timeCreated;
    public Date timeUpdated;
    public int killCount;
    public int version;
    public int jobId;
    public int bossLevel;
    public String playerId;

    public PlayerEpicBoss(JsonNode json) {
        super();

        // Reads each key by name, so the order of these assignments does not matter.
        this.trigger = JsonMarshallingUtil.getString("trigger", json);
        this.epicBossId = JsonMarshallingUtil.getInt("epic_boss_id", json);
        this.playerStatus = JsonMarshallingUtil.getInt("player_status", json);
        this.bossLevel = JsonMarshallingUtil.getInt("boss_level", json);
        // Both dates are read as Date, and written back in the same form.
        this.timeCreated = JsonMarshallingUtil.getDate("time_created", json);
        this.databaseId = JsonMarshallingUtil.getString("database_id", json);
        this.hasEscaped = JsonMarshallingUtil.getBoolean("has_escaped", json);
        this.version = JsonMarshallingUtil.getInt("version", json);
        this.killCount = JsonMarshallingUtil.getInt("kill_count", json);
        this.id = JsonMarshallingUtil.getInt("id", json);
        this.timeUpdated = JsonMarshallingUtil.getDate("time_updated", json);
        this.startTime = JsonMarshallingUtil.getLong("start_time", json);
        this.playerId = JsonMarshallingUtil.getString("player_id", json);
        this.bossCurrentHealth = JsonMarshallingUtil.getLong("boss_current_health", json);
        this.jobId = JsonMarshallingUtil.getInt("job_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            // Writes a complete object at the generator's current position; the caller must be
            // where a value is allowed.
            jgen.writeStartObject();

            jgen.writeStringField("trigger", trigger);
            jgen.writeNumberField("epic_boss_id", epicBossId);
            jgen.writeNumberField("player_status", playerStatus);
            jgen.writeNumberField("boss_level", bossLevel);
            jgen.writeStringField("time_created", RPGPlusApplication.time().formatDate(timeCreated));
            jgen.writeStringField("database_id", databaseId);
            jgen.writeBooleanField("has_escaped", hasEscaped);
            jgen.writeNumberField("version", version);
            jgen.writeNumberField("kill_count", killCount);
            jgen.writeNumberField("id", id);
            jgen.writeStringField("time_updated", RPGPlusApplication.time().formatDate(timeUpdated));
            jgen.writeNumberField("start_time", startTime);
            jgen.writeStringField("player_id", playerId);
            jgen.writeNumberField("boss_current_health", bossCurrentHealth);
            jgen.writeNumberField("job_id", jobId);

            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Errors are printed and not rethrown, so a failure partway leaves an unclosed object
            // and the caller is not told.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
