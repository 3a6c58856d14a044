/*
 * Turns a leaderboard reward into display data, either by looking up its type and id in the game
 * database or from rows the caller has already fetched. Each constructor sets rewardData and then
 * calls one apply method, which fills name, cache key, stats, bonus text and currency icon. A null
 * name marks a reward that could not be resolved. Instances sort by the reward's maximum rank, and
 * the static isCurrencyType is shared with the lockbox reward classes.
 */
package jp.talveren.rpgplus.models.worlddomination;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.models.DisplayableReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

public class LocalLeaderboardReward implements Comparable<LocalLeaderboardReward>, DisplayableReward {

    public final LeaderboardReward rewardData;

    private Item item = null;
    private LocalMysteryGroup mysteryGroup = null;

    // if name is null, the reward should not be displayed
    public int currencyDrawableResourceId;
    public String name;
    public String baseCacheKey;
    //Item specific
    public int rarity;
    public int attack;
    public int defense;
    public String bonusText;

    /**
     * Case-sensitive exact match on three type strings. A null type gives false because equals is
     * called on the literal.
     */
    public static boolean isCurrencyType(String type) {
        return "hard_currency".equals(type) || "soft_currency".equals(type) || "fight_currency".equals(type);
    }

    /**
     * Every type other than item, mystery_group and consumable falls to applyCurrencyType, so an
     * unknown non-null type still gets an empty name rather than null.
     */
    public LocalLeaderboardReward(LeaderboardReward data, DatabaseAdapter database) {
        rewardData = data;
        if ("item".equals(data.mRewardType)) {
            Item i = RPGPlusApplication.database().getItem(database, data.mRewardTypeId);
            List<UnitSkill> skills = RPGPlusApplication.database().getUnitSkills(database, i);
            // Only the first unit skill becomes the bonus text; an empty list leaves bonusText
            // null.
            applyItem(i, skills.isEmpty() ? null : skills.get(0));
        } else if ("mystery_group".equals(data.mRewardType)) {
            LocalMysteryGroup mg = RPGPlusApplication.database().getMysteryGroup(database, data.mRewardTypeId);
            applyMysteryGroup(mg);
        } else if ("consumable".equals(data.mRewardType)) {
            Consumable item = RPGPlusApplication.database().getConsumableById(database, data.mRewardTypeId);
            applyConsumable(item);
        } else {
            applyCurrencyType(data.mRewardType);
        }
    }

    public LocalLeaderboardReward(LeaderboardReward data, Item i, UnitSkill s) {
        rewardData = data;
        applyItem(i, s);
    }

    public LocalLeaderboardReward(LeaderboardReward data, LocalMysteryGroup mg) {
        rewardData = data;
        applyMysteryGroup(mg);
    }

    public LocalLeaderboardReward(LeaderboardReward data, Consumable item) {
        rewardData = data;
        applyConsumable(item);
    }

    /**
     * rewardType is passed separately from data and is not checked against data.mRewardType.
     */
    public LocalLeaderboardReward(LeaderboardReward data, String rewardType) {
        rewardData = data;
        applyCurrencyType(rewardType);
    }

    private void applyItem(Item i, UnitSkill s) {
        item = i;
        if (i != null) {
            name = i.mDisplayName;
            baseCacheKey = i.mBaseCacheKey;
            rarity = i.mRarity;
            attack = i.mAttack;
            defense = i.mDefense;
            if (s != null) {
                bonusText = s.mDisplayName;
            }
        }
    }

    private void applyMysteryGroup(LocalMysteryGroup mg) {
        mysteryGroup = mg;
        if (mg != null) {
            name = mg.getMysteryGroup().mDisplayName;
            baseCacheKey = mg.getMysteryGroup().mBaseCacheKey;
            rarity = 0;
            attack = 0;
            defense = 0;
        }
    }

    private void applyConsumable(Consumable item) {
        if (item != null) {
            name = item.mDisplayName;
            baseCacheKey = item.mBaseCacheKey;
            rarity = 0;
            attack = 0;
            defense = 0;
        }
    }

    private void applyCurrencyType(String rewardType) {
        // A null type leaves name null, so isDataBad reports it. Any other string, even one that
        // is not a currency, gets the empty name, and currencyDrawableResourceId stays 0 unless
        // the string matches one of the three below.
        if (rewardType != null) {
            if (rewardType.equals("soft_currency")) {
                currencyDrawableResourceId = R.drawable.icon_coin;
            } else if (rewardType.equals("hard_currency")) {
                currencyDrawableResourceId = R.drawable.icon_crystal;
            } else if (rewardType.equals("fight_currency")) {
                currencyDrawableResourceId = R.drawable.icon_energy;
            }
            name = "";
            rarity = 0;
            attack = 0;
            defense = 0;
        }
    }

    public boolean isDataBad() {
        return name == null;
    }

	public boolean isCurrencyType() {
        return rewardData != null ? isCurrencyType(rewardData.mRewardType) : false;
	}

    @Override
    public int compareTo(LocalLeaderboardReward another) {
        // Ascending by mMaxRank. With max ranks 10 and 50 the result is 10 - 50 = -40, so the
        // rank-10 reward sorts first.
        return rewardData.mMaxRank - another.rewardData.mMaxRank;
    }

    // //////////////////////////////////////////////////////
    // From DisplayableReward

    @Override
    public int getQuantity() {
        return rewardData.mRewardQuantity;
    }

    @Override
    public String getQuantityText() {
	    // Currencies show the bare amount, so 500 soft_currency gives "500", while an item with
	    // quantity 2 gives "x2".
	    return isCurrencyType(rewardData.mRewardType) ? "" + getQuantity() : "x" + getQuantity();
    }

    @Override
    public String getType() {
        return rewardData.mRewardType;
    }

    @Override
    public String getBaseCacheKey() {
        return baseCacheKey;
    }

    @Override
    public String getFullPath() {
	    return AssetUtils.getStoreItemImagePath(baseCacheKey);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getBonusText() {
        // Null unless an item with at least one unit skill was applied; the lockbox reward returns
        // an empty string instead.
        return bonusText;
    }

    @Override
    public int getAttack() {
        return attack;
    }

    @Override
    public int getDefense() {
        return defense;
    }

    @Override
    public boolean isActivatable() {
        // True whenever no Item was applied, including consumables, currencies and missing item
        // rows.
        return item == null ? true : item.mIsActivatable;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public LocalMysteryGroup getMysteryGroup() {
      return mysteryGroup;
    }
}
