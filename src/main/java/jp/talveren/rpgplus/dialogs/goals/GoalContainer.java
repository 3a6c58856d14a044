/*
 * Holds a goal paired with an arrow type that starts at -1.
 */
package jp.talveren.rpgplus.dialogs.goals;

import jp.talveren.rpgplus.models.goal.Goal;

public class GoalContainer {
    public Goal mGoal;
    public int mArrowType = -1;
}
