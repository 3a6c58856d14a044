/*
 * Keeps an invite row's avatar, accept and decline buttons and name label in public fields that
 * start null. The constructor stores only the GuildInviteAdapter passed in, so the caller assigns
 * each view after creating the holder.
 */
package unnamed;

import android.widget.ImageView;

import jp.talveren.rpgplus.fragments.guild.adapters.GuildInviteAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

// Holds the views of one row in the guild invite list.
public final class GuildInviteViewHolder {
    public ImageView avatarImage;
    public StyleableButton acceptButton;
    public StyleableButton declineButton;
    public CustomTextView nameText;

    private GuildInviteViewHolder(GuildInviteAdapter guildInviteAdapter) {
        adapter = guildInviteAdapter;
    }

    public GuildInviteViewHolder(GuildInviteAdapter guildInviteAdapter, byte marker) {
        this(guildInviteAdapter);
    }
    
    final GuildInviteAdapter adapter;
}
