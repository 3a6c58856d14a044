package jp.talveren.rpgplus.fragments.worlddomination.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationPlayer;
import jp.talveren.rpgplus.utils.SortingHelper;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.WorldDominationGuildViewHolder;

/**
 * Adapter that displays the current player's guild to the user.<br>
 * <br>
 * Displays the list of players in the user's guild along with the relevant World Domination information for each of them, including victories, losses, and points.
 */
public class WorldDominationGuildAdapter extends BaseAdapter {
    private static final String TAG = WorldDominationGuildAdapter.class.getSimpleName();
    private final LayoutInflater layoutInflater;
    /**
     * Replaced, not mutated, on every rebuild, so callers holding the old list keep a stale copy.
     */
    private List<MainTabRankingItem> rankingItems;
    private SortingHelper<MainTabRankingItem> sortingHelper;

    /**
     * @param context
     *            The current activity context.
     */
    public WorldDominationGuildAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds the list immediately so getView has rows before the first refresh.
        rebuildList();
    }

    /**
     * Returns a list of all of the ranked players in the user's guild.
     * 
     * @return List representing all of the ranked guild players.
     */
    public List<MainTabRankingItem> getRankingItems() {
        return rankingItems;
    }

    /**
     * @return Returns the SortingHelper instance.
     */
    public SortingHelper<MainTabRankingItem> getSortingHelper() {
        return sortingHelper;
    }

    /**
     * @param sortingHelper
     *            A SortingHelper that will manage the sorting of this guild list.
     */
    public void setSortingHelper(SortingHelper<MainTabRankingItem> sortingHelper) {
        this.sortingHelper = sortingHelper;
    }

    // Rebuilds the ranking items by matching guild members to world domination players.
    public void rebuildList() {
        // Only players present in both lists produce a row; a player with no guild member match is
        // left out.
        List<MainTabRankingItem> newRankingItems = new ArrayList<MainTabRankingItem>();

        List<GuildMember> guildMembers = RPGPlusApplication.gameModel().mGuild.mGuildMembers;
        List<WorldDominationPlayer> wdPlayers = RPGPlusApplication.gameModel().mGuildMembers;

        if (wdPlayers != null && guildMembers != null) {
            for (WorldDominationPlayer player : wdPlayers) {
                for (GuildMember member : guildMembers) {
                    // Nested loop is quadratic in guild size, and a repeated ID in either list
                    // yields duplicate rows.
                    if (player.mPlayerId.equals(member.mPlayerID)) {
                        newRankingItems.add(new MainTabRankingItem(member, player));
                    }
                }
            }
        }

        rankingItems = newRankingItems;
        // Observers are notified before the sorting helper receives the new list.
        notifyDataSetChanged();

        if (sortingHelper != null) {
            sortingHelper.setList(rankingItems);
        }
    }

    @Override
    public int getCount() {
        // Counts the built ranking rows.
        return rankingItems.size();
    }

    @Override
    public Object getItem(int i) {
        List<WorldDominationPlayer> guildMembers = RPGPlusApplication.gameModel().mGuildMembers;
        int guildMembersLength = guildMembers.size();
        // Clamps to the last player; a null or empty list throws.
        return i < guildMembersLength ? guildMembers.get(i) : guildMembers.get(guildMembersLength - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorldDominationGuildViewHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            holder = new WorldDominationGuildViewHolder(this, (byte) 0);
            convertView = layoutInflater.inflate(R.layout.world_domination_faction_browser_cell, parent, false);
            holder.rankText = (CustomTextView) convertView.findViewById(R.id.name);
            holder.nameText = (CustomTextView) convertView.findViewById(R.id.w_count);
            holder.scoreText = (CustomTextView) convertView.findViewById(R.id.l_count);
            holder.statusText = (CustomTextView) convertView.findViewById(R.id.points);
            convertView.setTag(holder);
        } else {
            holder = (WorldDominationGuildViewHolder) convertView.getTag();
        }

        if (rankingItems != null && position < rankingItems.size()) {
            MainTabRankingItem item = rankingItems.get(position);
            // The text fields are filled in order: username, battles won, battles lost and points.
            holder.rankText.setText((item.guildMember).mUsername);
            holder.nameText.setText(Long.toString((item.player).mStatBattlesWon));
            holder.scoreText.setText(Long.toString((item.player).mStatBattlesLost));
            holder.statusText.setText(Long.toString((item.player).mWdPoints));
        }
        return convertView;
    }
}
