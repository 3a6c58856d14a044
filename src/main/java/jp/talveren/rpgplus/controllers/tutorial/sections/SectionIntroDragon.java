/*
 * Tutorial step that waits for the tutorial dragon to appear on the map and then focuses the
 * player on it. activateSection turns off the accelerometer, disables the map's views and starts
 * runStep. runStep retries until the dragon is found, then shows the mascot, marks the dragon,
 * centres the camera and asks the controller to update the area. userCanInteractWith restricts
 * taps to that dragon. cleanUp cancels retries and removes the mascot and the icon.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.os.Handler;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;

public class SectionIntroDragon extends Section {

    public static final String SERVER_NAME = "dragon_complete";
    private static final String logTag = SectionIntroDragon.class.getSimpleName();

    private MascotBubblePopup mascotBubble;
    private EnemyDisplay enemy;
    private final Handler handler = new Handler();

    protected SectionIntroDragon(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof MapViewActivity) {
            final MapViewActivity activity = (MapViewActivity) object;
            // The accelerometer stays off across the following steps;
            // SectionIntroPickUpLoot.cleanUp turns it back on.
            RPGPlusApplication.device().accelerometer().deactivate();
            activity.enableAllViews(false);
            runStep(activity);
        }
    }

    final void runStep(final MapViewActivity activity) {
        enemy = RPGPlusApplication.mapModel().findTutorialDragon();

        // Until the dragon is found, the section keeps polling every 100 ms.
        if (enemy != null) {
            mascotBubble = new MascotBubblePopup(activity, 3, getMascotImageResource());
            showMascot(mascotBubble, activity.getString(R.string.success_gather));
            enemy.showTutorialIcon();
            activity.mMapView.mRenderer.centerCamera(enemy, 10, 5);
            RPGPlusApplication.controller().updateArea();
        } else {
            // This handler's callbacks are removed in cleanUp, so a queued retry does not run
            // after cleanup.
            handler.postDelayed(new Runnable() {
                public void run() {
                    runStep(activity);
                }
            }, 100);
        }
    }

    @Override
    public int shouldSkipSection() {
        int id = -1;
        // Example: a player holding 2 items gets 5; a player with 0 or 1 item gets -1.
        if (RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size() > 1) {
            id = 5;
        }
        return id;
    }

    @Override
    protected void cleanUp() {
        handler.removeCallbacksAndMessages(null);
        // cleanUp can run before the dragon was found, in which case no bubble was created.
        if (mascotBubble != null) {
            hideMascot(mascotBubble);
            mascotBubble = null;
        }

        if (enemy != null) {
            enemy.removeIconImages();
            enemy = null;
        }

        super.cleanUp();
    }

    @Override
    public boolean userCanInteractWith(DisplayGroup target) {
        // The dragon is looked up lazily, so the check works even if it is asked before runStep
        // has found it. If the lookup still fails, only a null target equals it.
        if (enemy == null) {
            enemy = RPGPlusApplication.mapModel().findTutorialDragon();
        }
        return target == enemy;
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
