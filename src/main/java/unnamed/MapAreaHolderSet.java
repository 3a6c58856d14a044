package unnamed;

import jp.talveren.rpgplus.fragments.mapmenu.MapAreaAdapter;

/**
 * Saving all {@link MapAreaViewHolder}.
 */
public final class MapAreaHolderSet {
    final MapAreaAdapter adapter;
    public MapAreaViewHolder[] rows;

    /**
     * Holds up to four view holders.
     */
    public MapAreaHolderSet(MapAreaAdapter adapter) {
        this.adapter = adapter;
        // Fixed at four slots; entries stay null until assigned.
        rows = new MapAreaViewHolder[4];
    }
}
