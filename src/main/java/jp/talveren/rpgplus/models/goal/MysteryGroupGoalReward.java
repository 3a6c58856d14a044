/*
 * Presents a mystery group as a goal reward. The cache key and the display name are read from the
 * row inside the LocalMysteryGroup wrapper, and the image uses the store item image helper. It is
 * the only reward type here whose getMysteryGroup returns a non-null value. Its item, stats and
 * bonus text are empty or zero. LocalGoalReward.getLocalReward creates one of these only when the
 * inner row's id is nonzero.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

public class MysteryGroupGoalReward extends LocalGoalReward {

    public final LocalMysteryGroup mysteryGroup;

    public MysteryGroupGoalReward(GoalReward goalReward, LocalMysteryGroup mysteryGroup) {
        super(goalReward);
        this.mysteryGroup = mysteryGroup;
    }

    public MysteryGroupGoalReward(StarterPackReward starterPackReward, LocalMysteryGroup mysteryGroup) {
        super(starterPackReward);
        this.mysteryGroup = mysteryGroup;
    }

    @Override
    public String getBaseCacheKey() {
        // Goes through getMysteryGroup() on the wrapper, because the key lives on the inner row
        // and not on the wrapper itself.
        return mysteryGroup.getMysteryGroup().mBaseCacheKey;
    }

    @Override
    public String getDisplayName() {
        return mysteryGroup.getMysteryGroup().mDisplayName;
    }

    @Override
    public String getBonusText() {
        // Returns an empty string, not null, so callers can show it without a null check.
        return "";
    }

    @Override
    public String getFullPath() {
        return AssetUtils.getStoreItemImagePath(getBaseCacheKey());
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
        // Returns the whole wrapper rather than the inner row, so callers get the same object that
        // was passed to the constructor.
        return mysteryGroup;
    }
}
