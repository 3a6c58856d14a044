/*
 * Guides the tutorial step inside the goal status popup. Once the popup's adapter reports a loaded
 * view, an up-pointing arrow is drawn at that view, and cleanUp removes it. getDemonKingQuest is
 * the lookup that the other quest sections also call to decide whether to skip.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.content.Context;
import android.support.v4.content.Loader;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupAdapter;
import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupDialog;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupUp;
import jp.talveren.rpgplus.models.goal.Goal;

public class SectionQuestDemonKing extends Section {

    private static final String logTag = SectionQuestDemonKing.class.getSimpleName();

    ArrowPopupUp arrowPopup;

    public SectionQuestDemonKing(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        // Any other object is ignored, so the popup is locked and the listener installed only when
        // a GoalStatusPopupDialog is passed.
        if (object instanceof GoalStatusPopupDialog) {
            GoalStatusPopupDialog dialog = (GoalStatusPopupDialog) object;
            dialog.setCancelable(false);
            final Context context = dialog.getContext();
            GoalStatusPopupAdapter goalStatusPopupAdapter = dialog.getGoalStatusPopupAdapter();
            if (goalStatusPopupAdapter != null) {
                // The arrow is created in the callback because its target view exists only after
                // the adapter finishes loading. If the adapter is null, no listener is set and no
                // arrow appears.
                goalStatusPopupAdapter.setListener(new Loader.OnLoadCompleteListener<View>() {
                    @Override
                    public final void onLoadComplete(Loader<View> loader, View data) {
                        if (data != null) {
                            arrowPopup = new ArrowPopupUp(context);
                            // One dimension is used for both axes, positive for x and negated for
                            // y. With arrow_x1 at 12 px, the call passes offsets (12, -12).
                            showArrow(arrowPopup, data, context.getResources()
                                .getDimensionPixelOffset(R.dimen.arrow_x1), -context.getResources()
                                .getDimensionPixelOffset(R.dimen.arrow_x1));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;
        super.cleanUp();
    }

    @Override
    public int shouldSkipSection() {
        // Returns 11 when no incomplete demon king quest exists and -1 otherwise. The tap-icon,
        // list and attack sections repeat this rule.
        return getDemonKingQuest() == null ? 11 : -1;
    }

    @Override
    public String getName() {
        return "quest_view";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    public static Goal getDemonKingQuest() {
        Goal result = null;

        // The scan stops at the first match. If several goals are flagged, only the earliest
        // incomplete one in getAllGoals order is returned; if none match, the result is null.
        for (Goal goal : RPGPlusApplication.gameModel().getAllGoals()) {
            if (goal.isTutorialDemonKing() && !goal.mIsComplete) {
                result = goal;
                break;
            }
        }
        return result;
    }
}
