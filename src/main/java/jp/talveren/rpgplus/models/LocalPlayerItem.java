/*
 * Wraps a catalogue Item together with the player's PlayerItem record, so a unit's attack, defense
 * and enhancement data reflect that player's copy. The constructor starts a background database
 * task that replaces the enhancement multiplier when it finishes. Item-set bonuses are stored
 * separately through setItemSetBonus and added as flat amounts at the end of the stat
 * calculations.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTaskWithResult;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.EnhancementStat;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerItemSetBonus;
import jp.talveren.rpgplus.utils.UnitViewUtil;

/**
 * LocalPlayerItem represents an Item but with the player's PlayerItem data backing the Item
 */
public class LocalPlayerItem extends LocalItem {

    private static final String     TAG = LocalPlayerItem.class.getSimpleName();

    /**
     * May be null; each getter in this class falls back to a default when it is.
     */
    public PlayerItem mPlayerItem;
    /**
     * Stays 1 until the enhancement-stat task returns a row with a non-zero id; it is public, so
     * other code can also overwrite it.
     */
    public float mEnhanceMultiplier = 1.0f;

    /**
     * Flat set bonuses, 0 until setItemSetBonus supplies values.
     */
    private int itemSetBonusAttack = 0;
    private int itemSetBonusDefense = 0;

    public LocalPlayerItem(PlayerItem playerItem, Item item) {
        super(item);
        mItem = item;
        mPlayerItem = playerItem;
        // Without both rows there is no rarity and level to look up, so the multiplier stays 1.
        if (mItem != null && mPlayerItem != null) {
            RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {
                @Override
                protected Object doInBackground(DatabaseAdapter dba) {
                    return RPGPlusApplication.database().getEnhancementStatsByRarityAndLevel(dba, mItem.mRarity, mPlayerItem.mEnhancementLevel);
                }

                @Override
                protected void onPostExecute(Object result) {
                    EnhancementStat stat = (EnhancementStat) result;
                    if (stat.mId != 0) {
                        mEnhanceMultiplier = stat.mMultiplier;
                    }
                }
            }.execute();
        }
    }

    /*
        Stash the item set bonuses that are added to this unit's attack and defense.
     */
    public void setItemSetBonus(PlayerItemSetBonus itemSetBonus) {
        // Passing null clears any earlier set bonus.
        if (itemSetBonus == null) {
            itemSetBonusAttack = 0;
            itemSetBonusDefense = 0;
        } else {
            itemSetBonusAttack = itemSetBonus.mBonusAttack;
            itemSetBonusDefense = itemSetBonus.mBonusDefense;
        }
    }

    @Override
    public PlayerItem getPlayerItem() {
        return this.mPlayerItem;
    }

    @Override
    public int getBaseAttack() {
        return (int) getBaseAttackFloat();
    }

    public float getBaseAttackFloat() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        float bonusAttack = mPlayerItem == null ? 0 : mPlayerItem.mBonusAttack;
        float base = mItem.mAttack * mEnhanceMultiplier + bonusAttack;
        if(getEnhanceLevel() == getEnhanceMaxLevel()) {
            base = activePlayer.applyBonus(LocalPlayerBonusMap.ATKDEF_MAXLEVEL_UNITS_INCREASE, mItem.mType, null, null, base);
        }
        // The set bonus is added after the building bonus, so it is never scaled: e.g. 160 after
        // the building bonus plus a set bonus of 20 gives 180.
        return activePlayer.applyBuildingBonus(LocalPlayerBonusMap.UNIT_ATTACK, base) + itemSetBonusAttack;
    }

    @Override
    public int getDefense() {
        return (int) getBaseDefenseFloat();
    }

    public float getBaseDefenseFloat() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        float bonusDefense = mPlayerItem == null ? 0 : mPlayerItem.mBonusDefense;
        float base = mItem.mDefense * mEnhanceMultiplier + bonusDefense;
        if(getEnhanceLevel() == getEnhanceMaxLevel()) {
            base = activePlayer.applyBonus(LocalPlayerBonusMap.ATKDEF_MAXLEVEL_UNITS_INCREASE, mItem.mType, null, null, base);
        }
        // Mirrors attack: the defense set bonus is added unscaled after the building bonus.
        return activePlayer.applyBuildingBonus(LocalPlayerBonusMap.UNIT_DEFENSE, base) + itemSetBonusDefense;
    }

    @Override
    public String getEnhanceLevelString(){
        if(mPlayerItem != null){
            return UnitViewUtil.getEnhanceLevelString(mPlayerItem.mEnhancementLevel, mItem);
        }
        // Units without a PlayerItem get an empty level string.
        return "";
    }

    @Override
    public int getEnhanceLevel(){
        // Unlike inventory entries, a null rarity or PlayerItem gives level 0 here, so the
        // max-level bonus then applies only if getEnhanceMaxLevel() also returns 0.
        return (getRarity() == null || mPlayerItem == null) ? 0 :mPlayerItem.mEnhancementLevel;
    }

    @Override
    public float getEnhanceProgress(){
        // Progress comes straight from the PlayerItem, or is 0 without one.
        return mPlayerItem == null ? 0 : mPlayerItem.mEnhancementProgress;
    }
}
