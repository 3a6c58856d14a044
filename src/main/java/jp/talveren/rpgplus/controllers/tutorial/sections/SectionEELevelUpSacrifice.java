/*
 * Runs the tutorial step where the player picks a sacrifice unit for enhancement. Activated with
 * the base-unit pane, it first shows a mascot bubble naming the player's champion. It then
 * disables the base-unit pane, the parent tab dialog and the info pane, leaving only the first
 * unit-list entry enabled and unscrollable. A left arrow is set to appear over that entry through
 * an adapter callback, and the adapter is then notified of a data change. Mascot and arrow are
 * kept in fields so re-activation replaces them, and cleanUp hides and clears both.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.text.TextUtils;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.fragments.enhance.adapters.EnhanceUnitsItemAdapter;
import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceTabFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceBaseUnitFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceSelectUnitsInfoFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceUnitsFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.common.HorizontalListView;

public class SectionEELevelUpSacrifice extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEELevelUpSacrifice.class.getSimpleName();
    /**
     * The adapter callback reads this field at call time, so it uses whichever arrow the latest
     * activation stored.
     */
    ArrowPopupLeft arrowPopup;
    private MascotBubblePopup mascotPopup;

    public SectionEELevelUpSacrifice(int id) {
        super(id);
    }

    @Override
    public String getName() {
        return  "enhance_sacrifice";
    }

    @Override
    public void activateSection(Object target) {
        if (target instanceof EnhanceBaseUnitFragment) {
            EnhanceBaseUnitFragment enhanceBaseUnitFragment = (EnhanceBaseUnitFragment) target;

            // Hides any bubble from an earlier activation before the field is replaced.
            hideMascot(mascotPopup);
            mascotPopup = new MascotBubblePopup(enhanceBaseUnitFragment.getActivity(),
                    0, getMascotImageResource(), enhanceBaseUnitFragment.getView());

            Tutorial tutorial = RPGPlusApplication.controller().getTutorial();

            // A champion whose item has display name "" leaves "hero"; only a non-empty name
            // replaces it.
            String heroName = "hero";
            if (tutorial.getPlayerChampion() != null && tutorial.getPlayerChampion().mItem != null && !TextUtils.isEmpty(tutorial.getPlayerChampion().mItem.mDisplayName))
                heroName = tutorial.getPlayerChampion().mItem.mDisplayName;
            showMascot(mascotPopup, enhanceBaseUnitFragment.getActivity().getString(R.string.tutorial_enhance_copy_sacrifice, heroName));

            enhanceBaseUnitFragment.enableAllView(false);
            EnhanceTabFragment enhanceTabFragment = (EnhanceTabFragment) enhanceBaseUnitFragment.getParentFragment();
            enhanceTabFragment.enableAllViews(false);
            // The cast assumes the base pane is a child of the enhance tab dialog; non-cancelable
            // keeps the player in this step.
            enhanceTabFragment.setCancelable(false);
            EnhanceUnitsFragment enhanceSelectUnitFragment = (EnhanceUnitsFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EnhanceUnitsFragment.class.getSimpleName());
            if (enhanceSelectUnitFragment != null) {
                enhanceSelectUnitFragment.setItemListViewScrollable(false);
                // Scrolling off and only index 0 enabled keep the arrow's target cell in place as
                // the only choice.
                enhanceSelectUnitFragment.enableViewOnly(0);


                // Hides the previous arrow before the field gets a new one.
                hideArrow(arrowPopup);
                arrowPopup = new ArrowPopupLeft(enhanceBaseUnitFragment.getActivity());
                HorizontalListView listView = (HorizontalListView) enhanceSelectUnitFragment.getView().findViewById(R.id.enhance_select_unit_list);
                if (listView != null) {
                    EnhanceUnitsItemAdapter adapter = (EnhanceUnitsItemAdapter) listView.getAdapter();
                    if (adapter != null) {
                        adapter.setEnhanceUnitsItemAdapterViewPopulatedListener(new EnhanceUnitsItemAdapter.EnhanceUnitsItemAdapterViewPopulatedListener() {
                            @Override
                            public void onFirstViewInitialized(View view) {
                                showArrow(arrowPopup, view, 0, 0);
                            }
                        });

                        // Called after the listener is installed, so the refresh it triggers runs
                        // with the listener already registered.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Looked up by class simple name as tag; skipped when absent.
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
        hideMascot(mascotPopup);
        mascotPopup = null;

        super.cleanUp();
    }

    @Override
    public String getLogMessage() {
        return TAG;
    }
}
