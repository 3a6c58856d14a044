/*
 * Mirrors the computed values of one player building as public fields. They are parsed from a JSON
 * node key by key and written back out as a single flat JSON object. The constructor and
 * addToJsonGenerator visit the same thirty-one keys in the same order, each with a matching type:
 * float, int, long, boolean or string. Keeping those two lists aligned lets an instance round-trip
 * through JSON with identical keys, so any added field needs a line in both places.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Json Marshaling class representing the set of generated values of a player building.
 */
public class GeneratedPlayerBuildingValues implements CommandData {
    private static final long serialVersionUID = -670004341369991475L;

    /**
     * The enhancement values come as additive and multiplicative float pairs for previous, current
     * and next, each kept in its own field under its own key.
     */
    public float mNextEnhancementAdditive;
    public float mPreviousEnhancementAdditive;
    /**
     * Harvest quantities appear as previous, actual, next, next min, next max and full, all as
     * ints.
     */
    public int mNextHarvestQuantityMax;
    public int mPreviousHarvestQuantity;
    /**
     * The three flags mIsProtectable, mIsProtectedBySessionPlayer and mIsBuffed each map to their
     * own boolean key.
     */
    public boolean mIsProtectable;
    /**
     * Costs are spread over several currencies (hard, soft, fight, steel, diamond), each in its
     * own int or long field and key.
     */
    public int mInstantConstructionHardCurrencyCost;
    public int mUpgradeFightCurrencyCost;
    public int mNextHarvestQuantityMin;
    public float mHourlyIncome;
    /**
     * This field and mUpgradeSoftCurrencyCost are the only long fields and are read with getLong,
     * so soft currency values wider than an int keep their full range. All the other costs are
     * ints.
     */
    public long mSellSoftCurrencyCost;
    public int mUpgradeSteelCost;
    /**
     * Time values here and in mHoursToConstruct and mHoursToUpgrade are floats, so fractional
     * values such as 0.5 are kept.
     */
    public float mHoursToOutput;
    public int mActualHarvestQuantity;
    public int mNextHarvestQuantity;
    public int mInstantUpgradeHardCurrencyCost;
    public int mFullHarvestQuantity;
    public long mUpgradeSoftCurrencyCost;
    public float mPreviousEnhancementMultiplicative;
    public float mEnhancementMultiplicative;
    public int mDefense;
    public int mUpgrade;
    public boolean mIsProtectedBySessionPlayer;
    /**
     * Filled from the key _explicitType, which unlike the other keys starts with an underscore and
     * is camel case. It must be spelled exactly this way in both the reader and the writer.
     */
    public String mExplicitType;
    public int mUpgradeDiamondCost;
    public String mNextEnhancementType;
    public float mNextEnhancementMultiplicative;
    public float mEnhancementAdditive;
    public String mEnhancementType;
    public float mHoursToConstruct;
    public float mHoursToUpgrade;
    public boolean mIsBuffed;

    /**
     * Leaves every field at its Java default (0, 0.0, false or null) for callers that assign the
     * fields directly.
     */
    public GeneratedPlayerBuildingValues() {
        super();
    }

