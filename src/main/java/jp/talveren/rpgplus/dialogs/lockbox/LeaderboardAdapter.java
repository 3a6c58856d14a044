/*
 * Feeds lockbox leaderboard entries to a list view, one row per entry showing rank, username and
 * token count. The constructor starts a database task that loads the token item of the active
 * lockbox event; when the task finishes, the adapter refreshes so every row can show the token
 * image. Rows are recycled through a view holder kept in each row's tag, and setList swaps in a
 * new list, treating null as empty.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.LeaderboardEntry;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class LeaderboardAdapter extends BaseAdapter {
    /**
     * Stays null until the background load finishes, and getView skips the image until then.
     */
    Item item;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null after construction or setList, because both replace null with an empty list.
     */
    public List<LeaderboardEntry> mLeaders;

    public LeaderboardAdapter(Context activityContext, ArrayList<LeaderboardEntry> list) {
        this.context = activityContext;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.mLeaders = list == null ? new ArrayList<>() : list;
        // Loads the lockbox token item so its image can be shown on every row
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter db) {
                // This reads the active lockbox event from the game model, so one must exist when
                // the adapter is created.
                LeaderboardAdapter.this.item = RPGPlusApplication.database().getItem(db, RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mTokenId);
            }

            @Override
            protected void onPostExecute() {
                LeaderboardAdapter.this.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public int getCount() {
        return this.mLeaders.size();
    }

    @Override
    public LeaderboardEntry getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (this.mLeaders.size() <= position) {
            return null;
        }
        return this.mLeaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (this.mLeaders.size() <= position) {
            return -1L;
        }
        // The entry's rank doubles as the row id.
        return this.mLeaders.get(position).mRank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lockbox_leaderboard_row, parent, false);
            holder = new LeaderboardViewHolder();
            holder.rankView = (TextView) convertView.findViewById(R.id.rank);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username);
            holder.itemImageView = (RPGPlusAsyncImageView) convertView.findViewById(R.id.token_icon);
            holder.tokensView = (TextView) convertView.findViewById(R.id.token_view);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so its child views are not looked up
            // again.
            holder = (LeaderboardViewHolder) convertView.getTag();
        }
        LeaderboardEntry leader = this.mLeaders.get(position);
        holder.rankView.setText(Integer.toString(leader.mRank));
        holder.usernameView.setText(leader.mUsername);
        holder.tokensView.setText(Integer.toString(leader.mLockboxTokens));
        // An item id of 0 is treated as no item, and no image is loaded for it.
        if (this.item != null && this.item.mId != 0) {
            holder.itemImageView.loadPath(AssetUtils.getItemImagePath(this.item));
        }
        return convertView;
    }

    /**
     * This only replaces the list and does not call notifyDataSetChanged, so the caller must do
     * that for the list to redraw.
     */
    public void setList(ArrayList<LeaderboardEntry> list) {
        if (list == null) {
            this.mLeaders = new ArrayList<>();
        } else {
            this.mLeaders = list;
        }
    }

    /**
     * The views of one leaderboard row, kept in the row's tag.
     */
    static class LeaderboardViewHolder {
        TextView rankView;
        TextView usernameView;
        RPGPlusAsyncImageView itemImageView;
        TextView tokensView;
    }
}
