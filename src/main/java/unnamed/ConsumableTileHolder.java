package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.inventory.SpecialAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

/** Holds references to individual layout elements of a consumable within a list. */
public final class ConsumableTileHolder {
    /**
     * None of these views or buttons is set here; each stays null until assigned from outside.
     */
    public TextView              nameView;
    public RPGPlusAsyncImageView iconView;
    public TextView              quantityView;
    public StyleableButton actionButton;
    public StyleableButton unavailableLabel;
    /**
     * Owning adapter, fixed at construction.
     */
    final SpecialAdapter adapter;

    /** Hidden constructor. */
    private ConsumableTileHolder(SpecialAdapter owner) {
        adapter = owner;
    }

    /** Constructor used by the adapter; the byte parameter is unused. */
    public ConsumableTileHolder(SpecialAdapter owner, byte unused) {
        this(owner);
    }

} // end class ConsumableTileHolder
