/*
 * Exposes a join request row's avatar, status icon, accept and decline buttons, and name and
 * message labels as public fields. The constructor stores only the GuildRequestListAdapter passed
 * in, so every view stays null until the code creating the holder looks it up and assigns it.
 */
package unnamed;

import android.widget.ImageView;

import jp.talveren.rpgplus.fragments.guild.adapters.GuildRequestListAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

// Holds the views of one row in the guild request list.
public final class GuildRequestViewHolder {
    public ImageView avatarImage;
    public StyleableButton acceptButton;
    public StyleableButton declineButton;
    public CustomTextView nameText;
    public CustomTextView messageText;
    public ImageView statusIcon;

    private GuildRequestViewHolder(GuildRequestListAdapter guildRequestListAdapter) {
        adapter = guildRequestListAdapter;
    }

    public GuildRequestViewHolder(GuildRequestListAdapter guildRequestListAdapter, byte marker) {
        this(guildRequestListAdapter);
    }
    
    final GuildRequestListAdapter adapter;
}
