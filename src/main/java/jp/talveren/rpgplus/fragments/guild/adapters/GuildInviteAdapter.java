/*
 * Backs the list of guild invites shown by GuildInvitesFragment. The fragment hands over a list
 * with setList, and getView inflates each row once, keeps its widgets in a view holder stored as
 * the row's tag, and rebinds the invite on every call. The accept, decline and avatar widgets all
 * use the fragment as their click listener and carry the row's invite as their tag, so the
 * fragment learns which invite was clicked by reading the tag. None of the methods here call
 * notifyDataSetChanged, so the caller must do so after changing the list.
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
import jp.talveren.rpgplus.data.json.guild.GuildPlayerInvite;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildInvitesFragment;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GuildInviteViewHolder;

public class GuildInviteAdapter extends BaseAdapter {

    /**
     * Supplies the activity used to inflate rows, and receives every click on a row's widgets.
     */
    private GuildInvitesFragment fragment;
    /**
     * Null until setList is called. getCount treats null as zero rows, but getItem, clear, remove
     * and getView expect a list to be set.
     */
    private List<GuildPlayerInvite> invites;

    public GuildInviteAdapter(GuildInvitesFragment fragment) {
        this.fragment = fragment;
        this.invites = null;
    }

    /**
     * Keeps the caller's list object itself, so later changes through clear or remove also change
     * that list.
     */
    public void setList(List<GuildPlayerInvite> list) {
        invites = list;
    }

    @Override
    public int getCount() {
        if (invites == null) {
            return 0;
        }
        return invites.size();
    }

    @Override
    public GuildPlayerInvite getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        invites.clear();
    }

    public void remove(int position) {
        invites.remove(position);
    }

    public void remove(GuildPlayerInvite removeInvite) {
        invites.remove(removeInvite);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GuildInviteViewHolder holder;

        if (v == null) {
            holder = new GuildInviteViewHolder(this, (byte) 0);
            // New rows are inflated through the fragment's activity, so the fragment must be
            // attached whenever a row is built rather than recycled.
            LayoutInflater vi = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.guild_list_item_accept, parent, false);

            holder.nameText = (CustomTextView) v.findViewById(R.id.guild_invite_alliance_name_text);
            holder.acceptButton = (StyleableButton) v.findViewById(R.id.guild_invite_accept_button);
            holder.declineButton = (StyleableButton) v.findViewById(R.id.guild_invite_decline_button);
            holder.avatarImage = (ImageView) v.findViewById(R.id.guild_row_info_button); 
            
            // All three widgets share one listener, so the fragment must tell the action apart by
            // the clicked view and the invite by its tag.
            holder.acceptButton.setOnClickListener(fragment);
            holder.declineButton.setOnClickListener(fragment);
            holder.avatarImage.setOnClickListener(fragment);

            v.setTag(holder);
        }
        else {
            holder = (GuildInviteViewHolder) v.getTag();
        }

        final GuildPlayerInvite invite = invites.get(position);

        // Tags are set again on every bind, because a recycled row would otherwise still point at
        // the invite it showed before.
        holder.acceptButton.setTag(invite);
        holder.declineButton.setTag(invite);
        holder.avatarImage.setTag(invite);

        // String.valueOf shows a null guild name as the text "null" instead of throwing.
        holder.nameText.setText(String.valueOf(invite.mGuildName));

        return v;
    }

}
