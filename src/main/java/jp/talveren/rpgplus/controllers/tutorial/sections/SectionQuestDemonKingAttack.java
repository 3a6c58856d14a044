/*
 * Runs the map tutorial step where the player attacks the demon king enemy. Activation disables
 * all map views and looks for the enemy display, refreshing the area and retrying every 100 ms
 * until it appears; it then shows the mascot bubble and tutorial icon and centres the camera.
 * shouldSkipSection stores the quest it finds. deactivateSection later marks that quest complete
 * and shows its dialog, then re-enables the views, so the skip check must run before deactivation
 * for the dialog to appear.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.os.Handler;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.dialogs.goals.GoalCompleteDialogFragment;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.goal.Goal;

public class SectionQuestDemonKingAttack extends Section {
    private static final String logTag = SectionQuestDemonKingAttack.class.getSimpleName();
    public static final String SERVER_NAME = "quest_complete";

    /**
     * Built with the no-argument constructor, so retries are posted to the Looper of the thread
     * that constructs the section.
     */
    private final Handler handler = new Handler();

    private MascotBubblePopup mascotPopup;
    private EnemyDisplay enemyDisplay;
    /**
     * Set only as a side effect of shouldSkipSection and cleared in cleanUp.
     */
    private Goal demonKingQuest;

    protected SectionQuestDemonKingAttack(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof MapViewActivity) {
            final MapViewActivity activity = (MapViewActivity) object;
            activity.enableAllViews(false);
            advanceTutorial(activity);
        }
    }

    /**
     * If the enemy is missing, the area is refreshed and this method runs again after 100 ms.
     */
    final void advanceTutorial(final MapViewActivity activity) {
        // The field is overwritten on each attempt. After a failed lookup it is null, so
        // userCanInteractWith accepts no real display until the enemy is found.
        enemyDisplay = RPGPlusApplication.mapModel().findTutorialDemonKing();
        // The mascot is shown as soon as the enemy is found, however many retries came before.
        if (enemyDisplay != null) {
            mascotPopup = new MascotBubblePopup(activity, 1, getMascotImageResource());
            showMascot(mascotPopup, activity.getString(R.string.tutorial_section_quest_demon_king_attack));
            enemyDisplay.showTutorialIcon();
            enemyDisplay.activate();
            activity.mMapView.mRenderer.centerCamera(enemyDisplay, 10, 5);

        } else {
            RPGPlusApplication.controller().updateArea();
            // retry shortly after updating the area
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    advanceTutorial(activity);
                }
            }, 100L);
        }
    }

    @Override
    public void deactivateSection(Object object) {
        if (object instanceof MapViewActivity) {
            MapViewActivity activity = (MapViewActivity) object;
            // Display quest complete dialog for Demon King quest
            if (demonKingQuest != null) {
                // Mark the quest complete locally
                demonKingQuest.mIsComplete = true;
                GoalCompleteDialogFragment dialog = new GoalCompleteDialogFragment(demonKingQuest);
                // The dialog is always built when a quest is held, but it is shown only while the
                // activity is not finishing. A closing activity therefore gets no fragment
                // transaction.
                if (!activity.isFinishing()) {
                    dialog.show(activity.getSupportFragmentManager());
                }
            }
            if (activity != null) {
                activity.enableAllViews(true);
            }
        }
        super.deactivateSection(object);
    }

    @Override
    protected void cleanUp() {
        // Passing null removes every queued callback, which ends the advanceTutorial retry loop if
        // the enemy was never found.
        handler.removeCallbacksAndMessages(null);
        hideMascot(mascotPopup);
        mascotPopup = null;
        if (enemyDisplay != null) {
            enemyDisplay.removeIconImages();
        }
        enemyDisplay = null;
        demonKingQuest = null;
        super.cleanUp();
    }

    @Override
    public int shouldSkipSection() {
        demonKingQuest = SectionQuestDemonKing.getDemonKingQuest();
        return demonKingQuest == null ? 11 : -1;
    }

    @Override
    public boolean userCanInteractWith(DisplayGroup clickedDisplay) {
        // Reference comparison: during this step, only the exact enemy display found by
        // advanceTutorial is clickable.
        return clickedDisplay == enemyDisplay;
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
