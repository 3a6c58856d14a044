/*
 * Holds the outcome of one attack on a command center: the attacker's guild and player, the
 * changes in damage, points, XP, stamina, health and money, a tip text, and the attacker's per-key
 * player values. The constructor builds the nested guild and Player from their sub-nodes and
 * copies the rest through JsonMarshallingUtil. addToJsonGenerator writes one object with the same
 * keys and leaves the nested parts to their own writers.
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

public class WorldDominationAttackCommandCenterResult implements CommandData {

	public WorldDominationGuild mAttackerWdGuild;
	public int mDamageToEnemy;
	public int mAttackerWdPointsChange;
	public int mAttackerXpChange;
	public int mAttackerStaminaChange;
	public int mAttackerHealthChange;
	public Player mAttacker;
	/**
	 * Maps each field name of attacker_wd_player to its integer value; it is null when that key is
	 * missing or holds JSON null.
	 */
	public HashMap<String, Integer> mAttackerWdPlayer;
	public String mTipText;
	public int mAttackerMoneyChange;
	public String mExplicittype;
	
    public WorldDominationAttackCommandCenterResult(JsonNode json) {
   		// The nested guild and player are built from the sub-node that json.get returns, which is
   		// null when the key is absent.
   		mAttackerWdGuild = new WorldDominationGuild(json.get("attacker_wd_guild"));
   		mDamageToEnemy = JsonMarshallingUtil.getInt("damage_to_enemy", json);
   		mAttackerWdPointsChange = JsonMarshallingUtil.getInt("attacker_wd_points_change", json);
   		mAttackerXpChange = JsonMarshallingUtil.getInt("attacker_xp_change", json);
   		mAttackerStaminaChange = JsonMarshallingUtil.getInt("attacker_stamina_change", json);
   		mAttackerHealthChange = JsonMarshallingUtil.getInt("attacker_health_change", json);
   		mAttacker = new Player(json.get("attacker"));
   		// As in PlayerTutorial, a present but empty object gives an empty map rather than null.
   		if (json.has("attacker_wd_player")) {
   			JsonNode attackerWdPlayerJson = json.get("attacker_wd_player");
            if (attackerWdPlayerJson == null || attackerWdPlayerJson.isNull()) {
            	mAttackerWdPlayer = null;
            } else {
            	HashMap<String, Integer> attackerWdPlayer = new HashMap<String, Integer>();
	            Iterator<String> attackerWdPlayerKeys = attackerWdPlayerJson.fieldNames();
	            while (attackerWdPlayerKeys.hasNext()) {
	            	String currentKey = attackerWdPlayerKeys.next();
	            	// Each field name becomes a key holding the boxed Integer that getIntObj
	            	// reads; for example {"wins":3} gives the entry wins to 3.
	            	attackerWdPlayer.put(currentKey, JsonMarshallingUtil.getIntObj(currentKey, attackerWdPlayerJson));
	            }
	            mAttackerWdPlayer = attackerWdPlayer;
            }
        } else {
        	mAttackerWdPlayer = null;
        }
   		mTipText = JsonMarshallingUtil.getString("tip_text", json);
   		mAttackerMoneyChange = JsonMarshallingUtil.getInt("attacker_money_change", json);
   		mExplicittype = JsonMarshallingUtil.getString("_explicitType", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		// Generator errors are only printed; the object may then be left open.
		try {
			// This opens a new object; the guild writes nothing, the player its own object under
			// its key.
			jg.writeStartObject();
			
			mAttackerWdGuild.addToJsonGenerator(jg);
			
			jg.writeNumberField("damage_to_enemy", mDamageToEnemy);
			
			jg.writeNumberField("attacker_wd_points_change", mAttackerWdPointsChange);
			
			jg.writeNumberField("attacker_xp_change", mAttackerXpChange);
			
			jg.writeNumberField("attacker_stamina_change", mAttackerStaminaChange);
			
			jg.writeNumberField("attacker_health_change", mAttackerHealthChange);
			
			jg.writeFieldName("attacker");
			mAttacker.addToJsonGenerator(jg);
			
			// When the map is null the key is left out entirely, whereas PlayerTutorial writes a
			// null map as an explicit null.
			if (mAttackerWdPlayer != null) {
				// These entries are written under the "attacker_wd_player" key, as they are read;
				// a null entry would fail when unboxed.
				jg.writeObjectFieldStart("attacker_wd_player");
				// Entries are written in HashMap iteration order.
				for (String attackerWdPlayerKey : mAttackerWdPlayer.keySet()) {
					jg.writeNumberField(attackerWdPlayerKey, mAttackerWdPlayer.get(attackerWdPlayerKey));
				}
				jg.writeEndObject();
			}
			
			jg.writeStringField("tip_text", mTipText);
			
			jg.writeNumberField("attacker_money_change", mAttackerMoneyChange);
			
			jg.writeStringField("_explicitType", mExplicittype);
			
			jg.writeEndObject();
		}  catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
