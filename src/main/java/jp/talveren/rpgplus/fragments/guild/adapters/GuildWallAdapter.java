/*
 * Shows guild wall posts for GuildChatFragment, one row per post with poster name, message, time
 * and a delete button. Rows are inflated once and reused through a view holder that is given this
 * adapter and the inflated view. On each bind, the delete button is shown only if the player's
 * permissions, read from the parent GuildTabFragment, contain "update_wall". The post is also
 * tagged on the delete button and message text so the fragment can act on the right post. As with
 * the other list adapters, clear and remove change the list in place and the caller must notify
 * the adapter.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildChatFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;

import unnamed.GuildWallViewHolder;

public class GuildWallAdapter extends BaseAdapter {

    private final GuildChatFragment fragment;
    /**
     * Null until setList is called; only getCount checks for null.
     */
    private List<GuildWall> walls;

    /**
     * Gives code that holds only an adapter reference access to the adapter's private fragment.
     */
    public static GuildChatFragment getFragment(GuildWallAdapter adapter) {
        return adapter.fragment;
    }

    public GuildWallAdapter(GuildChatFragment fragment) {
        this.fragment = fragment;
        this.walls = null;
    }

    public void setList(List<GuildWall> list) {
        walls = list;
    }

    @Override
    public int getCount() {
        if (walls == null) {
            return 0;
        }
        return walls.size();
    }

    @Override
    public GuildWall getItem(int position) {
        return walls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        walls.clear();
    }

    public void remove(int position) {
        walls.remove(position);
    }

    public void remove(GuildWall removePost) {
        walls.remove(removePost);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GuildWallViewHolder holder;

        // With a null fragment no row is built or bound, and convertView is returned as given,
        // which is null when nothing is being recycled.
        if (fragment != null) {
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) fragment.getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.guild_chat_item, parent, false);
                holder = new GuildWallViewHolder(this, v);
                v.setTag(holder);
            }
            else {
                holder = (GuildWallViewHolder) v.getTag();
            }

            GuildTabFragment parentFragment = (GuildTabFragment) this.fragment.getParentFragment();
            String permissions = parentFragment.mGuildSelf.mPermissions;
            // This is a substring search on a single permissions string, so "update_wall" anywhere
            // in it enables delete.
            if (permissions.contains("update_wall")) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            else {
                // GONE rather than INVISIBLE, so the delete button takes no space when not allowed.
                holder.deleteButton.setVisibility(View.GONE);
            }

            final GuildWall message = getItem(position);
            // The holder also keeps the post it currently shows, replaced on every bind.
            holder.wall = message;
          
            holder.posterNameText.setText(message.mPosterUsername);
            holder.messageText.setText(message.mMessage);
            // Called on each bind before mTimeCreated is read for display.
            message.setTimeFromRaw();
            // Appending "" converts the value to text, and a null reference shows as "null".
            holder.timeText.setText(message.mTimeCreated + "");

            
            final GuildWall wall = walls.get(position);
            // Tags are reset on every bind so delete acts on the post currently shown in a recycled
            // row.
            holder.deleteButton.setTag(wall);
            holder.messageText.setTag(wall);

        }

        return v;
    }

}
