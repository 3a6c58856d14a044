/*
 * Wraps an area mastery reward row and turns it into a player delta holding the row's experience,
 * hard, soft and fight currency, and skill point amounts. Subclasses override getReward to add a
 * list of granted items, buildings or consumables.
 */
package jp.talveren.rpgplus.models.area;

import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

public class LocalAreaMasteryReward {

    private final AreaMasteryReward areaMasteryReward;

    public LocalAreaMasteryReward(AreaMasteryReward areaMasteryReward) {
        this.areaMasteryReward = areaMasteryReward;
    }

    public AreaMasteryReward getAreaMasteryReward() {
        return areaMasteryReward;
    }

    public LocalPlayerDelta getReward() {
        // Every list argument is null here, so this delta grants no objects.
        return new LocalPlayerDelta(0, 0, 0, getAreaMasteryReward().mAreaMasteryExperienceReward, 0,
                getAreaMasteryReward().mAreaMasteryHardCurrencyReward, 0, 0,
                getAreaMasteryReward().mAreaMasterySoftCurrencyReward,
                getAreaMasteryReward().mAreaMasteryFightCurrencyReward,
                getAreaMasteryReward().mAreaMasterySkillPointReward, 0, null, null, null, null, null);
    }

}
