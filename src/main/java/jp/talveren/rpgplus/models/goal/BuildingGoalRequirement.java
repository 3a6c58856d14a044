/*
 * Pairs a goal requirement and its goal kind with the Building row that the requirement refers to,
 * and keeps that row in a final field.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.json.GoalRequirement;

public class BuildingGoalRequirement extends LocalGoalRequirement {

    public final Building mBuilding;

    public BuildingGoalRequirement(GoalRequirement goalRequirement, Building building, String goalKind) {
        super(goalRequirement, goalKind);
        mBuilding = building;
    }

}
