package jp.talveren.rpgplus.dialogs.goals;

import jp.talveren.rpgplus.models.goal.LocalGoalRequirement;

/**
 * A single row item in the goal status list
 */
public class GoalStatusPopupAdapter$GoalStatusPopupListItem {
    public LocalGoalRequirement mGoalRequirement;
    public int mGoalIcon;
    public int mGoalStatusIcon;
}
