/*
 * Exposes a guild row's name, member count, status and level labels and its join and info buttons
 * as public fields. The constructor leaves them null and stores only the GuildListAdapter, so
 * callers assign the views after creating the holder.
 */
package unnamed;

import android.widget.ImageButton;

import jp.talveren.rpgplus.fragments.guild.adapters.GuildListAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

// Holds the views of one row in the guild list.
public final class GuildListViewHolder {
    public CustomTextView nameText;
    public CustomTextView memberCountText;
    public CustomTextView statusText;
    public CustomTextView levelText;
    public StyleableButton joinButton;
    public ImageButton infoButton;

    private GuildListViewHolder(GuildListAdapter guildListAdapter) {
        adapter = guildListAdapter;
    }

    public GuildListViewHolder(GuildListAdapter guildListAdapter, byte marker) {
        this(guildListAdapter);
    }
    
    final GuildListAdapter adapter;
}
