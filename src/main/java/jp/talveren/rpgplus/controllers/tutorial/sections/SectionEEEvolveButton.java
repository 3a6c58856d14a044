/*
 * Final evolve step: when activated with an EvolveCompleteDialog, it disables the dialog and its
 * cancel path, re-enables only the evolve button, and points a downward arrow at that button.
 * cleanUp, run from deactivateSection or onStop, dismisses the arrow.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.fragments.evolve.dialogs.EvolveCompleteDialog;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupDown;

/**
 * Third Evolution Phase: Highlight the evolution button and let user tap
 */
public class SectionEEEvolveButton extends Section {
    private final static String logTag = SectionEEEvolveButton.class.getSimpleName();

    private ArrowPopupDown arrowPopup;

    public SectionEEEvolveButton(final int index) {
        super(index);
    }

    @Override
    public String getName() {
        return "evolve_apply";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public void activateSection(final Object obj) {
        if (obj instanceof EvolveCompleteDialog) {
            EvolveCompleteDialog dialog = (EvolveCompleteDialog) obj;
            dialog.setCancelable(false);
            dialog.enableAllView(false);
            // Must follow enableAllView(false), which would otherwise leave the evolve button
            // disabled too.
            dialog.getEvolveButton().setEnabled(true);

            arrowPopup = new ArrowPopupDown(dialog.getActivity());
            showArrow(arrowPopup, dialog.getEvolveButton(), 0, 0);
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;

        super.cleanUp();
    }
}
