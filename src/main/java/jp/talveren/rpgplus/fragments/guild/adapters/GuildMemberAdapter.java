/*
 * Lists guild members for GuildMembersFragment and shows each member's name, level, rank label and
 * a founder or defense icon. Rows are inflated once and reused through a view holder kept as the
 * view's tag. Kick and promote buttons carry the member as their tag and report clicks to the
 * fragment. Whether kick is shown depends on the player's own permission string, which is read
 * from the parent GuildTabFragment on each bind. getStringFromRank turns a numeric rank id into
 * its label and is also public for other callers.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildMembersFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GuildMemberViewHolder;

public class GuildMemberAdapter extends BaseAdapter {
    
    private final GuildMembersFragment fragment;
    /**
     * Null until setList is called; getCount returns zero for null, while getItem and getView
     * expect a list.
     */
    private List<GuildMember> members;
    
    public GuildMemberAdapter(GuildMembersFragment fragment) {
        this.fragment = fragment;
        this.members = null;
    }

    public void setList(List<GuildMember> list) {
        members = list;
    }
    
    @Override
    public int getCount() {
        if (members == null) {
            return 0;
        }
        return members.size();

    }

    @Override
    public GuildMember getItem(int position) {
        // A position at or past the end returns null instead of throwing. A negative position
        // still reaches List.get and throws.
        if (position < members.size()) {
            return members.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sorts the member list in place, the same list the caller passed to setList, and skips a null
     * list.
     */
    public void orderBy(Comparator<GuildMember> comparer) {
        if (members != null) {
            Collections.sort(members, comparer);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GuildMemberViewHolder holder;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.guild_member_list_item, parent, false);

            holder = new GuildMemberViewHolder(this, (byte) 0);
            holder.nameText = (CustomTextView) v.findViewById(R.id.guild_row_member_name_text);
            holder.rankText = (CustomTextView) v.findViewById(R.id.guild_row_member_rank_text);
            holder.levelText = (CustomTextView) v.findViewById(R.id.guild_row_member_level_text);
            holder.kickButton = (StyleableButton) v.findViewById(R.id.guild_row_kick_button);
            holder.promoteButton = (StyleableButton) v.findViewById(R.id.guild_row_promote_button);
            holder.avatarImage = (ImageView) v.findViewById(R.id.guild_row_member_avatar_image);

            // Only kick and promote get the fragment as listener; the avatar image has no click
            // handler here.
            holder.kickButton.setOnClickListener(fragment);
            holder.promoteButton.setOnClickListener(fragment);

            v.setTag(holder);
        }
        else {
            holder = (GuildMemberViewHolder) v.getTag();
        }

        if (fragment.getActivity() != null) {
            // Skip binding when the fragment is no longer attached to an activity.

            final GuildMember member = members.get(position);

            // nameText gets the username, rankText gets the level as text (level 7 shows "7"), and
            // levelText gets the rank label.
            holder.nameText.setText(member.mUsername);
            holder.rankText.setText("" + member.mLevel);
            holder.levelText.setText(getStringFromRank(member.mRankId));

            GuildTabFragment parentFragment = (GuildTabFragment) this.fragment.getParentFragment();
            // The permissions are one string searched with contains, so a permission name found
            // anywhere in it counts.
            String permissions = parentFragment.mGuildSelf.mPermissions;

            // Kick is shown if either permission is present. The promote button's visibility is
            // not changed here.
            if (permissions.contains("remove_member") || permissions.contains("update_member")) {
                holder.kickButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.kickButton.setVisibility(View.INVISIBLE);
            }
            
            // A rank id of 1 always gets the founder icon, even when the roles hold
            // "defense_leader". Only other ranks are checked for that role.
            if (member.mRankId == 1) {
                holder.avatarImage.setBackgroundResource(R.drawable.ka_guilds_ico_member_founder);
                holder.avatarImage.setVisibility(View.VISIBLE);
            }
            else if (member != null &&
                    member.mRoles != null && 
                    !member.mRoles.isEmpty() && 
                    member.mRoles.contains("defense_leader")) {
                holder.avatarImage.setBackgroundResource(R.drawable.icon_defense);
                holder.avatarImage.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the icon's space, so names line up across rows with and without
                // an icon.
                holder.avatarImage.setVisibility(View.INVISIBLE);
            }

            // Tags are reset each bind so kick and promote act on the member shown in a recycled
            // row.
            holder.kickButton.setTag(member);
            holder.promoteButton.setTag(member);
        }

        return v;
    }

    /**
     * Rank 1 and rank 2 each map to their own string resource, and every other id, such as 0 or 3,
     * maps to a third. The lookup goes through the fragment's resources, so it needs an attached
     * fragment.
     */
    public String getStringFromRank(int rank) {
        String text;
        switch(rank) {
            case 1:
                text = (String) fragment.getResources().getText(R.string.string_7f0804c0);
                break;
            case 2:
                text = (String) fragment.getResources().getText(R.string.string_7f0804c1);
                break;
            default:
                text = (String) fragment.getResources().getText(R.string.string_7f0804c2);
        }
        return text;
    }
}
