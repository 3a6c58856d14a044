/*
 * Tutorial step in the heroes menu that leads the player to the units button. It follows the
 * heroes-tap step's pattern: disableFragmentBCloseButton runs on the dialog's view, the fragment
 * is locked and its views disabled, and only the units button is re-enabled. The mascot and the
 * arrow are created once until cleanUp clears them. On deactivation it also dismisses the
 * fragment's dialog before the base class runs.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.menu.HeroesMenuFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionSelectPartyTap extends Section {
    private static final String logTag = SectionSelectPartyTap.class.getSimpleName();
    public static final String SERVER_NAME = "unit_party_tap";

    private MascotBubblePopup mascotPopup;
    private ArrowPopupLeft arrowPopup;


    public SectionSelectPartyTap(int number) {
        super(number);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof HeroesMenuFragment) {
            HeroesMenuFragment fragment = (HeroesMenuFragment) object;
            disableFragmentBCloseButton(fragment.getDialog().getView(), R.drawable.menu_dialog_nav_panel);
            fragment.setCancelable(false);
            fragment.enableAllViews(false);

            if (mascotPopup == null) {
                mascotPopup = new MascotBubblePopup(fragment.getActivity(), 5,
                        getMascotImageResource(), fragment.getView());
                // Reuses the heroes-tap string rather than a separate one, so this bubble shows
                // the same text as the previous step.
                showMascot(mascotPopup, fragment.getActivity().getString(R.string.tutorial_section_select_party_heroes_tap));
            }

            View unitsButton = fragment.getUnitsButton();
            ViewUtil.enableView(unitsButton, true);
            // draw the arrow pointing to the units buttons
            if (arrowPopup == null) {
                arrowPopup = new ArrowPopupLeft(fragment.getActivity());
                showArrow(arrowPopup, unitsButton, 0, 0);
            }
        }
    }


    @Override
    public void deactivateSection(Object object) {
        if (object instanceof HeroesMenuFragment) {
            HeroesMenuFragment fragment = (HeroesMenuFragment) object;
            // Dismissing before super.deactivateSection closes the menu as the step ends. Other
            // object types go straight to the base class.
            fragment.getDialog().dismiss();
        }
        super.deactivateSection(object);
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
