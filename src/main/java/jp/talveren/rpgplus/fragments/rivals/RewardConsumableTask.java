/*
 * Fills one consumable row of the streak reward dialog: the lookup step fetches the consumable by
 * the loot's id and passes it as the result to the view step. The view step then writes the
 * consumable's name and image into the row view supplied by the caller.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.view.View;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.BattleResultStreakLootList;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

final class RewardConsumableTask extends DatabaseAgent.DatabaseTaskWithResult {
    final StreakRewardFragment fragment;
    final BattleResultStreakLootList.BattleResultStreakLoot loot;
    final View view;

    RewardConsumableTask(final StreakRewardFragment streakRewardFragment,
                         DatabaseAgent databaseAgent,
                         final BattleResultStreakLootList.BattleResultStreakLoot battleResultStreakLoot,
                         final View lootRowView) {
        // Qualified superclass call: the task type is an inner class of DatabaseAgent, so it needs
        // the agent as its enclosing instance.
        databaseAgent.super();
        fragment = streakRewardFragment;
        loot = battleResultStreakLoot;
        view = lootRowView;
    }

    @Override
    protected final Object doInBackground(DatabaseAdapter db) {
        return RPGPlusApplication.database().getConsumableById(db, loot.mLootId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Consumable consumable = (Consumable) result;
        // An id of 0 is treated as no match, and the row keeps its layout defaults.
        if (consumable.mId != 0) {
            ((TextView) view.findViewById(R.id.reward_consumable_name)).setText(consumable.mName);
            ((RPGPlusAsyncImageView) view.findViewById(R.id.reward_consumable_image)).loadPath(AssetUtils.getItemImagePath(consumable));
        }
    }
}
