/*
 * Binds each item set to a tile in a two-column grid showing the archive name, the first member
 * item's image and the set's progress string, and opens an ItemSetDetailDialog on the given
 * fragment manager when a tile is tapped. Sets stay in the order given, since sort does nothing.
 */
package jp.talveren.rpgplus.fragments.inventory;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

import unnamed.ItemSetViewHolder;

/**
 * Used by the archives section of the inventory: one tile per item set the player has started,
 * showing how much of the set is owned. Tapping a tile opens the set's details.
 */
public class InventoryItemsAdapter extends AbstractNTileAdapter<LocalInventoryItemSet> {
    final FragmentManager fragmentManager;

    public InventoryItemsAdapter(Context context, FragmentManager fragmentManager) {
        super(context, R.layout.inventory_items_list_item, 2, Orientation.VERTICAL);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void sort(List<LocalInventoryItemSet> items) {
    }

    @Override
    protected void bindViewData(int position, boolean idle, View view, final LocalInventoryItemSet set) {
        // The looked-up views are kept in the tag, so a recycled tile skips findViewById.
        ItemSetViewHolder holder = (ItemSetViewHolder) view.getTag();
        if (holder == null) {
            holder = new ItemSetViewHolder(this, (byte) 0);
            view.setTag(holder);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.iconImage = (RPGPlusAsyncImageView) view.findViewById(R.id.item_icon);
            holder.countText = (TextView) view.findViewById(R.id.item_count);
        }

        holder.nameText.setText(set.getArchive().getArchive().mName);
        List<Item> members = set.getMemberItems();
        // A set with no member items loads no image.
        if (!members.isEmpty()) {
            // The first member item's image stands for the whole set.
            holder.iconImage.loadPath(AssetUtils.getItemImagePath(members.get(0), true));
        }
        holder.countText.setText(set.getSetInfoString());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind makes a new listener holding this set, so a recycled tile opens the
                // set it now shows.
                new ItemSetDetailDialog(set).show(fragmentManager);
            }
        });
    }
}
