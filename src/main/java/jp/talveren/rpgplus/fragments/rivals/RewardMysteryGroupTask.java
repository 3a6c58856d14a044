/*
 * Fills one mystery-group row of the streak reward dialog. The lookup step loads the group by the
 * loot's id, and the view step sets its display name, its store image and the icons for the
 * rarities it can yield.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.view.View;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.BattleResultStreakLootList;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

final class RewardMysteryGroupTask extends DatabaseAgent.DatabaseTaskWithResult {
    final StreakRewardFragment fragment;
    final BattleResultStreakLootList.BattleResultStreakLoot loot;
    final View view;

    RewardMysteryGroupTask(final StreakRewardFragment streakRewardFragment,
                           DatabaseAgent databaseAgent,
                           final BattleResultStreakLootList.BattleResultStreakLoot battleResultStreakLoot,
                           final View lootRowView) {
        databaseAgent.super();
        fragment = streakRewardFragment;
        loot = battleResultStreakLoot;
        view = lootRowView;
    }

    @Override
    protected final Object doInBackground(DatabaseAdapter db) {
        return RPGPlusApplication.database().getMysteryGroup(db, loot.mLootId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        LocalMysteryGroup mysteryGroup = (LocalMysteryGroup) result;
        // The wrapped group's id of 0 marks a missing group, and the row is then left with its
        // layout defaults.
        if (mysteryGroup.getMysteryGroup().mId != 0) {
            ((TextView) view.findViewById(R.id.reward_mystery_group_name)).setText(mysteryGroup.getMysteryGroup().mDisplayName);
            ((RPGPlusAsyncImageView) view.findViewById(R.id.reward_mystery_group_image)).loadPath(AssetUtils.getStoreItemImagePath(mysteryGroup.getMysteryGroup().mBaseCacheKey));
            // Icons for the group's possible rarities go into the row's rarity_icons_container and
            // are built with the fragment's context.
            RarityHelper.setRarityImages(fragment.getContext(), view.findViewById(R.id.rarity_icons_container), mysteryGroup.getPossibleRarities());
        }
    }
}
