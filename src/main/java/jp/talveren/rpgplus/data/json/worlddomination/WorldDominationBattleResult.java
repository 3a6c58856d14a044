/*
 * Holds the full outcome of one player-versus-player battle read from JSON: stat changes for both
 * sides, per-player count maps, both players and guilds, battle details, and flags such as success
 * and revenge. The constructor pulls each value through JsonMarshallingUtil or a nested type's
 * JSON constructor. addToJsonGenerator writes them back as one complete JSON object, opening and
 * closing it itself. The two count maps and the date are skipped when null.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.BattleDetails;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationBattleResult implements CommandData {
    private static final long serialVersionUID = -1781625510085807739L;
    /**
     * Stored as sent; the constructor does no arithmetic on any of the change values.
     */
    public int mDefenderWdPointsChange;
    /**
     * Keys come from the defender_wd_player object; values are the Integer objects returned by
     * getIntObj.
     */
    public HashMap<String, Integer> mDefenderWdPlayer;
    public boolean mIsPowerAttack;
    public int mAttackerHealthChange;
    public int mGvgWarId;
    public HashMap<String, Integer> mAttackerWdPlayer;
    /**
     * The defender
     */
    public Player mDefender;
    /**
     * information on the attacker's
     * guild
     */
    public WorldDominationGuild mAttackerWdGuild;
    /**
     * The details of the battle
     */
    public BattleDetails mBattleDetails;
    public int mIconLayout;
    public int mDefenderShieldAmountChange;
    public int mAttackerFightCurrencyChange;
    public int mAttackerStaminaChange;
    public String mTipText;
    /**
     * The id of the attacking
     * player
     */
    public String mAttackerId;
    public int mAttackerWdPointsChange;
    /**
     * Parsed by JsonMarshallingUtil.getDate and null after the no-argument constructor; a null
     * date leaves battle_date out of the output.
     */
    public Date mBattleDate;
    /**
     * The player causing the attack
     */
    public Player mAttacker;
    /**
     * The id of the defending
     * player
     */
    public String mDefenderId;
    public int mCurrentStreak;
    public boolean mIsRevenge;
    /**
     * information on the defender's
     * guild
     */
    public WorldDominationGuild mDefenderWdGuild;
    public boolean mIsAnyFortificationAlive;
    public int mAttackerExperienceChange;
    public boolean mSuccess;

    /**
     * Leaves every reference null, every number at 0 and every flag false, so fields must be set
     * before this instance is written.
     */
    public WorldDominationBattleResult() {
    }

    /**
     * node must be non-null, since the has() checks call straight into it.
     */
    public WorldDominationBattleResult(JsonNode node) {
        mDefenderWdPointsChange = JsonMarshallingUtil.getInt("defender_wd_points_change", node);
        // A missing key and a JSON null both give a null map. A null map is left out when the
        // result is written back.
        if (node.has("defender_wd_player")) {
            JsonNode hashNode = node.get("defender_wd_player");
            if (hashNode == null || hashNode.isNull()) {
                mDefenderWdPlayer = null;
            } else {
                // Iteration follows the JSON object's own field order; a parsed ObjectNode keeps
                // one value per name, so duplicate keys never reach this loop.
                HashMap<String, Integer> elements = new HashMap<String, Integer>();
                Iterator<String> iterator = hashNode.fieldNames();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // For example, {"x":2,"y":7} yields a map x→2, y→7.
                    elements.put(key, JsonMarshallingUtil.getIntObj(key, hashNode));
                }
                mDefenderWdPlayer = elements;
            }
        } else {
            mDefenderWdPlayer = null;
        }
        mIsPowerAttack = JsonMarshallingUtil.getBoolean("is_power_attack", node);
        mAttackerHealthChange = JsonMarshallingUtil.getInt("attacker_health_change", node);
        mGvgWarId = JsonMarshallingUtil.getInt("gvg_war_id", node);
        // Built the same way as the defender map; an array here, having no field names, gives an
        // empty map rather than null.
        if (node.has("attacker_wd_player")) {
            JsonNode hashNode = node.get("attacker_wd_player");
            if (hashNode == null || hashNode.isNull()) {
                mAttackerWdPlayer = null;
            } else {
                HashMap<String, Integer> elements = new HashMap<String, Integer>();
                Iterator<String> iterator = hashNode.fieldNames();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    elements.put(key, JsonMarshallingUtil.getIntObj(key, hashNode));
                }
                mAttackerWdPlayer = elements;
            }
        } else {
            mAttackerWdPlayer = null;
        }
        // Nested objects receive whatever node.get returns, which is null for a missing key;
        // unlike the maps, these calls have no has() guard.
        mDefender = new Player(node.get("defender"));
        mAttackerWdGuild = new WorldDominationGuild(node.get("attacker_wd_guild"));
        mBattleDetails = new BattleDetails(node.get("battle_details"));
        mIconLayout = JsonMarshallingUtil.getInt("icon_layout", node);
        mDefenderShieldAmountChange = JsonMarshallingUtil.getInt("defender_shield_amount_change", node);
        mAttackerFightCurrencyChange = JsonMarshallingUtil.getInt("attacker_fight_currency_change", node);
        mAttackerStaminaChange = JsonMarshallingUtil.getInt("attacker_stamina_change", node);
        mTipText = JsonMarshallingUtil.getString("tip_text", node);
        mAttackerId = JsonMarshallingUtil.getString("attacker_id", node);
        mAttackerWdPointsChange = JsonMarshallingUtil.getInt("attacker_wd_points_change", node);
        mBattleDate = JsonMarshallingUtil.getDate("battle_date", node);
        mAttacker = new Player(node.get("attacker"));
        mDefenderId = JsonMarshallingUtil.getString("defender_id", node);
        mCurrentStreak = JsonMarshallingUtil.getInt("current_streak", node);
        mIsRevenge = JsonMarshallingUtil.getBoolean("is_revenge", node);
        mDefenderWdGuild = new WorldDominationGuild(node.get("defender_wd_guild"));
        mIsAnyFortificationAlive = JsonMarshallingUtil.getBoolean("is_any_fortification_alive", node);
        mAttackerExperienceChange = JsonMarshallingUtil.getInt("attacker_experience_change", node);
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // Opening and closing the object here lets a caller place the result after a field name or
        // as an array element.
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("defender_wd_points_change", mDefenderWdPointsChange);
            // Written as a nested object under its own key; a null map is left out.
            if (mDefenderWdPlayer != null) {
                // writeObjectFieldStart writes the key and opens the nested object in one call;
                // the matching writeEndObject closes only that inner object.
                jsonGenerator.writeObjectFieldStart("defender_wd_player");
                // Entries come out in HashMap iteration order, so key order can differ from the
                // order in which they were read.
                for (String key : mDefenderWdPlayer.keySet()) {
                    jsonGenerator.writeNumberField(key, mDefenderWdPlayer.get(key));
                }
                jsonGenerator.writeEndObject();
            }
            jsonGenerator.writeBooleanField("is_power_attack", mIsPowerAttack);
            jsonGenerator.writeNumberField("attacker_health_change", mAttackerHealthChange);
            jsonGenerator.writeNumberField("gvg_war_id", mGvgWarId);
            if (mAttackerWdPlayer != null) {
                jsonGenerator.writeObjectFieldStart("attacker_wd_player");
                for (String key : mAttackerWdPlayer.keySet()) {
                    jsonGenerator.writeNumberField(key, mAttackerWdPlayer.get(key));
                }
                jsonGenerator.writeEndObject();
            }
            // The nested objects are each written under their own key with whatever structure
            // their own addToJsonGenerator produces; the guilds write nothing, so they get no key.
            jsonGenerator.writeFieldName("defender");
            // Right after writeFieldName the generator expects exactly one value, so
            // Player.addToJsonGenerator must write a single value such as a full object.
            mDefender.addToJsonGenerator(jsonGenerator);
            mAttackerWdGuild.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeFieldName("battle_details");
            mBattleDetails.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeNumberField("icon_layout", mIconLayout);
            jsonGenerator.writeNumberField("defender_shield_amount_change", mDefenderShieldAmountChange);
            jsonGenerator.writeNumberField("attacker_fight_currency_change", mAttackerFightCurrencyChange);
            jsonGenerator.writeNumberField("attacker_stamina_change", mAttackerStaminaChange);
            // writeStringField with a null String writes a JSON null rather than dropping the key,
            // unlike the date below.
            jsonGenerator.writeStringField("tip_text", mTipText);
            jsonGenerator.writeStringField("attacker_id", mAttackerId);
            jsonGenerator.writeNumberField("attacker_wd_points_change", mAttackerWdPointsChange);
            // The date is written with Date.toString(), which uses a fixed English pattern and the
            // running JVM's default time zone.
            if (mBattleDate != null) {
                jsonGenerator.writeStringField("battle_date",
                    mBattleDate.toString());
            }
            jsonGenerator.writeFieldName("attacker");
            mAttacker.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeStringField("defender_id", mDefenderId);
            jsonGenerator.writeNumberField("current_streak", mCurrentStreak);
            jsonGenerator.writeBooleanField("is_revenge", mIsRevenge);
            mDefenderWdGuild.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeBooleanField("is_any_fortification_alive", mIsAnyFortificationAlive);
            jsonGenerator.writeNumberField("attacker_experience_change", mAttackerExperienceChange);
            jsonGenerator.writeBooleanField("success", mSuccess);
            // Errors from any write are printed in the catch blocks and not rethrown; writing
            // stops at the failed call, before this closing call.
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
