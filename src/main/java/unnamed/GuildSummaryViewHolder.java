/*
 * Holder used by GuildJoinConscriptionAdapter.getView. Right after construction, getView assigns
 * the name and member count labels and the view and info buttons, attaches the dialog's click
 * listener to both buttons, and stores the holder as the row's tag.
 */
package unnamed;

import android.widget.ImageButton;

import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

// Holds the views of one row in the guild conscription list.
final class GuildSummaryViewHolder {
    CustomTextView nameText;
    ImageButton infoButton;
    CustomTextView memberCountText;
    StyleableButton viewButton;

    private GuildSummaryViewHolder(GuildJoinConscriptionAdapter guildJoinConscriptionAdapter) {
        adapter = guildJoinConscriptionAdapter;
    }

    GuildSummaryViewHolder(GuildJoinConscriptionAdapter guildJoinConscriptionAdapter, byte marker) {
        this(guildJoinConscriptionAdapter);
    }
    
    final GuildJoinConscriptionAdapter adapter;
}
