/*
 * In the main menu, hides the close button, makes the fragment non-cancelable and disables every
 * view except the inventory button. It then shows a left arrow at that button and a mascot bubble
 * asking the player to open the inventory. The arrow and bubble are only created while their
 * fields are null, so repeat activations keep them until cleanUp hides and clears both. Like the
 * other gacha sections, shouldSkipSection returns -1 when a crate is in the inventory and 19
 * otherwise.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionGachaTapInventory extends Section {

    private static final String logTag = SectionGachaTapInventory.class.getSimpleName();

    private ArrowPopupLeft arrowPopup;
    private MascotBubblePopup mascotPopup;

    protected SectionGachaTapInventory(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object listener) {
        if (listener instanceof MainMenuFragment) {
            MainMenuFragment fragment = (MainMenuFragment) listener;
            Activity activity = fragment.getActivity();
            // The base helper receives the root view and the cross drawable. With
            // setCancelable(false) and enableAllViews(false) following, the inventory button
            // re-enabled below is the only control left active.
            disableFragmentBCloseButton(fragment.getView(), R.drawable.btn_cross_normal);
            fragment.setCancelable(false);
            fragment.enableAllViews(false);
            View inventoryButton = fragment.getInventoryButton();
            ViewUtil.enableView(inventoryButton, true);

            // The null guard keeps the single existing arrow when the section is activated again
            // while the menu is still up; cleanUp resets the field.
            if (arrowPopup == null) {
                arrowPopup = new ArrowPopupLeft(fragment.getActivity());
                showArrow(arrowPopup, inventoryButton, 0, 0);
            }

            // The bubble is anchored to the fragment's root view and follows the same reuse rule
            // as the arrow.
            if (mascotPopup == null) {
                mascotPopup = new MascotBubblePopup(activity, 1, getMascotImageResource(), fragment.getView());
                showMascot(mascotPopup, activity.getString(R.string.tutorial_gacha_go_to_inventory));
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
    public int shouldSkipSection() {
        return SectionGachaOpenCrate.hasTutorialCrate() ? -1 : 19;
    }

    @Override
    public String getName() {
        return "gacha_inventory";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
