/*
 * Presents a prop as a goal reward. The cache key and the display name come from the Prop row, and
 * the image path uses the store prop image helper, the only place the prop helper is used among
 * these rewards. The bonus text is an empty string. Attack, defense, activation, item and mystery
 * group are fixed at zero, false or null. LocalGoalReward.getLocalReward creates one of these for
 * the "prop" type when the row's id is nonzero.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

public class PropGoalReward extends LocalGoalReward {

    public final Prop prop;

    public PropGoalReward(GoalReward goalReward, Prop prop) {
        super(goalReward);
        this.prop = prop;
    }

    public PropGoalReward(StarterPackReward starterPackReward, Prop prop) {
        super(starterPackReward);
        this.prop = prop;
    }

    @Override
    public String getBaseCacheKey() {
        return prop.mBaseCacheKey;
    }

    @Override
    public String getDisplayName() {
        return prop.mDisplayName;
    }

    @Override
    public String getBonusText() {
        return "";
    }

    @Override
    public String getFullPath() {
        // Uses the prop-specific store path, while consumables and mystery groups share the item
        // path.
        return AssetUtils.getStorePropImagePath(getBaseCacheKey());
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
