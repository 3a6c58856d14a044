/*
 * Area controller for guilds. Its only addition is a JobExecutor built from the activity, its
 * handler and GuildAreaJobLogic. It assigns mExecutor in the constructor, before the exit and tap
 * handling that dereference it.
 */
package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.GuildAreaJobLogic;
import jp.talveren.rpgplus.controllers.job.JobExecutor;

public class GuildAreaController extends AreaController {
    public GuildAreaController(MapViewActivity activity, MapScene renderer) {
        super(activity, renderer);
        this.mExecutor = new JobExecutor(activity, activity.getHandler(), new GuildAreaJobLogic(activity));
    }
}
