/*
 * Backs the conscription dialog's list with GuildSummary objects set through setGuilds; with no
 * list set it shows no rows. Each row shows the guild name and a member count such as 12/30. Its
 * view and info buttons both carry the row's GuildSummary as a tag and report to the dialog's
 * shared click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import java.util.List;

import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildJoinConscriptionDialog;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

// Lists the guilds shown in the conscription dialog.
public final class GuildJoinConscriptionAdapter extends BaseAdapter {

    private final GuildJoinConscriptionDialog dialog;
    /**
     * Held by reference and null until setGuilds is called.
     */
    private List<GuildSummary> guilds;
    
    public GuildJoinConscriptionAdapter(GuildJoinConscriptionDialog guildJoinConscriptionDialog) {
        dialog = guildJoinConscriptionDialog;
        guilds = null;
    }

    /**
     * Throws if setGuilds has not been called, unlike getCount, which treats that case as empty.
     */
    public final Object getItem(int position) {
        return guilds.get(position);
    }

    public final void setGuilds(List<GuildSummary> guilds) {
        this.guilds = guilds;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list can be shown before guilds arrive.
        if (guilds == null)
        	return 0;
        else
        	return guilds.size();
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        GuildSummaryViewHolder holder;
         
        // Only a null view counts as new; any other view is assumed to carry a
        // GuildSummaryViewHolder tag.
        if (view == null) {
            holder = new GuildSummaryViewHolder(this, (byte) 0);
            // The inflater comes from the activity's system services, so the dialog must be
            // attached to an activity when rows are built.
            view = ((LayoutInflater) dialog.getActivity().getSystemService("layout_inflater"))
                    .inflate(R.layout.guild_join_conscription_item, viewGroup, false);
            
            holder.nameText = (CustomTextView) view.findViewById(R.id.guild_list_item_name);
            holder.memberCountText = (CustomTextView) view.findViewById(R.id.guild_list_item_member);
            holder.viewButton = (StyleableButton) view.findViewById(R.id.request_button);
            holder.infoButton = (ImageButton) view.findViewById(R.id.panel_layout);

            // Listeners are attached once, when the view is created; recycled views keep them.
            holder.viewButton.setOnClickListener(dialog.onGuildItemClickListener);
            holder.infoButton.setOnClickListener(dialog.onGuildItemClickListener);
            view.setTag(holder);
        } else {
            holder = (GuildSummaryViewHolder) view.getTag();
        }
        
        // Tags are reset on every bind, so a recycled button reports the guild its row now shows,
        // not the one it first showed.
        GuildSummary guildSummary = guilds.get(i);
        holder.viewButton.setTag(guildSummary);
        holder.infoButton.setTag(guildSummary);
        holder.nameText.setText(String.valueOf(guildSummary.mName));
        // Renders as count/limit; a count of 12 and a limit of 30 give "12/30".
        holder.memberCountText.setText((new StringBuilder(
                String.valueOf(guildSummary.mMemberCount))).append("/")
                .append(guildSummary.mMemberLimit)
                .toString());
        return view;
    }

}
