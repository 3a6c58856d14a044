/*
 * Fills the item part of one streak info row. The lookup step loads the item named by the loot
 * into a field, and the view step sets the row's image and display name from it.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.view.View;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

final class StreakInfoItemTask extends DatabaseAgent.DatabaseTask {
    final StreakRewardInfoFragment fragment;
    final Loot loot;
    final View view;
    private Item item;

    StreakInfoItemTask(final StreakRewardInfoFragment streakRewardInfoFragment,
                       DatabaseAgent databaseAgent,
                       final Loot loot,
                       final View rewardView) {
        databaseAgent.super();
        fragment = streakRewardInfoFragment;
        this.loot = loot;
        view = rewardView;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        // Unlike the reward-dialog tasks, no id-0 check follows, so the view step uses whatever
        // the lookup returns.
        item = RPGPlusApplication.database().getItem(db, loot.mLootId);
    }

    @Override
    protected final void onPostExecute() {
        ((RPGPlusAsyncImageView) view.findViewById(R.id.reward_item_image)).loadPath(AssetUtils.getItemImagePath(item));
        ((TextView) view.findViewById(R.id.dungeon_total_item_name_text_view)).setText(item.mDisplayName);
    }
}
