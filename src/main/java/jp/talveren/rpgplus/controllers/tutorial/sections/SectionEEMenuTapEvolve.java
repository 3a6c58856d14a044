/*
 * Guides the player from the main menu into the evolve screen. On the main menu it points a left
 * arrow at the heroes button. On the heroes menu it hides that arrow, disables enhance, enables
 * evolve, lets the menu be dismissed and points a second arrow at evolve. onPause hides and clears
 * the arrow belonging to the paused fragment, so returning to that screen recreates it.
 * shouldSkipSection skips with code 300 and a server log when no player champion exists.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.menu.HeroesMenuFragment;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionEEMenuTapEvolve extends Section {
    @SuppressWarnings("unused")
    private static final String TAG = SectionEEMenuTapEvolve.class.getSimpleName();
    private ArrowPopupLeft mainMenuArrow;
    private ArrowPopupLeft heroesArrow;

    public SectionEEMenuTapEvolve(int id) {
        super(id);
    }

	@Override
	public String getName() {
		return "evolve_tap";
	}

    @Override
    public void activateSection(Object target) {

        // Main menu
        if (target instanceof MainMenuFragment) {

            MainMenuFragment mainMenuFragment = (MainMenuFragment) target;

            View heroesButton = mainMenuFragment.getHeroesButton();

            // Both arrows are hidden before a new main-menu arrow is made, so coming back from the
            // heroes menu leaves just one arrow.
            if (heroesArrow != null) {
                hideArrow(heroesArrow);
            }

            if (mainMenuArrow != null) {
                hideArrow(mainMenuArrow);
            }

            // Without an attached activity no new arrow is made and mainMenuArrow keeps its
            // already hidden old value.
            if (mainMenuFragment.getActivity() != null) {
                mainMenuArrow = new ArrowPopupLeft(mainMenuFragment.getActivity());
                showArrow(mainMenuArrow, heroesButton, 0, 0);
            }

        } else if (target instanceof HeroesMenuFragment) {

            HeroesMenuFragment heroesMenuFragment = (HeroesMenuFragment) target;

            if (mainMenuArrow != null) {
                hideArrow(mainMenuArrow);
            }

            // Enhance off and evolve on leave evolve as the only action the arrow points at.
            ViewUtil.enableView(heroesMenuFragment.getEnhanceButton(), false);
            ViewUtil.enableView(heroesMenuFragment.getEvolveButton(), true);

            heroesMenuFragment.setCancelable(true);
            heroesMenuFragment.getDialog().setCancelable(true);

            View buttonView = heroesMenuFragment.getEvolveButton();
            // Created once while the field is null; onPause clears it so reopening the heroes menu
            // shows a fresh arrow.
            if (heroesArrow == null) {
                heroesArrow = new ArrowPopupLeft(heroesMenuFragment.getActivity());
                showArrow(heroesArrow, buttonView, 0, 0);
            }
        }
    }

    @Override
    public void onPause(RPGPlusFragment fragment) {
        if (fragment instanceof MainMenuFragment) {
            hideArrow(mainMenuArrow);
            mainMenuArrow = null;
        } else if (fragment instanceof HeroesMenuFragment) {
            hideArrow(heroesArrow);
            heroesArrow = null;
        }

        super.onPause(fragment);
    }

	@Override
	public int shouldSkipSection() {
        int skipReason;

        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        // Logs e.g. "NULL player champion item at evolve_tap" and returns 300 without asking the
        // base class.
        if (tutorial.getPlayerChampion() == null) {
            ServerLog.error("Tutorial", "NULL player champion item at " + getName());
            skipReason = 300;
        } else {
        	skipReason = super.shouldSkipSection();
		}

        return skipReason;
    }

    @Override
    protected void cleanUp() {
        // Hides both arrows whichever screen is showing.
        hideArrow(mainMenuArrow);
        mainMenuArrow = null;
        hideArrow(heroesArrow);
        heroesArrow = null;
    }

    @Override
    public String getLogMessage() {
        return TAG;
    }
}
