/*
 * Sets up an area controller for PVE maps: the constructor passes the activity and scene to
 * AreaController, then installs a JobExecutor built with the activity's handler and PVEJobLogic.
 */
package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.JobExecutor;
import jp.talveren.rpgplus.controllers.job.PVEJobLogic;

public class PVEAreaController extends AreaController {

    public PVEAreaController(MapViewActivity mapViewActivity, MapScene renderer) {
        super(mapViewActivity, renderer);
        mExecutor = new JobExecutor(mapViewActivity, mapViewActivity.getHandler(), new PVEJobLogic(mapViewActivity));
    }
}
