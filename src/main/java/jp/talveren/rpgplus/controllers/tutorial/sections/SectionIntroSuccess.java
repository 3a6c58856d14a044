/*
 * Tutorial step shown on top of the loot dialog. When activated with a LootDialogFragment, it
 * hides the dialog's button bar and points a right-hand arrow at the close control. cleanUp hides
 * the arrow; activation with any other object does nothing.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.LootDialogFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;

public class SectionIntroSuccess extends Section {

    private static final String logTag = SectionIntroSuccess.class.getSimpleName();
    private ArrowPopupRight arrowPopup;

    /**
     * Creates a section with the given id.
     *
     * @param id The id of this section.
     */
    public SectionIntroSuccess(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof LootDialogFragment) {
            final LootDialogFragment dialog = (LootDialogFragment) object;
            View view = dialog.mView;
            // With the button bar gone, the arrowed close control is left as the visible way out
            // of the dialog.
            view.findViewById(R.id.dialog_button_bar).setVisibility(View.GONE);
            arrowPopup = new ArrowPopupRight(dialog.getActivity());
            showArrow(arrowPopup, view.findViewById(R.id.dialog_loot_close_black), 0, 0);
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;

        super.cleanUp();
    }

    @Override
    public String getName() {
        return "dragon_close";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
