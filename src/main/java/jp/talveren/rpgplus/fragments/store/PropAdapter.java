/*
 * Fills each store tile for a decorative prop with its name, image, cost and how many of that prop
 * the player has on the map. Prop counts are tallied once in the constructor from the map model's
 * placed props and only read afterwards. Each bind reuses a view holder from the view's tag,
 * decides from the constructor's index settings whether the tile is enabled, and sends container
 * clicks to the store listener's prop handler.
 */
package jp.talveren.rpgplus.fragments.store;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.core.utils.SafeConcurrentHashMap;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation;
import jp.talveren.uilib.utils.ViewUtil;

public class PropAdapter extends AbstractNTileAdapter<PropAdapter.PropListItem> {
    public static final String TAG = PropAdapter.class.getSimpleName();
    final StoreBuildingsClickListener listener;
    public View mBarracksButton;
    /**
     * disableFrom and disableTo bound, inclusively, the indices of disabled tiles; enabledIndex
     * can override that for one tile.
     */
    private final int disableFrom;
    private final int disableTo;
    /**
     * Keyed by the mPropId of each prop placed on the map and filled only in the constructor.
     */
    private final SafeConcurrentHashMap<Integer, Integer> propCounts = new SafeConcurrentHashMap<Integer, Integer>();
    private final int enabledIndex;

    public PropAdapter(Context context, int idisableFrom, int idisableTo, int ienable, StoreBuildingsClickListener store) {
        super(context, R.layout.store_prop_item_layout, 2, Orientation.VERTICAL);

        // The first sighting of an id stores 0 and each sighting adds one, so two placed props
        // with id 9 leave 9 → 2.
        for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
            if (mapObject instanceof MapPlayerProp) {
                int id = ((MapPlayerProp) mapObject).mPlayerProp.mPropId;
                if (propCounts.get(id) == null) {
                    propCounts.put(id, 0);
                }
                propCounts.put(id, propCounts.get(id) + 1);
            }
        }
        listener = store;
        disableFrom = idisableFrom;
        disableTo = idisableTo;
        enabledIndex = ienable;
    }

    public static class PropViewHolder {
        final PropAdapter adapter;
        PropListItem item;
        View container;
        TextView nameText;
        RPGPlusAsyncImageView image;
        ImageView costIcon;
        TextView costText;
        TextView countText;

        public PropViewHolder(PropAdapter adapter, View v) {
            this.adapter = adapter;

            container = v.findViewById(R.id.container_layout);
            nameText = (TextView) container.findViewById(R.id.name_text);
            image = (RPGPlusAsyncImageView) container.findViewById(R.id.prop_image);
            costIcon = (ImageView) container.findViewById(R.id.cost_icon);
            costText = (TextView) container.findViewById(R.id.cost_text);
            countText = (TextView) container.findViewById(R.id.count_text);
        }
    }

    public static class PropListItem {
        public Prop propItem;
    }

    @Override
    protected void bindViewData(int position, boolean move, View convertView, final PropListItem item) {
        final PropViewHolder holder;

        // A view without a tag is freshly inflated, so its holder and click listener are built
        // once; a recycled view gets both back from the tag.
        if (convertView.getTag() == null) {
            holder = new PropViewHolder(this, convertView);

            convertView.setTag(holder);
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onPropItemClick(v);
                }
            });

        } else {
            holder = (PropViewHolder) convertView.getTag();
        }
        // indexOf matches by equals, which PropListItem does not override, so this finds the same
        // instance or gives -1.
        final int listIndex = getList().indexOf(item);
        // enabledIndex is halved first, so enabledIndex 4 enables the tile at index 2; the >= 0
        // test is needed because -1 / 2 is 0 in Java. This branch enables only container_layout,
        // the others the whole view.
        if (listIndex == enabledIndex / 2 && enabledIndex >= 0) {
            ViewUtil.enableView(convertView.findViewById(R.id.container_layout), true);
        } else if (listIndex >= disableFrom && listIndex <= disableTo) {
            ViewUtil.enableView(convertView, false);
        } else {
            ViewUtil.enableView(convertView, true);
        }

        final Prop prop = item.propItem;

        holder.nameText.setText(prop.mName);

        holder.image.loadPath(AssetUtils.getStorePropImagePath(prop.mBaseCacheKey), position, false);

        // A positive hard cost wins with the gold icon; otherwise the soft cost is shown with no
        // bonus applied, unlike the building adapters.
        if (prop.mHardCurrencyCost > 0) {
            holder.costIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scrapbook_gold_icon));
            holder.costText.setText(FormatUtil.formatNumberToLocalCurrency(prop.mHardCurrencyCost));

        } else {
            holder.costIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scrapbook_cash_icon));
            holder.costText.setText(FormatUtil.formatNumberToLocalCurrency(prop.mSoftCurrencyCost));
        }

        // Counts were keyed by the placed prop's mPropId and are looked up with the catalogue
        // prop's mId, so a count appears only where those values match; otherwise it is hidden.
        if (propCounts.containsKey(prop.mId)) {
            holder.countText.setVisibility(View.VISIBLE);
            int buildingNum = propCounts.get(prop.mId);
            holder.countText.setText("x" + String.valueOf(buildingNum));
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        holder.item = item;
    }

    /**
     * Nothing is reordered here, so tiles keep the order of the list the adapter was given.
     */
    @Override
    protected void sort(List<PropListItem> listToSort) {

    }
}
