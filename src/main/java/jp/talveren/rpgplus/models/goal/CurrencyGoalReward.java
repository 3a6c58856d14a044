/*
 * Stands for rewards whose type matched none of the database-backed kinds, such as the currency
 * types. LocalGoalReward.getLocalReward builds one of these without any lookup, so this kind of
 * reward is never dropped. It keeps the raw type string, and every display getter returns null, an
 * empty string, zero or false.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

public class CurrencyGoalReward extends LocalGoalReward {

    /**
     * Package-private, and read by no getter here. getType in the base class takes the type from
     * the source GoalReward instead.
     */
    String rewardType;

    public CurrencyGoalReward(StarterPackReward starterPackReward, String type) {
        super(starterPackReward);
        rewardType = type;
    }

    public CurrencyGoalReward(GoalReward goalReward, String type) {
        super(goalReward);
        rewardType = type;
    }

    @Override
    public String getBaseCacheKey() {
        return null;
    }

    @Override
    public String getDisplayName() {
        // Returns an empty string rather than null, unlike the cache key, path and bonus text
        // getters beside it.
        return "";
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getBonusText() {
        return null;
    }

    @Override
    public int getAttack() {
        return 0;
    }

    @Override
    public int getDefense() {
        return 0;
    }

    @Override
    public boolean isActivatable() {
        return false;
    }

    @Override
    public Item getItem() {
        return null;
    }

    @Override
    public LocalMysteryGroup getMysteryGroup() {
        return null;
    }
}
