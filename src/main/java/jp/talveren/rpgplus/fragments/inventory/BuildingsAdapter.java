/*
 * Binds each inventory entry to a tile in a two-column grid and, on tap, packs what the map needs
 * to place the object into an Intent handed to the tab fragment. bindViewData picks the type
 * string, id, name and image by whether the entry is a building or a prop, and the click listener
 * captures those values along with the entry. sort leaves the list in the order it was set.
 */
package jp.talveren.rpgplus.fragments.inventory;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.models.LocalPlayerInventory;
import jp.talveren.rpgplus.models.LocalPlayerInventoryBuilding;
import jp.talveren.rpgplus.models.LocalPlayerInventoryProp;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

import unnamed.BuildingViewHolder;

/**
 * Used by the buildings + props section of the inventory: one tile per stored building or prop,
 * with its name, image and quantity. Tapping a tile closes the dialogs and has the map place the
 * object.
 */
public class BuildingsAdapter extends AbstractNTileAdapter<LocalPlayerInventory> {
    /**
     * Used only by the tile click listener.
     */
    final InventoryMainTabFragment tabFragment;

    public BuildingsAdapter(FragmentActivity activity, InventoryMainTabFragment tabFragment) {
        // Two tiles across, laid out vertically, each inflated from the money-building item
        // layout.
        super(activity, R.layout.inventory_money_building_item, 2, Orientation.VERTICAL);
        this.tabFragment = tabFragment;
    }

    @Override
    protected void sort(List<LocalPlayerInventory> items) {
    }

    @Override
    protected void bindViewData(int position, boolean idle, View view, final LocalPlayerInventory data) {
        // The holder lives in the view's tag, so a recycled tile reuses the views it already
        // looked up.
        BuildingViewHolder holder = (BuildingViewHolder) view.getTag();
        if (holder == null) {
            holder = new BuildingViewHolder(this, (byte) 0);
            view.setTag(holder);
            holder.container = view;
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.iconImage = (RPGPlusAsyncImageView) view.findViewById(R.id.item_icon);
            holder.quantityText = (TextView) view.findViewById(R.id.item_count);
        }

        // Final so the click listener below can capture them; each bind makes a new listener with
        // the current entry's values.
        final String itemType;
        final int itemId;
        // The list holds only buildings and props.
        if (data instanceof LocalPlayerInventoryBuilding) {
            LocalPlayerInventoryBuilding building = (LocalPlayerInventoryBuilding) data;
            itemType = "building";
            itemId = building.getBuilding().mId;
            holder.nameText.setText(building.getBuilding().mDisplayName);
            holder.iconImage.loadPath(AssetUtils.getStoreBuildingImagePath(building.getBuilding().mBaseCacheKey));
        } else {
            LocalPlayerInventoryProp prop = (LocalPlayerInventoryProp) data;
            itemType = "prop";
            itemId = prop.getProp().mId;
            holder.nameText.setText(prop.getProp().mDisplayName);
            holder.iconImage.loadPath(AssetUtils.getStorePropImagePath(prop.getProp().mBaseCacheKey));
        }
        // For example, a quantity of 3 shows "x3".
        holder.quantityText.setText("x" + data.getQuantity());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent placeIntent = new Intent();
                placeIntent.putExtra(MapViewActivity.INTENT_EXTRA_TYPE, MapViewActivity.INTENT_TYPE_PLACE_MAP_OBJECT);
                placeIntent.putExtra(MapViewActivity.INTENT_EXTRA_ITEM_TYPE, itemType);
                placeIntent.putExtra(MapViewActivity.INTENT_EXTRA_ITEM_ID, itemId);
                // The type and id tell the map what to place; the inventory id tells it which
                // stored entry the object comes from.
                placeIntent.putExtra(MapViewActivity.INTENT_EXTRA_INVENTORY_ID, data.getPlayerInventory().mUniqueId);
                tabFragment.dismissAllOpenDialogsAndSendIntentToMap(placeIntent);
            }
        });
    }
}
