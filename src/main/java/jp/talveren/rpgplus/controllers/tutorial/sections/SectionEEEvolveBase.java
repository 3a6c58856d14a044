/*
 * Guides the player to pick the first unit to evolve. When activated with an EvolveUnitsFragment,
 * it shows the mascot bubble naming the player's champion and freezes the unit list and the parent
 * tab. Once the adapter reports that the first item view exists, it points a left arrow at that
 * item. shouldSkipSection sends the flow to END when there is no champion, and cleanUp, reached
 * from deactivateSection or onStop, dismisses the arrow and the bubble.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.evolve.EvolveUnitsFragment;
import jp.talveren.rpgplus.fragments.evolve.adapters.EvolveItemAdapter;
import jp.talveren.rpgplus.fragments.evolve.dialogs.EvolveTabFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.uilib.common.HorizontalListView;

/**
 * First Evolution Phase: Choose the unit to be evolved
 */
public class SectionEEEvolveBase extends Section {
    private final static String logTag = SectionEEEvolveBase.class.getSimpleName();

    private MascotBubblePopup mascotBubble;
    ArrowPopupLeft arrowPopup;

    public SectionEEEvolveBase(final int index) {
        super(index);
    }

    @Override
    public String getName() {
        return "evolve_base";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public void activateSection(final Object obj) {
        if (obj instanceof EvolveUnitsFragment) {
            EvolveUnitsFragment dialog = (EvolveUnitsFragment) obj;

            FragmentActivity ctx = dialog.getActivity();
            View bubbleAnchor = dialog.getView();
            mascotBubble = new MascotBubblePopup(ctx, 5, getMascotImageResource(), bubbleAnchor);
            LocalPlayerItem champ = RPGPlusApplication.controller().getTutorial().getPlayerChampion();
            // Each null or empty check falls back to the literal "hero", so the message always
            // gets an argument.
            String unitName = champ != null && champ.mItem != null && !TextUtils.isEmpty(champ.mItem.mDisplayName) ? champ.mItem.mDisplayName : "hero";
            showMascot(mascotBubble, ctx.getString(R.string.string_7f0802f3, unitName));

            dialog.setItemListViewScrollable(false);
            dialog.enableViewOnly(0);
            
            // The cast assumes this fragment is nested in an EvolveTabFragment; disabling that tab
            // and making it non-cancelable keeps the player inside this step.
            EvolveTabFragment topDialog = (EvolveTabFragment) dialog.getParentFragment();
            topDialog.enableAllViews(false);
            topDialog.setCancelable(false);

            // Show arrow
            arrowPopup = new ArrowPopupLeft(ctx);
            // Get the list view
            HorizontalListView list = (HorizontalListView)dialog.getView().findViewById(R.id.item_list_view);
            if(list != null) {
                // Point the arrow at the first item once it is populated
                EvolveItemAdapter adapter = (EvolveItemAdapter)list.getAdapter();
                if(adapter != null){
                    // The arrow waits for this callback because the first item view may not exist
                    // yet at activation; showArrow dismisses before showing, and after cleanUp the
                    // field is null, so a late callback shows nothing.
                    adapter.setEvolveUnitsItemAdapterViewPopulatedListener(new EvolveItemAdapter.EvolveUnitsItemAdapterViewPopulatedListener() {
                        @Override
                        public void onFirstViewInitialized(View firstView) {
                            showArrow(arrowPopup, firstView, 0, 0);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int shouldSkipSection() {
        // Returning END (300) is positive, so createNextSection jumps straight there; otherwise
        // the base -1 keeps this section.
        int nextItem;
        LocalPlayerItem champion = RPGPlusApplication.controller().getTutorial().getPlayerChampion();
        if (champion == null) {
            ServerLog.error("Tutorial", "NULL player champion item at " + getName());
            nextItem = END;
        } else {
            nextItem = super.shouldSkipSection();
        }
        return nextItem;
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;

        hideMascot(mascotBubble);
        mascotBubble = null;

        super.cleanUp();
    }
}
