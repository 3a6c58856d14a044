/*
 * Tutorial step for finishing the magic academy's construction. On activation it completes
 * immediately when the academy exists and is no longer constructing. Otherwise, given a
 * BuildingDialog, it shows the mascot and completes if the dialog is not constructing. If the
 * dialog is constructing, it locks the dialog and points an arrow at the finish button.
 * shouldSkipSection reports 31 under the same academy condition that triggers the immediate
 * completion.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.hood.BuildingDialog;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionMagicAcademyFinish extends Section {

    private static final String logTag = SectionMagicAcademyFinish.class.getSimpleName();
    private MascotBubblePopup mascotBubble;
    private ArrowPopupLeft arrowPopup;

    protected SectionMagicAcademyFinish(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        LocalPlayerBuilding academy =
                RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy();

        // A missing academy does not skip: null gives false here, so the dialog path below is
        // tried.
        boolean toSkip = academy != null && !academy.isConstructing();
        if (toSkip) {
            notifyComplete();
        } else if (object instanceof BuildingDialog) {
            final BuildingDialog dialog = (BuildingDialog) object;
            mascotBubble = new MascotBubblePopup(dialog.getActivity(), 0, getMascotImageResource());
            showMascot(mascotBubble, dialog.getString(R.string.building_finish));

            // The dialog's own constructing flag is checked separately from the model's. The
            // mascot is already shown in this case and is removed by cleanUp.
            if (!dialog.isConstructing()) {
                notifyComplete();
            } else {
                dialog.setCancelable(false);
                // All buttons are disabled first and the finish button is re-enabled after, so
                // this order leaves only finish usable; the reverse order would disable it.
                dialog.enableButtons(false);
                View finishButton = dialog.getFinishButton();

                ViewUtil.enableView(finishButton, true);
                arrowPopup = new ArrowPopupLeft(dialog.getActivity());
                showArrow(arrowPopup, finishButton, 0, 0);
            }
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        hideMascot(mascotBubble);

        arrowPopup = null;
        mascotBubble = null;

        super.cleanUp();
    }

    @Override
    public String getName() {
        return "building_finish";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {
        int id = -1;
        LocalPlayerBuilding academy =
                RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy();
        // Example: an academy whose construction is done gives 31; one still constructing, or
        // none, gives -1.
        if (academy != null && !academy.isConstructing()) {
            id = 31;
        }
        return id;
    }
}
