package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildWallAdapter;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Row views for one guild wall post, looked up once from the given row view.
 */
public final class GuildWallViewHolder {
    public GuildWall wall;

    public GuildWallViewHolder(GuildWallAdapter guildWallAdapter, View view) {
    	adapter = guildWallAdapter;
        timeText = (TextView) view.findViewById(R.id.posted_message_textview);
        titleText = (TextView) view.findViewById(R.id.posted_time_textview);
        replyButton = (StyleableButton) view.findViewById(R.id.delete_button);
        messageText = (TextView) view.findViewById(R.id.poster_name_textview);
        // The reply button and time text share the adapter's fragment as their click listener, so
        // that fragment must handle clicks from both.
        replyButton.setOnClickListener(GuildWallAdapter.getFragment(guildWallAdapter));
        timeText.setOnClickListener(GuildWallAdapter.getFragment(guildWallAdapter));
    }
    
    final GuildWallAdapter adapter;
    public final TextView messageText;
    public final StyleableButton replyButton;
    public final TextView timeText;
    public final TextView titleText;
}
