/*
 * Binds enhance list entries to single-column vertical tiles and lets the screen gray out rows.
 * bindViewData builds or reuses a view holder stored in the row's tag. It fills in the name,
 * rarity color, image, stats, level, evolution, skill text and faction icon, and wires the remove
 * button to the listener's onSelectedItemClick. Subclasses supply the quantity text through
 * setQuantity and the tile click action through doOnClick. The flags set by disableAll, enableAll
 * and enableViewOnly are read only during binding, so a change shows on rows as they are bound
 * afterwards.
 */
package jp.talveren.rpgplus.fragments.enhance.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.utils.ViewUtil;

public abstract class EnhanceItemAdapter extends AbstractNTileAdapter<EnhanceItem> {

    private static final String TAG = EnhanceItemAdapter.class.getSimpleName();
    private static final int LAYOUT_RES = R.layout.enhance_tile;
    private static final int DEFAULT_COLUMNS = 1;

    protected EnhanceListClickInterface mListener;

    private final int tileBackground;
    protected int sortType;
    protected boolean isItemRemovable;

    /**
     * One shared listener serves every tile and passes the tapped view to the subclass's
     * doOnClick.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doOnClick(view);
        }
    };

    /**
     * Read only in bindViewData, where allDisabled is checked before enabledIndex; an enabledIndex
     * of -1 means no single row is singled out.
     */
    private boolean allDisabled = false;
    private int enabledIndex = -1;

    public EnhanceItemAdapter(Context context, boolean itemRemovable, EnhanceListClickInterface listener, int tileBackground) {
        // Fixed tile layout, one column, laid out vertically.
        super(context, LAYOUT_RES, DEFAULT_COLUMNS, Orientation.VERTICAL);
        isItemRemovable = itemRemovable;
        this.tileBackground = tileBackground;

        mListener = listener;
    }

    @Override
    protected void bindViewData(final int position, boolean scrolling, View row, final EnhanceItem data) {

        EnhanceItemViewHolder viewHolder;
        // A new row has no tag yet, so the holder is built once and cached on the row; recycled
        // rows reuse it and skip the view lookups.
        if (row.getTag() == null) {
            viewHolder = new EnhanceItemViewHolder(this, row);
            row.setTag(viewHolder);

            // The shared click listener is attached only when the holder is created, because it
            // does not depend on the position.
            viewHolder.mItem.setOnClickListener(clickListener);
        } else {
            viewHolder = (EnhanceItemViewHolder) row.getTag();
        }

        viewHolder.mBackground.setImageResource(tileBackground);


        if (data != null && data.getItem() != null) {
            viewHolder.mTitle.setText(data.getItem().mDisplayName);
            RarityHelper.updateColorByRarity(getContext(), data.getItem().mRarity, viewHolder.mTitle);

            // The position and scrolling state are passed to the async image view along with the
            // path.
            viewHolder.mImage.loadPath(AssetUtils.getItemImagePath(data.getItem(), true), position, scrolling);

        } else {
            // Without this, a recycled row would keep the previous entry's name.
            viewHolder.mTitle.setText("");
        }

        viewHolder.mDefense.setText("" + data.getDefense());
        viewHolder.mAttack.setText("" + data.getBaseAttack());

        viewHolder.mLevel.setText(mContext.getString(R.string.common_str) + data.getEnhanceLevelString());
        viewHolder.mEvolution.setImageResource(data.getEvolutionImageResource());
        viewHolder.mBonus.setText(data.getSkillDisplayText());
        viewHolder.mTypeIcon.setImageResource(data.getFactionIconResource());

        // Kept on the holder so that click handlers can find the entry bound to this row.
        viewHolder.mData = data;

        viewHolder.mRemoveButton.setVisibility(isItemRemovable  ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind because it captures this position's data; keeping the
        // old one would report the entry the row showed before.
        viewHolder.mRemoveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectedItemClick(data);
                }
            }

        });

        if (EnhanceItem.class.isInstance(data)) {
            // Made visible again on every bind because setQuantity may hide it for a single item,
            // and the row can later be reused for a larger stack.
            viewHolder.mQuantity.setVisibility(View.VISIBLE);
            setQuantity(data, viewHolder);
        }

        // A row is disabled when everything is disabled, or when a single index is enabled and
        // this row is not it. Otherwise it is enabled again.
        if (allDisabled || (enabledIndex >= 0 && position != enabledIndex)) {
            ViewUtil.enableView(row, false);
        } else {
            ViewUtil.enableView(row, true);
        }
    }

    protected abstract void setQuantity(EnhanceItem data, EnhanceItemViewHolder viewHolder);
    protected abstract void doOnClick(View view);

    /**
     * Rows stay disabled even after enableViewOnly, because allDisabled is checked first in
     * bindViewData; only enableAll clears it.
     */
    public void disableAll() {
        allDisabled = true;
    }

    public void enableAll() {
        allDisabled = false;
        enabledIndex = -1;
    }

    /**
     * Example: with index 2, positions 0, 1 and 3 bind disabled and position 2 binds enabled,
     * unless disableAll has been called.
     */
    public void enableViewOnly(int index) {
        enabledIndex = index;
    }

    /**
     * No reordering happens in this hook, so the list is left as passed.
     */
    @Override
    protected void sort(List<EnhanceItem> items) {
    }

    public void setSortType(int type) {
        sortType = type;
    }

    /**
     * Holds the looked-up child views of one tile and the entry last bound to it.
     */
    public static class EnhanceItemViewHolder {
        final EnhanceItemAdapter adapter;
        public RelativeLayout mItem;
        public final ImageView mBackground;
        public final TextView mTitle;
        public final RPGPlusAsyncImageView mImage;
        public final TextView mAttack;
        public final TextView mDefense;
        public final TextView mLevel;
        public final ImageView mEvolution;
        public final TextView mBonus;
        public final TextView mQuantity;
        public final ImageView mTypeIcon;
        public final Button mRemoveButton;
        public EnhanceItem mData;

        public EnhanceItemViewHolder(EnhanceItemAdapter theAdapter, View row) {
            adapter = theAdapter;
            mItem = (RelativeLayout) row.findViewById(R.id.item);
            mBackground = (ImageView) row.findViewById(R.id.inner_background);
            mTitle = (TextView) row.findViewById(R.id.name);
            mImage = (RPGPlusAsyncImageView) row.findViewById(R.id.image);
            mAttack = (TextView) row.findViewById(R.id.attack);
            mDefense = (TextView) row.findViewById(R.id.defense);
            mLevel = (TextView) row.findViewById(R.id.level);
            mEvolution = (ImageView) row.findViewById(R.id.evolution);
            mBonus = (TextView) row.findViewById(R.id.bonus);
            mQuantity = (TextView) row.findViewById(R.id.quantity);
            mRemoveButton = (Button) row.findViewById(R.id.quick_remove_button);
            mTypeIcon = (ImageView) row.findViewById(R.id.units_type_icon);
        }
    }


}
