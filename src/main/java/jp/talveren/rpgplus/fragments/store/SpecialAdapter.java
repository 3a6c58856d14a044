/*
 * Adapter that lays out consumables as tiles showing icon, name and hard currency cost, keeping
 * the given item order. Each tile's holder is created once and stored in the view tag. Every tile
 * shares one click listener that opens a buy dialog. On purchase, the dialog is dismissed and the
 * click is passed to the StoreSpecialClickInterface listener with the clicked view.
 */
package jp.talveren.rpgplus.fragments.store;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.dialogs.BuyItemFragment;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.RPGPlusDialog;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

public class SpecialAdapter extends AbstractNTileAdapter<Consumable> {

    /**
     * Caches one tile's child views, plus the item last bound to it, so later bindings skip the
     * findViewById lookups.
     */
    public class SpecialViewHolder {
        public SpecialViewHolder(View layout) {
            this.itemView = layout.findViewById(R.id.item);
            this.nameText = (TextView) itemView.findViewById(R.id.special_item_name);
            this.icon = (RPGPlusAsyncImageView) itemView.findViewById(R.id.special_item_icon);
            this.currencyIcon = (ImageView) itemView.findViewById(R.id.special_item_hc_icon);
            this.costText = (TextView) itemView.findViewById(R.id.special_item_cost);
        }

        View itemView;
        TextView nameText;
        RPGPlusAsyncImageView icon;
        ImageView currencyIcon;
        TextView costText;
        Consumable data;
    }

    final FragmentManager fragmentManager;
    final StoreSpecialClickInterface listener;

    public SpecialAdapter(Context ctx, FragmentManager fragmentManager,
                          StoreSpecialClickInterface listener) {
        super(ctx, R.layout.store_special_item_layout, 2, Orientation.VERTICAL);
		this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    protected void bindViewData(int indexPath, boolean poolEmpty, View v, Consumable item) {
        SpecialViewHolder hold;
        // A view with no tag has not been bound before, so the holder and the click listener are
        // attached only once per view.
        if (v.getTag() == null) {
            hold = new SpecialViewHolder(v);
            v.setTag(hold);
            hold.itemView.setOnClickListener(clickListener);
        }
        else {
            hold = (SpecialViewHolder) v.getTag();
        }

        populateLayout(hold, item);

        // Keeps the item the tile now shows with its holder, replacing any item from an earlier
        // binding.
        hold.data = item;
    }

    @Override
    protected void sort(List<Consumable> itemList) {
        // Keeps the order the items were given in
    }

    public void populateLayout(SpecialViewHolder holder, Consumable item) {
        holder.icon.loadPath(AssetUtils.getItemImagePath(item));
        holder.nameText.setText(item.mName);
        // The cost is shown as a bare number; the currency is shown by the separate icon view.
        holder.costText.setText(String.valueOf(item.mHardCurrencyCost));
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            buyItemDialog = DialogHelper.showBuySpecialItemDialog(getContext(), fragmentManager, new BuyItemFragment.OnBuyItemListener() {
                @Override
                public void onBuyItem() {
                    if (buyItemDialog != null) {
                        buyItemDialog.dismiss();
                    }
                    listener.onSpecialPurchaseClick(view);
                }

                @Override
                public Consumable getData() {
                    return ((SpecialViewHolder) view.getTag()).data;
                }
            });
        }
    };

    /**
     * Holds the most recently opened buy dialog so onBuyItem can dismiss it before notifying the
     * listener.
     */
    RPGPlusDialog buyItemDialog;
}
