/*
 * Shows the tutorial's completion step after an evolution. On the evolve result dialog it lets the
 * player dismiss the dialog, shows a mascot message, makes the close button visible and points a
 * right arrow at it. When the heroes menu is passed in later, it re-enables that menu's enhance
 * and evolve buttons and makes the menu and its dialog cancelable again. Both popups are created
 * only while their fields are null, so repeat activations don't stack them; cleanUp hides and
 * clears both.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.evolve.EvolveDialogFragment;
import jp.talveren.rpgplus.fragments.menu.HeroesMenuFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionEEEvolveSuccess extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEEEvolveSuccess.class.getSimpleName();

    private MascotBubblePopup mascotPopup;
    private ArrowPopupRight arrowPopup;

    public SectionEEEvolveSuccess(int id) {
        super(id);
    }

	@Override
	public String getName() {
		return "evolve_success";
	}

    @Override
    public void activateSection(Object target) {
        if (target instanceof EvolveDialogFragment) {
            EvolveDialogFragment evolveDialogFragment = (EvolveDialogFragment) target;
            evolveDialogFragment.setCancelable(true);

            Activity activity = evolveDialogFragment.getActivity();

            // The null check limits the mascot to one per section run even if the dialog is
            // activated again.
            if (mascotPopup == null) {
                mascotPopup = new MascotBubblePopup(activity, 5, getMascotImageResource(), evolveDialogFragment.getView());
                mascotPopup.show(activity.getString(R.string.tutorial_evolve_complete));
            }

            evolveDialogFragment.setCancelable(true);

            View closeButton = evolveDialogFragment.getCloseButton();
            // Without a close button no arrow is made, and arrowPopup stays null so a later
            // activation can try again.
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                if (arrowPopup == null) {
                    arrowPopup = new ArrowPopupRight(activity);
                    showArrow(arrowPopup, closeButton, 0, 0);
                }
            }
        } else if (target instanceof HeroesMenuFragment) {
            HeroesMenuFragment heroesMenuFragment = (HeroesMenuFragment) target;
            ViewUtil.enableView(heroesMenuFragment.getEnhanceButton(), true);
            ViewUtil.enableView(heroesMenuFragment.getEvolveButton(), true);
            heroesMenuFragment.setCancelable(true);
            heroesMenuFragment.getDialog().setCancelable(true);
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
