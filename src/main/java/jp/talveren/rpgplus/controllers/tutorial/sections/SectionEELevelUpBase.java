/*
 * Runs the tutorial step where the player picks the base unit to enhance. Activated with the
 * enhance unit list, it turns off scrolling and every entry but the first, locks the parent tab
 * dialog, and disables the base-unit and info panes when present. A left arrow is created at once
 * but shown only when the list adapter reports its first cell view. shouldSkipSection forces a
 * skip with code 300 and logs a server error when the tutorial has no player champion; cleanUp
 * hides and clears the arrow.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.fragments.enhance.adapters.EnhanceUnitsItemAdapter;
import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceTabFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceBaseUnitFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceSelectUnitsInfoFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceUnitsFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.uilib.common.HorizontalListView;

public class SectionEELevelUpBase extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEELevelUpBase.class.getSimpleName();
    ArrowPopupLeft arrowPopup;

    public SectionEELevelUpBase(int id) {
        super(id);
    }

    @Override
    public String getName() {
        return "enhance_base";
    }

    @Override
    public void activateSection(Object target) {
        // Other targets are ignored.
        if (target instanceof EnhanceUnitsFragment) {
            EnhanceUnitsFragment enhanceUnitsFragment = (EnhanceUnitsFragment) target;
            enhanceUnitsFragment.setItemListViewScrollable(false);
            // With scrolling off and only index 0 enabled, the arrow's anchor cell stays put and
            // is the only thing the player can tap.
            enhanceUnitsFragment.enableViewOnly(0);

            // The cast assumes the unit list lives inside the enhance tab dialog.
            EnhanceTabFragment enhanceTabFragment = (EnhanceTabFragment) enhanceUnitsFragment.getParentFragment();
            enhanceTabFragment.enableAllViews(false);
            enhanceTabFragment.setCancelable(false);

            // Assigned before the listener is registered because the callback reads this field
            // when it fires.
            arrowPopup = new ArrowPopupLeft(enhanceUnitsFragment.getActivity());
            HorizontalListView listView = (HorizontalListView) enhanceUnitsFragment.getView().findViewById(R.id.enhance_select_unit_list);
            if (listView != null) {
                EnhanceUnitsItemAdapter adapter = (EnhanceUnitsItemAdapter) listView.getAdapter();
                if (adapter != null) {
                    // The arrow waits for this callback since the first cell may not be built yet;
                    // if the list view or adapter is missing, the arrow is created but never
                    // shown.
                    adapter.setEnhanceUnitsItemAdapterViewPopulatedListener(new EnhanceUnitsItemAdapter.EnhanceUnitsItemAdapterViewPopulatedListener() {
                        @Override
                        public void onFirstViewInitialized(View view) {
                            showArrow(arrowPopup, view, 0, 0);
                        }
                    });
                }
            }

            // Sibling panes are found by class simple name as tag and may not be attached, hence
            // the null checks.
            EnhanceBaseUnitFragment enhanceBaseUnitFragment = (EnhanceBaseUnitFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceBaseUnitFragment.class.getSimpleName());
            if (enhanceBaseUnitFragment != null) {
                enhanceBaseUnitFragment.enableAllView(false);
            }

            EnhanceSelectUnitsInfoFragment enhanceSelectUnitsInfoFragment = (EnhanceSelectUnitsInfoFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceSelectUnitsInfoFragment.class.getSimpleName());
            if (enhanceSelectUnitsInfoFragment != null) {
                enhanceSelectUnitsInfoFragment.enableAllView(false);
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

    @Override
    public int shouldSkipSection() {
        int skipReason;

        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        // A missing champion is logged with the section name, e.g. "NULL player champion item at
        // enhance_base", and yields 300 without consulting the base class.
        if (tutorial.getPlayerChampion() == null) {
            ServerLog.error("Tutorial", "NULL player champion item at " + getName());
            skipReason = 300;
        } else {
            // Otherwise the base class's skip rule decides.
            skipReason = super.shouldSkipSection();
        }
        return skipReason;
    }
}
