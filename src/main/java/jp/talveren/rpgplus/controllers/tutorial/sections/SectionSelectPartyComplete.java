/*
 * Tutorial step that ends party selection by pointing a right arrow at the close button of the
 * dialog holding the deck fragment. The fragment is made non-cancelable and its views disabled,
 * while the parent dialog is made cancelable again so it can be closed. The mascot bubble is
 * created only when none is held yet. cleanUp hides both popups and clears them, so the next
 * activation builds a fresh mascot.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.fragments.units.dialog.UnitMainDeckFragment;

public class SectionSelectPartyComplete extends Section {
    public static final String SERVER_NAME = "unit_party_close";
    private static final String logTag = SectionSelectPartyComplete.class.getSimpleName();

    private ArrowPopupRight arrowPopup;
    private MascotBubblePopup mascotPopup;

    public SectionSelectPartyComplete(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof UnitMainDeckFragment) {
            UnitMainDeckFragment fragment = (UnitMainDeckFragment) object;

            // disable the views but let the parent dialog be closed
            fragment.setCancelable(false);
            fragment.enableAllViews(false);
            // Reverses the setCancelable(false) that SectionSelectParty applies to this same
            // parent dialog.
            fragment.getParentDialog().setCancelable(true);
            View closeButton = fragment.getParentDialog().getCloseButton();

            // Unlike the mascot, the arrow has no null guard. Every activation builds and shows a
            // new arrow and overwrites the field.
            arrowPopup = new ArrowPopupRight(fragment.getActivity());
            showArrow(arrowPopup, closeButton, 0, 0);

            // only set the mascot if we haven't already
            if (mascotPopup == null) {
                mascotPopup = new MascotBubblePopup(fragment.getActivity(), 5,
                        getMascotImageResource(), fragment.getView());
                showMascot(mascotPopup, fragment.getActivity().getString(R.string.tutorial_section_select_party_complete));
            }
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;
        hideMascot(mascotPopup);
        mascotPopup = null;
        super.cleanUp();
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }
}
