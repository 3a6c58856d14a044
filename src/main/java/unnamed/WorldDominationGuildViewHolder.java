/*
 * Holds the score, status, name and rank text views of one World Domination guild row. The
 * constructor only stores the adapter, so the view fields start null.
 */
package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.worlddomination.adapters.WorldDominationGuildAdapter;

public final class WorldDominationGuildViewHolder {
    public TextView scoreText;
    public TextView statusText;
    public TextView nameText;
    public TextView rankText;
    /*package*/ final WorldDominationGuildAdapter adapter;

    private WorldDominationGuildViewHolder(WorldDominationGuildAdapter wdGuildAdapter) {
        this.adapter = wdGuildAdapter;
    }

    /**
     * The byte argument is never read; this constructor only delegates.
     */
    public WorldDominationGuildViewHolder(WorldDominationGuildAdapter wdGuildAdapter, byte ignored) {
        this(wdGuildAdapter);
    }
}
