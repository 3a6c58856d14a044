package jp.talveren.rpgplus.fragments.inventory;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.utils.ViewUtil;

import unnamed.CrateViewHolder;
import unnamed.InventoryQuantityListener;

/**
 * Used by the crates section of the inventory: one tile per crate the player owns, with buttons to
 * open one crate or all of them. How a crate is opened is left to the subclass.
 */
public abstract class InventoryCrateAdapter extends AbstractNTileAdapter<LocalPlayerInventoryCrate> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The crates hold their quantity listeners weakly, so the adapter keeps them alive.
     */
    private final Map<LocalPlayerInventoryCrate, InventoryQuantityListener> quantityListeners = new HashMap<LocalPlayerInventoryCrate, InventoryQuantityListener>();
    private int enabledIndex = -1;
    private Loader.OnLoadCompleteListener listener;

    public InventoryCrateAdapter(FragmentActivity activity) {
        super(activity, R.layout.inventory_crates_list_item, 1, Orientation.VERTICAL);
        setData();
    }

    /**
     * Opens the given crate.
     *
     * @param openMaxWithoutPrompt true to open all of the player's crates of this kind at once
     */
    public abstract void openCrate(LocalPlayerInventoryCrate crate, boolean openMaxWithoutPrompt);

    /**
     * Reloads the player's crates.
     */
    public void setData() {
        setList(RPGPlusApplication.gameModel().mActivePlayer.getPlayerInventoryCrates());
        notifyDataSetChanged();
    }

    /**
     * Leaves only the tile at the given index enabled; a negative index enables every tile.
     */
    public void setEnable(int index) {
        enabledIndex = index;
        notifyDataSetChanged();
    }

    /**
     * The listener receives the first tile's view each time it is bound.
     */
    public void setListener(Loader.OnLoadCompleteListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    protected void sort(List<LocalPlayerInventoryCrate> items) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindViewData(int position, boolean idle, View view, final LocalPlayerInventoryCrate crate) {
        CrateViewHolder holder = (CrateViewHolder) view.getTag();
        if (holder == null) {
            holder = new CrateViewHolder(this, (byte) 0);
            view.setTag(holder);
            holder.container = view;
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.iconImage = (RPGPlusAsyncImageView) view.findViewById(R.id.item_icon);
            holder.descriptionText = (TextView) view.findViewById(R.id.item_description);
            holder.countText = (TextView) view.findViewById(R.id.item_count);
        }

        MysteryGroup group = crate.getCrate();
        holder.nameText.setText(group.mDisplayName);
        holder.descriptionText.setText(group.mPromoText);
        holder.iconImage.loadPath(AssetUtils.getItemImagePath(group));
        holder.countText.setText("x" + crate.getQuantity());
        InventoryQuantityListener quantityListener = new InventoryQuantityListener(this, holder.countText, handler);
        quantityListeners.put(crate, quantityListener);
        crate.setOnQuantityChangedListener(quantityListener);

        view.findViewById(R.id.item_open_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCrate(crate, false);
            }
        });
        view.findViewById(R.id.item_open_all_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCrate(crate, true);
            }
        });

        ViewUtil.enableView(holder.container, enabledIndex < 0 || enabledIndex == position);

        if (listener != null && position == 0) {
            listener.onLoadComplete(null, view);
        }
    }
}
