package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.dialogs.goals.GoalContainer;
import jp.talveren.rpgplus.models.goal.Goal;

/**
 * Acts on a goal notification on the UI thread; a null payload does nothing.
 */
final class MapViewActivity$12$1 implements Runnable {
    final MapViewActivity$12 owner;
    final Object data;

    MapViewActivity$12$1(MapViewActivity$12 owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        if (data != null) {
            GoalContainer goalContainer = (GoalContainer)data;
            // An arrow type of -1 means no arrow, so the goal is treated as complete.
            if (goalContainer.mArrowType != -1) {
                owner.activity.showGoalArrow(goalContainer.mArrowType);
            } else {
                goalContainer.mGoal.completeGoal();
                owner.activity.showGoalCompletePopUp(goalContainer.mGoal);
                // Set only after the popup is shown, and arrows are refreshed after the flag
                // changes.
                goalContainer.mGoal.mIsCompleteShown = true;
                Goal.updateGoalArrows();
            }   
        } 
    }
}
