/*
 * Event wrapping the inventory item that was selected; info returns the simple class name and
 * getItem returns the item exactly as passed, even null.
 */
package jp.talveren.rpgplus.fragments.units.event;

import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;

public class InventoryItemSelectEvent implements FZEvent {
    private LocalPlayerInventoryItem item;

    public InventoryItemSelectEvent(LocalPlayerInventoryItem item) {
        this.item = item;
    }

    @Override
    public String info() {
        return InventoryItemSelectEvent.class.getSimpleName();
    }
    
    public LocalPlayerInventoryItem getItem() {
        return item;
    }
}
