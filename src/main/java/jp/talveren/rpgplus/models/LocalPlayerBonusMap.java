/*
 * Stores player bonuses under string keys and applies them to numeric values. Bonuses arrive
 * either as a whole map through updateBonusMap or one at a time through addBuildingBonus, which
 * decides per key whether a new bonus replaces the stored one. Both apply methods look bonuses up
 * and run each through applyBonusToBase, which adds or subtracts a flat amount when the multiplier
 * is 1 and otherwise multiplies. clear, isBonusAvailable and both apply methods treat a null map
 * as empty, while addBuildingBonus and getAllPlayerBonuses create an empty HashMap first.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.talveren.rpgplus.data.json.player.PlayerBonus;

public class LocalPlayerBonusMap {

    /**
     * Key names that callers pass in; LocalPlayerBuilding hands HOOD_BUILDINGS_INCREASE_OUTPUT and
     * BUILDING_COST_REDUCTION to the active player's bonus methods.
     */
    public static String SKILLS_AMOUNT_INCREASE = "skillsDmgIncrease";
    public static String STAMINA_RECOVERY_INCREASE = "staminaRecoveryIncrease";
    public static String STRONGEST_UNIT_ATKDEF_INCREASE = "strongestUnitAtkDefIncrease";
    public static String ATKDEF_MAXLEVEL_UNITS_INCREASE = "atkDefMaxLevelUnitsIncrease";
    public static String SKILLS_PROC_INCREASE = "skillsProcIncrease";
    public static String ENERGY_RECOVERY_INCREASE = "energyRecoveryIncrease";
    public static String LOWER_ENHANCE_COST = "lowerEnhanceCost";
    public static String PVE_ENEMIES_DROP_MORE_GOLD = "pveEnemiesDropMoreGold";
    public static String PVE_CHANCE_AVOID_DMG = "pveChanceAvoidDmg";
    public static String PVE_ENEMIES_LOOT_DROP_CHANCE_INCREASE = "pveEnemiesLootDropChanceIncrease";
    public static String PVE_DEAL_MORE_DAMAGE_TO_HURT_ENEMY = "pveDealMoreDamageToHurtEnemy";
    public static String HOOD_BUILDINGS_INCREASE_OUTPUT = "hoodBuildingsIncreaseOutput";
    public static String DOUBLE_ATK_FOR_HALF_DMG = "doubleAtkForHalfDmg";
    public static String UNIT_DEFENSE = "unit_defense";
    public static String UNIT_ATTACK = "unit_attack";
    public static String BUILDING_COST_REDUCTION = "building_cost_reduction";
    public static String CHANCE_PVE_ATTACK_COST_NO_ENERGY = "chancePveAttackCostNoEnergy";
    public static String HEALTH_REGENERATION = "health_regeneration";

    /**
     * Null until updateBonusMap or the first lazy creation; updateBonusMap keeps the caller's map
     * object itself, so later changes made through either reference are seen by both.
     */
    private Map<String, LocalPlayerBonus> bonuses;
    /**
     * Fills any empty slot of the composite key built in apply, so a bonus stored with "null" in a
     * slot matches whatever the caller passes for that slot.
     */
    private final String nullMarker = "null";

    public void updateBonusMap(Map<String, LocalPlayerBonus> bonusMap) {
        bonuses = bonusMap;
    }

    /**
     * Empties the map in place, which also empties a map that was handed in through
     * updateBonusMap.
     */
    public void clear() {
        if (bonuses != null) {
            bonuses.clear();
        }
    }

    public void addBuildingBonus(String key, LocalPlayerBonus value) {

        if (bonuses == null) {
            bonuses = new HashMap<String, LocalPlayerBonus>();
        }

        // A non-null stored bonus requires value to be non-null, because getPlayerBonus is called
        // on both.
        LocalPlayerBonus currentBonus = bonuses.get(key);
        boolean isCompare = true;

        if (currentBonus != null) {
            PlayerBonus currentPB = currentBonus.getPlayerBonus();
            PlayerBonus newPB = value.getPlayerBonus();

            // Only the stored bonus's mIsIncrease is checked, and the stored bonus is kept if
            // either its amount or its multiplier beats the new one. Example: stored increase with
            // amount 5 and multiplier 1, new amount 3: 5 > 3, so c1 is true and the new bonus is
            // dropped; with new amount 8 neither test holds and 8 replaces 5. Equal values also
            // lead to replacement.
            boolean c1 = currentPB.mIsIncrease && (currentPB.mAmount > newPB.mAmount || currentPB.mMultiplier > newPB.mMultiplier);
            boolean c2 = !currentPB.mIsIncrease && (currentPB.mAmount < newPB.mAmount || currentPB.mMultiplier < newPB.mMultiplier);

            isCompare = !(c1 || c2);
        }

        if (isCompare) {
            bonuses.put(key, value);
        }

    }

    /**
     * True only when the key maps to a non-null bonus.
     */
    public boolean isBonusAvailable(String key) {
        return bonuses != null && bonuses.get(key) != null;
    }

    public void printOutMap() {
        String out = "";

        for (String key : bonuses.keySet()) {
            out += key + " ";
        }
    }

    /**
     * Returns the map's live values view, so later puts and clears show through it.
     */
    public Collection<LocalPlayerBonus> getAllPlayerBonuses() {
        if (bonuses == null) {
            bonuses = new HashMap<String, LocalPlayerBonus>();
        }

        return bonuses.values();
    }

    /**
     * Apply bonuses to a base value. The changes of every bonus matching a combination of the given keys are summed and added to the base value.
     *
     * @param baseValue starting value
     * @param floatingTextEntities Pass an empty set to gather the names of the bonus carrier items that affected baseValue, pass null to skip this step.
     * @return The modified value.
     */
    public float apply(String keyName, String keyBuilding, String keyUnitSkill, String keyItem, float baseValue, Set<String> floatingTextEntities) {

        if (bonuses != null) {
            ArrayList<LocalPlayerBonus> fromTable = new ArrayList<LocalPlayerBonus>();
            ArrayList<String> modifierKeysBuilding = new ArrayList<String>();
            ArrayList<String> modifierKeysUnitSkill = new ArrayList<String>();
            ArrayList<String> modifierKeysItem = new ArrayList<String>();

            // Lowercasing uses the default locale. A null name becomes an empty prefix, so the
            // search keys then start with "_".
            String nameKeyLowerCase = keyName != null ? keyName.toLowerCase(Locale.getDefault()) : "";

            if (keyBuilding != null && keyBuilding.length() != 0) {
                modifierKeysBuilding.add(keyBuilding.toLowerCase(Locale.getDefault()));
            }

            // The marker is added after the specific key, so both the specific entry and the
            // catch-all entry for this slot are searched.
            modifierKeysBuilding.add(nullMarker);

            if (keyUnitSkill != null && keyUnitSkill.length() != 0) {
                modifierKeysUnitSkill.add(keyUnitSkill.toLowerCase(Locale.getDefault()));
            }

            modifierKeysUnitSkill.add(nullMarker);

            if (keyItem != null && keyItem.length() != 0) {
                modifierKeysItem.add(keyItem.toLowerCase(Locale.getDefault()));
            }

            modifierKeysItem.add(nullMarker);

            // Tries every combination, so at most 2×2×2 = 8 keys are checked. Example: name
            // "Attack", building "Barracks", null skill, empty item gives
            // "attack_barracks_null_null" and "attack_null_null_null".
            for (String buildingKey : modifierKeysBuilding) {
                for (String unitSkillKey : modifierKeysUnitSkill) {
                    for (String itemKey : modifierKeysItem) {

                        String searchKey = nameKeyLowerCase + '_' + buildingKey + '_' + unitSkillKey + '_' + itemKey;
                        if (bonuses.containsKey(searchKey)) {

                            LocalPlayerBonus bonus = bonuses.get(searchKey);

                            if ( bonus != null ) {
                                fromTable.add(bonus);
                            }

                        }

                    }
                }
            }

            float returnBonusValue = 0;

            for ( LocalPlayerBonus bonus : fromTable ) {
                // Each bonus contributes its change measured from the original base, so the
                // changes add up instead of compounding. Example: base 100 with a 1.5 multiplier
                // (+50) and a flat +10 gives 160, not 165.
                returnBonusValue += applyBonusToBase(bonus, baseValue) - baseValue;

                // Only bonuses with a carrier item add a name, and adding to the set drops
                // duplicate names.
                if (floatingTextEntities != null && bonus.mCarrierItem != null) {
                    floatingTextEntities.add(bonus.mCarrierItem.mName);
                }
            }

            baseValue += returnBonusValue;
        }

        return baseValue;
    }

    /**
     * Apply bonuses to a base value
     *
     * @param key Search key
     * @param baseVlaue starting value
     * @return The modified value.
     */
    public float apply(String key, float baseVlaue) {
        // Looks up the exact key with no lowercasing or composite search, so at most one bonus is
        // applied.
        if (bonuses != null) {
            LocalPlayerBonus bonus = bonuses.get(key);

            if (bonus != null) {
                baseVlaue = applyBonusToBase(bonus, baseVlaue);
            }
        }

        return baseVlaue;
    }

    /**
     * Modifies a value with the provided {@link LocalPlayerBonus}
     *
     * @param localPlayerBonus bonus to use to apply modifications
     * @param base value to be modified
     * @return The same value modified by the bonus
     */
    private static float applyBonusToBase(LocalPlayerBonus localPlayerBonus, float base) {
        // A multiplier of exactly 1 selects a flat change: base 100 with amount 20 gives 120 as an
        // increase and 80 otherwise. Any other multiplier ignores mAmount and mIsIncrease: a
        // multiplier of 0.9 gives 90.
        if (localPlayerBonus.getPlayerBonus().mMultiplier == 1) {
            if (localPlayerBonus.getPlayerBonus().mIsIncrease) {
                base += localPlayerBonus.getPlayerBonus().mAmount;
            } else {
                base -= localPlayerBonus.getPlayerBonus().mAmount;
            }
        } else {
            base *= localPlayerBonus.getPlayerBonus().mMultiplier;
        }

        return base;
    }

}
