/*
 * Holds the current state of an epic boss, read from a JSON object in the constructor and written
 * back as one object by addToJsonGenerator, with the same keys in the same order. Event start and
 * end and battle start and end are kept as long numbers, not Dates as in the event definition, so
 * they are read with getLong and written as number fields. Health values and attack costs are also
 * longs, while levels, ids and the refill cost are ints.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Status data of an epic boss as read from JSON.
 */
public class EpicBossStatus implements CommandData {
    public int id;
    /**
     * The four times are raw longs; no unit or conversion is applied in this class, so they are
     * written out exactly as they were read.
     */
    public long eventStartTime;
    public long eventEndTime;
    public long battleStartTime;
    public int bossLevel;
    /**
     * Max and current health are both long, so values past the int range survive a round trip.
     */
    public long bossMaxHealth;
    public long bossCurrentHealth;
    public String bossName;
    public int eventId;
    public int lootGroupId;
    public String bioText;
    public String hintText;
    public int minPlayerHealth;
    public int refillCost;
    /**
     * Attack costs are long here while refillCost is int, read with getLong and getInt
     * respectively.
     */
    public long softAttackCost;
    public long hardAttackCost;
    public Date battleEndDate;
    public long battleEndTime;
    public String cacheKey;

    public EpicBossStatus(JsonNode json) {
        super();

        // Each key is read by name through JsonMarshallingUtil, so the order of these assignments
        // has no effect on the result.
        this.id = JsonMarshallingUtil.getInt("id", json);
        this.bossName = JsonMarshallingUtil.getString("boss_name", json);
        this.eventStartTime = JsonMarshallingUtil.getLong("event_start_time", json);
        this.eventEndTime = JsonMarshallingUtil.getLong("event_end_time", json);
        this.battleStartTime = JsonMarshallingUtil.getLong("battle_start_time", json);
        this.battleEndTime = JsonMarshallingUtil.getLong("battle_end_time", json);
        this.bossLevel = JsonMarshallingUtil.getInt("boss_level", json);
        this.bossMaxHealth = JsonMarshallingUtil.getLong("boss_max_health", json);
        this.bossCurrentHealth = JsonMarshallingUtil.getLong("boss_current_health", json);
        this.minPlayerHealth = JsonMarshallingUtil.getInt("min_player_health", json);
        this.refillCost = JsonMarshallingUtil.getInt("refill_cost", json);
        this.softAttackCost = JsonMarshallingUtil.getLong("soft_attack_cost", json);
        this.hardAttackCost = JsonMarshallingUtil.getLong("hard_attack_cost", json);
        this.lootGroupId = JsonMarshallingUtil.getInt("loot_group_id", json);
        this.cacheKey = JsonMarshallingUtil.getString("cache_key", json);
        this.bioText = JsonMarshallingUtil.getString("bio_text", json);
        this.hintText = JsonMarshallingUtil.getString("hint_text", json);
        this.eventId = JsonMarshallingUtil.getInt("event_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            // Writes a complete object at the generator's current position; the caller must be at
            // a point where a value is allowed.
            jgen.writeStartObject();

            jgen.writeNumberField("id", id);
            jgen.writeStringField("boss_name", bossName);
            jgen.writeNumberField("event_start_time", eventStartTime);
            jgen.writeNumberField("event_end_time", eventEndTime);
            jgen.writeNumberField("battle_start_time", battleStartTime);
            jgen.writeNumberField("battle_end_time", battleEndTime);
            jgen.writeNumberField("boss_level", bossLevel);
            jgen.writeNumberField("boss_max_health", bossMaxHealth);
            jgen.writeNumberField("boss_current_health", bossCurrentHealth);
            jgen.writeNumberField("min_player_health", minPlayerHealth);
            jgen.writeNumberField("refill_cost", refillCost);
            jgen.writeNumberField("soft_attack_cost", softAttackCost);
            jgen.writeNumberField("hard_attack_cost", hardAttackCost);
            jgen.writeNumberField("loot_group_id", lootGroupId);
            jgen.writeStringField("cache_key", cacheKey);
            jgen.writeStringField("bio_text", bioText);
            jgen.writeStringField("hint_text", hintText);
            jgen.writeNumberField("event_id", eventId);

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
