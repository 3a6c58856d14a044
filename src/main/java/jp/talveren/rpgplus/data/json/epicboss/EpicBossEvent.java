/*
 * Holds the definition of one epic boss event, filled field by field from a JSON object in the
 * constructor and written back as a single JSON object by addToJsonGenerator. The writer emits the
 * same keys the constructor reads, in the same order, so a parsed event serializes to an object
 * with that same key set. A few fields are named differently from their keys. Most values are
 * plain ints, longs or strings, with the event start as the one Date.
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
 * Definition of an Epic Boss event as read from JSON.
 */
public class EpicBossEvent implements CommandData {
    public int eventId;
    public int bossLevel;
    public int softCost;
    public int hardCost;
    public int randomLootGroupId;
    /**
     * Read from and written to the key loot_group_id, not a key named after the field; renaming
     * the key on only one side breaks the round trip.
     */
    public int guaranteedLootGroupId;
    public int maxPlayerLevel;
    /**
     * id and eventId are separate keys, id and event_id, read and written independently of each
     * other.
     */
    public int id;
    public int typeId;
    public int tier;
    public int minPlayerLevel;
    public int experiencePayout;
    public int moneyPayoutMax;
    /**
     * Declared long while moneyPayoutMax is int, so the pair is read with getLong and getInt
     * respectively; a maximum above Integer.MAX_VALUE cannot be held by moneyPayoutMax.
     */
    public long moneyPayoutMin;
    public int refillCost;
    public long softCurrencyPayoutMin;
    public long softCurrencyPayoutMax;
    public int softDamageMultiplier;
    public String hintText;
    /**
     * The only Date field: the constructor reads event_start_time with getDate and the writer
     * turns it into a string through RPGPlusApplication.time().formatDate, so in JSON it is text
     * rather than a number.
     */
    public Date startTime;
    /**
     * Read from and written to event_duration_hours, while durationMinutes uses duration_minutes
     * without the event_ prefix; keep each key matched between constructor and writer.
     */
    public int durationHours;
    public int durationMinutes;
    /**
     * Boss health is a long, read with getLong and written as a long number field, so values past
     * the int range are kept.
     */
    public long maxHealth;
    public int hardDamageAdditive;
    public int hardDamageMultiplier;
    public int softDamageAdditive;
    public int minPlayerHealth;
    /**
     * Read with getBoolean and written with writeBooleanField, the only boolean in the object.
     */
    public boolean isAvailable;
    public String epicBossProjectile;
    /**
     * normalDamageAdditive has no matching multiplier field, unlike the soft and hard damage
     * pairs.
     */
    public int normalDamageAdditive;
    public int attackMax;
    /**
     * Kept as a String, so it is written back as text and never compared numerically in this
     * class.
     */
    public String minDataVersion;
    public String battleBackground;
    public int maxLevel;
    public String enemyCacheKey;
    public int attackMin;
    public int freqRate;
    public String cacheKey;
    public String name;
    public String bioText;
    public int tokenId;
    public String displayName;
    public int nemesisItemId;
    public int tierLootGroupId;
    public int nemesisMysteryGroupSetId;

    /**
     * Reads each field from json by its snake_case key through JsonMarshallingUtil; the order of
     * the reads has no effect, since each assignment touches one field only.
     */
    public EpicBossEvent(JsonNode json) {
        super();

        this.softCurrencyPayoutMin = JsonMarshallingUtil.getLong("soft_currency_payout_min", json);
        this.bossLevel = JsonMarshallingUtil.getInt("boss_level", json);
        this.eventId = JsonMarshallingUtil.getInt("event_id", json);
        this.maxPlayerLevel = JsonMarshallingUtil.getInt("max_player_level", json);
        this.epicBossProjectile = JsonMarshallingUtil.getString("epic_boss_projectile", json);
        this.moneyPayoutMax = JsonMarshallingUtil.getInt("money_payout_max", json);
        this.minPlayerHealth = JsonMarshallingUtil.getInt("min_player_health", json);
        this.softCost = JsonMarshallingUtil.getInt("soft_cost", json);
        this.id = JsonMarshallingUtil.getInt("id", json);
        this.bioText = JsonMarshallingUtil.getString("bio_text", json);
        this.durationHours = JsonMarshallingUtil.getInt("event_duration_hours", json);
        this.name = JsonMarshallingUtil.getString("name", json);
        // The start is read as a Date here, and written back below in the same form.
        this.startTime = JsonMarshallingUtil.getDate("event_start_time", json);
        this.attackMax = JsonMarshallingUtil.getInt("attack_max", json);
        this.maxHealth = JsonMarshallingUtil.getLong("max_health", json);
        this.freqRate = JsonMarshallingUtil.getInt("freq_rate", json);
        this.minPlayerLevel = JsonMarshallingUtil.getInt("min_player_level", json);
        this.softDamageMultiplier = JsonMarshallingUtil.getInt("soft_damage_multiplier", json);
        this.experiencePayout = JsonMarshallingUtil.getInt("exp_payout", json);
        this.softCurrencyPayoutMax = JsonMarshallingUtil.getLong("soft_currency_payout_max", json);
        this.refillCost = JsonMarshallingUtil.getInt("refill_cost", json);
        this.randomLootGroupId = JsonMarshallingUtil.getInt("random_loot_group_id", json);
        this.guaranteedLootGroupId = JsonMarshallingUtil.getInt("loot_group_id", json);
        this.hintText = JsonMarshallingUtil.getString("hint_text", json);
        this.minDataVersion = JsonMarshallingUtil.getString("min_data_version", json);
        this.hardDamageAdditive = JsonMarshallingUtil.getInt("hard_damage_additive", json);
        this.hardDamageMultiplier = JsonMarshallingUtil.getInt("hard_damage_multiplier", json);
        this.typeId = JsonMarshallingUtil.getInt("type_id", json);
        this.moneyPayoutMin = JsonMarshallingUtil.getLong("money_payout_min", json);
        this.durationMinutes = JsonMarshallingUtil.getInt("duration_minutes", json);
        this.displayName = JsonMarshallingUtil.getString("display_name", json);
        this.softDamageAdditive = JsonMarshallingUtil.getInt("soft_damage_additive", json);
        this.hardCost = JsonMarshallingUtil.getInt("hard_cost", json);
        this.isAvailable = JsonMarshallingUtil.getBoolean("is_available", json);
        this.cacheKey = JsonMarshallingUtil.getString("cache_key", json);
        this.normalDamageAdditive = JsonMarshallingUtil.getInt("normal_damage_additive", json);
        this.attackMin = JsonMarshallingUtil.getInt("attack_min", json);
        this.maxLevel = JsonMarshallingUtil.getInt("max_level", json);
        this.tier = JsonMarshallingUtil.getInt("tier", json);
        this.battleBackground = JsonMarshallingUtil.getString("battle_background", json);
        this.enemyCacheKey = JsonMarshallingUtil.getString("enemy_cache_key", json);
        this.tokenId = JsonMarshallingUtil.getInt("token_id", json);
        this.nemesisItemId = JsonMarshallingUtil.getInt("nemesis_item_id", json);
        this.tierLootGroupId = JsonMarshallingUtil.getInt("tier_loot_group_id", json);
        this.nemesisMysteryGroupSetId = JsonMarshallingUtil.getInt("nemesis_mystery_group_set_id", json);

    }

