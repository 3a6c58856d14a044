/*
 * Event wrapping one inventory item for an info request; info returns the simple class name, which
 * is computed once.
 */
package jp.talveren.rpgplus.fragments.units.event;

import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;

public class InventoryItemInfoEvent implements FZEvent {
    /**
     * Cached in a static field so info does not look up the class name on each call.
     */
    private static final String simpleName = InventoryItemInfoEvent.class.getSimpleName();
    
    private LocalPlayerInventoryItem item;

    public InventoryItemInfoEvent(LocalPlayerInventoryItem item) {
        this.item = item;
    }

    @Override
    public String info() {
        return simpleName;
    }

    public LocalPlayerInventoryItem getItem() {
        return item;
    }
}
