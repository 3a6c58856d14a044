/*
 * Pairs a goal requirement with the Item row that it names, and always fixes the goal kind at
 * "individual".
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.GoalRequirement;

public class ItemGoalRequirement extends LocalGoalRequirement {

    public final Item mItem;

    public ItemGoalRequirement(GoalRequirement goalRequirement, Item item) {
        super(goalRequirement, "individual");
        mItem = item;
    }

}
