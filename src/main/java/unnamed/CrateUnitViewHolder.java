/*
 * Caches the text and image views of one unit row in the crate summary dialog, so the unit adapter
 * can refill a recycled row without new view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.dialogs.store.CrateSummaryDialog;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public final class CrateUnitViewHolder {
    public TextView priceText;
    public TextView countText;
    public RPGPlusAsyncImageView icon;
    public TextView nameText;
    public TextView levelText;
    public TextView statText;
    public ImageView rarityIcon;
    public ImageView badgeIcon;
    final CrateSummaryDialog.UnitAdapter owner;

    private CrateUnitViewHolder(CrateSummaryDialog.UnitAdapter unitAdapter) {
        this.owner = unitAdapter;
    }

    /**
     * The byte argument is ignored; the adapter is passed on to the private constructor.
     */
    public CrateUnitViewHolder(CrateSummaryDialog.UnitAdapter unitAdapter, byte b) {
        this(unitAdapter);
    }
}
