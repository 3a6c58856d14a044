/*
 * Builds the animation for a player-versus-enemy job from its JobResult. The constructor gathers
 * the enemy, the shared unit and the result into one EnemyJobData. It picks the unit's and the
 * enemy's reaction actions from the dodge and kill flags. It then queues phases whose set depends
 * on whether the enemy moves and whether it dies. JobAnimator runs the queue head first and
 * notifies the listener once it is empty.
 */
package jp.talveren.rpgplus.controllers.job.animator;

import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.controllers.job.animator.runnables.EnemyAttack;
import jp.talveren.rpgplus.controllers.job.animator.runnables.EnemyReaction;
import jp.talveren.rpgplus.controllers.job.animator.runnables.HideUnit;
import jp.talveren.rpgplus.controllers.job.animator.runnables.PositionEnemy;
import jp.talveren.rpgplus.controllers.job.animator.runnables.RemoveEnemy;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ResetEnemy;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowMagic;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowSuccessText;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowUnit;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnitAttack;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnitReaction;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnselectMapObject;
import jp.talveren.rpgplus.data.json.JobResult;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.particles.magic.MagicFactory;

/*
 * @see JobAnimator
 */
public class EnemyJobAnimator extends JobAnimator {

    private EnemyJobData jobData;

    public EnemyJobAnimator(MapViewActivity activity, MapObject mapJob, JobResult jobResult, JobAnimator.Listener listener) {
        super(activity, mapJob, listener);

        // A null mapJob leaves the queue empty, so the listener is notified as soon as animate
        // runs.
        if (isJobDataBad()) {
            return;
        }

        EnemyJobData jobData = new EnemyJobData();
        jobData.animator = this;
        jobData.mapJob = this.mapJob;
        jobData.enemy = (EnemyDisplay) mapJob;
        jobData.unit = unit;

        jobData.experience = jobResult.mExperienceChange;
        jobData.energy = jobResult.mEnergyRequired;
        jobData.damage = jobResult.mDamageDealt;
        jobData.enemyDies = jobResult.mDidKillTarget;
        // A dodge gives the unit its walk action as its reaction; otherwise it gets its hit
        // action.
        jobData.unitReaction = jobResult.mWasDodged ? unit.walkAction : unit.hitAction;

        jobData.unitAttack = unit.attackAction;
        jobData.unitSkill = unit.getProccingUnitSkill();
        jobData.minDistance = jobData.enemy.mEnemyModel.enemy.mMinAttackDistance;

        jobData.newHealth = jobData.enemy.mEnemyModel.playerEnemyActive.mHealth;
        jobData.enemyAttack = jobData.enemy.mAttackAction;
        jobData.enemyReaction = jobData.enemyDies ? jobData.enemy.mDeathAction : jobData.enemy.mHitAction;

        // The enemy's minimum attack distance sets how far away the unit stands, never less than
        // 2: a distance of 1 gives 2, and a distance of 4 stays 4.
        jobData.jobLocation = mapJob.getJobLocation(Math.max(jobData.minDistance, 2));
        jobData.unitDirection = mapJob.getJobDirection(jobData.jobLocation);
        // The enemy turns opposite to the unit's direction, so the two face each other.
        jobData.enemyDirection = jobData.unitDirection.rotate180();

        this.jobData = jobData;

        MagicFactory.preloadParticleMagicTextures(mapJob.getScene(), jobData.unitSkill);

        // Animation Sequence:
        // Show unit.
        jobPhases.add(ShowUnit.getPhase(jobData));

        // Unselect the enemy.
        jobPhases.add(UnselectMapObject.getPhase(jobData));

        // Enemy moves into position if it is not stationary
        if (!jobData.enemy.isStationary()) {
            // Phase count, traced: a moving enemy that dies gets nine phases and one that survives
            // gets eleven; a stationary enemy gets eight or ten.
            jobPhases.add(PositionEnemy.getPhase(jobData));
        }

        // Unit attacks enemy, with floating text.
        jobPhases.add(UnitAttack.withFloatingText(jobData));

        // Magic animation
        jobPhases.add(ShowMagic.getPhase(jobData));

        // Enemy reacts
        jobPhases.add(EnemyReaction.pve(jobData));

        // Enemy Attack / UnitReaction, if defeat did not occur.
        if (!jobData.enemyDies) {
            // Only a surviving enemy strikes back; a dying one goes straight from its death
            // reaction to hiding the unit.
            jobPhases.add(EnemyAttack.getPhase(jobData));
            jobPhases.add(UnitReaction.getPhase(jobData));
        }

        // Hide unit.
        jobPhases.add(HideUnit.getPhase(jobData));

        // Show success text.
        jobPhases.add(ShowSuccessText.getPhase(jobData));

        // Lastly, remove or reset the enemy
        if (jobData.enemyDies) {
            jobPhases.add(RemoveEnemy.getPhase(jobData));
        } else {
            jobPhases.add(ResetEnemy.getPhase(jobData));
        }
    }
}
