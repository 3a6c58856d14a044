/*
 * Throttled click handler for an item portrait in the rival info dialog. On click it opens an
 * ItemDetailsDialog for the current item in the dialog's child fragment manager, under the tag
 * "select". The item and rarity fields are public and start null, so the caller sets them for each
 * portrait. doOnClick reads only item.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.fragments.rivals.ItemDetailsDialog;
import jp.talveren.rpgplus.fragments.rivals.RivalInfoDialog;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public final class ItemDetailClickListener extends ThrottleOnClickListener {
    final RivalInfoDialog dialog;

    public RPGPlusAsyncImageView portrait;
    public LocalItemInterface item;
    public Rarity rarity;

    public ItemDetailClickListener(RivalInfoDialog dialog, RPGPlusAsyncImageView portrait) {
        super();

        this.dialog = dialog;
        this.portrait = portrait;
        this.item = null;
        this.rarity = null;
    }

    @Override
    public final void doOnClick(View view) {
        // The item is read at click time, so a change made after construction is used.
        new ItemDetailsDialog(this.item).show(this.dialog.getChildFragmentManager(), "select");
    }
}
