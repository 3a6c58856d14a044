/*
 * Shows pending join requests for GuildRequestFragment. Each row shows the requester's level and
 * user name, and has accept, decline and status-icon widgets that all report clicks to the
 * fragment. Each widget carries the request as its tag so the fragment can tell which one was
 * clicked. On every bind the accept and decline buttons are shown or hidden from the player's
 * permissions, read from the parent GuildTabFragment's mGuildSelf.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildJoinRequests;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildRequestFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GuildRequestViewHolder;

public class GuildRequestListAdapter extends BaseAdapter {

    private final GuildRequestFragment fragment;
    /**
     * Null until setList is called; getCount reports zero rows for null, and the other methods
     * expect a list.
     */
    private List<GuildJoinRequests> requests;

    public GuildRequestListAdapter(GuildRequestFragment fragment) {
        this.fragment = fragment;
        this.requests = null;
    }

    public void setList(List<GuildJoinRequests> list) {
        requests = list;
    }

    @Override
    public int getCount() {
        if (requests == null) {
            return 0;
        }
        return requests.size();
    }

    /**
     * Declared to return Object, so callers must cast the result to GuildJoinRequests.
     */
    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GuildRequestViewHolder holder;

        if (v == null) {
            holder = new GuildRequestViewHolder(this, (byte) 0);
            LayoutInflater vi = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.guild_request_list_item, parent, false);
            holder.avatarImage = (ImageView) v.findViewById(R.id.guild_request_avatar_image_view);
            holder.nameText = (CustomTextView) v.findViewById(R.id.guild_row_member_rank_text);
            holder.messageText = (CustomTextView) v.findViewById(R.id.guild_request_message_text_view);
            holder.acceptButton = (StyleableButton) v.findViewById(R.id.guild_invite_accept_button);
            holder.declineButton = (StyleableButton) v.findViewById(R.id.alliance_private_invite_decline_button);

            // All three clickable widgets share the fragment as listener. The request tags set
            // below identify the row.
            holder.acceptButton.setOnClickListener(fragment);
            holder.declineButton.setOnClickListener(fragment);

            holder.statusIcon = (ImageView) v.findViewById(R.id.guild_request_status_icon);
            holder.statusIcon.setOnClickListener(fragment);
            v.setTag(holder);
        }
        else {
            holder = (GuildRequestViewHolder) v.getTag();
        }

        GuildTabFragment parentFragment = (GuildTabFragment) this.fragment.getParentFragment();
        
        // Visibility is set on every bind because rows are recycled. Accept and decline are always
        // toggled together, and INVISIBLE keeps their space.
        if (parentFragment.mGuildSelf.mPermissions.contains("accept_join_request")) {
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.declineButton.setVisibility(View.VISIBLE);
        }
        else {
            holder.acceptButton.setVisibility(View.INVISIBLE);
            holder.declineButton.setVisibility(View.INVISIBLE);
        }

        final GuildJoinRequests request = requests.get(position);

        // nameText shows the requester's level, and messageText shows the user name.
        holder.nameText.setText(String.valueOf(request.mLevel));
        holder.messageText.setText(String.valueOf(request.mUserName));

        // Tags are set again on each bind so a recycled row acts on the request it now displays.
        holder.acceptButton.setTag(request);
        holder.declineButton.setTag(request);
        holder.statusIcon.setTag(request);

        return v;
    }

}
