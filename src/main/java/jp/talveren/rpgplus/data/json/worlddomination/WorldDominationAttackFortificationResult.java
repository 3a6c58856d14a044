/*
 * Holds the outcome of one attack on a fortification, read field by field from a JSON object
 * through JsonMarshallingUtil, with the attacker guild, the attacker and per-player counts as
 * nested parts. addToJsonGenerator writes the values back in the same order the constructor reads
 * them, into an object the caller has already opened.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationAttackFortificationResult implements CommandData {
    private static final long serialVersionUID = 6915165887488785572L;
    public WorldDominationGuild mAttackerWdGuild;
    public int mDamageToEnemy;
    public int mAttackerWdPointsChange;
    public int mAttackerXpChange;
    /**
     * Paired with mAttackedFortificationHealthBefore; both are stored as sent and neither is
     * derived from mDamageToEnemy.
     */
    public int mAttackedFortificationHealthCurrent;
    public int mAttackerStaminaChange;
    public int mAttackerHealthChange;
    /**
     * The player causing the attack
     */
    public Player mAttacker;
    public int mAttackedFortificationHealthBefore;
    /**
     * Per-key integer values from the attacker_wd_player object; null when that key is absent or
     * holds JSON null.
     */
    public HashMap<String,Integer> mAttackerWdPlayer;
    public int mAttackedFortificationId;
    public String mTipText;
    public int mAttackerMoneyChange;
    public String mExplicittype;
            
    public WorldDominationAttackFortificationResult(JsonNode node) {
            mAttackerWdGuild = new WorldDominationGuild(node.get("attacker_wd_guild"));
            mDamageToEnemy = JsonMarshallingUtil.getInt("damage_to_enemy",node);
            mAttackerWdPointsChange = JsonMarshallingUtil.getInt("attacker_wd_points_change",node);
            mAttackerXpChange = JsonMarshallingUtil.getInt("attacker_xp_change",node);
            mAttackedFortificationHealthCurrent = JsonMarshallingUtil.getInt("attacked_fortification_health_current",node);
            mAttackerStaminaChange = JsonMarshallingUtil.getInt("attacker_stamina_change",node);
            mAttackerHealthChange = JsonMarshallingUtil.getInt("attacker_health_change",node);
            mAttacker = new Player(node.get("attacker"));
            mAttackedFortificationHealthBefore = JsonMarshallingUtil.getInt("attacked_fortification_health_before",node);
                // A JSON object such as {"a":3,"b":5} becomes a map a→3, b→5, with each value read
                // by getIntObj; an array has no field names and would give an empty map.
                if (node.has("attacker_wd_player")) {
                        JsonNode hashNode = node.get("attacker_wd_player");
                        if(hashNode == null || hashNode.isNull()){
                                mAttackerWdPlayer = null;
                        } else {
                                HashMap<String,Integer> elements = new HashMap<String,Integer>();
                                Iterator<String> iterator = hashNode.fieldNames();
                        String key;
                        while(iterator.hasNext()) {
                            key = iterator.next();
                                elements.put(key, JsonMarshallingUtil.getIntObj(key,hashNode));
                        }
                        mAttackerWdPlayer = elements;
                        }
            } else {
                mAttackerWdPlayer = null;
            }
            mAttackedFortificationId = JsonMarshallingUtil.getInt("attacked_fortification_id",node);
            mTipText = JsonMarshallingUtil.getString("tip_text",node);
            mAttackerMoneyChange = JsonMarshallingUtil.getInt("attacker_money_change",node);
            // The _explicitType key is kept as a plain string and written back under the same
            // name.
            mExplicittype = JsonMarshallingUtil.getString("_explicitType",node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // No start or end object is written here, so the fields land in whatever object the caller
        // opened, and the nested guild and attacker output goes in with no field name of its own.
        try {
        mAttackerWdGuild.addToJsonGenerator(jsonGenerator);
        jsonGenerator.writeNumberField("damage_to_enemy", mDamageToEnemy);
        jsonGenerator.writeNumberField("attacker_wd_points_change", mAttackerWdPointsChange);
        jsonGenerator.writeNumberField("attacker_xp_change", mAttackerXpChange);
        jsonGenerator.writeNumberField("attacked_fortification_health_current", mAttackedFortificationHealthCurrent);
        jsonGenerator.writeNumberField("attacker_stamina_change", mAttackerStaminaChange);
        jsonGenerator.writeNumberField("attacker_health_change", mAttackerHealthChange);
        mAttacker.addToJsonGenerator(jsonGenerator);
        jsonGenerator.writeNumberField("attacked_fortification_health_before", mAttackedFortificationHealthBefore);
                // Map entries are written as top-level fields under their own keys, not inside an
                // attacker_wd_player object, and in HashMap order, which need not match the input
                // order.
                for (String key : mAttackerWdPlayer.keySet()) {
                    jsonGenerator.writeNumberField(key, mAttackerWdPlayer.get(key));
                }
        jsonGenerator.writeNumberField("attacked_fortification_id", mAttackedFortificationId);
        jsonGenerator.writeStringField("tip_text", mTipText);
        jsonGenerator.writeNumberField("attacker_money_change", mAttackerMoneyChange);
        jsonGenerator.writeStringField("_explicitType", mExplicittype);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
