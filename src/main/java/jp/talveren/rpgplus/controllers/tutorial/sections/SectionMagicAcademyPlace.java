/*
 * Tutorial step for placing the magic academy on the map. If the academy is already owned,
 * activation calls notifyComplete but still shows the mascot and starts runStep when given the map
 * activity. runStep polls every 100 ms for the HoodLayoutController's target. Once found, it moves
 * the target to grid cell 57, 143, shows a green footprint and centres the camera. cleanUp cancels
 * pending polls and drops the mascot and target.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.os.Handler;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;

public class SectionMagicAcademyPlace extends Section {

    public static final String SERVER_NAME = "building_place";
    private static final String logTag = SectionMagicAcademyPlace.class.getSimpleName();
    /**
     * Starts at 1; it grows after each poll and in the condition of runStep once a target exists.
     */
    int attempts = 1;
    private MascotBubblePopup mascotBubble;
    private PlayerMapObject academyObject = null;
    private Handler handler = new Handler();

    protected SectionMagicAcademyPlace(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        // There is no return here, so the map setup below still runs after completion is notified.
        if (RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null) {
            notifyComplete();
        }

        if (object instanceof MapViewActivity) {
            final MapViewActivity activity = (MapViewActivity) object;
            mascotBubble = new MascotBubblePopup(activity, 1, getMascotImageResource());
            showMascot(mascotBubble, activity.getString(R.string.building_place));
            runStep(activity);
        }
    }

    final void runStep(final MapViewActivity activity) {
        // The target is refreshed only while the current controller is a HoodLayoutController;
        // otherwise the previously found object is kept.
        if (RPGPlusApplication.controller().mCurrentController instanceof HoodLayoutController) {
            academyObject = ((HoodLayoutController) RPGPlusApplication.controller().mCurrentController).getTarget();
        }

        // Short-circuit: attempts is only incremented here once a target exists. Trace: poll k
        // starts with attempts equal to k. A target first seen on poll 10 passes and is placed,
        // and polling stops. One first seen on poll 11 fails this check, so polling continues
        // until cleanUp cancels it.
        if (academyObject != null && attempts++ <= 10) {
            academyObject.setGridLocation(57, 143);
            academyObject.mFootprint.showGreen();
            activity.mMapView.mRenderer.centerCamera(academyObject, 3, 3, .4f);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    runStep(activity);
                    attempts++;
                }
            }, 100);
        }
    }

    @Override
    protected void cleanUp() {
        hideMascot(mascotBubble);
        mascotBubble = null;

        // The handler is nulled after its callbacks are cleared, so a repeated cleanUp skips this
        // block.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        academyObject = null;
        super.cleanUp();
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {
        return RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null ?
                31 : -1;
    }
}
