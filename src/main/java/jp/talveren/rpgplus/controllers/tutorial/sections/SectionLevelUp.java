/*
 * Tutorial step for the level-up dialog. Activation with a LevelUpDialogFragment attaches a
 * right-hand arrow to the dialog's root view, and cleanUp hides it. shouldSkipSection reports 11
 * when there is neither a demon king quest nor a tutorial crate, and -1 otherwise.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.LevelUpDialogFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;

public class SectionLevelUp extends Section {

    private static final String logTag = SectionLevelUp.class.getSimpleName();
    private ArrowPopupRight arrowPopup;

    public SectionLevelUp(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof LevelUpDialogFragment) {
            final LevelUpDialogFragment level = (LevelUpDialogFragment) object;
            arrowPopup = new ArrowPopupRight(level.getContext());
            // The root view is looked up through the hosting activity rather than through the
            // fragment's own view.
            View rootView = level.getActivity().findViewById(R.id.dialog_levelup_root);
            showArrow(arrowPopup, rootView, 0, 0);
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
        int id = -1;
        // Example: no demon king quest and no tutorial crate gives 11; if either one exists the
        // result is -1.
        if (SectionQuestDemonKing.getDemonKingQuest() == null
                && !SectionGachaOpenCrate.hasTutorialCrate()) {
            id = 11;
        }
        return id;
    }

    @Override
    public String getName() {
        return "level_up";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
