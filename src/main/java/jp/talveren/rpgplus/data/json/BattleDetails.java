/*
 * Holds the detailed figures of one battle between an attacker and a defender: strengths, skills,
 * mafia sizes, item usage, battle components and item lists. The JSON constructor reads the scalar
 * keys through JsonMarshallingUtil and builds four PvpItem lists and one BattleComponent list from
 * arrays. addToJsonGenerator writes everything back in the same key order. Each list field is null
 * when its key was absent and is then written as JSON null, so the output contains every key.
 * Parsing and writing of each element is left to PvpItem and BattleComponent, which emit their own
 * objects inside the arrays written here.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleDetails implements CommandData {
    private static final long serialVersionUID = -961796482698046584L;

    /**
     * This is null when battle_components was absent from the parsed JSON. Otherwise it holds one
     * entry per array element, in array order, and that order is kept on output.
     */
    public List<BattleComponent> mBattleComponents;
    /**
     * These lists follow the same rule as mBattleComponents: null when the key was absent,
     * otherwise one PvpItem per array element in order.
     */
    public List<PvpItem> mAttackerBestItems, mAttackerConsumedItems, mDefenderBestItems, mDefenderConsumedItems;

    //@formatter:off
    public String mAreaType, mAreaSubtype, mAttackImprovement, mExplicitType;
    public int mAttackerActualAttackStrength, mAttackerAttackSkill, mAttackerId, mAttackerItemPower, mAttackerMafiaSize,
            mAttackerNumItemTypes, mAttackerQuantityUsed, mAttackerQuantityUsedReturned, mAttackerQuantityUsedUnreturned,
            mAttackerRawAttackStrength, mBoostedAttackerAttackSkill, mBoostedAttackerItemPower, mBoostedAttackerMafiaSize,
            mBoostedDefenderDefenseSkill, mBoostedDefenderItemPower, mBoostedDefenderMafiaSize,
            mDefenderActualDefenseStrength, mDefenderBuildingDefense, mDefenderDefenseSkill, mDefenderId, mDefenderItemPower,
            mDefenderMafiaSize, mDefenderNumItemTypes, mDefenderProtectorsMafiaSize, mDefenderQuantityUsed,
            mDefenderQuantityUsedReturned, mDefenderQuantityUsedUnreturned, mDefenderRawDefenseStrength, mSuggestedItemId;
    // @formatter:on

    public BattleDetails() {
    }

    /**
     * json must be non-null because has and get are called on it directly. The five list fields
     * are built the same way, and only their keys and target fields differ.
     */
    public BattleDetails(JsonNode json) {
        mAreaType = JsonMarshallingUtil.getString("area_type", json);
        mAreaSubtype = JsonMarshallingUtil.getString("area_subtype", json);
        mAttackImprovement = JsonMarshallingUtil.getString("attack_improvement", json);
        mAttackerActualAttackStrength = JsonMarshallingUtil.getInt("attacker_actual_attack_strength", json);
        mAttackerAttackSkill = JsonMarshallingUtil.getInt("attacker_attack_skill", json);
        // Jackson's has returns true even when the key holds an explicit JSON null. Iterating that
        // null node yields nothing and its size is 0, so "attacker_best_items": null becomes an
        // empty list and is written back as [] rather than null.
        if (json.has("attacker_best_items")) {
            JsonNode node = json.get("attacker_best_items");
            // node.size() only presizes the list. For an array of 3 entries the list starts with
            // capacity 3 and ends holding 3 PvpItems.
            List<PvpItem> list = new ArrayList<PvpItem>(node.size());
            for (JsonNode elem : node) {
                list.add(new PvpItem(elem));
            }
            mAttackerBestItems = list;
        } else {
            mAttackerBestItems = null;
        }
        // This uses the same presence test and explicit-null behaviour as attacker_best_items.
        if (json.has("attacker_consumed_items")) {
            JsonNode node = json.get("attacker_consumed_items");
            List<PvpItem> list = new ArrayList<PvpItem>(node.size());
            for (JsonNode elem : node) {
                list.add(new PvpItem(elem));
            }
            mAttackerConsumedItems = list;
        } else {
            mAttackerConsumedItems = null;
        }
        // Scalar values come only through JsonMarshallingUtil, so the handling of a missing or
        // non-numeric key is decided there, not in this class.
        mAttackerId = JsonMarshallingUtil.getInt("attacker_id", json);
        mAttackerItemPower = JsonMarshallingUtil.getInt("attacker_item_power", json);
        mAttackerMafiaSize = JsonMarshallingUtil.getInt("attacker_mafia_size", json);
        mAttackerNumItemTypes = JsonMarshallingUtil.getInt("attacker_num_item_types", json);
        mAttackerQuantityUsed = JsonMarshallingUtil.getInt("attacker_quantity_used", json);
        mAttackerQuantityUsedReturned = JsonMarshallingUtil.getInt("attacker_quantity_used_returned", json);
        mAttackerQuantityUsedUnreturned = JsonMarshallingUtil.getInt("attacker_quantity_used_unreturned", json);
        mAttackerRawAttackStrength = JsonMarshallingUtil.getInt("attacker_raw_attack_strength", json);

        // Components are parsed in array order, which is the order they are written back. Each
        // BattleComponent normalises its own display order while it is built, so a 0 in the input
        // comes back out as 500.
        if (json.has("battle_components")) {
            JsonNode node = json.get("battle_components");
            List<BattleComponent> list = new ArrayList<BattleComponent>(node.size());
            for (JsonNode elem : node) {
                list.add(new BattleComponent(elem));
            }
            mBattleComponents = list;
        } else {
            mBattleComponents = null;
        }
        mBoostedAttackerAttackSkill = JsonMarshallingUtil.getInt("boosted_attacker_attack_skill", json);
        mBoostedAttackerItemPower = JsonMarshallingUtil.getInt("boosted_attacker_item_power", json);
        mBoostedAttackerMafiaSize = JsonMarshallingUtil.getInt("boosted_attacker_mafia_size", json);

        mBoostedDefenderDefenseSkill = JsonMarshallingUtil.getInt("boosted_defender_defense_skill", json);
        mBoostedDefenderItemPower = JsonMarshallingUtil.getInt("boosted_defender_item_power", json);
        mBoostedDefenderMafiaSize = JsonMarshallingUtil.getInt("boosted_defender_mafia_size", json);
        mDefenderActualDefenseStrength = JsonMarshallingUtil.getInt("defender_actual_defense_strength", json);

        // This follows the same rule as the attacker lists: absent gives null, an explicit null
        // gives an empty list.
        if (json.has("defender_best_items")) {
            JsonNode node = json.get("defender_best_items");
            List<PvpItem> list = new ArrayList<PvpItem>(node.size());
            for (JsonNode elem : node) {
                list.add(new PvpItem(elem));
            }
            mDefenderBestItems = list;
        } else {
            mDefenderBestItems = null;
        }

        mDefenderBuildingDefense = JsonMarshallingUtil.getInt("defender_building_defense", json);

        // This follows the same rule, read after defender_building_defense to match the position
        // it is written in.
        if (json.has("defender_consumed_items")) {
            JsonNode node = json.get("defender_consumed_items");
            List<PvpItem> list = new ArrayList<PvpItem>(node.size());
            for (JsonNode elem : node) {
                list.add(new PvpItem(elem));
            }
            mDefenderConsumedItems = list;
        } else {
            mDefenderConsumedItems = null;
        }

        mDefenderDefenseSkill = JsonMarshallingUtil.getInt("defender_defense_skill", json);
        mDefenderId = JsonMarshallingUtil.getInt("defender_id", json);
        mDefenderItemPower = JsonMarshallingUtil.getInt("defender_item_power", json);
        mDefenderMafiaSize = JsonMarshallingUtil.getInt("defender_mafia_size", json);
        mDefenderNumItemTypes = JsonMarshallingUtil.getInt("defender_num_item_types", json);
        mDefenderProtectorsMafiaSize = JsonMarshallingUtil.getInt("defender_protectors_mafia_size", json);
        mDefenderQuantityUsed = JsonMarshallingUtil.getInt("defender_quantity_used", json);
        mDefenderQuantityUsedReturned = JsonMarshallingUtil.getInt("defender_quantity_used_returned", json);
        mDefenderQuantityUsedUnreturned = JsonMarshallingUtil.getInt("defender_quantity_used_unreturned", json);
        mDefenderRawDefenseStrength = JsonMarshallingUtil.getInt("defender_raw_defense_strength", json);
        // _explicitType is read near the end, and addToJsonGenerator writes it in the same place,
        // so output key order matches this read order.
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mSuggestedItemId = JsonMarshallingUtil.getInt("suggested_item_id", json);
    }

    /**
     * Writes one JSON object whose keys follow the constructor's read order. Each list is written
     * as a field name followed by either an array of its elements or JSON null. The field name
     * comes before the branch so the key appears in both cases.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            generator.writeStartObject();
            generator.writeStringField("area_type", mAreaType);
            generator.writeStringField("area_subtype", mAreaSubtype);
            generator.writeStringField("attack_improvement", mAttackImprovement);
            generator.writeNumberField("attacker_actual_attack_strength", mAttackerActualAttackStrength);
            generator.writeNumberField("attacker_attack_skill", mAttackerAttackSkill);
            generator.writeFieldName("attacker_best_items");
            if (this.mAttackerBestItems != null) {
                // The start and end array calls bracket the loop, and each element writes a
                // complete object of its own. An empty list therefore yields [].
                generator.writeStartArray();

                for (PvpItem elem : mAttackerBestItems) {
                    elem.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }

            generator.writeFieldName("attacker_consumed_items");
            if (this.mAttackerConsumedItems != null) {
                generator.writeStartArray();

                for (PvpItem elem : mAttackerConsumedItems) {
                    elem.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }

            generator.writeNumberField("attacker_id", mAttackerId);
            generator.writeNumberField("attacker_item_power", mAttackerItemPower);
            generator.writeNumberField("attacker_mafia_size", mAttackerMafiaSize);
            generator.writeNumberField("attacker_num_item_types", mAttackerNumItemTypes);
            generator.writeNumberField("attacker_quantity_used", mAttackerQuantityUsed);
            generator.writeNumberField("attacker_quantity_used_returned", mAttackerQuantityUsedReturned);
            generator.writeNumberField("attacker_quantity_used_unreturned", mAttackerQuantityUsedUnreturned);
            generator.writeNumberField("attacker_raw_attack_strength", mAttackerRawAttackStrength);

            generator.writeFieldName("battle_components");
            // A null list is written as null, not [], so a key that was absent on input stays
            // distinct from an empty array on output.
            if (this.mBattleComponents != null) {
                generator.writeStartArray();

                for (BattleComponent elem : mBattleComponents) {
                    elem.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }

            generator.writeNumberField("boosted_attacker_attack_skill", mBoostedAttackerAttackSkill);
            generator.writeNumberField("boosted_attacker_item_power", mBoostedAttackerItemPower);
            generator.writeNumberField("boosted_attacker_mafia_size", mBoostedAttackerMafiaSize);

            generator.writeNumberField("boosted_defender_defense_skill", mBoostedDefenderDefenseSkill);
            generator.writeNumberField("boosted_defender_item_power", mBoostedDefenderItemPower);
            generator.writeNumberField("boosted_defender_mafia_size", mBoostedDefenderMafiaSize);

            generator.writeNumberField("defender_actual_defense_strength", mDefenderActualDefenseStrength);

            generator.writeFieldName("defender_best_items");
            // Defender lists are written in the same positions the constructor reads them: best
            // items after actual defense strength, and consumed items after building defense.
            if (this.mDefenderBestItems != null) {
                generator.writeStartArray();

                for (PvpItem elem : mDefenderBestItems) {
                    elem.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }

            generator.writeNumberField("defender_building_defense", mDefenderBuildingDefense);

            generator.writeFieldName("defender_consumed_items");
            // This follows the same null-or-array pattern as the other lists.
            if (this.mDefenderConsumedItems != null) {
                generator.writeStartArray();

                for (PvpItem elem : mDefenderConsumedItems) {
                    elem.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }

            generator.writeNumberField("defender_defense_skill", mDefenderDefenseSkill);
            generator.writeNumberField("defender_id", mDefenderId);
            generator.writeNumberField("defender_item_power", mDefenderItemPower);
            generator.writeNumberField("defender_mafia_size", mDefenderMafiaSize);
            generator.writeNumberField("defender_num_item_types", mDefenderNumItemTypes);
            generator.writeNumberField("defender_protectors_mafia_size", mDefenderProtectorsMafiaSize);
            generator.writeNumberField("defender_quantity_used", mDefenderQuantityUsed);
            generator.writeNumberField("defender_quantity_used_returned", mDefenderQuantityUsedReturned);
            generator.writeNumberField("defender_quantity_used_unreturned", mDefenderQuantityUsedUnreturned);
            generator.writeNumberField("defender_raw_defense_strength", mDefenderRawDefenseStrength);
            generator.writeStringField("_explicitType", mExplicitType);
            generator.writeNumberField("suggested_item_id", mSuggestedItemId);
            // This closes the top-level object. Every nested array and element object has already
            // been closed by its own end call above.
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
