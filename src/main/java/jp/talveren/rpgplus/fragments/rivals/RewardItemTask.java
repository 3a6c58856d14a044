/*
 * Fills one item row of the streak reward dialog. The lookup step loads the item and then its
 * rarity, keeping both in fields. The view step reads those fields to set the image, the attack
 * and defense values, the name in the caller's title view, an optional quantity and a rarity
 * color.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.view.View;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.json.BattleResultStreakLootList;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

final class RewardItemTask extends DatabaseAgent.DatabaseTask {
    /**
     * Written by the lookup step and read by the view step; both stay null until the lookup has
     * run.
     */
    private Item item;
    private Rarity rarity;
    final StreakRewardFragment fragment;
    final BattleResultStreakLootList.BattleResultStreakLoot loot;
    final View view;
    final TextView titleView;

    RewardItemTask(final StreakRewardFragment streakRewardFragment,
                   DatabaseAgent databaseAgent,
                   final BattleResultStreakLootList.BattleResultStreakLoot battleResultStreakLoot,
                   final View lootRowView,
                   final TextView nameText) {
        databaseAgent.super();
        fragment = streakRewardFragment;
        loot = battleResultStreakLoot;
        view = lootRowView;
        titleView = nameText;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        item = RPGPlusApplication.database().getItem(db, loot.mLootId);
        // The rarity lookup needs item.mRarity, so it must follow the item lookup.
        rarity = RPGPlusApplication.database().getRarity(db, item.mRarity);
    }

    @Override
    protected final void onPostExecute() {
        if (item.mId != 0) {
            ((RPGPlusAsyncImageView) view.findViewById(R.id.reward_item_image)).loadPath(AssetUtils.getItemImagePath(item));
            ((TextView) view.findViewById(R.id.weapon_attack_value)).setText(Integer.toString(item.mAttack));
            ((TextView) view.findViewById(R.id.weapon_defense_value)).setText(Integer.toString(item.mDefense));
            // With both stats at 0, the attack label and defense icon are hidden, while the two
            // values are still set to "0".
            if (item.mAttack == 0 && item.mDefense == 0) {
                view.findViewById(R.id.attack_label).setVisibility(View.GONE);
                view.findViewById(R.id.defense_icon).setVisibility(View.GONE);
            }
            titleView.setText(item.mDisplayName);
            // Quantity text is shown only for a positive count, so 3 becomes "x3"; a count of 0 or
            // less leaves the text at its layout visibility.
            if (loot.mQuantity > 0) {
                view.findViewById(R.id.dungeon_quantity_text).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.dungeon_quantity_text)).setText("x" + Integer.toString(loot.mQuantity));
            }
            // A rarity id of 0 means no rarity was found, so the title keeps its default color.
            if (rarity.mId != 0) {
                RarityHelper.setRarityTextColor(titleView, rarity);
            }
        }
    }
}
