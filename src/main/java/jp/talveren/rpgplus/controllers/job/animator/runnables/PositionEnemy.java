/*
 * Sets an enemy's pose without waiting. It stops the enemy, queues the reaction action and facing
 * on its body, then advances the animator immediately.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;

/**
 * <br>job动画作业：怪物状态
 */
public class PositionEnemy extends JobPhase {

    private final EnemyDisplay enemy;
    private final String reaction;
    private final MapDirection direction;

    public static PositionEnemy getPhase(EnemyJobData jobData) {
        return new PositionEnemy(jobData.animator, jobData.enemy, jobData.enemyReaction, jobData.enemyDirection);
    }

    public PositionEnemy(JobAnimator animator, EnemyDisplay enemy, String enemyReaction, MapDirection enemyDirection) {
        super(animator);
        this.enemy = enemy;
        reaction = enemyReaction;
        direction = enemyDirection;
    }

    @Override
    public void run() {
        enemy.stopMovement();
        // Unlike startAnimation, this passes no start listener, adds no timeout and does not call
        // startAnimating. It only queues the animation.
        enemy.mAniBody.setNextAnimation(reaction, direction, false, false, null);
        animator.startNextPhase();
    }
}
