/*
 * Fills World Domination leaderboard rows from WdLeaderboardEntry items. ArrayAdapter inflates or
 * reuses the row layout. getView then caches the row's badge, rank, guild name and points views in
 * a WorldDominationLeaderboardViewHolder kept as the row's tag, so reused rows skip the lookups.
 * Each call writes the rank, guild name and formatted points, then chooses the rank colour from
 * the rank text just written.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.data.json.worlddomination.WdLeaderboardEntry;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationLeadersFragment;
import jp.talveren.rpgplus.utils.FormatUtil;

public final class WorldDominationLeaderboardAdapter extends ArrayAdapter<WdLeaderboardEntry> {
    /*package*/ final WorldDominationLeadersFragment fragment;

    public WorldDominationLeaderboardAdapter(WorldDominationLeadersFragment fragment, Context ctx, List<WdLeaderboardEntry> topEntries) {
        // Passing the guild name text id makes ArrayAdapter's own getView write each entry's
        // toString() into that TextView; the guild name set later in getView replaces it.
        super(ctx, R.layout.world_domination_leader_board_list_entry, R.id.leader_board_guild_name_text, topEntries);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View parentView = super.getView(position, convertView, parent);
        WorldDominationLeaderboardViewHolder holder = (WorldDominationLeaderboardViewHolder) parentView.getTag();

        final WdLeaderboardEntry entry = getItem(position);

        // The tag is null only on a row that has not yet been given a holder, so the lookups run
        // once per inflated row.
        if (holder == null) {
            holder = new WorldDominationLeaderboardViewHolder(this, (byte) 0);
            parentView.setTag(holder);
            holder.icon = (ImageView) parentView.findViewById(R.id.leader_board_badge_icon);
            holder.rankText = (TextView) parentView.findViewById(R.id.leader_board_rank);
            holder.guildNameText = (TextView) parentView.findViewById(R.id.leader_board_guild_name_text);
            holder.pointsText = (TextView) parentView.findViewById(R.id.leader_board_points_text);
        }

        holder.rankText.setText(String.valueOf(entry.mRank));
        holder.guildNameText.setText(entry.mGuildName);
        holder.pointsText.setText(FormatUtil.formatNumberToLocalCurrency(entry.mPoints));

        // find rank and set correct color + icon
        if (holder.rankText.getText().equals("1")) {
            // This compares the text set above, so an mRank of 1 becomes "1" and takes this branch
            // with yellow text; any other rank, e.g. 12, gets black text.
            holder.icon.setImageResource(R.drawable.badge_gold);
            holder.rankText.setTextColor(this.fragment.getResources().getColor(R.color.solid_yellow));
        }
        else {
            holder.icon.setImageResource(R.drawable.badge_gold);
            holder.rankText.setTextColor(this.fragment.getResources().getColor(R.color.black));
        }

        return parentView;
    }
}
