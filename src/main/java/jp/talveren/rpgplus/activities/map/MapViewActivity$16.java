/*
 * Handles the result of linking a Google account: if a restart is required, it clears the
 * logged-in state, ends the game and finishes the activity; otherwise it marks the logged-in
 * player as verified in the achievement controller.
 */
package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.GoogleAccountLinker$LinkingDoneCallback;

final class MapViewActivity$16 implements GoogleAccountLinker$LinkingDoneCallback {
    final MapViewActivity activity;

    MapViewActivity$16(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLinkingDone(boolean restartRequired) {
        if(restartRequired) {
            activity.resetGooglePlayerLoggedInState();
            RPGPlusApplication.endGame();
            activity.finish();
        } else {
            activity.mAchievementController.setloggedInPlayerVerifiedCorrect(true);
        }   
    }
}
