/*
 * Tutorial step that points the player at the harvest building on the home map. activateSection
 * disables the map's views and calls runStep. runStep re-polls every 300 ms until the tutorial
 * harvest building is found and the camera manipulator reports home, or until the attempt counter
 * reaches 30. After that it shows the mascot and centres the camera, or completes at once if the
 * building is not harvestable. cleanUp cancels pending polls and removes the icons and mascot that
 * runStep added.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.os.Handler;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;

public class SectionHarvestCastle extends Section {

    private static final String logTag = SectionHarvestCastle.class.getSimpleName();
    private MascotBubblePopup mascotBubble;
    private MapPlayerBuilding harvestBuilding;
    private Handler handler = new Handler();
    /**
     * Starts at 1 and grows only on polls taken while the map model reports the hometown, so time
     * spent on other maps does not count toward the limit of 30.
     */
    int attempts = 1;

    protected SectionHarvestCastle(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof MapViewActivity) {
            final MapViewActivity activity = (MapViewActivity) object;
            activity.enableAllViews(false);
            runStep(activity);
        }
    }

    final void runStep(final MapViewActivity activity) {
        harvestBuilding = RPGPlusApplication.mapModel().findTutorialHarvestBuilding();

        // Either condition ends polling. Example: from 1, after 29 hometown polls (about 8.7 s at
        // 300 ms each) attempts is 30, and this branch runs even if the building was never found.
        if ((harvestBuilding != null && CameraManipulator.isHome()) || attempts >= 30) {
            if (attempts >= 30) {
                // After too many attempts, move the camera to a fixed position instead.
                activity.mMapView.mRenderer.getCamera().setPosition(-1680f, -2136f);
                activity.mMapView.mRenderer.getCamera().setZoom(.4f);
                mascotBubble = new MascotBubblePopup(activity, 1, getMascotImageResource());
                showMascot(mascotBubble, activity.getString(R.string.building_harvest));
            } else {
                mascotBubble = new MascotBubblePopup(activity, 1, getMascotImageResource());
                showMascot(mascotBubble, activity.getString(R.string.building_harvest));
                // A building that cannot be harvested completes the step immediately, but the
                // camera below is still centred on it.
                if (harvestBuilding.mPlayerBuilding.isHarvestable()) {
                    harvestBuilding.showCollectIcon();
                    harvestBuilding.showTutorialIcon();
                } else {
                    notifyComplete();
                }
                activity.mMapView.mRenderer.centerCamera(harvestBuilding, 5, 5, .4f);
            }
        } else {
            // Each retry posts a fresh delayed runnable, and cleanUp clears them all through
            // removeCallbacksAndMessages.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (RPGPlusApplication.mapModel().isHometown()) {
                        attempts++;
                    }
                    runStep(activity);
                }
            }, 300);
        }
    }

    @Override
    protected void cleanUp() {
        if (harvestBuilding != null) {
            harvestBuilding.removeIconImages();
            harvestBuilding = null;
        }
        hideMascot(mascotBubble);
        mascotBubble = null;

        // The handler is nulled after its callbacks are cleared, so a second cleanUp call skips
        // this block.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.cleanUp();
    }

    @Override
    public boolean userCanInteractWith(DisplayGroup target) {
        // Only a tap on the harvest building passes, and only while it is still harvestable; any
        // other target, or a missing building, is rejected.
        return harvestBuilding != null && target == harvestBuilding
                && harvestBuilding.mPlayerBuilding.isHarvestable();
    }

    @Override
    public String getName() {
        return "harvest_castle";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {
        // Returns -1 when there is no castle or it can still be harvested. Returns 25 only when a
        // castle exists and is not harvestable.
        int id = -1;
        LocalPlayerBuilding castle = RPGPlusApplication.gameModel().mActivePlayer.getCastle();
        if (castle != null && !castle.isHarvestable()) {
            id = 25;
        }
        return id;
    }
}
