/*
 * Fills each boost-building store tile with the building's name or unlock level, its description,
 * its cost and how many of that building the player already has on the map. The per-building
 * counts are tallied once in the constructor from the map model and only read afterwards. Each
 * bind reuses a view holder kept in the view's tag, decides from the constructor's index settings
 * whether the tile is enabled, and sends container clicks to the store listener's boost-building
 * handler.
 */
package jp.talveren.rpgplus.fragments.store;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.core.utils.SafeConcurrentHashMap;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation;
import jp.talveren.uilib.utils.ViewUtil;

public class BoostBuildingAdapter extends AbstractNTileAdapter<BoostBuildingAdapter.BoostBuildingListItem> {
    public View mBarracksButton;
    final StoreBuildingsClickListener listener;
    /**
     * disableFrom and disableTo bound, inclusively, the list indices whose tiles are disabled;
     * enabledIndex can override that for one tile (see bindViewData).
     */
    private final int disableFrom;
    private final int disableTo;
    private final int enabledIndex;
    /**
     * Building id to the number of that building placed on the map. It is filled only in the
     * constructor, so placements made later show up only in a newly built adapter.
     */
    private final SafeConcurrentHashMap<Integer, Integer> buildingCounts = new SafeConcurrentHashMap<Integer, Integer>();

    public BoostBuildingAdapter(Context context, int idisableFrom, int idisableTo, int ienable, StoreBuildingsClickListener store) {
        super(context, R.layout.store_item_layout, 2, Orientation.VERTICAL);

        // The first sighting of an id stores 0 and every sighting then adds one, so three placed
        // buildings with id 7 leave the entry 7 → 3.
        for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
            if (mapObject instanceof MapPlayerBuilding) {
                int id = ((MapPlayerBuilding) mapObject).mPlayerBuilding.mBuilding.mId;
                if (buildingCounts.get(id) == null) {
                    buildingCounts.put(id, 0);
                }
                buildingCounts.put(id, buildingCounts.get(id) + 1);
            }
        }
        listener = store;
        disableFrom = idisableFrom;
        disableTo = idisableTo;
        enabledIndex = ienable;
    }

    /**
     * Holds the tile's child views, all looked up under container_layout, so a recycled view skips
     * repeated findViewById calls; it also records the item last bound to it.
     */
    public static class BoostBuildingViewHolder {
        final BoostBuildingAdapter adapter;
        BoostBuildingListItem item;
        View container;
        TextView titleText;
        RPGPlusAsyncImageView image;
        ImageView costIcon;
        TextView costText;
        TextView countText;
        TextView descriptionText;

        public BoostBuildingViewHolder(BoostBuildingAdapter adapter, View v) {
            this.adapter = adapter;

            container = v.findViewById(R.id.container_layout);
            titleText = (TextView) container.findViewById(R.id.title_text);
            image = (RPGPlusAsyncImageView) container.findViewById(R.id.item_image);
            costIcon = (ImageView) container.findViewById(R.id.cost_icon);
            costText = (TextView) container.findViewById(R.id.cost_text);
            countText = (TextView) container.findViewById(R.id.count_text);
            descriptionText = (TextView) container.findViewById(R.id.description_text);
        }
    }

    public static class BoostBuildingListItem {
        Building building;
    }

    @Override
    protected void bindViewData(int position, boolean move, View convertView, final BoostBuildingListItem item) {
        final BoostBuildingViewHolder holder;

        // A view without a tag is freshly inflated, so its holder and click listener are built
        // once here; a recycled view gets both back from its tag.
        if (convertView.getTag() == null) {
            holder = new BoostBuildingViewHolder(this, convertView);

            convertView.setTag(holder);
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onBoostBuildingItemClick(v);
                }
            });

        } else {
            holder = (BoostBuildingViewHolder) convertView.getTag();
        }

        // indexOf searches the list linearly with equals, which BoostBuildingListItem does not
        // override, so this matches the same instance and gives -1 if the item is absent.
        final int listIndex = getList().indexOf(item);
        // enabledIndex is halved before the comparison, so enabledIndex 5 enables the tile at
        // index 2. The >= 0 test matters because -1 / 2 is 0 in Java and would otherwise enable
        // index 0. This branch enables only container_layout, while the other two set the whole
        // view.
        if (listIndex == enabledIndex / 2 && enabledIndex >= 0) {
            ViewUtil.enableView(convertView.findViewById(R.id.container_layout), true);
        } else if (listIndex >= disableFrom && listIndex <= disableTo) {
            ViewUtil.enableView(convertView, false);
        } else {
            ViewUtil.enableView(convertView, true);
        }

        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        final Building building = item.building;

        // Both branches set the title color, because a recycled view may still carry the red from
        // an earlier locked building.
        if (player.getLevel() < building.mUnlockLevel) {
            holder.titleText.setText("Unlocked at Level " + building.mUnlockLevel);
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.descriptionText.setText(building.mDescription);
        } else {
            holder.titleText.setText(building.mName);
            holder.descriptionText.setText(building.mDescription);
            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.white_text));
        }

        // A positive hard cost wins and is shown as is with the gold icon; otherwise the soft cost
        // passes through the player's building cost reduction bonus and the (int) cast drops any
        // fraction.
        if (building.mHardCurrencyCost > 0) {
            holder.costIcon.setImageResource(R.drawable.scrapbook_gold_icon);
            holder.costText.setText(FormatUtil.formatNumberToLocalCurrency(building.mHardCurrencyCost));

        } else {
            holder.costIcon.setImageResource(R.drawable.scrapbook_cash_icon);
            int price = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION, building.mSoftCurrencyCost);
            holder.costText.setText(FormatUtil.formatNumberToLocalCurrency(price));
        }

        // A building with no entry has never been placed, so the count is hidden; a placed one
        // shows a label such as x3.
        if (buildingCounts.containsKey(building.mId)) {
            holder.countText.setVisibility(View.VISIBLE);
            int buildingNum = buildingCounts.get(building.mId);
            holder.countText.setText("x" + String.valueOf(buildingNum));
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        holder.image.loadPath(AssetUtils.getStoreBuildingImagePath(item.building.mBaseCacheKey), position, false);

        // new Handler() uses the calling thread's Looper, so binding has to run on a thread that
        // has one. The gravity change runs about 100 ms later on the holder captured now, even if
        // the view has been bound to another item by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.titleText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }, 100);

        holder.item = item;
    }

    /**
     * Nothing is reordered here, so tiles keep the order of the list the adapter was given.
     */
    @Override
    protected void sort(List<BoostBuildingListItem> listToSort) {
    }
}
