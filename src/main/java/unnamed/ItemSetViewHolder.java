package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.inventory.InventoryItemsAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/** Holds references to individual layout elements of an equipment set within a list. */
public final class ItemSetViewHolder {
    /**
     * None of these views is set here; each stays null until assigned from outside.
     */
    public TextView nameText;
    public RPGPlusAsyncImageView iconImage;
    public TextView levelText;
    public TextView priceText;
    public TextView countText;
    /**
     * Owning adapter, fixed at construction and never reassigned.
     */
    final InventoryItemsAdapter adapter;

    /** Hidden constructor. */
    private ItemSetViewHolder(InventoryItemsAdapter itemSetAdapter) {
        adapter = itemSetAdapter;
    }

    /** Constructor used by the adapter; the byte parameter is unused. */
    public ItemSetViewHolder(InventoryItemsAdapter itemSetAdapter, byte unused) {
        this(itemSetAdapter);
    }

} // end class ItemSetViewHolder
