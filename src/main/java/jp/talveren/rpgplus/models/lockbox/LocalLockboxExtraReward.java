/*
 * Resolves a lockbox extra reward's type and id into display fields by looking the row up in the
 * game database. Items fill name, cache key and stats; mystery groups and consumables fill name
 * and cache key; the three currency types pick an icon. A name left null marks the reward as
 * unusable, which isDataBad reports.
 */
package jp.talveren.rpgplus.models.lockbox;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.lockbox.LockboxExtraReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;

public class LocalLockboxExtraReward {
    public static final String LOCKBOX_TOKEN_TYPE = "lockbox_token";
    public final LockboxExtraReward rewardData;
    // if null, the reward should not be displayed
    public String name;
    public String baseCacheKey;

    //Item specific
    public int rarity;
    public int attack;
    public int defense;

    //Currency specific
    public int currencyDrawableResourceId;

    /**
     * data must be non-null, since data.rewardType is read before any check. An unknown type, or
     * an id with no matching row, leaves name null and every stat at 0.
     */
    public LocalLockboxExtraReward(DatabaseAdapter database, LockboxExtraReward data) {
        rewardData = data;
        if ("item".equals(data.rewardType)) {
            Item i = RPGPlusApplication.database()
                    .getItem(database, data.rewardId);
            if (i != null) {
                name = i.mDisplayName;
                baseCacheKey = i.mBaseCacheKey;
                rarity = i.mRarity;
                attack = i.mAttack;
                defense = i.mDefense;
            }
        } else if ("mystery_group".equals(data.rewardType)) {
            LocalMysteryGroup mg = RPGPlusApplication.database().getMysteryGroup(database, data.rewardId);
            if (mg != null) {
                name = mg.getMysteryGroup().mDisplayName;
                baseCacheKey = mg.getMysteryGroup().mBaseCacheKey;
            }
        } else if ("consumable".equals(data.rewardType)) {
            Consumable item = RPGPlusApplication.database().getConsumableById(database, data.rewardId);
            if (item != null) {
                name = item.mDisplayName;
                baseCacheKey = item.mBaseCacheKey;
            }
        } else if (isCurrencyType()) {
            if (data.rewardType.equals("soft_currency")) {
                this.currencyDrawableResourceId = R.drawable.icon_coin;
            } else if (data.rewardType.equals("hard_currency")) {
                this.currencyDrawableResourceId = R.drawable.icon_crystal;
            } else if (data.rewardType.equals("fight_currency")) {
                this.currencyDrawableResourceId = R.drawable.icon_energy;
            }
            // An empty name, not null, keeps currency rewards out of isDataBad even though they
            // have no display name or cache key.
            name = "";
        }
    }

    public boolean isDataBad() {
        return name == null;
    }

    public boolean isCurrencyType() {
        return rewardData != null ? LocalLeaderboardReward.isCurrencyType(rewardData.rewardType) : false;
    }
}
