/*
 * Turns a finished job against a map building into a fixed seven-step animation. The constructor
 * copies the job result, the building and the shared unit into one BuildingJobData that every
 * phase reads, then queues the phases in order. JobAnimator.animate later runs them head first,
 * and once the queue is empty the listener is told on the UI thread.
 */
package jp.talveren.rpgplus.controllers.job.animator;

import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.animator.data.BuildingJobData;
import jp.talveren.rpgplus.controllers.job.animator.runnables.BuildingReaction;
import jp.talveren.rpgplus.controllers.job.animator.runnables.HideUnit;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowMagic;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowSuccessText;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowUnit;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnitAttack;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnselectMapObject;
import jp.talveren.rpgplus.data.json.JobResult;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.particles.magic.MagicFactory;

public class BuildingJobAnimator extends JobAnimator {

    private BuildingJobData jobData;

    /**
     * The cast below assumes mapJob is a MapAreaBuilding, which JobAnimatorFactory.pve checks
     * before choosing this class.
     */
    public BuildingJobAnimator(MapViewActivity activity, MapObject mapJob, JobResult jobResult, JobAnimator.Listener listener) {
        super(activity, mapJob, listener);

        // With a null mapJob nothing is queued and jobData stays null, so animate goes straight to
        // sequenceComplete and only notifies the listener.
        if (isJobDataBad()) {
            return;
        }

        BuildingJobData jobData = new BuildingJobData();
        jobData.animator = this;
        jobData.mapJob = this.mapJob;
        jobData.building = (MapAreaBuilding) this.mapJob;
        jobData.unit = unit;

        jobData.experience = jobResult.mExperienceChange;
        jobData.energy = jobResult.mEnergyRequired;
        jobData.damage = jobResult.mDamageDealt;

        // Health is read from the building as it stands when the animator is built.
        jobData.newHealth = jobData.building.mBuilding.mHealth;

        jobData.unitAttack = unit.attackAction;
        jobData.unitSkill = unit.getProccingUnitSkill();

        // minDistance is not set here, so it keeps whatever value BuildingJobData starts with; the
        // max keeps the unit at least 2 away.
        jobData.jobLocation = mapJob.getJobLocation(Math.max(jobData.minDistance, 2));
        jobData.unitDirection = mapJob.getJobDirection(jobData.jobLocation);

        this.jobData = jobData;

        MagicFactory.preloadParticleMagicTextures(mapJob.getScene(), jobData.unitSkill);

        // Animation Sequence:
        // Show unit.
        jobPhases.add(ShowUnit.getPhase(jobData));

        // Unselect the building.
        jobPhases.add(UnselectMapObject.getPhase(jobData));

        // Unit attacks building, with floating text.
        jobPhases.add(UnitAttack.withFloatingText(jobData));

        // Magic animation
        jobPhases.add(ShowMagic.getPhase(jobData));

        // Building reacts, with floating text.
        jobPhases.add(BuildingReaction.withFloatingText(jobData));

        // Hide unit.
        jobPhases.add(HideUnit.getPhase(jobData));

        // Show success text.
        jobPhases.add(ShowSuccessText.getPhase(jobData));
    }
}
