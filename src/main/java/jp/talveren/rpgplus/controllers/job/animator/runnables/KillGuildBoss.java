/*
 * Ends the guild boss's job-animation state and lets the boss die, then advances the animator at
 * once.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.EnemyDisplay;

/**
 * <br>job动画作业：击杀公会boss
 */
public class KillGuildBoss extends JobPhase {

    private final EnemyDisplay enemy;

    public static KillGuildBoss getPhase(EnemyJobData jobData) {
        return new KillGuildBoss(jobData.animator, jobData.enemy);
    }

    public KillGuildBoss(JobAnimator animator, EnemyDisplay enemy) {
        super(animator);
        this.enemy = enemy;
    }

    @Override
    public void run() {
        // The flag is cleared before dieIfNotInJobAnimation is called, so that call sees the enemy
        // as out of job animation.
        enemy.setIsInJobAnimation(false);
        enemy.dieIfNotInJobAnimation();
        animator.startNextPhase();
    }
}
