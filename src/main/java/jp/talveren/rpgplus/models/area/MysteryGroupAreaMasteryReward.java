/*
 * Builds a player delta from an area mastery reward row, adding the mystery group given at
 * construction once per unit of reward quantity. Each getReward call makes a new list and delta.
 */
package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

public class MysteryGroupAreaMasteryReward extends LocalAreaMasteryReward {

    private final LocalMysteryGroup mMysteryGroup;

    public MysteryGroupAreaMasteryReward(AreaMasteryReward areaMasteryReward,
            LocalMysteryGroup mysteryGroup) {
        super(areaMasteryReward);
        mMysteryGroup = mysteryGroup;
    }

    /** @return {@link LocalPlayerDelta} with this reward */
    @Override
    public LocalPlayerDelta getReward() {
        List<LocalMysteryGroup> mysteryGroups = new ArrayList<LocalMysteryGroup>();
        // With quantity 3 and a group, the list holds that same group three times; a quantity of
        // zero or less, or a null group, gives an empty list, not null.
        for (int i = 0; i < getAreaMasteryReward().mAreaMasteryRewardQuantity; i++) {
            if (mMysteryGroup != null) {
                mysteryGroups.add(mMysteryGroup);
            }
        }

        // Only the row's reward amounts and the group list are passed; every other argument is
        // zero or null.
        return new LocalPlayerDelta(0, 0, 0, getAreaMasteryReward().mAreaMasteryExperienceReward,
                0, getAreaMasteryReward().mAreaMasteryHardCurrencyReward, 0, 0,
                getAreaMasteryReward().mAreaMasterySoftCurrencyReward,
                getAreaMasteryReward().mAreaMasteryFightCurrencyReward,
                getAreaMasteryReward().mAreaMasterySkillPointReward, 0, null, mysteryGroups, null,
                null, null);
    }

}
