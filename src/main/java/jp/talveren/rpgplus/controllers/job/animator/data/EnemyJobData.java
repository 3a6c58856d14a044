/*
 * Carries the enemy-side inputs for job animation phases: the enemy display, its attack and
 * reaction action names, its facing, a death flag and the unit's reaction name.
 */
package jp.talveren.rpgplus.controllers.job.animator.data;

import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;

/**
 * <br>数据类：怪物相关动画
 */
public class EnemyJobData extends JobData {
    public EnemyDisplay enemy;//地图上的怪物
    public String enemyAttack;
    public String enemyReaction;
    public MapDirection enemyDirection;
    public boolean enemyDies;
    public String unitReaction;
}
