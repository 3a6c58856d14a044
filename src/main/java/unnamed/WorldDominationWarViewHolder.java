/*
 * Holds the views of one World Domination war list row. The constructor finds them once in the
 * given view: the guild name and status texts, the main and info buttons, the points progress bar,
 * the button time text, and the status container.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.worlddomination.adapters.WorldDominationWarListAdapter;
import jp.talveren.uilib.button.StyleableButton;

public final class WorldDominationWarViewHolder
{
    public TextView nameText;
    public StyleableButton primaryButton;
    public StyleableButton secondaryButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public View rootView;
    public TextView timeText;
    /*package*/ final WorldDominationWarListAdapter adapter;

    /**
     * If an id is missing from viewToSearch, findViewById returns null and that field stays null.
     */
    public WorldDominationWarViewHolder(WorldDominationWarListAdapter warListAdapter, View viewToSearch)
    {
        this.adapter = warListAdapter;
        this.nameText = (TextView) viewToSearch.findViewById(R.id.world_domination_guild_name_single);
        this.statusText = (TextView) viewToSearch.findViewById(R.id.world_domination_guild_rank);
        this.primaryButton = (StyleableButton) viewToSearch.findViewById(R.id.main_button);
        this.secondaryButton = (StyleableButton) viewToSearch.findViewById(R.id.world_domination_info_button);
        this.progressBar = (ProgressBar) viewToSearch.findViewById(R.id.world_domination_guild_points);
        this.timeText = (TextView) viewToSearch.findViewById(R.id.main_button_time_text);
        // rootView is the status container found inside viewToSearch, not viewToSearch itself.
        this.rootView = viewToSearch.findViewById(R.id.world_domination_status_container);
    }
}
