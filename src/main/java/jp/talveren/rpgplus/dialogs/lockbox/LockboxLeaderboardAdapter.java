/*
 * Backs the lockbox leaderboard list by binding each entity in a held list to a reused row view
 * and highlighting the active player's row. The constructor starts a background database read of
 * the active lockbox event's token item. When that read finishes, notifyDataSetChanged redraws the
 * rows, so getView can put the token's image into every row icon. setList swaps the backing list
 * without notifying, so callers must call notifyDataSetChanged afterwards.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardEntity;
import jp.talveren.rpgplus.utils.AssetUtils;

import unnamed.LockboxLeaderboardViewHolder;

/**
 * ListAdapter to handle showing entire leaderboard
 */

public class LockboxLeaderboardAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied. LockboxLeaderboardDialog passes its own leaderboard list, so
     * its clear and addAll in setLeaderboard change what this adapter shows.
     */
    public List<LocalLockboxLeaderboardEntity> mLeaders;
    /**
     * Null until the background read started in the constructor finishes; getView skips the icon
     * until then.
     */
    Item tokenItem;

    public LockboxLeaderboardAdapter(Context context, List<LocalLockboxLeaderboardEntity> players) {
        this.context = context;
        Object systemService = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = (LayoutInflater) systemService;

        // A null list becomes an empty one, so getCount and getView can rely on mLeaders being
        // non-null.
        if (players == null) {
            mLeaders = new ArrayList<LocalLockboxLeaderboardEntity>();
        } else {
            mLeaders = players;
        }

        // Using the databaseTask helper to get the db on the correct thread
        DatabaseAgent.DatabaseTask databaseTask = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {
            // Done in a background thread
            @Override
            protected void doInBackground(DatabaseAdapter database) {
                tokenItem = RPGPlusApplication.database()
                        .getItem(database, RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mTokenId);
            }

            // When DB is done reading, trigger the UI
            @Override
            protected void onPostExecute() {
                // Rebinding every visible row is what makes the token icon appear once tokenItem
                // has been set.
                LockboxLeaderboardAdapter.this.notifyDataSetChanged();
            }
        };

        databaseTask.execute();
    }

    @Override
    public int getCount() {
        return mLeaders.size();
    }

    @Override
    public LocalLockboxLeaderboardEntity getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        if (mLeaders.size() <= position) {
            return null;
        } else {
            return mLeaders.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (mLeaders.size() <= position) {
            return -1;
        } else {
            // The entry's rank is the row id; -1 marks a position at or past the end.
            return mLeaders.get(position).rank;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LockboxLeaderboardViewHolder viewHolder;
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_item, parent, false);
            viewHolder = new LockboxLeaderboardViewHolder(this, (byte) 0);

            viewHolder.rowView = convertView;
            viewHolder.nameText = convertView.findViewById(R.id.leaderboard_player_name);
            viewHolder.scoreText = convertView.findViewById(R.id.leaderboard_player_score);
            viewHolder.icon = convertView.findViewById(R.id.leaderboard_icon);
            viewHolder.rankText = convertView.findViewById(R.id.leaderboard_player_rank);
            viewHolder.detailText = convertView.findViewById(R.id.leaderboard_player_detail);
            // The detail text is hidden once, at inflation, and nothing here shows it again, so it
            // stays hidden on reuse.
            viewHolder.detailText.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LockboxLeaderboardViewHolder) convertView.getTag();
        }

        final LocalLockboxLeaderboardEntity currentLeader = mLeaders.get(position);
        viewHolder.nameText.setText(Integer.toString(currentLeader.rank));
        viewHolder.scoreText.setText(currentLeader.username);
        viewHolder.rankText.setText(Long.toString(currentLeader.score));

        // The highlight background is set for the active player and cleared for every other
        // player, so a recycled row does not keep it.
        if (currentLeader.id.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mId)) {
            viewHolder.rowView.setBackgroundResource(R.drawable.leaderboard_player);
        } else {
            viewHolder.rowView.setBackgroundResource(0);
        }

        // A missing item or an mId of 0 skips the load and leaves the icon as it was.
        if (tokenItem != null && tokenItem.mId != 0) {
            // Loading the icon into the view holder
            viewHolder.icon.loadPath(AssetUtils.getItemImagePath(tokenItem));
        }

        return convertView;
    }

    /**
     * Replaces the backing list but does not notify; the caller must call notifyDataSetChanged, as
     * setLeaderboard in the dialog does.
     */
    public void setList(List<LocalLockboxLeaderboardEntity> players) {
        if (players == null) {
            mLeaders = new ArrayList<LocalLockboxLeaderboardEntity>();
        } else {
            mLeaders = players;
        }
    }
}
