/*
 * Tutorial step inside the main menu that leads the player to the store button, or completes at
 * once when a Magic Academy exists. Activation locks the menu fragment, shows the mascot and a
 * left arrow once each, and swaps the store button's click listener for storeClickListener. That
 * listener deactivates this step, opens the store in a full-screen non-cancellable dialog and
 * sends a ui_event analytics event.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.RPGPlusDialog;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.fragments.store.StoreFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionMenuTapStore extends Section {

    private static final String logTag = SectionMenuTapStore.class.getSimpleName();
    private ArrowPopupLeft arrowPopup;
    private MascotBubblePopup mascotBubble;
    public final static String SERVER_NAME = "building_store";

    MainMenuFragment menuFragment;

    protected SectionMenuTapStore(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {

        // Complete right away once the Magic Academy exists.
        if (RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null) {
            notifyComplete();
            return;
        }

        if (delegate instanceof MainMenuFragment) {
            menuFragment = (MainMenuFragment) delegate;
            Activity activity = menuFragment.getActivity();


            // Null checks on the mascot and arrow let activateSection run again for the same
            // fragment without stacking popups.
            if (mascotBubble == null) {
                mascotBubble = new MascotBubblePopup(activity,
                        0,
                        getMascotImageResource(), menuFragment.getView());
                showMascot(mascotBubble, activity.getString(R.string.string_7f0802e0));
            }

            // The close button, back cancellation and the other views are shut off, and the store
            // button is re-enabled below as the control left to tap.
            disableFragmentBCloseButton(menuFragment.getView(), R.drawable.dialog_b);
            menuFragment.setCancelable(false);
            menuFragment.enableAllViews(false);

            View storeButton = ((MainMenuFragment) delegate).getStoreButton();
            // Replaces the button's existing click handler; menuFragment is always set by the time
            // this listener can fire, because it is installed only in this branch.
            storeButton.setOnClickListener(storeClickListener);
            ViewUtil.enableView(storeButton, true);
            storeButton.setEnabled(true);

            if (arrowPopup == null) {
                arrowPopup = new ArrowPopupLeft(activity);
                showArrow(arrowPopup, storeButton, 0, 0);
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

    private final View.OnClickListener storeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            StoreFragment storeFragment = new StoreFragment();
            storeFragment.setCancelable(false);
            // The fragment and, below, its dialog are both made non-cancellable, so neither can be
            // dismissed by cancelling.
            storeFragment.mEnableView = false;

            RPGPlusApplication.controller().getTutorial().deactivate(Section.MENU_TAP_STORE);

            RPGPlusDialog dialog = RPGPlusDialog.newInstance(menuFragment.getContext(), R.layout.rpgplus_dialog_g, storeFragment, R.string.string_7f0801b9);
            dialog.setCancelable(false);
            dialog.setFullscreen();
            dialog.show(menuFragment.getFragmentManager());

            Map<String, String> params = new HashMap<String, String>();
            params.put( "event_category", "menu" );
            params.put( "event_detail", "action_click" );
            params.put( "entry_source", "menu" );
            params.put( "event_class", "store_button" );

            RPGPlusApplication.getAnalytics().sendEvent( "ui_event", params );
        }
    };

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
