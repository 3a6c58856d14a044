/*
 * Tutorial step in the main menu that leads the player to the heroes button. Activation calls
 * disableFragmentBCloseButton on the fragment view, makes the fragment non-cancelable, disables
 * its views and then re-enables only the heroes button. The mascot and the arrow are each created
 * only when their field is null, so a repeat activation during the step adds no second popup.
 * cleanUp hides both and nulls the fields so the next activation rebuilds them.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionSelectPartyHeroesTap extends Section {
    private static final String logTag = SectionSelectPartyHeroesTap.class.getSimpleName();
    public static final String SERVER_NAME = "unit_heroes_menu";

    private MascotBubblePopup mascotPopup;
    private ArrowPopupLeft arrowPopup;

    public SectionSelectPartyHeroesTap(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof MainMenuFragment) {
            MainMenuFragment fragment = (MainMenuFragment) object;
            disableFragmentBCloseButton(fragment.getView(), R.drawable.menu_dialog_nav_panel);
            fragment.setCancelable(false);
            fragment.enableAllViews(false);
            if (mascotPopup == null) {
                mascotPopup = new MascotBubblePopup(fragment.getActivity(),
                        5, getMascotImageResource(), fragment.getView());
                showMascot(mascotPopup, fragment.getActivity().getString(R.string.tutorial_section_select_party_heroes_tap));
            }
            View heroesButton = fragment.getHeroesButton();
            // Must come after enableAllViews(false), which would otherwise leave the button
            // disabled.
            ViewUtil.enableView(heroesButton, true);
            if (arrowPopup == null) {
                arrowPopup = new ArrowPopupLeft(fragment.getActivity());
                showArrow(arrowPopup, heroesButton, 0, 0);
            }
        }
    }

    @Override
    protected void cleanUp() {
        hideMascot(mascotPopup);
        mascotPopup = null;
        hideArrow(arrowPopup);
        arrowPopup = null;
        super.cleanUp();
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }
}
