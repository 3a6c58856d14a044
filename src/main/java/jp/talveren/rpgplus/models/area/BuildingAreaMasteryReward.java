/*
 * Builds the reward for an area mastery level that grants a building: the row's experience and
 * currency amounts, plus the same building listed once per reward quantity.
 */
package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

public class BuildingAreaMasteryReward extends LocalAreaMasteryReward {

    private final Building building;

    public BuildingAreaMasteryReward(AreaMasteryReward areaMasteryReward, Building building) {
        super(areaMasteryReward);
        this.building = building;
    }

    @Override
    public LocalPlayerDelta getReward() {
        List<Building> buildings = new ArrayList<Building>();

        // A quantity of 3 gives three references to one Building. A quantity of zero or less, or a
        // null building, leaves the list empty.
        for (int i = 0; i < getAreaMasteryReward().mAreaMasteryRewardQuantity; ++i) {
            if (building != null) {
                buildings.add(building);
            }
        }

        // Same arguments as the base reward, except the building list fills a slot the base passes
        // as null.
        return new LocalPlayerDelta(0, 0, 0, getAreaMasteryReward().mAreaMasteryExperienceReward, 0,
                getAreaMasteryReward().mAreaMasteryHardCurrencyReward, 0, 0,
                getAreaMasteryReward().mAreaMasterySoftCurrencyReward,
                getAreaMasteryReward().mAreaMasteryFightCurrencyReward,
                getAreaMasteryReward().mAreaMasterySkillPointReward, 0, null, null, buildings, null, null);
    }

}
