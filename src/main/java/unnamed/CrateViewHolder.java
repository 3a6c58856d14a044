package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.inventory.InventoryCrateAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/** Holds references to individual layout elements of a crate within a list. */
public final class CrateViewHolder {
    /**
     * None of these views is set here; each stays null until assigned from outside.
     */
    public TextView              nameText;
    public RPGPlusAsyncImageView iconImage;
    public TextView              descriptionText;
    public View                  container;
    public TextView              countText;

    /**
     * Owning adapter, fixed at construction and never reassigned.
     */
    final InventoryCrateAdapter adapter;

    /** Hidden constructor. */
    private CrateViewHolder(InventoryCrateAdapter crateAdapter) {
        adapter = crateAdapter;
    }

    /** Constructor used by the adapter; the byte parameter is unused. */
    public CrateViewHolder(InventoryCrateAdapter crateAdapter, byte unused) {
        this(crateAdapter);
    }

} // end class CrateViewHolder
