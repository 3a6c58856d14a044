/*
 * Runs the tutorial step shown after an enhancement finishes. Activated with the enhance result
 * dialog, it makes that dialog cancelable, then reaches the tab fragment behind it and disables it
 * and each child pane it can find, leaving only the first unit-list entry enabled. It shows a
 * mascot message on the result dialog and a right arrow on its close button. Both popups are
 * created only while their fields are null, so repeated activations keep the first ones; cleanUp
 * hides and clears them.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.enhance.EnhanceDialogFragment;
import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceTabFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceBaseUnitFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceSelectUnitsInfoFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceUnitsEmptyFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceUnitsFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;

public class SectionEELevelUpSuccess extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEELevelUpSuccess.class.getSimpleName();
    private MascotBubblePopup mascotPopup;
    private ArrowPopupRight arrowPopup;

    public SectionEELevelUpSuccess(int id) {
        super(id);
    }

	@Override
	public String getName() {
		return "enhance_success";
	}

    @Override
    public void activateSection(Object target) {
        if (target instanceof EnhanceDialogFragment) {
            EnhanceDialogFragment evolveDialogFragment = (EnhanceDialogFragment) target;
            // Cancelable, unlike the earlier enhance steps, so the player can close the result
            // dialog.
            evolveDialogFragment.setCancelable(true);

            Activity activity = evolveDialogFragment.getActivity();

            // The tab fragment is used with no null check, so it must exist when this step
            // activates.
            EnhanceTabFragment enhanceTabFragment = evolveDialogFragment.getTabFragment();
            enhanceTabFragment.enableAllViews(false);
            // Each child pane is found by its class simple name as tag; panes not currently
            // attached are skipped.
            EnhanceUnitsFragment enhanceUnitsFragment = (EnhanceUnitsFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceUnitsFragment.class.getSimpleName());
            if (enhanceUnitsFragment != null) {
                enhanceUnitsFragment.setItemListViewScrollable(false);
                enhanceUnitsFragment.enableViewOnly(0);
            }

            EnhanceBaseUnitFragment enhanceBaseUnitFragment = (EnhanceBaseUnitFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceBaseUnitFragment.class.getSimpleName());
            if (enhanceBaseUnitFragment != null) {
                enhanceBaseUnitFragment.enableAllView(false);
            }

            EnhanceSelectUnitsInfoFragment enhanceSelectUnitsInfoFragment = (EnhanceSelectUnitsInfoFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceSelectUnitsInfoFragment.class.getSimpleName());
            if (enhanceSelectUnitsInfoFragment != null) {
                enhanceSelectUnitsInfoFragment.enableAllView(false);
            }

            // The empty-list pane is disabled here too, which the earlier enhance steps do not
            // touch.
            EnhanceUnitsEmptyFragment enhanceUnitsEmptyFragment = (EnhanceUnitsEmptyFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceUnitsEmptyFragment.class.getSimpleName());
            if (enhanceUnitsEmptyFragment != null) {
                enhanceUnitsEmptyFragment.enableAllViews(false);
            }

            // The null check keeps the mascot to one per section run.
            if (mascotPopup == null) {
                mascotPopup = new MascotBubblePopup(activity, 5, getMascotImageResource(), evolveDialogFragment.getView());
                mascotPopup.show(activity.getString(R.string.tutorial_enhance_complete));
            }

            // The arrow object is created even when the close button is missing, so later
            // activations never retry showing it.
            if (arrowPopup == null) {
                arrowPopup = new ArrowPopupRight(activity);
                View closeButton = evolveDialogFragment.getCloseButton();
                if (closeButton != null) {
                    showArrow(arrowPopup, closeButton, 0, 0);
                }
            }
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        hideMascot(mascotPopup);
        arrowPopup = null;
        mascotPopup = null;

        super.cleanUp();
    }

    @Override
    public String getLogMessage() {
        return TAG;
    }
}
