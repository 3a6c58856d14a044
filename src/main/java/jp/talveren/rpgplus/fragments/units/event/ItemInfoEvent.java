/*
 * Event wrapping one player item for an info request; info returns a simple class name cached in a
 * static field when the class loads.
 */
package jp.talveren.rpgplus.fragments.units.event;

import jp.talveren.rpgplus.models.LocalPlayerItem;

public class ItemInfoEvent implements FZEvent {
    private static final String simpleName = ItemInfoEvent.class.getSimpleName();

    private LocalPlayerItem item;

    public ItemInfoEvent(LocalPlayerItem item) {
        this.item = item;
    }

    @Override
    public String info() {
        return simpleName;
    }

    public LocalPlayerItem getItem() {
        return item;
    }
}
