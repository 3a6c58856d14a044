/*
 * Drives the tutorial step on the evolve screen where the player picks a unit to sacrifice. When
 * activated with the base-unit fragment, it locks that fragment and its parent tab dialog and
 * leaves only the first unit-list entry enabled. It registers an adapter listener so a left arrow
 * appears over the first list cell once that cell's view exists, then shows a mascot bubble naming
 * the player's champion. Arrow and mascot live in fields so a repeated activation hides the
 * previous ones, and cleanUp hides and clears both before the base cleanup.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.fragments.evolve.EvolveBaseUnitFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveUnitsFragment;
import jp.talveren.rpgplus.fragments.evolve.adapters.EvolveItemAdapter;
import jp.talveren.rpgplus.fragments.evolve.dialogs.EvolveTabFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.common.HorizontalListView;

public class SectionEEEvolveOther extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEEEvolveOther.class.getSimpleName();

    /**
     * The adapter callback reads this field when it fires, so it shows whichever arrow the latest
     * activation stored.
     */
    ArrowPopupLeft arrowPopup;
    private MascotBubblePopup mascotPopup;

    public SectionEEEvolveOther(int id) {
        super(id);
    }

	@Override
	public String getName() {
		return "evolve_sacrifice";
	}

    @Override
    public void activateSection(Object target) {
        // Any other target is ignored.
        if (target instanceof EvolveBaseUnitFragment) {
            EvolveBaseUnitFragment enhanceBaseUnitFragment = (EvolveBaseUnitFragment) target;
            enhanceBaseUnitFragment.enableAllView(false);

            Activity activity = enhanceBaseUnitFragment.getActivity();

            // The cast assumes the base-unit fragment is hosted in the evolve tab dialog; making
            // it non-cancelable keeps the player in this step.
            EvolveTabFragment enhanceTabFragment = (EvolveTabFragment) enhanceBaseUnitFragment.getParentFragment();
            enhanceTabFragment.enableAllViews(false);
            enhanceTabFragment.setCancelable(false);
            EvolveUnitsFragment evolveUnitsFragment = (EvolveUnitsFragment) enhanceTabFragment.getChildFragmentManager().findFragmentByTag(EvolveUnitsFragment.class.getSimpleName());
            // Looked up by its class's simple name as tag; if absent, no arrow is made and only
            // the mascot appears.
            if (evolveUnitsFragment != null) {
                evolveUnitsFragment.setItemListViewScrollable(false);
                // Scrolling is off and only index 0 stays enabled, so the arrow's target cell
                // stays put and is the only choice.
                evolveUnitsFragment.enableViewOnly(0);

                // Hides an arrow from an earlier activation before the field is overwritten.
                hideArrow(arrowPopup);
                arrowPopup = new ArrowPopupLeft(activity);
                HorizontalListView horizontalListView = (HorizontalListView) evolveUnitsFragment.getView().findViewById(R.id.evolve_select_unit_list);
                if (horizontalListView != null) {
                    EvolveItemAdapter adapter = (EvolveItemAdapter) horizontalListView.getAdapter();

                    if (adapter != null) {
                        // The arrow is shown from this callback because the first cell's view may
                        // not exist yet when the section activates.
                        adapter.setEvolveUnitsItemAdapterViewPopulatedListener(new EvolveItemAdapter.EvolveUnitsItemAdapterViewPopulatedListener() {
                            @Override
                            public void onFirstViewInitialized(View view) {
                                showArrow(arrowPopup, view, 0, 0);
                            }
                        });
                    }
                }
            }


            Tutorial tutorial = RPGPlusApplication.controller().getTutorial();

            // Falls back to "hero" when there is no champion, no item, or an empty display name; a
            // champion whose mDisplayName is "" still yields "hero".
            String heroName = "hero";
            if (tutorial.getPlayerChampion() != null && tutorial.getPlayerChampion().mItem != null && !TextUtils.isEmpty(tutorial.getPlayerChampion().mItem.mDisplayName))
                heroName = tutorial.getPlayerChampion().mItem.mDisplayName;

            hideMascot(mascotPopup);
            // The bubble is attached to the tab dialog's view, not the base-unit fragment's.
            mascotPopup = new MascotBubblePopup(activity, 5, getMascotImageResource(), enhanceTabFragment.getView());

            mascotPopup.show(activity.getString(R.string.tutorial_evolve_copy_sacrifice, heroName));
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
