/*
 * Clears a map object's tint and selection as one job animation phase, then starts the next phase.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.displays.MapObject;

public class UnselectMapObject extends JobPhase {
    
    private final MapObject mapObject;
    
    public static UnselectMapObject getPhase(JobData jobData) {
        return new UnselectMapObject(jobData.animator, jobData.mapJob);
    }

    public UnselectMapObject(JobAnimator animator, MapObject mapJob) {
        super(animator);
        this.mapObject = mapJob;
    }

    @Override
    public void run() {
        // clear jobs selection
        mapObject.setTint(false);
        // The tint is cleared in every case, but unselect is called only on an object that is
        // currently selected.
        if (mapObject.mSelected) {
            mapObject.unselect();
        }
        animator.startNextPhase();
    }

}
