/*
 * Tutorial step that walks the player through buying the magic academy in the building store.
 * Activation locks the store down: all views are disabled, scrolling is off, and every
 * money-building item except position 0 is disabled. The parent dialog is made non-cancelable and
 * the mascot is shown. The arrow is attached through an adapter listener once the row view for
 * position 0 exists. shouldSkipSection reports 31 once the player owns a magic academy.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.store.MoneyBuildingAdapter;
import jp.talveren.rpgplus.fragments.store.StoreBuildingsFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.common.AnimatedImageViewPopup;

public class SectionMagicAcademyBuy extends Section {

    private static final String logTag = SectionMagicAcademyBuy.class.getSimpleName();
    /**
     * Declared with the general popup type but always assigned an ArrowPopupLeft in
     * onViewInitialized.
     */
    AnimatedImageViewPopup arrowPopup;
    private MascotBubblePopup mascotBubble;

    protected SectionMagicAcademyBuy(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof StoreBuildingsFragment) {
            final StoreBuildingsFragment store = (StoreBuildingsFragment) object;
            store.getView();
            store.enableAllViews(false);
            store.setItemListViewScrollable(false);
            // Index 0 stays enabled, matching the position the listener below arrows.
            store.disableMoneyBuildingItemsExcept(0);
            store.getParentDialog().setCancelable(false);

            final Activity activity = store.getActivity();
            mascotBubble = new MascotBubblePopup(activity, 0, getMascotImageResource(), store.getView());
            showMascot(mascotBubble, activity.getString(R.string.store_magicacademy));

            // The row view may not exist at activation, so the arrow waits for the adapter to
            // initialise position 0. Each such initialisation creates a new arrow, and this field
            // keeps the latest one.
            store.getMoneyBuildingAdapter()
                    .setMoneyBuildingAdapterListener(new MoneyBuildingAdapter.MoneyBuildingAdapterListener() {
                        public void onViewInitialized(int position, View view) {
                            if (position == 0) {
                                arrowPopup = new ArrowPopupLeft(activity);
                                showArrow(arrowPopup, view, 0, 0);
                            }
                        }
                    });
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
        return "building_buy";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {
        return RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null ?
                31 : -1;
    }
}
