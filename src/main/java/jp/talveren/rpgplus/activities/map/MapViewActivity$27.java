/*
 * Observer that, when notified with Boolean true while the activity has no open dialogs, asks the
 * game model's achievements model to set achievements by id.
 */
package jp.talveren.rpgplus.activities.map;

import java.util.Observable;
import java.util.Observer;

import jp.talveren.rpgplus.RPGPlusApplication;

final class MapViewActivity$27 implements Observer {
    final MapViewActivity activity;

    MapViewActivity$27(MapViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void update(Observable observable, Object data) {
        // Any other data, including null, false or a non-Boolean, or any open dialog, leaves the
        // achievements unchanged.
        if (this.activity.getOpenDialogCount() == 0 && (data instanceof Boolean) && ((Boolean) data).booleanValue()) {
            RPGPlusApplication.gameModel().getAchievementsModel().setAchievementsById();
        }
    }
}
