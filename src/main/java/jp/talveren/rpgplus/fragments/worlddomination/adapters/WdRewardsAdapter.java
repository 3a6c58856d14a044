/*
 * Fills one tile per reward group in a single-column vertical list. Each tile shows the group's
 * primary reward in a large slot with its name, rarity colour and maximum rank, plus optional
 * secondary and tertiary rewards in small slots. bindViewData reuses a view holder cached in each
 * view's tag and passes it to populateLayout, which is public and can also be called with another
 * holder. Groups keep the order they were supplied in.
 */
package jp.talveren.rpgplus.fragments.worlddomination.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation;

import unnamed.RewardGroupViewHolder;

/**
 * Adapter that shows world domination reward groups.
 */
public class WdRewardsAdapter extends AbstractNTileAdapter<WdRewardGroup> {
    /**
     * Kept only to hand on to each RewardsLayoutFiller call.
     */
    private final FragmentManager fragmentManager;

    public WdRewardsAdapter(Context context, FragmentManager fragmentManager) {
        // One tile per row, laid out vertically, using the large multiple-item layout.
        super(context, R.layout.world_domination_large_multiple_item, 1, Orientation.VERTICAL);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void bindViewData(int position, boolean scrollingFast, View view, WdRewardGroup item) {
        RewardGroupViewHolder holder;
        // A view without a tag has no holder yet, so a new one is built around it and stored in
        // the tag; a recycled view reuses its holder.
        if (view.getTag() == null) {
            holder = new RewardGroupViewHolder(this, view);
            view.setTag(holder);
        } else { 
            holder = (RewardGroupViewHolder) view.getTag();
        } 
        
        populateLayout(holder, item, true);
        holder.rewardGroup = item;
    }

    /**
     * Populate the layout with the rewards of the given group.
     */
    public void populateLayout(RewardGroupViewHolder holder, WdRewardGroup rewardGroup, boolean smallData) {
        LocalLeaderboardReward firstReward = rewardGroup.primaryReward;
        
        // A missing primary reward, or one whose data is bad, returns early without touching any
        // view of the holder.
        if (firstReward == null || firstReward.isDataBad()) {
            return;
        }
        
        rewardGroup.getNumRewards();

        RewardsLayoutFiller.addLootRewardToLayout(fragmentManager, mContext, firstReward, holder.firstContainer, R.layout.regular_item,
                R.layout.set_item_medium, R.layout.unit_wd,
                R.layout.reward_stone_with_rarity, getLayoutInflater());

        holder.titleText.setText(firstReward.name);
        // Rarity 0 leaves the title in its current colour; any other rarity is mapped to a colour.
        if (firstReward.rarity != 0) {
            holder.titleText.setTextColor(RarityHelper.getColorByRarity(mContext, firstReward.rarity));
        }
        
        int maxRank = firstReward.rewardData.mMaxRank;
        // For example, a maxRank of 10 is formatted into the subtitle string; 0 or less hides the
        // subtitle with INVISIBLE, so it still takes up its layout space.
        if (maxRank > 0) {
            Resources res = mContext.getResources();
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(String.format(res.getString(R.string.string_7f080532), maxRank));
        } else {
            holder.subtitleText.setVisibility(View.INVISIBLE);
        }
        // The secondary and tertiary slots follow the same rule: shown and filled only when the
        // reward exists and its data is good, otherwise made invisible.
        if (rewardGroup.secondaryReward != null && !rewardGroup.secondaryReward.isDataBad()) {
            holder.secondContainer.setVisibility(View.VISIBLE);
            RewardsLayoutFiller.addLootRewardToLayoutSmall(fragmentManager, mContext, rewardGroup.secondaryReward,
                    holder.secondContainer, getLayoutInflater());
        } else {
            holder.secondContainer.setVisibility(View.INVISIBLE);
        }
        if (rewardGroup.tertiaryReward != null && !rewardGroup.tertiaryReward.isDataBad()) {
            holder.thirdContainer.setVisibility(View.VISIBLE);
            RewardsLayoutFiller.addLootRewardToLayoutSmall(fragmentManager, mContext, rewardGroup.tertiaryReward,
                    holder.thirdContainer, getLayoutInflater());
        } else {
            holder.thirdContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void sort(List<WdRewardGroup> items) {
        // items keep their given order
    }
}
