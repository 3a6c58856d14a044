/*
 * Carries a member row's name, rank and level labels, promote and kick buttons and avatar as
 * public fields. The constructor records only the GuildMemberAdapter, so each view is null until
 * the caller assigns it.
 */
package unnamed;

import android.widget.ImageView;

import jp.talveren.rpgplus.fragments.guild.adapters.GuildMemberAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

// Holds the views of one row in the guild member list.
public final class GuildMemberViewHolder {
	public CustomTextView nameText;
	public CustomTextView rankText;
	public CustomTextView levelText;
	public StyleableButton promoteButton;
	public StyleableButton kickButton;
	public ImageView avatarImage;
	
	private GuildMemberViewHolder(GuildMemberAdapter guildMemberAdapter) {
		adapter = guildMemberAdapter;
	}

	public GuildMemberViewHolder(GuildMemberAdapter guildMemberAdapter, byte marker) {
		this(guildMemberAdapter);
	}
	
	final GuildMemberAdapter adapter;
}
