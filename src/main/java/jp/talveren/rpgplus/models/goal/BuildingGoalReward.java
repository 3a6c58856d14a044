/*
 * Presents a building as a goal reward. Each display getter reads the Building row. The image path
 * is built from that row's cache key. The item-specific values are fixed at zero, false or null,
 * because a building carries no stats and is not an item. LocalGoalReward.getLocalReward creates
 * one of these when the reward type is "building" and the looked-up row has a nonzero id.
 * Whichever constructor runs decides which source record the base class keeps.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

public class BuildingGoalReward extends LocalGoalReward {

    public final Building building;

    public BuildingGoalReward(GoalReward goalReward, Building building) {
        super(goalReward);
        this.building = building;
    }

    public BuildingGoalReward(StarterPackReward starterPackReward, Building building) {
        super(starterPackReward);
        this.building = building;
    }

    @Override
    public String getBaseCacheKey() {
        return building.mBaseCacheKey;
    }

    @Override
    public String getDisplayName() {
        return building.mDisplayName;
    }

    @Override
    public String getBonusText() {
        return building.mDescription;
    }

    @Override
    public String getFullPath() {
        // Goes through getBaseCacheKey, so the image path always uses the same key as the cache
        // key, with the store-building image helper.
        return AssetUtils.getStoreBuildingImagePath(getBaseCacheKey());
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
