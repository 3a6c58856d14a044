/*
 * Places a unit display at the job's map location and fades it in, as one phase of a job
 * animation. The factory copies the animator, unit and location out of a JobData.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.area.MapLocation;

public class ShowUnit extends JobPhase {

    private final JobAnimator jobAnimator;
    private final UnitDisplay unit;
    private final MapLocation jobLocation;

    public static ShowUnit getPhase(JobData jobData) {
        return new ShowUnit(jobData.animator, jobData.unit, jobData.jobLocation);
    }

    public ShowUnit(JobAnimator animator, UnitDisplay unit, MapLocation jobLocation) {
        super(animator);
        this.jobAnimator = animator;
        this.unit = unit;
        this.jobLocation = jobLocation;
    }

    @Override
    public void run() {
        // The position is set before the unit is made visible and faded in, so it first shows at
        // jobLocation. The next phase starts in the same run, right after fadeIn is called.
        unit.updateCharacter(jobLocation);
        unit.setVisible(true);
        unit.fadeIn();
        jobAnimator.startNextPhase();
    }

}
