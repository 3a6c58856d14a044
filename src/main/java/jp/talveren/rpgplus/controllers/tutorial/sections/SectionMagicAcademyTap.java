/*
 * Tutorial step on the map screen that points the player at the Magic Academy while it is being
 * built. activateSection shows the mascot, disables the map views and calls focusMagicAcademy.
 * That method retries every 100 ms through mHandler until the building is on the map. It then
 * marks the building and centres the camera on it, or completes the step at once if construction
 * is over. cleanUp cancels pending handler work and restores the building's icons.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.os.Handler;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;

public class SectionMagicAcademyTap extends Section {

    private static final String logTag = SectionMagicAcademyTap.class.getSimpleName();
    /**
     * Carries the 100 ms retry and camera runnables; cleanUp removes its callbacks so no retry
     * outlives the step.
     */
    private Handler mHandler = new Handler();
    MapViewActivity mapActivity;
    MascotBubblePopup mascotBubble;
    MapPlayerBuilding academyBuilding;

    protected SectionMagicAcademyTap(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {
        if (delegate instanceof MapViewActivity) {
            mapActivity = (MapViewActivity) delegate;
            mascotBubble = new MascotBubblePopup(mapActivity, 1,
                    getMascotImageResource());

            mapActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMascot(mascotBubble, mapActivity.getString(R.string.string_7f0802e3));
                }
            });
            mapActivity.enableAllViews(false);
            focusMagicAcademy(mapActivity);
        }
    }

    @Override
    protected void cleanUp() {

        mapActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideMascot(mascotBubble);
                mascotBubble = null;
            }
        });

        if (mHandler != null) {
            // A null token removes every pending callback, stopping both the retry loop and a
            // camera move that has not run yet.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (academyBuilding != null) {
            // A building still under construction gets its construction icon back in place of the
            // tutorial marker; otherwise all icon images are removed.
            if (academyBuilding.mPlayerBuilding.isConstructing()) {
                academyBuilding.hideTutorialIcon();
                academyBuilding.showConstructionIcon();
            } else {
                academyBuilding.removeIconImages();
            }
        }

        mapActivity = null;

        super.cleanUp();
    }

    @Override
    public boolean userCanInteractWith(DisplayGroup mapObject) {
        // Only the academy's display object is accepted, so all other map taps are refused while
        // this step runs.
        return mapObject.equals(RPGPlusApplication.mapModel().findMagicAcademy());
    }


    final void focusMagicAcademy(final MapViewActivity activity) {

        academyBuilding = RPGPlusApplication.mapModel().findMagicAcademy();
        if (academyBuilding != null) {
            if (academyBuilding.mPlayerBuilding.isConstructing()) {
                academyBuilding.showTutorialIcon();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        activity.mMapView.mRenderer.centerCamera(academyBuilding, 5, 5, 0.4f);
                    }
                }, 100);
            } else {
                SectionMagicAcademyTap.this.notifyComplete(activity);
            }
        } else {
            // Building not on the map yet, try again in 100 ms.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    focusMagicAcademy(activity);
                }
            }, 100);
        }
    }

    @Override
    public String getName() {
        return "building_tap";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {

        LocalPlayerBuilding localBuilding = RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy();
        // Yields 31 only when the player's academy exists and is no longer constructing; a missing
        // or still-building academy yields -1.
        if (localBuilding != null &&
                !localBuilding.isConstructing()) {

            return 31;
        } else {
            return -1;
        }
    }
}
