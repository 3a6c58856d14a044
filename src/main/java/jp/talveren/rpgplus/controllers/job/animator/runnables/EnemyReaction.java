/*
 * Plays an enemy's hit reaction as one job phase. The pve factory keeps the real damage, so the
 * enemy's health is updated and floating text is shown. The guild factory passes -1, which skips
 * both and only plays the reaction animation.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.utils.FloatingTextUtil;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * <br>job动画作业：怪物受伤
 */
public class EnemyReaction extends TargetReaction {

    private final String action;
    private final MapDirection direction;
    final EnemyDisplay enemy;
    private final int health;

    public static EnemyReaction pve(EnemyJobData jobData) {
        return new EnemyReaction(jobData.animator, jobData.enemy, jobData.enemyReaction, jobData.enemyDirection, jobData.newHealth, jobData.damage);
    }

    public static EnemyReaction guild(EnemyJobData jobData) {
        return new EnemyReaction(jobData.animator, jobData.enemy, jobData.enemyReaction, jobData.enemyDirection, jobData.newHealth, -1);
    }

    public EnemyReaction(JobAnimator animator, EnemyDisplay enemy, String enemyAction, MapDirection enemyDirection, int health, int damage) {
        super(animator, enemy, damage);
        this.enemy = enemy;
        this.action = enemyAction;
        this.direction = enemyDirection;
        this.health = health;
    }

    public void run() {
        // The health is set before the animation is queued, and only when damage is 0 or more.
        if (damage >= 0) {
            enemy.updateHealth(health);
        }
        startAnimation(enemy, this.action, this.direction, createCallback());
    }

    /**
     * Returns null for the -1 value, and startAnimation treats a null callback as nothing extra to
     * do. Otherwise the text is shown from whichever of startAnimation's two paths runs the
     * callback.
     */
    public WorkDoneCallback createCallback() {
        return this.damage >= 0 ? new WorkDoneCallback() {
            @Override
            public void onWorkDone() {
                FloatingTextUtil.showFloatingText(enemy, messages, colors);
            }
        } : null;
    }
}
