/*
 * Maps the JSON result of a job command to public fields and writes it back as one JSON object.
 * The JsonNode constructor fills each field from a key. It builds maps for player_items,
 * consumed_items and best_items, a nested list of longs for purchase_requirements and LootReward
 * objects for item_rewards. It passes the active and area_mastery nodes to PlayerGenericActive and
 * PlayerAreaMastery. addToJsonGenerator writes the same keys plus damage_dealt_uncapped, and
 * nested objects write themselves through their own addToJsonGenerator into the same generator.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerAreaMastery;
import jp.talveren.rpgplus.data.json.player.PlayerGenericActive;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class JobResult implements CommandData {
    public int mSkillPointChange;
    public int mExperienceChange;
    public int mSoftCurrencyChange;
    public int mHardCurrencyChange;
    public int mStaminaChange;
    public int mFightCurrencyChange;
    public int mLockboxChange;
    public int mEnergyChange;
    /**
     * Starts as an empty list, so a default-constructed result writes an empty
     * purchase_requirements array rather than null.
     */
    public ArrayList<ArrayList<Long>> mPurchaseRequirements = new ArrayList<>();
    private static final long serialVersionUID = 2092653769435455426L;
    public boolean mSuccess;
    public int mPlayerLootItemId;
    public int mExperienceReward;
    public int mRequestId;
    public boolean mWasDodged;
    public int mDamageDealt;
    public int mCurrentEnergy;
    public ArrayList<LootReward> mItemRewards;
    public PlayerGenericActive mActive;
    public PlayerAreaMastery mAreaMastery;
    public int mItemGroupId;
    public int mAreaId;
    public int mEnergyRequired;
    public boolean mWasFirstHit;
    public boolean mDidKillTarget;
    /**
     * Keys are integer ids parsed from the JSON field names. The field is null when player_items
     * was absent from the input.
     */
    public HashMap<Integer, Integer> mPlayerItems;
    public int mSoftCurrencyReward;
    public HashMap<String, Integer> mConsumedItems;
    public long mTimestamp;
    public int mRetaliationAmount;
    public String mDroppedItemKey;
    public HashMap<String, Integer> mBestItems;

    // empty default constructor
    public JobResult() {
    }

    /**
     * Each map and list field is left null when its key is absent, except purchase_requirements,
     * which becomes an empty list.
     */
    public JobResult(JsonNode node) {
        mEnergyRequired = JsonMarshallingUtil.getInt("energy_required", node);
        mWasFirstHit = JsonMarshallingUtil.getBoolean("was_first_hit", node);
        mDidKillTarget = JsonMarshallingUtil.getBoolean("did_kill_target", node);
        // has() is also true when the key holds an explicit JSON null. In that case the map is
        // created but stays empty, because the node2 check skips the loop.
        if (node.has("player_items")) {
            mPlayerItems = new HashMap<>();
            JsonNode node2 = node.get("player_items");
            if (node2 != null && !node2.isNull()) {
                for (Iterator<String> it = node2.fieldNames(); it.hasNext(); ) {
                    String key = it.next();
                    // The field name is parsed as an integer: {"12": 3} stores 12 -> 3. A
                    // non-numeric name makes Integer.valueOf throw NumberFormatException, which
                    // aborts the whole constructor.
                    mPlayerItems.put(Integer.valueOf(key), JsonMarshallingUtil.getIntObj(key, node2));
                }
            }
        } else {
            mPlayerItems = null;
        }
        mSoftCurrencyReward = JsonMarshallingUtil.getInt("soft_currency_reward", node);
        if (node.has("consumed_items")) {
            mConsumedItems = new HashMap<>();
            JsonNode node2 = node.get("consumed_items");
            if (node2 != null && !node2.isNull()) {
                for (Iterator<String> it = node2.fieldNames(); it.hasNext(); ) {
                    String key = it.next();
                    mConsumedItems.put(key, JsonMarshallingUtil.getIntObj(key, node2));
                }
            }
        } else {
            mConsumedItems = null;
        }
        mTimestamp = JsonMarshallingUtil.getLong("timestamp", node);
        mRetaliationAmount = JsonMarshallingUtil.getInt("retaliation_amount", node);
        mDroppedItemKey = JsonMarshallingUtil.getString("dropped_item_key", node);
        if (node.has("best_items")) {
            mBestItems = new HashMap<>();
            JsonNode node2 = node.get("best_items");
            if (node2 != null && !node2.isNull()) {
                for (Iterator<String> it = node2.fieldNames(); it.hasNext(); ) {
                    String key = it.next();
                    mBestItems.put(key, JsonMarshallingUtil.getIntObj(key, node2));
                }
            }
        } else {
            mBestItems = null;
        }
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
        mPlayerLootItemId = JsonMarshallingUtil.getInt("player_loot_item_id", node);
        mExperienceReward = JsonMarshallingUtil.getInt("experience_reward", node);
        mRequestId = JsonMarshallingUtil.getInt("request_id", node);
        mWasDodged = JsonMarshallingUtil.getBoolean("was_dodged", node);
        mDamageDealt = JsonMarshallingUtil.getInt("damage_dealt", node);
        mCurrentEnergy = JsonMarshallingUtil.getInt("current_energy", node);
        // Each inner array becomes one inner list: [[5,10],[7]] gives two lists, [5,10] and [7]. A
        // JSON null value iterates as no elements and gives an empty outer list.
        if (node.has("purchase_requirements")) {
            ArrayList<ArrayList<Long>> retList = new ArrayList<>(node.size());
            for (JsonNode node2 : node.get("purchase_requirements")) {
                ArrayList<Long> tmpList = new ArrayList<>(node.size());
                retList.add(tmpList);
                for (JsonNode node3 : node2) {
                    // getLong is called with a null name on each element node rather than on a
                    // parent object.
                    tmpList.add(JsonMarshallingUtil.getLong(null, node3));
                }
            }
            mPurchaseRequirements = retList;
        } else {
            mPurchaseRequirements = new ArrayList<>();
        }
        if (node.has("item_rewards")) {
            ArrayList<LootReward> retList = new ArrayList<>(node.size());
            // Each array element becomes one LootReward. A JSON null value yields an empty list,
            // because iterating a non-container node gives nothing.
            for (JsonNode node2 : node.get("item_rewards")) {
                retList.add(new LootReward(node2));
            }
            mItemRewards = retList;
        } else {
            mItemRewards = null;
        }

        // node.get returns null when the key is absent, and that null is passed straight to these
        // constructors.
        mActive = new PlayerGenericActive(node.get("active"));
        mAreaMastery = new PlayerAreaMastery(node.get("area_mastery"));
        mItemGroupId = JsonMarshallingUtil.getInt("item_group_id", node);
        mAreaId = JsonMarshallingUtil.getInt("area_id", node);
    }

    /**
     * Null map fields are left out of the output entirely, while null list and nested fields are
     * written as explicit JSON null. When read back, an omitted map stays null, but a null-written
     * list turns into an empty list.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            gen.writeNumberField("energy_required", mEnergyRequired);
            gen.writeBooleanField("was_first_hit", mWasFirstHit);
            gen.writeBooleanField("did_kill_target", mDidKillTarget);
            // Map entries are written as fields of a player_items object. Their order follows
            // HashMap iteration.
            if (mPlayerItems != null) {
                gen.writeObjectFieldStart("player_items");
                for (Integer key : mPlayerItems.keySet()) {
                    // The integer key is turned back into a field name, so 12 is written as "12",
                    // the form the constructor parses.
                    gen.writeNumberField(String.valueOf(key), mPlayerItems.get(key));
                }
                gen.writeEndObject();
            }
            gen.writeNumberField("soft_currency_reward", mSoftCurrencyReward);
            if (mConsumedItems != null) {
                gen.writeObjectFieldStart("consumed_items");
                for (String key : mConsumedItems.keySet()) {
                    gen.writeNumberField(key, mConsumedItems.get(key));
                }
                gen.writeEndObject();
            }
            gen.writeNumberField("timestamp", mTimestamp);
            gen.writeNumberField("retaliation_amount", mRetaliationAmount);
            // A null mDroppedItemKey is written by Jackson as JSON null.
            gen.writeStringField("dropped_item_key", mDroppedItemKey);
            if (mBestItems != null) {
                gen.writeObjectFieldStart("best_items");
                for (String key : mBestItems.keySet()) {
                    gen.writeNumberField(key, mBestItems.get(key));
                }
                gen.writeEndObject();
            }
            gen.writeBooleanField("success", mSuccess);
            gen.writeNumberField("player_loot_item_id", mPlayerLootItemId);
            gen.writeNumberField("experience_reward", mExperienceReward);
            gen.writeNumberField("request_id", mRequestId);
            gen.writeBooleanField("was_dodged", mWasDodged);
            gen.writeNumberField("damage_dealt", mDamageDealt);
            // damage_dealt_uncapped repeats the mDamageDealt value. The constructor never reads
            // this key back.
            gen.writeNumberField("damage_dealt_uncapped", mDamageDealt);
            gen.writeNumberField("current_energy", mCurrentEnergy);
            gen.writeFieldName("purchase_requirements");
            if (mPurchaseRequirements != null) {
                gen.writeStartArray();
                for (ArrayList<Long> purchaseReqs : mPurchaseRequirements) {
                    gen.writeStartArray();
                    for (Long purchaseReq : purchaseReqs) {
                        gen.writeNumber(purchaseReq);
                    }
                    gen.writeEndArray();
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            gen.writeFieldName("item_rewards");
            if (mItemRewards != null) {
                gen.writeStartArray();
                for (LootReward lootReward : mItemRewards) {
                    lootReward.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            } else {
                gen.writeNull();
            }
            gen.writeFieldName("active");
            if (mActive == null) {
                gen.writeNull();
            } else {
                mActive.addToJsonGenerator(gen);
            }
            gen.writeFieldName("area_mastery");
            if (mAreaMastery == null) {
                gen.writeNull();
            } else {
                mAreaMastery.addToJsonGenerator(gen);
            }
            gen.writeNumberField("item_group_id", mItemGroupId);
            gen.writeNumberField("area_id", mAreaId);
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
