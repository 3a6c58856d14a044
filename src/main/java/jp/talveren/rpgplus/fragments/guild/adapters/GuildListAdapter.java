/*
 * Fills a list of guild summaries for GuildListFragment. The fragment sets the list, can reorder
 * it in place with orderBy, and then has rows built by getView. getView inflates a row only when
 * no recycled view is given, and caches its widgets in a holder kept as the view's tag. Each bind
 * tags the join and info buttons with the row's guild for the fragment's shared mOnClickListener.
 * It also reads the player's own guild state from the parent GuildTabFragment, so this fragment
 * must sit inside a GuildTabFragment whose mGuildSelf is set.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildListFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GuildListViewHolder;

public class GuildListAdapter extends BaseAdapter {

    /**
     * Provides the activity for inflating rows and the click listener shared by every row.
     */
    private final GuildListFragment fragment;
    /**
     * Null until setList is called; only getCount and orderBy check for null.
     */
    private List<GuildSummary> guilds;


    public GuildListAdapter(GuildListFragment fragment) {
        this.fragment = fragment;
        this.guilds = null;
    }

    /**
     * Stores the given list by reference. Sorting and removal act directly on the caller's list.
     */
    public void setList(List<GuildSummary> list) {
        guilds = list;
    }

    @Override
    public int getCount() {
        if (guilds == null) {
            return 0;
        }
        return guilds.size();
    }

    @Override
    public GuildSummary getItem(int position) {
        return guilds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        guilds.clear();
    }

    public void remove(int position) {
        guilds.remove(position);
    }

    public void remove(GuildSummary removeGuild) {
        guilds.remove(removeGuild);
    }


    /**
     * Sorts the held list in place with the given comparator and does nothing when no list is set.
     * Collections.sort is stable, so guilds that compare equal keep their order. The caller must
     * notify the adapter afterwards.
     */
    public void orderBy(Comparator<GuildSummary> comparer) {
        if (guilds != null) {
            Collections.sort(guilds, comparer);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GuildListViewHolder holder;

        if (v == null) {
            holder = new GuildListViewHolder(this, (byte) 0);
            LayoutInflater vi = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.guild_list_item, parent, false);
            holder.nameText = (CustomTextView) v.findViewById(R.id.guild_row_list_name_text);
            holder.levelText = (CustomTextView) v.findViewById(R.id.guild_list_item_name);
            holder.memberCountText = (CustomTextView) v.findViewById(R.id.guild_row_count_text);
            holder.statusText = (CustomTextView) v.findViewById(R.id.guild_row_list_status_text);
            holder.joinButton = (StyleableButton) v.findViewById(R.id.guild_join_button);
            holder.infoButton = (ImageButton) v.findViewById(R.id.guild_row_info_button);

            // Both buttons use the fragment's mOnClickListener field, not the fragment itself.
            holder.joinButton.setOnClickListener(fragment.mOnClickListener);
            holder.infoButton.setOnClickListener(fragment.mOnClickListener);

            v.setTag(holder);
        }
        else {
            holder = (GuildListViewHolder) v.getTag();
        }

        final GuildSummary guild = guilds.get(position);

        // The guild is set as the tag on every bind, so a click on a recycled row acts on the
        // guild now shown.
        holder.joinButton.setTag(guild);
        holder.infoButton.setTag(guild);

        // Each widget gets the value assigned here, whatever its name suggests: nameText shows
        // mRank, levelText shows mName, and statusText shows mWarPoints.
        holder.nameText.setText(String.valueOf(guild.mRank));
        holder.levelText.setText(String.valueOf(guild.mName));
        // For example, 12 members out of a limit of 30 shows as "12/30".
        holder.memberCountText.setText(guild.mMemberCount + "/" + guild.mMemberLimit);
        holder.statusText.setText(String.valueOf(guild.mWarPoints));
        
        // if the player is in a guild already, then don't show the join button
        GuildTabFragment parentFragment = (GuildTabFragment)this.fragment.getParentFragment();
        // A nonzero rank id hides the join button; otherwise it is shown again, since rows are
        // recycled.
        if (parentFragment.mGuildSelf.mRankId != 0) {
            // INVISIBLE keeps the button's space, so rows stay aligned whether or not it is shown.
            holder.joinButton.setVisibility(View.INVISIBLE);
        } else {
            holder.joinButton.setVisibility(View.VISIBLE);
        }
        
        return v;
    }

}
