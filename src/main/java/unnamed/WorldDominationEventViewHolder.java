/*
 * Holds the detail, name, icon and status icon views of one World Domination event row. The
 * constructor only stores the adapter, so each view field stays null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.worlddomination.adapters.WorldDominationEventAdapter;

public final class WorldDominationEventViewHolder {
    public TextView detailText;
    public TextView nameText;
    public ImageView iconView;
    public ImageView statusIcon;
    /*package*/ final WorldDominationEventAdapter adapter;

    private WorldDominationEventViewHolder(WorldDominationEventAdapter wdEventAdapter) {
        this.adapter = wdEventAdapter;
    }

    /**
     * The byte argument is never read; this constructor only delegates.
     */
    public WorldDominationEventViewHolder(WorldDominationEventAdapter wdEventAdapter, byte ignored) {
        this(wdEventAdapter);
    }
}
