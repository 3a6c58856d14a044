/*
 * Animates a guild boss fight whose outcome is not known when the animation starts. The
 * constructor queues one full round and keeps the reusable attack, reaction and counterattack
 * phases in fields. Each time the queue empties, sequenceComplete either repeats a silent round
 * or, once onJobComplete has recorded the result, queues the closing phases. When those closing
 * phases run out, the listener is told, so the boss keeps fighting on screen until the result
 * arrives.
 */
package jp.talveren.rpgplus.controllers.job.animator;

import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.controllers.job.animator.runnables.EnemyAttack;
import jp.talveren.rpgplus.controllers.job.animator.runnables.EnemyReaction;
import jp.talveren.rpgplus.controllers.job.animator.runnables.HideUnit;
import jp.talveren.rpgplus.controllers.job.animator.runnables.KillGuildBoss;
import jp.talveren.rpgplus.controllers.job.animator.runnables.PositionEnemy;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ResetEnemy;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowDamageText;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowMagic;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowSuccessText;
import jp.talveren.rpgplus.controllers.job.animator.runnables.ShowUnit;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnitAttack;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnitReaction;
import jp.talveren.rpgplus.controllers.job.animator.runnables.UnselectMapObject;
import jp.talveren.rpgplus.data.json.guild.GuildAreaJobResult;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.particles.magic.MagicFactory;

public class GuildBossJobAnimator extends JobAnimator {

    private EnemyJobData jobData;

    /**
     * The four phase objects below are built once, and the same instances are queued again in each
     * repeated round.
     */
    private EnemyReaction guildReaction;

    private EnemyAttack enemyAttackPhase;

    private UnitReaction unitReactionPhase;

    private UnitAttack silentUnitAttack;

    /**
     * Set by onJobComplete and read only when the queue next empties, so a round in progress
     * always plays to its end.
     */
    private boolean jobComplete;

    private boolean jobSucceeded;

    /**
     * Marks that the closing phases are queued, so the next empty queue notifies the listener
     * instead of queuing more.
     */
    private boolean finalPhasesQueued;

    public GuildBossJobAnimator(MapViewActivity activity, MapObject mapJob, GuildAreaJobResult jobResult, JobAnimator.Listener listener) {
        super(activity, mapJob, listener);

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
        // A guild boss never dies in this data, so the reaction is always the hit action; death is
        // checked on the enemy itself once the job completes.
        jobData.enemyDies = false;
        jobData.unitReaction = jobResult.mWasDodged ? unit.walkAction : unit.hitAction;

        jobData.unitAttack = unit.attackAction;
        jobData.unitSkill = unit.getProccingUnitSkill();
        jobData.minDistance = jobData.enemy.mEnemyModel.enemy.mMinAttackDistance;

        jobData.newHealth = jobData.enemy.mEnemyModel.playerEnemyActive.mHealth;
        jobData.enemyAttack = jobData.enemy.mAttackAction;
        jobData.enemyReaction = jobData.enemy.mHitAction;

        jobData.jobLocation = mapJob.getJobLocation(Math.max(jobData.minDistance, 2));
        jobData.unitDirection = mapJob.getJobDirection(jobData.jobLocation);
        jobData.enemyDirection = jobData.unitDirection.rotate180();

        this.jobData = jobData;

        jobData.enemy.setIsInJobAnimation(true);

        MagicFactory.preloadParticleMagicTextures(mapJob.getScene(), jobData.unitSkill);

        // Repeated rounds use the attack without floating text and skip the magic phase, which
        // only the first round plays.
        silentUnitAttack = UnitAttack.withoutFloatingText(jobData);
        guildReaction = EnemyReaction.guild(jobData);
        enemyAttackPhase = EnemyAttack.getPhase(jobData);
        unitReactionPhase = UnitReaction.getPhase(jobData);

        // Animation Sequence:
        // Show unit.
        jobPhases.add(ShowUnit.getPhase(jobData));

        // Unselect the enemy.
        jobPhases.add(UnselectMapObject.getPhase(jobData));

        // Enemy moves into position if it is not stationary
        if (!jobData.enemy.isStationary()) {
            jobPhases.add(PositionEnemy.getPhase(jobData));
        }

        // Unit attacks enemy, with floating text.
        jobPhases.add(UnitAttack.withFloatingText(jobData));

        // Magic animation
        jobPhases.add(ShowMagic.getPhase(jobData));

        // Enemy reacts
        jobPhases.add(guildReaction);

        // Enemy Attack
        jobPhases.add(enemyAttackPhase);

        // Unit reacts
        jobPhases.add(unitReactionPhase);
    }

    @Override
    public void onJobComplete(boolean success) {
        // Only records the outcome; nothing starts here, and the closing phases wait until
        // sequenceComplete runs.
        jobSucceeded = success;
        jobComplete = true;
    }

    @Override
    protected void sequenceComplete() {
        // Without mapJob there is no jobData to build phases from, so the listener is notified
        // straight away.
        if (isJobDataBad()) {
            notifyListener();
        } else if (finalPhasesQueued) {
            /* Ending phases have begun; just notify the listener. */
            notifyListener();
        } else if (jobComplete) {
            // Example: a successful result arrives during round two. Round two finishes, then
            // damage text, success text, HideUnit and KillGuildBoss or ResetEnemy run, and the
            // next empty queue notifies the listener.
            finalPhasesQueued = true;

            if (jobSucceeded) {
                // Show damage text
                jobPhases.add(ShowDamageText.getPhase(jobData));

                // Success popup text
                jobPhases.add(ShowSuccessText.getPhase(jobData));
            }

            // Hide unit.
            jobPhases.add(HideUnit.getPhase(jobData));

            // Kill the boss if it is dead
            if (jobData.enemy.isDead()) {
                jobPhases.add(KillGuildBoss.getPhase(jobData));
            } else {
                // Reset enemy
                jobPhases.add(ResetEnemy.getPhase(jobData));
            }

            // Queuing alone runs nothing; this call starts the first closing phase.
            startNextPhase();
        } else {
            // Repeat the attack phases until the job completes.
            jobPhases.add(silentUnitAttack);

            jobPhases.add(guildReaction);

            // Enemy Attack
            jobPhases.add(enemyAttackPhase);

            // Unit reacts
            jobPhases.add(unitReactionPhase);
            startNextPhase();
        }
    }
}
