/*
 * Returns an enemy to idle after a job. It clears the selection and tint if the enemy is selected,
 * resumes random animation and advances the animator.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.EnemyDisplay;

/**
 * <br>job动画作业：怪物恢复
 */
public class ResetEnemy extends JobPhase {

    private final EnemyDisplay enemy;

    public static ResetEnemy getPhase(EnemyJobData jobData) {
        return new ResetEnemy(jobData.animator, jobData.enemy);
    }

    public ResetEnemy(JobAnimator animator, EnemyDisplay enemy) {
        super(animator);
        this.enemy = enemy;
    }

    @Override
    public void run() {
        // Unselecting and resetting the tint happen only when the enemy is selected.
        if (enemy.mSelected) {
            enemy.unselect();
            enemy.setTint(false);
        }
        enemy.startRandomAnimation();
        animator.startNextPhase();
    }
}
