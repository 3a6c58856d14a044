/*
 * Feeds a list view with one cell per leaderboard reward group: each cell shows the group's rank
 * as a tier title, its primary reward, and any valid secondary and tertiary rewards in a smaller
 * strip. The reward list arrives later through setRewards and is read directly by getCount,
 * getItem and getView; until it is set the list reports zero rows. Cells are inflated with the
 * owning dialog's inflater and reuse a LeaderboardViewHolder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossLeaderboardDialog;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;

public final class EpicBossLeaderboardAdapter extends BaseAdapter {
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Held by reference as given to setRewards, and null until that call.
     */
    private List<WdRewardGroup> rewards;

    public EpicBossLeaderboardAdapter(EpicBossLeaderboardDialog epicBossLeaderboardDialog, Context context, FragmentManager fragmentManager) {
        dialog = epicBossLeaderboardDialog;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Throws if setRewards has not been called, unlike getCount, which treats a missing list as
     * empty.
     */
    public final Object getItem(int i) {
        return rewards.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final int getCount() {
        int i;
        // A null list counts as empty, so the view can be attached before setRewards runs.
        if (rewards != null) {
            i = rewards.size();
        } else {
            i = 0;
        }
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardViewHolder holder;
        // A view with no tag gets a fresh cell and holder; a tagged view is assumed to carry a
        // LeaderboardViewHolder and is refilled.
        if (convertView == null || convertView.getTag() == null) {
            holder = new LeaderboardViewHolder(this, (byte) 0);
            convertView = EpicBossLeaderboardDialog.getInflater(dialog).inflate(R.layout.epic_boss_leaderboard_reward_cell, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.reward_tier);
            holder.primaryRewardContainer = (ViewGroup) convertView.findViewById(R.id.primary_reward);
            holder.secondaryRewardContainer = (ViewGroup) convertView.findViewById(R.id.auxiliary_rewards);
            convertView.setTag(holder);
        } else {
            holder = (LeaderboardViewHolder) convertView.getTag();
        }
        WdRewardGroup reward = rewards.get(position);
        // The string resource is used as a format pattern with the group's rank as its one
        // argument.
        holder.title.setText(String.format(dialog.getString(R.string.string_7f08060c), reward.rank));
        RewardsLayoutFiller.addLootRewardToLayout(fragmentManager, context, reward.primaryReward, holder.primaryRewardContainer, EpicBossLeaderboardDialog.getInflater(dialog));
        List loots = new ArrayList();
        // Secondary and tertiary rewards are collected only when present and not flagged bad, so
        // the small strip receives zero, one or two items.
        if (reward.secondaryReward != null && !reward.secondaryReward.isDataBad()) {
            loots.add(reward.secondaryReward);
        }
        if (reward.tertiaryReward != null && !reward.tertiaryReward.isDataBad()) {
            loots.add(reward.tertiaryReward);
        }
        // The small strip is filled even when the list is empty.
        RewardsLayoutFiller.addLootRewardsToLayoutSmall(fragmentManager, context, loots, holder.secondaryRewardContainer, EpicBossLeaderboardDialog.getInflater(dialog), 2);

        return convertView;
    }

    /**
     * No change notification is sent here, so the owner must refresh the list after replacing the
     * rewards.
     */
    public final void setRewards(List<WdRewardGroup> rewards) {
        this.rewards = rewards;
    }
    
    /**
     * Supplies the inflater and the tier title format string used in getView.
     */
    final EpicBossLeaderboardDialog dialog;
}
