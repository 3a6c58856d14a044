/*
 * Pairs a goal requirement and its goal kind with the Enemy row that it targets, and holds the row
 * in a final field.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.json.GoalRequirement;

public class EnemyGoalRequirement extends LocalGoalRequirement {

    public final Enemy mEnemy;

    public EnemyGoalRequirement(GoalRequirement goalRequirement, Enemy enemy, String goalKind) {
        super(goalRequirement, goalKind);
        mEnemy = enemy;
    }

}
