/*
 * Holds the enhance part of the tutorial back until the active player reaches level 5. While the
 * player is below that level, each opening of the heroes menu disables enhance and evolve. Each
 * opening of the main menu at level 5 or above completes the section through notifyComplete.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.menu.HeroesMenuFragment;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;

/**
 * Disables the enhance and evolve buttons below level 5 and completes
 * once the player has reached it.
 */
public class SectionEnhanceIntermission extends Section {

    /**
     * The name of this section on the server.
     */
    public static final String SERVER_NAME = "intermission_enhance";

    private static final String logTag = SectionEnhanceIntermission.class.getSimpleName();

    public SectionEnhanceIntermission(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object listener) {
        if (listener instanceof HeroesMenuFragment) {
            // At level 4 both buttons are disabled; at level 5 they are left as they are.
            if (5 > RPGPlusApplication.gameModel().mActivePlayer.getLevel()) {
            	HeroesMenuFragment fragment = (HeroesMenuFragment) listener;
                fragment.enableEnhanceButton(false);
                fragment.enableEvolveButton(false);
            }
        } else if (listener instanceof MainMenuFragment) {
        	// Completion uses the same threshold, so at level 5 the section finishes the next time
        	// the main menu is shown, not at the moment of levelling up.
        	if (5 <= RPGPlusApplication.gameModel().mActivePlayer.getLevel()) {
				notifyComplete(listener);
        	}
        }
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
