/*
 * Fades out and removes the enemy, then advances the animator at once without waiting for the fade
 * to finish.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.EnemyDisplay;

/**
 * <br>job动画作业：移除怪物
 */
public class RemoveEnemy extends JobPhase {

    private final EnemyDisplay enemy;

    public static RemoveEnemy getPhase(EnemyJobData jobData) {
        return new RemoveEnemy(jobData.animator, jobData.enemy);
    }

    public RemoveEnemy(JobAnimator animator, EnemyDisplay enemy) {
        super(animator);
        this.enemy = enemy;
    }

    @Override
    public void run() {
        enemy.fadeOutAndRemove();
        animator.startNextPhase();
    }
}
