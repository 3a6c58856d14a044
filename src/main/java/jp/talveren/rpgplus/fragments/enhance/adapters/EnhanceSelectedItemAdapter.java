/*
 * Adapter for the items already picked for enhancement: it draws them on the inventory tile
 * background and shows how many of each entry are selected.
 */
package jp.talveren.rpgplus.fragments.enhance.adapters;

import android.content.Context;
import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface;

public class EnhanceSelectedItemAdapter extends EnhanceItemAdapter {

    public EnhanceSelectedItemAdapter(Context context, boolean itemRemovable, EnhanceListClickInterface listener) {
        super(context, itemRemovable, listener, R.drawable.inventory_icon);

    }


    @Override
    protected void setQuantity(EnhanceItem data, EnhanceItemViewHolder viewHolder) {
        // A count of 0 or 1 hides the label; for example, 3 selected shows "x3".
        int size = data.getSelectedSize();
        if (size > 1) {
            viewHolder.mQuantity.setText("x" + size);
        } else {
            viewHolder.mQuantity.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping a tile does nothing here, so only the remove button reaches the listener.
     */
    @Override
    protected void doOnClick(View view) {
        //Leave empty at the moment
    }
}