    /**
     * Writes one complete JSON object at the generator's current position, so the caller must
     * place it where a value is allowed, such as inside an array or after a field name.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();

            // Keys are written in the order the constructor reads them and under the same names,
            // for example exp_payout for experiencePayout and loot_group_id for
            // guaranteedLootGroupId.
            jgen.writeNumberField("soft_currency_payout_min", softCurrencyPayoutMin);
            jgen.writeNumberField("boss_level", bossLevel);
            jgen.writeNumberField("event_id", eventId);
            jgen.writeNumberField("max_player_level", maxPlayerLevel);
            jgen.writeStringField("epic_boss_projectile", epicBossProjectile);
            jgen.writeNumberField("money_payout_max", moneyPayoutMax);
            jgen.writeNumberField("min_player_health", minPlayerHealth);
            jgen.writeNumberField("soft_cost", softCost);
            jgen.writeNumberField("id", id);
            jgen.writeStringField("bio_text", bioText);
            jgen.writeNumberField("event_duration_hours", durationHours);
            jgen.writeStringField("name", name);
            jgen.writeStringField("event_start_time", RPGPlusApplication.time().formatDate(startTime));
            jgen.writeNumberField("attack_max", attackMax);
            jgen.writeNumberField("max_health", maxHealth);
            jgen.writeNumberField("freq_rate", freqRate);
            jgen.writeNumberField("min_player_level", minPlayerLevel);
            jgen.writeNumberField("soft_damage_multiplier", softDamageMultiplier);
            jgen.writeNumberField("exp_payout", experiencePayout);
            jgen.writeNumberField("soft_currency_payout_max", softCurrencyPayoutMax);
            jgen.writeNumberField("refill_cost", refillCost);
            jgen.writeNumberField("random_loot_group_id", randomLootGroupId);
            jgen.writeNumberField("loot_group_id", guaranteedLootGroupId);
            jgen.writeStringField("hint_text", hintText);
            jgen.writeStringField("min_data_version", minDataVersion);
            jgen.writeNumberField("hard_damage_additive", hardDamageAdditive);
            jgen.writeNumberField("hard_damage_multiplier", hardDamageMultiplier);
            jgen.writeNumberField("type_id", typeId);
            jgen.writeNumberField("money_payout_min", moneyPayoutMin);
            jgen.writeNumberField("duration_minutes", durationMinutes);
            jgen.writeStringField("display_name", displayName);
            jgen.writeNumberField("soft_damage_additive", softDamageAdditive);
            jgen.writeNumberField("hard_cost", hardCost);
            jgen.writeBooleanField("is_available", isAvailable);
            jgen.writeStringField("cache_key", cacheKey);
            jgen.writeNumberField("normal_damage_additive", normalDamageAdditive);
            jgen.writeNumberField("attack_min", attackMin);
            jgen.writeNumberField("max_level", maxLevel);
            jgen.writeNumberField("tier", tier);
            jgen.writeStringField("battle_background", battleBackground);
            jgen.writeStringField("enemy_cache_key", enemyCacheKey);
            jgen.writeNumberField("token_id", tokenId);
            jgen.writeNumberField("nemesis_item_id", nemesisItemId);
            jgen.writeNumberField("tier_loot_group_id", tierLootGroupId);
            // The last field before the object is closed; a new field needs a matching key both
            // here and in the constructor to survive a round trip.
            jgen.writeNumberField("nemesis_mystery_group_set_id", nemesisMysteryGroupSetId);

            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Generation errors are printed and not rethrown, so a failure partway leaves an
            // object opened but not closed, and the caller receives no exception.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
