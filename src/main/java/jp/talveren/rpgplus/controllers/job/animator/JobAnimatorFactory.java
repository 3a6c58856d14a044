/*
 * Chooses the animator for a finished job. The pve path dispatches on the map object's display
 * type, and the guild path always builds a guild boss animator.
 */
package jp.talveren.rpgplus.controllers.job.animator;

import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.JobResult;
import jp.talveren.rpgplus.data.json.guild.GuildAreaJobResult;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapObject;

public class JobAnimatorFactory {

    public static JobAnimator pve(MapViewActivity activity, MapObject mapJob, JobResult jobResult, JobAnimator.Listener listener) {
        if (mapJob instanceof EnemyDisplay) {
            return new EnemyJobAnimator(activity, mapJob, jobResult, listener);
        } else if (mapJob instanceof MapAreaBuilding) {
            return new BuildingJobAnimator(activity, mapJob, jobResult, listener);
        } else {
            // Any other map object gets no animator, so callers receive null.
            return null;
        }
    }

    /**
     * There is no type check here, although GuildBossJobAnimator casts a non-null mapJob to
     * EnemyDisplay.
     */
    public static JobAnimator guild(MapViewActivity activity, MapObject mapJob, GuildAreaJobResult jobResult, JobAnimator.Listener listener) {
        return new GuildBossJobAnimator(activity, mapJob, jobResult, listener);
    }
}
