/*
 * Looks up a wall post row's message, time, poster name and delete button once, in the
 * constructor, from the given row view and keeps them in final fields. The constructor also wires
 * the click listeners, so a new holder is ready to bind as soon as it exists.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildWallAdapter;
import jp.talveren.uilib.button.StyleableButton;

public final class GuildWallViewHolder {
    /**
     * The wall post currently shown in this row; the constructor never sets it, so a caller must.
     */
    public GuildWall wall;

    /**
     * The view must contain all four ids. A missing delete button or message view leaves
     * findViewById returning null, and setOnClickListener then throws.
     */
    public GuildWallViewHolder(GuildWallAdapter guildWallAdapter, View view) {
    	adapter = guildWallAdapter;
        messageText = (TextView) view.findViewById(R.id.posted_message_textview);
        timeText = (TextView) view.findViewById(R.id.posted_time_textview);
        deleteButton = (StyleableButton) view.findViewById(R.id.delete_button);
        posterNameText = (TextView) view.findViewById(R.id.poster_name_textview);
        // The delete button and message text share the adapter's fragment as their click listener, so
        // that fragment must handle clicks from both.
        deleteButton.setOnClickListener(GuildWallAdapter.getFragment(guildWallAdapter));
        messageText.setOnClickListener(GuildWallAdapter.getFragment(guildWallAdapter));
    }
    
    final GuildWallAdapter adapter;
    public final TextView posterNameText;
    public final StyleableButton deleteButton;
    public final TextView messageText;
    public final TextView timeText;
}
