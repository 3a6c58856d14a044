/*
 * Guides the player with left-pointing arrows from the main menu to the heroes menu, then to that
 * menu's enhance button. activateSection is called with whichever fragment is showing. For the
 * main menu it swaps any existing arrows for a fresh one on the heroes button. For the heroes menu
 * it drops the main menu arrow, disables evolve and points at enhance once. The two arrow fields
 * are shared with onPause and cleanUp, which hide and null them so that the next activation builds
 * new arrows.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.menu.HeroesMenuFragment;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Points the player to the heroes menu and then to its enhance button.
 */
public class SectionEEMenuTapLevelUp extends Section {

    private static final String logTag = SectionEEMenuTapLevelUp.class.getSimpleName();

    private ArrowPopupLeft mainMenuArrow;
    private ArrowPopupLeft heroesMenuArrow;

    protected SectionEEMenuTapLevelUp(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object listener) {
        if (listener instanceof MainMenuFragment) {
        	MainMenuFragment fragment = (MainMenuFragment) listener;
            View heroesButton = fragment.getHeroesButton();
            // Both arrows are hidden first, so going back to the main menu from the heroes menu
            // leaves no earlier arrow on screen.
            if (heroesMenuArrow != null) {
                hideArrow(heroesMenuArrow);
            }

            if (mainMenuArrow != null) {
                hideArrow(mainMenuArrow);
            }

            mainMenuArrow = new ArrowPopupLeft(fragment.getActivity());
            showArrow(mainMenuArrow, heroesButton, 0, 0);
        } else if (listener instanceof HeroesMenuFragment) {
        	HeroesMenuFragment fragment = (HeroesMenuFragment) listener;
            
            if (mainMenuArrow != null) {
                hideArrow(mainMenuArrow);
            }

            // don't evolve, we want to enhance the player champ
            ViewUtil.enableView(fragment.getEvolveButton(), false);

            View enhanceButton = fragment.getEnhanceButton();

            // The null check stops a repeat activation on the same heroes menu from adding a
            // second arrow; onPause clears the field, so a reopened menu gets one again.
            if (heroesMenuArrow == null) {
                heroesMenuArrow = new ArrowPopupLeft(fragment.getActivity());
                showArrow(heroesMenuArrow, enhanceButton, 0, 0);
            }
        }
    }

	@Override
	public void onPause(RPGPlusFragment fragment) {
		// Only the arrow that belongs to the pausing fragment is removed; the other one stays.
		if (fragment instanceof MainMenuFragment) {
			hideArrow(mainMenuArrow);
			mainMenuArrow = null;
		} else if (fragment instanceof HeroesMenuFragment) {
			hideArrow(heroesMenuArrow);
			heroesMenuArrow = null;
		}
		super.onPause(fragment);
	}

    @Override
    protected void cleanUp() {
        hideArrow(mainMenuArrow);
        mainMenuArrow = null;
        hideArrow(heroesMenuArrow);
        heroesMenuArrow = null;
    }

    @Override
    public String getName() {
        return "enhance_tap";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {
    	int id = 0;
    	// Without a player champion the section returns 300 and reports the case to the server log
    	// instead of asking the base class.
    	if (RPGPlusApplication.controller().getTutorial().getPlayerChampion() == null) {
    		id = 300;
    		ServerLog.error("Tutorial", "NULL player champion item at " + getName());
    	} else {
    		id = super.shouldSkipSection();
    	}
		return id;
	}
}
