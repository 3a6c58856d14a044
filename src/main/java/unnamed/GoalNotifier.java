/*
 * Runs on the background thread that BattleResultLoadTask starts. It sends an observer
 * notification for each goal that is complete but not yet marked as shown.
 */
package unnamed;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.goals.GoalContainer;
import jp.talveren.rpgplus.models.goal.Goal;

final class GoalNotifier implements Runnable {
    final BattleResultLoadTask parent;

    GoalNotifier(BattleResultLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        GoalContainer container = new GoalContainer();

        for (Goal g : RPGPlusApplication.gameModel().getAllGoals()) {
            if (g.mIsComplete && !g.mIsCompleteShown) {
                // One container is reused, so its goal field changes with each notification, and
                // observers should read it during the call.
                container.mGoal = g;
                RPGPlusApplication.controller().notifyObservers(container);
            }
        }
    }
}
