/*
 * Tutorial step on the goal-complete dialog. Activation puts a right-facing arrow on the dialog's
 * close button, deactivation opens the level-up dialog before the base handling, and cleanUp hides
 * the arrow.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.LevelUpDialogFragment;
import jp.talveren.rpgplus.dialogs.goals.GoalCompleteDialogFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;

public class SectionQuestComplete extends Section {

    private static final String logTag = SectionQuestComplete.class.getSimpleName();
    private ArrowPopupRight arrowPopup;

    public SectionQuestComplete(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {
        // Other delegate types get no arrow.
        if (delegate instanceof GoalCompleteDialogFragment) {
            final GoalCompleteDialogFragment fragment = (GoalCompleteDialogFragment)delegate;

            arrowPopup = new ArrowPopupRight(fragment.getContext());
            // Looked up through the host activity's view hierarchy rather than the fragment's own
            // view.
            View closeButton = fragment.getActivity().findViewById(R.id.goal_complete_close);
            showArrow(arrowPopup, closeButton, 0, 0);
        }
    }

    @Override
    public void deactivateSection(Object delegate) {
        // Show the level-up dialog when the goal dialog is closed.
        if (delegate instanceof GoalCompleteDialogFragment){
            GoalCompleteDialogFragment fragment = (GoalCompleteDialogFragment)delegate;
            // Shown through the goal fragment's FragmentManager; other delegate types go straight
            // to the base deactivation.
            new LevelUpDialogFragment().show(fragment.getFragmentManager());
        }
        super.deactivateSection(delegate);
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;

        super.cleanUp();
    }

    @Override
    public String getName() {
        return "quest_close";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

}