    public GeneratedPlayerBuildingValues(JsonNode node) {
        // Each line pairs a key with the getter for the field's Java type. Changing a field's type
        // means changing both its getter here and its write call below.
        mNextEnhancementAdditive = JsonMarshallingUtil.getFloat("next_enhancement_additive", node);
        mPreviousEnhancementAdditive = JsonMarshallingUtil.getFloat("previous_enhancement_additive", node);
        mNextHarvestQuantityMax = JsonMarshallingUtil.getInt("next_harvest_quantity_max", node);
        mPreviousHarvestQuantity = JsonMarshallingUtil.getInt("previous_harvest_quantity", node);
        // Booleans go through getBoolean here and writeBooleanField below, so they appear as JSON
        // true or false rather than as numbers.
        mIsProtectable = JsonMarshallingUtil.getBoolean("is_protectable", node);
        mInstantConstructionHardCurrencyCost = JsonMarshallingUtil.getInt("instant_construction_hard_currency_cost", node);
        mUpgradeFightCurrencyCost = JsonMarshallingUtil.getInt("upgrade_fight_currency_cost", node);
        mNextHarvestQuantityMin = JsonMarshallingUtil.getInt("next_harvest_quantity_min", node);
        mHourlyIncome = JsonMarshallingUtil.getFloat("hourly_income", node);
        mSellSoftCurrencyCost = JsonMarshallingUtil.getLong("sell_soft_currency_cost", node);
        mUpgradeSteelCost = JsonMarshallingUtil.getInt("upgrade_steel_cost", node);
        mHoursToOutput = JsonMarshallingUtil.getFloat("hours_to_output", node);
        mActualHarvestQuantity = JsonMarshallingUtil.getInt("actual_harvest_quantity", node);
        mNextHarvestQuantity = JsonMarshallingUtil.getInt("next_harvest_quantity", node);
        mInstantUpgradeHardCurrencyCost = JsonMarshallingUtil.getInt("instant_upgrade_hard_currency_cost", node);
        mFullHarvestQuantity = JsonMarshallingUtil.getInt("full_harvest_quantity", node);
        mUpgradeSoftCurrencyCost = JsonMarshallingUtil.getLong("upgrade_soft_currency_cost", node);
        mPreviousEnhancementMultiplicative = JsonMarshallingUtil.getFloat("previous_enhancement_multiplicative", node);
        mEnhancementMultiplicative = JsonMarshallingUtil.getFloat("enhancement_multiplicative", node);
        mDefense = JsonMarshallingUtil.getInt("defense", node);
        mUpgrade = JsonMarshallingUtil.getInt("upgrade", node);
        mIsProtectedBySessionPlayer = JsonMarshallingUtil.getBoolean("is_protected_by_session_player", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mUpgradeDiamondCost = JsonMarshallingUtil.getInt("upgrade_diamond_cost", node);
        mNextEnhancementType = JsonMarshallingUtil.getString("next_enhancement_type", node);
        mNextEnhancementMultiplicative = JsonMarshallingUtil.getFloat("next_enhancement_multiplicative", node);
        mEnhancementAdditive = JsonMarshallingUtil.getFloat("enhancement_additive", node);
        mEnhancementType = JsonMarshallingUtil.getString("enhancement_type", node);
        mHoursToConstruct = JsonMarshallingUtil.getFloat("hours_to_construct", node);
        mHoursToUpgrade = JsonMarshallingUtil.getFloat("hours_to_upgrade", node);
        mIsBuffed = JsonMarshallingUtil.getBoolean("is_buffed", node);
    }

    /**
     * Writes every field in the constructor's order. Floats and longs use the matching
     * writeNumberField overloads, so no value is narrowed to int on output.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeNumberField("next_enhancement_additive", mNextEnhancementAdditive);
                jsonGenerator.writeNumberField("previous_enhancement_additive", mPreviousEnhancementAdditive);
                jsonGenerator.writeNumberField("next_harvest_quantity_max", mNextHarvestQuantityMax);
                jsonGenerator.writeNumberField("previous_harvest_quantity", mPreviousHarvestQuantity);
                jsonGenerator.writeBooleanField("is_protectable", mIsProtectable);
                jsonGenerator.writeNumberField("instant_construction_hard_currency_cost", mInstantConstructionHardCurrencyCost);
                jsonGenerator.writeNumberField("upgrade_fight_currency_cost", mUpgradeFightCurrencyCost);
                jsonGenerator.writeNumberField("next_harvest_quantity_min", mNextHarvestQuantityMin);
                jsonGenerator.writeNumberField("hourly_income", mHourlyIncome);
                jsonGenerator.writeNumberField("sell_soft_currency_cost", mSellSoftCurrencyCost);
                jsonGenerator.writeNumberField("upgrade_steel_cost", mUpgradeSteelCost);
                jsonGenerator.writeNumberField("hours_to_output", mHoursToOutput);
                jsonGenerator.writeNumberField("actual_harvest_quantity", mActualHarvestQuantity);
                jsonGenerator.writeNumberField("next_harvest_quantity", mNextHarvestQuantity);
                jsonGenerator.writeNumberField("instant_upgrade_hard_currency_cost", mInstantUpgradeHardCurrencyCost);
                jsonGenerator.writeNumberField("full_harvest_quantity", mFullHarvestQuantity);
                jsonGenerator.writeNumberField("upgrade_soft_currency_cost", mUpgradeSoftCurrencyCost);
                jsonGenerator.writeNumberField("previous_enhancement_multiplicative", mPreviousEnhancementMultiplicative);
                jsonGenerator.writeNumberField("enhancement_multiplicative", mEnhancementMultiplicative);
                jsonGenerator.writeNumberField("defense", mDefense);
                jsonGenerator.writeNumberField("upgrade", mUpgrade);
                jsonGenerator.writeBooleanField("is_protected_by_session_player", mIsProtectedBySessionPlayer);
                jsonGenerator.writeStringField("_explicitType", mExplicitType);
                jsonGenerator.writeNumberField("upgrade_diamond_cost", mUpgradeDiamondCost);
                jsonGenerator.writeStringField("next_enhancement_type", mNextEnhancementType);
                jsonGenerator.writeNumberField("next_enhancement_multiplicative", mNextEnhancementMultiplicative);
                jsonGenerator.writeNumberField("enhancement_additive", mEnhancementAdditive);
                jsonGenerator.writeStringField("enhancement_type", mEnhancementType);
                jsonGenerator.writeNumberField("hours_to_construct", mHoursToConstruct);
                jsonGenerator.writeNumberField("hours_to_upgrade", mHoursToUpgrade);
                jsonGenerator.writeBooleanField("is_buffed", mIsBuffed);
            }
            // On a generation or IO error the stack trace is printed and the method returns
            // normally, so the caller cannot tell the object was left unfinished.
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
