/*
 * Plays an enemy's attack animation as one job phase. The enemy, the attack action name and the
 * facing are taken from EnemyJobData.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;

/**
 * <br>job动画作业：怪物攻击
 */
public class EnemyAttack extends JobPhase {

    private final EnemyDisplay enemy;
    private final String action;
    private final MapDirection direction;

    public static EnemyAttack getPhase(EnemyJobData jobData) {
        return new EnemyAttack(jobData.animator, jobData.enemy, jobData.enemyAttack, jobData.enemyDirection);
    }

    public EnemyAttack(JobAnimator animator, EnemyDisplay enemy, String enemyAction, MapDirection enemyDirection) {
        super(animator);
        this.enemy = enemy;
        action = enemyAction;
        direction = enemyDirection;
    }

    @Override
    public void run() {
        // Uses the overload without a callback, so the base class's timeout or the animator's
        // listener role decides when the sequence moves on.
        startAnimation(enemy, action, direction);
    }
}
