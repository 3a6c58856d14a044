/*
 * Stops the active unit and fades it out. The animator advances right away, without waiting for
 * the fade to end.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.displays.UnitDisplay;

/**
 * <br>job动画作业：隐藏士兵
 */
public class HideUnit extends JobPhase {

    private final UnitDisplay unit;

    public static HideUnit getPhase(JobData jobData){
        return new HideUnit(jobData.animator, jobData.unit);
    }

    public HideUnit(JobAnimator animator, UnitDisplay unit) {
        super(animator);
        this.unit = unit;
    }

    //立即无等待隐藏：即移除士兵
    @Override
    public void run() {
        // Movement is stopped before the fade, so the unit is not still moving while it
        // disappears.
        unit.stopMovement();
        unit.fadeOutAndRemove();
        animator.startNextPhase();
    }
}
