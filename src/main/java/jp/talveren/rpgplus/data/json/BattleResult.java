/*
 * Maps a battle outcome between JSON and fields. The data covers per-side changes to health,
 * currency, stamina, experience and lockbox, plus the streak, loot, consumed items and result
 * flags. The JsonNode constructor reads scalars through JsonMarshallingUtil and hands nested
 * values to Player, BattleDetails (used for both "battle_details" and "rob_details"),
 * BattleResultStreakLootList and LootInfo. addToJsonGenerator writes the keys in the same order,
 * calling those types' own addToJsonGenerator for the nested parts. It also writes two extra keys
 * that are always null.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleResult implements CommandData {
    private static final long serialVersionUID = -8296326027461651073L;
    public int mAreaId;
    public String mAreaMasteryResult;
    public int mAttackerHealthChange;
    public String mAttackerId;
    public int mAttackerLockboxChange;
    public int mAttackerSoftCurrencyChange;
    public int mAttackerFightCurrencyChange;
    public int mAttackerStaminaChange;
    /**
     * Filled from the "attacker_experience_change" key; mDefenderXpChange likewise uses
     * "defender_experience_change".
     */
    public int mAttackerXpChange;
    public int mAttackersAttack;
    /**
     * Kept as the raw string from "battle_date" and written back unchanged; no date parsing
     * happens in this class.
     */
    public String mBattleDate;
    public int mCollectionLootItemId;
    public int mCurrentStreak;
    public int mDefenderHealthChange;
    public String mDefenderId;
    public int mDefenderLockboxChange;
    public int mDefenderSoftCurrencyChange;
    public int mDefenderStaminaChange;
    public int mDefenderXpChange;
    public int mDefendersAttack;
    public boolean mDidPlayerLevelUp;
    public String mDroppedItemKey;
    public String mExplicitType;
    public int mIconLayout;
    public int mId;
    public boolean mIsFightable;
    public boolean mIsRevenge;
    public String mName;
    public int mPlayerLootItemId;
    public int mRequestId;
    public boolean mSuccess;
    public int mSuccessChance;
    public boolean mIsPowerAttack;
    public String mTipText;
    public String mJobResultDetails;
    public Player mAttacker;
    public BattleDetails mBattleDetails;
    /**
     * Keyed by the field names of the "consumed_items" JSON object, with one integer per key. It
     * is null when the key is absent and an empty map when the key holds JSON null.
     */
    public HashMap <String, Integer> mConsumedItems;
    public Player mDefender;
    public BattleResultStreakLootList mStreakLootList;
    /**
     * Parsed from "rob_details" with the same BattleDetails type that mBattleDetails uses for
     * "battle_details".
     */
    public BattleDetails mRobDetails;
    public List<LootInfo> mLoot;

    /**
     * Leaves every nested object null and every number zero; addToJsonGenerator writes those
     * nested objects as JSON null.
     */
    public BattleResult() {
    }

    public BattleResult(JsonNode json) {
        mAreaId = JsonMarshallingUtil.getInt("area_id", json);
        mAreaMasteryResult = JsonMarshallingUtil.getString("area_mastery_result", json);
        // The check tests only that the key exists. An "attacker" holding JSON null, as
        // addToJsonGenerator writes for a null mAttacker, still reaches the Player constructor as
        // a NullNode. The same holds for "defender" below.
        if (json.has("attacker")) {
            mAttacker = new Player(json.get("attacker"));
        } else {
            mAttacker = null;
        }
        mAttackerHealthChange = JsonMarshallingUtil.getInt("attacker_health_change", json);
        mAttackerId = JsonMarshallingUtil.getString("attacker_id", json);
        mAttackerLockboxChange = JsonMarshallingUtil.getInt("attacker_lockbox_change", json);
        mAttackerSoftCurrencyChange = JsonMarshallingUtil.getInt("attacker_soft_currency_change", json);
        mAttackerFightCurrencyChange = JsonMarshallingUtil.getInt("attacker_fight_currency_change", json);
        mAttackerStaminaChange = JsonMarshallingUtil.getInt("attacker_stamina_change", json);
        mAttackerXpChange = JsonMarshallingUtil.getInt("attacker_experience_change", json);
        mAttackersAttack = JsonMarshallingUtil.getInt("attackers_attack", json);
        mBattleDate = JsonMarshallingUtil.getString("battle_date", json);
        if (json.has("battle_details")) {
            mBattleDetails = new BattleDetails(json.get("battle_details"));
        } else {
            mBattleDetails = null;
        }
        mCollectionLootItemId = JsonMarshallingUtil.getInt("collection_loot_item_id", json);
        // For example, {"consumed_items": {"12": 2, "40": 1}} gives a map of "12"→2 and "40"→1.
        // {"consumed_items": null} creates the map, but the isNull check skips the loop and leaves
        // it empty. With no key at all the field is null.
        if (json.has("consumed_items")) {
            mConsumedItems = new HashMap <String, Integer>();
            JsonNode consumedItemNode = json.get("consumed_items");
            if (consumedItemNode != null && !consumedItemNode.isNull()) {
                Iterator<String> keyIterator = consumedItemNode.fieldNames();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    // The value is looked up again by the key just read, in consumedItemNode
                    // rather than in the outer json.
                    mConsumedItems.put(key, JsonMarshallingUtil.getIntObj(key, consumedItemNode));
                }
            }
        } else {
            mConsumedItems = null;
        }
        mCurrentStreak = JsonMarshallingUtil.getInt("current_streak", json);
        if (json.has("defender")) {
            mDefender = new Player(json.get("defender"));
        } else {
            mDefender = null;
        }
        mDefenderHealthChange = JsonMarshallingUtil.getInt("defender_health_change", json);
        mDefenderId = JsonMarshallingUtil.getString("defender_id", json);
        mDefenderLockboxChange = JsonMarshallingUtil.getInt("defender_lockbox_change", json);
        mDefenderSoftCurrencyChange = JsonMarshallingUtil.getInt("defender_soft_currency_change", json);
        mDefenderStaminaChange = JsonMarshallingUtil.getInt("defender_stamina_change", json);
        mDefenderXpChange = JsonMarshallingUtil.getInt("defender_experience_change", json);
        mDefendersAttack = JsonMarshallingUtil.getInt("defenders_attack", json);
        mDidPlayerLevelUp = JsonMarshallingUtil.getBoolean("did_player_level_up", json);
        mDroppedItemKey = JsonMarshallingUtil.getString("dropped_item_key", json);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mIconLayout = JsonMarshallingUtil.getInt("icon_layout", json);
        mId = JsonMarshallingUtil.getInt("id", json);
        mIsFightable = JsonMarshallingUtil.getBoolean("is_fightable", json);
        mIsRevenge = JsonMarshallingUtil.getBoolean("is_revenge", json);
        mJobResultDetails = JsonMarshallingUtil.getString("job_result_details", json);
        mName = JsonMarshallingUtil.getString("name", json);
        mPlayerLootItemId = JsonMarshallingUtil.getInt("player_loot_item_id", json);
        mRequestId = JsonMarshallingUtil.getInt("request_id", json);
        if (json.has("rob_details")) {
            mRobDetails = new BattleDetails(json.get("rob_details"));
        } else {
            mRobDetails = null;
        }
        if (json.has("streak_loot")) {
            mStreakLootList = new BattleResultStreakLootList(json.get("streak_loot"));
        } else {
            mStreakLootList = null;
        }
        mSuccess = JsonMarshallingUtil.getBoolean("success", json);
        mSuccessChance = JsonMarshallingUtil.getInt("success_chance", json);
        mTipText = JsonMarshallingUtil.getString("tip_text", json);
        mIsPowerAttack = JsonMarshallingUtil.getBoolean("is_power_attack", json);
        if (json.has("loot")) {
            // json.size() is the number of fields in the whole result object, not the loot array
            // length. It only seeds the capacity.
            ArrayList<LootInfo> lootList = new ArrayList<LootInfo>(json.size());
            // A "loot" value of [] or JSON null both iterate as empty, so either reads back as an
            // empty list; only a missing key gives null.
            for (JsonNode lootNode : json.get("loot")) {
                lootList.add(new LootInfo(lootNode));
            }
            mLoot = lootList;
        } else {
            mLoot = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        // Exceptions are printed and swallowed, so a failure partway leaves the output truncated
        // with objects still open.
        try {
            gen.writeStartObject();
            gen.writeNumberField("area_id", mAreaId);
            gen.writeStringField("area_mastery_result", mAreaMasteryResult);
            // Writing the field name first and then either the nested writer or writeNull keeps
            // "attacker" present in every output, even when mAttacker is null. Each nested key
            // below follows the same pattern.
            gen.writeFieldName("attacker");
            if (mAttacker != null) {
                mAttacker.addToJsonGenerator(gen);
            } else {
                gen.writeNull();
            }
            gen.writeNumberField("attacker_health_change", mAttackerHealthChange);
            gen.writeStringField("attacker_id", mAttackerId);
            gen.writeNumberField("attacker_lockbox_change", mAttackerLockboxChange);
            gen.writeNumberField("attacker_soft_currency_change", mAttackerSoftCurrencyChange);
            gen.writeNumberField("attacker_fight_currency_change", mAttackerFightCurrencyChange);
            gen.writeNumberField("attacker_stamina_change", mAttackerStaminaChange);
            gen.writeNumberField("attacker_experience_change", mAttackerXpChange);
            gen.writeNumberField("attackers_attack", mAttackersAttack);
            // No value is held for this field, so it is written as null.
            gen.writeFieldName("attackers_unit_attack");
            gen.writeNull();
            gen.writeStringField("battle_date", mBattleDate);
            gen.writeFieldName("battle_details");
            if (mBattleDetails != null) {
                mBattleDetails.addToJsonGenerator(gen);
            } else {
                gen.writeNull();
            }
            gen.writeNumberField("collection_loot_item_id", mCollectionLootItemId);
            gen.writeFieldName("consumed_items");
            if (mConsumedItems != null) {
                gen.writeStartObject();
                // The entries are written as named fields inside an object, and HashMap iteration
                // order is unspecified, so the key order can change between runs.
                for (String mConsumedItemKey : mConsumedItems.keySet()) {
                    gen.writeNumberField(mConsumedItemKey, mConsumedItems.get(mConsumedItemKey));
                }
                gen.writeEndObject();
            } else {
                gen.writeNull();
            }
            gen.writeNumberField("current_streak", mCurrentStreak);
            gen.writeFieldName("defender");
            if (mDefender != null) {
                mDefender.addToJsonGenerator(gen);
            } else {
                gen.writeNull();
            }
            gen.writeNumberField("defender_health_change", mDefenderHealthChange);
            gen.writeStringField("defender_id", mDefenderId);
            gen.writeNumberField("defender_lockbox_change", mDefenderLockboxChange);
            gen.writeNumberField("defender_soft_currency_change", mDefenderSoftCurrencyChange);
            gen.writeNumberField("defender_stamina_change", mDefenderStaminaChange);
            gen.writeNumberField("defender_experience_change", mDefenderXpChange);
            gen.writeNumberField("defenders_attack", mDefendersAttack);
            // Like "attackers_unit_attack", this has no held value and is written as null.
            gen.writeFieldName("defenders_unit_defense");
            gen.writeNull();
            gen.writeBooleanField("did_player_level_up", mDidPlayerLevelUp);
            gen.writeStringField("dropped_item_key", mDroppedItemKey);
            gen.writeStringField("_explicitType", mExplicitType);
            gen.writeNumberField("icon_layout", mIconLayout);
            gen.writeNumberField("id", mId);
            gen.writeBooleanField("is_fightable", mIsFightable);
            gen.writeBooleanField("is_revenge", mIsRevenge);
            gen.writeStringField("job_result_details", mJobResultDetails);
            gen.writeStringField("name", mName);
            gen.writeNumberField("player_loot_item_id", mPlayerLootItemId);
            gen.writeNumberField("request_id", mRequestId);
            // Written with the same BattleDetails writer as "battle_details", so both keys share
            // one JSON shape.
            gen.writeFieldName("rob_details");
            if (mRobDetails != null) {
                mRobDetails.addToJsonGenerator(gen);
            } else {
                gen.writeNull();
            }
            // BattleResultStreakLootList writes its own complete JSON value after this name; the
            // constructor reads that value back from "streak_loot".
            gen.writeFieldName("streak_loot");
            if (mStreakLootList != null) {
                mStreakLootList.addToJsonGenerator(gen);
            } else {
                gen.writeNull();
            }
            gen.writeBooleanField("success", mSuccess);
            gen.writeNumberField("success_chance", mSuccessChance);
            gen.writeStringField("tip_text", mTipText);
            gen.writeBooleanField("is_power_attack", mIsPowerAttack);
            gen.writeFieldName("loot");
            // Each LootInfo writes itself as one array element. An empty list gives [] while null
            // gives JSON null, and the constructor turns both back into an empty list.
            if (mLoot != null) {
                gen.writeStartArray();
                for (LootInfo lootItem : mLoot) {
                    lootItem.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            // This closes the object opened at the start. It balances only if each nested writer
            // called above closes everything it opens.
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
