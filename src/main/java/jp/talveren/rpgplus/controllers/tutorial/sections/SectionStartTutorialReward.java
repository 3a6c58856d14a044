/*
 * Opening tutorial step. On the map activity it shows a TutorialStartDialogFragment, and it is
 * skipped when the active player already holds items.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.tutorial.TutorialStartDialogFragment;

public class SectionStartTutorialReward extends Section {

    public static final String TAG = SectionStartTutorialReward.class.getSimpleName();
    public static final String SERVER_NAME = "init";

    public SectionStartTutorialReward(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof MapViewActivity) {
            MapViewActivity activity = (MapViewActivity) object;
            TutorialStartDialogFragment dialog = new TutorialStartDialogFragment();
            // Shown through the activity's support fragment manager; objects that are not a
            // MapViewActivity are ignored.
            dialog.show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return TAG;
    }

    /**
     * Returns 5 for a non-empty item list and -1 for an empty one, a different positive value from
     * the 11 used by the quest sections.
     */
    @Override
    public int shouldSkipSection() {
        // skip when the player already owns items
        return RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size() > 0 ? 5 : -1;
    }
}
