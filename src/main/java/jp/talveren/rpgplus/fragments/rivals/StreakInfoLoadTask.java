/*
 * Builds the rows of the streak reward info dialog. The lookup step finds each loot group location
 * matching the fragment's streak pattern and records each group's streak count in the fragment. It
 * then loads the loots of those groups and prefetches mystery groups and consumables into the
 * fragment's maps. The view step inflates one row per loot, labels it with its streak count and
 * fills the part for its loot type. Item loots are handed to a separate StreakInfoItemTask.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

final class StreakInfoLoadTask extends DatabaseAgent.DatabaseTask {
    /**
     * Set by the lookup step and iterated by the view step; its Loot objects are the same ones
     * used as keys in the fragment's prefetch maps.
     */
    private List<Loot> loots;
    final StreakRewardInfoFragment fragment;
    final LayoutInflater inflater;

    StreakInfoLoadTask(final StreakRewardInfoFragment streakRewardInfoFragment,
                       DatabaseAgent databaseAgent,
                       final LayoutInflater layoutInflater) {
        databaseAgent.super();
        fragment = streakRewardInfoFragment;
        inflater = layoutInflater;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        List<LootGroupLocation> lootGroupLocations = RPGPlusApplication.database()
                .getLootGroupLocationsByActionTypeLike(db, StreakRewardInfoFragment.STEAK_PRIZE_IDENTIFIER);
        List<Integer> lootGroupIds = new ArrayList<>();
        for (LootGroupLocation current : lootGroupLocations) {
            // the action type ends with the streak count after its last underscore
            String actionType = current.mActionType;
            int delimeter = actionType.lastIndexOf("_");
            // Worked example: "streak_5" has its last underscore at index 6, so the substring from
            // 7 is "5" and count is 5. With no underscore the whole string is parsed, and a
            // non-numeric suffix throws NumberFormatException.
            int count = Integer.parseInt(actionType.substring(delimeter + 1,
                    actionType.length()));
            // Keyed by loot group id; SparseIntArray.append with a repeated id keeps the later
            // count.
            fragment.streakCounts.append(current.mLootGroupId, count);
            lootGroupIds.add(current.mLootGroupId);
        }
        // Loots for all matched groups are fetched in one call from the collected ids.
        loots = RPGPlusApplication.database().getLootsByLootGroupIds(db, lootGroupIds);
        // Only mystery groups and consumables need extra lookups here: currency loots carry their
        // quantity, and items are looked up later per row.
        for (Loot current : loots) {
            if (current.mLootType.equals("mystery_group")) {
                LocalMysteryGroup group = RPGPlusApplication.database().getMysteryGroup(db, current.mLootId);
                fragment.mysteryGroupsByLoot.put(current, group);
            } else if (current.mLootType.equals("consumable")) {
                Consumable consumable = RPGPlusApplication.database()
                        .getConsumableById(db, current.mLootId);
                fragment.consumablesByLoot.put(current, consumable);
            }
        }
    }

    @Override
    protected final void onPostExecute() {
        for (Loot loot : loots) {
            // Inflated against lootContainer for its layout params but not attached until the end
            // of the iteration; the streak label reads the count recorded for the loot's group,
            // which SparseIntArray reports as 0 if absent.
            View rewardView = inflater.inflate(R.layout.streak_info_loot_row, fragment.lootContainer, false);
            ((TextView) rewardView.findViewById(R.id.streak_count_label))
                    .setText(Integer.toString(fragment.streakCounts.get(loot.mLootGroupId)));
            if (loot.mLootType.equals("soft_currency")) {
                rewardView.findViewById(R.id.reward_cash_result).setVisibility(View.VISIBLE);
                ((RPGPlusAsyncImageView) rewardView.findViewById(R.id.reward_cash_image)).setImageResource(R.drawable.icon_cash);
                ((TextView) rewardView.findViewById(R.id.reward_cash_text)).setText(Integer.toString(loot.mQuantity));
            } else if (loot.mLootType.equals("mystery_group")) {
                // The mystery-group part is shown even when no group was prefetched, and its name
                // and image then keep their layout defaults.
                rewardView.findViewById(R.id.reward_mystery_group_result).setVisibility(View.VISIBLE);
                LocalMysteryGroup mysteryGroup = fragment.mysteryGroupsByLoot.get(loot);
                if (mysteryGroup != null) {
                    ((TextView) rewardView.findViewById(R.id.info_mystery_group_name)).setText(mysteryGroup.getMysteryGroup().mDisplayName);
                    ((RPGPlusAsyncImageView) rewardView.findViewById(R.id.info_mystery_group_image)).loadPath(AssetUtils.getItemImagePath(mysteryGroup.getMysteryGroup()));
                    List<Rarity> rarities = mysteryGroup.getPossibleRarities();
                    RarityHelper.setRarityImages(fragment.getContext(), rewardView, rarities);
                }
            } else if (loot.mLootType.equals("fight_currency")) {
                rewardView.findViewById(R.id.reward_fight_result).setVisibility(View.VISIBLE);
                ((RPGPlusAsyncImageView) rewardView.findViewById(R.id.reward_fight_image)).setImageResource(R.drawable.icon_potions);
                ((TextView) rewardView.findViewById(R.id.reward_fight_text)).setText(Integer.toString(loot.mQuantity));
            } else if (loot.mLootType.equals("consumable")) {
                // Unlike the mystery-group part, the consumable part stays hidden when nothing was
                // prefetched.
                Consumable consumable = fragment.consumablesByLoot.get(loot);
                if (consumable != null) {
                    rewardView.findViewById(R.id.reward_consumable_result).setVisibility(View.VISIBLE);
                    ((RPGPlusAsyncImageView) rewardView.findViewById(R.id.info_consumable_image)).loadPath(AssetUtils.getItemImagePath(consumable));
                    ((TextView) rewardView.findViewById(R.id.reward_consumable_name)).setText(consumable.mName);
                }
            } else if (loot.mLootType.equals("item")) {
                rewardView.findViewById(R.id.item_reward_result).setVisibility(View.VISIBLE);
                // Item details come from a nested task that fills the image and name later, while
                // the quantity is set at once, so 2 becomes "x2".
                new StreakInfoItemTask(fragment,
                        RPGPlusApplication.getDatabaseAgent(),
                        loot, rewardView).execute(fragment);
                ((TextView) rewardView.findViewById(R.id.item_quantity_text)).setText("x" + Integer.toString(loot.mQuantity));
            }
            // Loot types other than the five handled still get a row showing only the streak
            // count.
            fragment.lootContainer.addView(rewardView);
        }
    }
}
