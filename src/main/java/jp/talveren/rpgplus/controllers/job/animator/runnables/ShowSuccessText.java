/*
 * Shows the unit's floating success text for the experience gained, then moves on to the next
 * phase. The factory takes the animator, unit and experience from a JobData.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.utils.FloatingTextUtil;

public class ShowSuccessText extends JobPhase {

    private final MapObject unit;
    private final int experience;

    public static ShowSuccessText getPhase(JobData jobData) {
        return new ShowSuccessText(jobData.animator, jobData.unit, jobData.experience);
    }

    public ShowSuccessText(JobAnimator animator, UnitDisplay unit, int experience) {
        super(animator);
        this.unit = unit;
        this.experience = experience;
    }

    @Override
    public void run() {
        // startNextPhase is called in the same run, right after the text is requested, so this
        // phase never waits on anything.
        FloatingTextUtil.showSuccessText(unit, experience);
        animator.startNextPhase();
    }

}
