/*
 * Supplies epic boss leaderboard rows to a list view. setEntries stores the list and sorts it in
 * place by the entity's natural order. getView inflates a row layout once, keeps its three text
 * views in a LeaderboardRowHolder set as the view tag, and fills rank, score and name for the
 * position. getCount treats an unset list as empty, so no rows are drawn before setEntries.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.epicboss.LocalEpicBossLeaderboardEntity;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossLeaderboardDialog;

/**
 * Adapter for the rows of the epic boss leaderboard
 */
public final class LeaderboardAdapter extends BaseAdapter {
    /**
     * Null until setEntries; no copy is made, so sorting reorders the caller's list as well.
     */
    private List<LocalEpicBossLeaderboardEntity> entries;
    final EpicBossLeaderboardDialog dialog;

    private LeaderboardAdapter(EpicBossLeaderboardDialog epicBossLeaderboardDialog) {
        this.dialog = epicBossLeaderboardDialog;
    }

    public LeaderboardAdapter(EpicBossLeaderboardDialog epicBossLeaderboardDialog, byte b) {
        this(epicBossLeaderboardDialog);
    }

    public final void setEntries(List<LocalEpicBossLeaderboardEntity> entries) {
        this.entries = entries;
        Collections.sort(this.entries);
    }

    @Override
    public final int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public final Object getItem(int position) {
        // There is no null check; this only works after setEntries, for positions below getCount.
        return entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so ids follow the sorted order and change when the
        // entries change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardRowHolder holder;
        // A recycled view without a holder tag is not reused; a fresh row is inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            holder = new LeaderboardRowHolder(this, (byte) 0);
            convertView = EpicBossLeaderboardDialog.getInflater(dialog).inflate(R.layout.epic_boss_leaderboard_row, parent, false);
            holder.rankText = (TextView) convertView.findViewById(R.id.epic_boss_leaderboard_row_rank_text_view);
            holder.scoreText = (TextView) convertView.findViewById(R.id.epic_boss_leaderboard_row_damage_text_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.epic_boss_leaderboard_row_username_text_view);
            convertView.setTag(holder);
        } else {
            holder = (LeaderboardRowHolder) convertView.getTag();
        }

        LocalEpicBossLeaderboardEntity entry = entries.get(position);
        // Concatenating with an empty string makes the values text, so setText shows the numbers
        // rather than reading them as resource ids.
        holder.rankText.setText("" + entry.rank);
        holder.scoreText.setText("" + entry.score);
        // A null name clears the recycled row's previous name.
        if (entry.username != null) {
            holder.nameText.setText(entry.username);
        } else {
            holder.nameText.setText("");
        }
        return convertView;
    }
}
