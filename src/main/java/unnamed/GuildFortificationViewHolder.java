/*
 * Holds one fortification row's action button and its level, status, time and title labels, with
 * the GuildFortificationAdapter given at construction. The constructor stores only the adapter, so
 * the view fields stay null until the creator assigns them.
 */
package unnamed;

import jp.talveren.rpgplus.fragments.guild.adapters.GuildFortificationAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public final class GuildFortificationViewHolder {
    public StyleableButton actionButton;
    public CustomTextView levelText;
    public CustomTextView statusText;
    public CustomTextView timeText;
    public CustomTextView titleText;

    private GuildFortificationViewHolder(GuildFortificationAdapter guildFortificationAdapter) {
        adapter = guildFortificationAdapter;
    }

    public GuildFortificationViewHolder(GuildFortificationAdapter guildFortificationAdapter, byte marker) {
        this(guildFortificationAdapter);
    }
    
    final GuildFortificationAdapter adapter;
}
