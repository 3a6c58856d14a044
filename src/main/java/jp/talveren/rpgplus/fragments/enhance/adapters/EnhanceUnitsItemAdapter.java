/*
 * Adapter for the unit list that enhancement material is picked from, drawn on the units tile
 * background. Tapping a tile passes its bound entry to onUnitItemClick, and an optional listener
 * is handed the view built for position 0.
 */
package jp.talveren.rpgplus.fragments.enhance.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface;
import jp.talveren.rpgplus.models.EnhanceModel;

public class EnhanceUnitsItemAdapter extends EnhanceItemAdapter {

    private EnhanceUnitsItemAdapterViewPopulatedListener populatedListener;

    public EnhanceUnitsItemAdapter(Context context, boolean itemRemovable, EnhanceListClickInterface listener) {
        super(context, itemRemovable, listener, R.drawable.units_icon);
    }

    @Override
    protected void setQuantity(EnhanceItem data, EnhanceItemViewHolder viewHolder) {
        // Model state 1 uses the player-item remaining count; any other state uses the plain
        // remaining count. As with the selected list, a count above 1 shows as "x" plus the
        // number.
        int size = EnhanceModel.getInstance().getState() == 1
                ? data.getRemainPlayerItemSize() : data.getRemainSize();

        if (size > 1) {
            viewHolder.mQuantity.setText("x" + size);
        } else {
            viewHolder.mQuantity.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This fires each time the view for position 0 is produced, not only the first time, so
        // the listener may receive it repeatedly.
        if (position == 0 && populatedListener != null) {
            populatedListener.onFirstViewInitialized(view);
        }
        return view;
    }

    @Override
    protected void doOnClick(View view) {
        // Reads the holder from the clicked view's tag and forwards its entry. mListener must be
        // non-null here, unlike the remove-button path, which checks it.
        EnhanceItemViewHolder viewHolder = (EnhanceItemViewHolder) view.getTag();
        mListener.onUnitItemClick(viewHolder.mData);
    }

    /**
     * Passing null stops the first-view callbacks.
     */
    public void setEnhanceUnitsItemAdapterViewPopulatedListener(EnhanceUnitsItemAdapterViewPopulatedListener listener) {
        populatedListener = listener;
    }

    public interface EnhanceUnitsItemAdapterViewPopulatedListener {
        public void onFirstViewInitialized(View view);
    }
}
