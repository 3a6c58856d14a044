/*
 * Runs the tutorial step that asks the player to press the enhance button. Activated with the
 * selected-units pane, it disables that pane and the parent tab dialog and makes the tab
 * non-cancelable. On the base-unit pane it disables everything, then re-enables only the enhance
 * button and points a left arrow at it. The unit list, if present, loses scrolling and all
 * entries, leaving the button as the only live control; cleanUp hides and clears the arrow.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceTabFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceBaseUnitFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceSelectedUnitsFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceUnitsFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;

public class SectionEELevelUpButton extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEELevelUpButton.class.getSimpleName();
    public SectionEELevelUpButton(int id) {
        super(id);
    }

    private ArrowPopupLeft arrowPopup;

	@Override
	public String getName() {
		return "enhance_apply";
	}

    @Override
    public void activateSection(Object target) {
        if (target instanceof EnhanceSelectedUnitsFragment) {
            EnhanceSelectedUnitsFragment enhanceUnitsFragment = (EnhanceSelectedUnitsFragment) target;
            enhanceUnitsFragment.enableAllView(false);

            EnhanceTabFragment enhanceTabFragment = (EnhanceTabFragment) enhanceUnitsFragment.getParentFragment();
            enhanceTabFragment.enableAllViews(false);
            enhanceTabFragment.setCancelable(false);

            EnhanceBaseUnitFragment enhanceBaseUnitFragment = (EnhanceBaseUnitFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceBaseUnitFragment.class.getSimpleName());
            if (enhanceBaseUnitFragment != null) {
            	enhanceBaseUnitFragment.enableAllView(false);
                // Order matters: enableAllView(false) must run first, or it would switch the
                // enhance button off again.
                enhanceBaseUnitFragment.enableEnhanceButton();

                arrowPopup = new ArrowPopupLeft(enhanceUnitsFragment.getActivity());
                View button = enhanceBaseUnitFragment.getEnhanceButton();
                // If the button is missing, the arrow object exists but is never shown; cleanUp
                // still passes it to hideArrow.
                if (button != null) {
                    showArrow(arrowPopup, button, 0, 0);
                }
            }

			EnhanceUnitsFragment enhanceSelectUnitFragment = (EnhanceUnitsFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceUnitsFragment.class.getSimpleName());
			if (enhanceSelectUnitFragment != null) {
				enhanceSelectUnitFragment.setItemListViewScrollable(false);
				// Unlike the earlier steps, no list index is left enabled here.
				enhanceSelectUnitFragment.disableAll();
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
    public String getLogMessage() {
        return TAG;
    }
}
