/*
 * Fills each money-building store tile with its name or requirement, its output amount and time,
 * its cost and how many of it the player has placed. Placed counts are tallied once in the
 * constructor from the map model. Each bind reuses a view holder from the view's tag, enables or
 * disables the tile from enabledIndex (which setEnable can change), and finally tells an optional
 * MoneyBuildingAdapterListener that the tile at that position is ready. While binding it also
 * remembers the container of the Supply Depot tile in mTutorialBuildingButton.
 */
package jp.talveren.rpgplus.fragments.store;

import android.content.Context;
import android.os.Handler;
import android.util.FloatMath;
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

public class MoneyBuildingAdapter extends AbstractNTileAdapter<MoneyBuildingAdapter.MoneyBuildingListItem> {
    public static final String TAG = MoneyBuildingAdapter.class.getSimpleName();
    final StoreBuildingsClickListener buildingClickListener;
    /**
     * Container of the most recently bound tile whose name is Supply Depot, matched without regard
     * to case; it stays null until such a tile is bound and, as views are recycled, follows
     * whichever container last showed that building.
     */
    public View mTutorialBuildingButton;
    private final int disableFrom;
    private final int disableTo;
    /**
     * One listener instance serves every tile and hands the clicked container view to the store's
     * money-building handler.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            buildingClickListener.onMoneyBuildingItemClick(v);
        }
    };
    /**
     * Building id to the number of that building placed on the map, filled only in the
     * constructor.
     */
    private final SafeConcurrentHashMap<Integer, Integer> buildingCounts = new SafeConcurrentHashMap<Integer, Integer>();
    /**
     * Not final, because setEnable can change it after construction.
     */
    private int enabledIndex;
    private MoneyBuildingAdapterListener listener;

    public MoneyBuildingAdapter(Context context, int idisableFrom, int idisableTo, int ienable, StoreBuildingsClickListener store) {
        super(context, R.layout.store_building_item_layout, 2, Orientation.VERTICAL);

        // The first sighting of an id stores 0 and each sighting then adds one, so two placed
        // buildings with id 4 leave 4 → 2.
        for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
            if (mapObject instanceof MapPlayerBuilding) {
                int id = ((MapPlayerBuilding) mapObject).mPlayerBuilding.mBuilding.mId;
                if (buildingCounts.get(id) == null) {
                    buildingCounts.put(id, 0);
                }
                buildingCounts.put(id, buildingCounts.get(id) + 1);
            }
        }
        buildingClickListener = store;
        disableFrom = idisableFrom;
        disableTo = idisableTo;
        enabledIndex = ienable;
    }

    public void setMoneyBuildingAdapterListener(MoneyBuildingAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; tiles already on screen keep their enabled state until they are bound
     * again.
     */
    public void setEnable(int index) {
        enabledIndex = index;
    }

    @Override
    protected void bindViewData(int position, boolean move, View convertView, MoneyBuildingListItem item) {
        final MoneyBuildingViewHolder holder;

        // A view without a tag is freshly inflated, so its holder is built and the shared click
        // listener attached once; a recycled view gets its holder back from the tag.
        if (convertView.getTag() == null) {
            holder = new MoneyBuildingViewHolder(this, convertView);

            convertView.setTag(holder);
            holder.container.setOnClickListener(clickListener);
        } else {
            holder = (MoneyBuildingViewHolder) convertView.getTag();
        }

        // indexOf matches by equals, which MoneyBuildingListItem does not override, so this finds
        // the same instance or gives -1.
        final int listIndex = getList().indexOf(item);
        // Here the index is used as is: enabledIndex 3 leaves only the tile at index 3 enabled,
        // and any negative value enables every tile. Only container_layout is toggled, in both
        // branches.
        if (enabledIndex >= 0 && listIndex != enabledIndex) {
            ViewUtil.enableView(convertView.findViewById(R.id.container_layout), false);
        } else {
            ViewUtil.enableView(convertView.findViewById(R.id.container_layout), true);
        }

        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        final Building building = item.building;

        holder.nameText.setText(building.mName);

        // The building name is matched before the level check replaces the title text, so a locked
        // Supply Depot is still remembered.
        if (building.mName.equalsIgnoreCase("Supply Depot")) {
            mTutorialBuildingButton = holder.container;
        }

        holder.image.loadPath(AssetUtils.getStoreBuildingImagePath(item.building.mBaseCacheKey), position, false);
        // The checks run in order, so a building that is both level-locked and short of allies
        // shows the level message. The locked case still shows the base output with the hood
        // output bonus applied, plus the time, but does not change the visibility of the output
        // and time views.
        if (player.getLevel() < building.mUnlockLevel) {
            holder.nameText.setText("Unlocked at Level " + building.mUnlockLevel);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.red));
            int total = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.HOOD_BUILDINGS_INCREASE_OUTPUT, null, null,
                    null, building.mBaseOutputQty);
            holder.outputText.setText(FormatUtil.formatNumberToLocalCurrency(total));
            float hours = building.mBaseHoursToOutput;
            if (hours < 1) {
                // Adding 0.1 before flooring guards against float rounding, so a product such as
                // 16.99998 gives 17 minutes rather than 16; 0.25 hours gives 15.1 and so 15
                // minutes.
                int Minutes = (int) FloatMath.floor(hours * 60 + 0.1f);
                holder.timeText.setText(String.valueOf(Minutes + " minutes"));
            } else {
                // Only whole hours are shown, so 1.5 displays as 1 hours and 2.9 as 2 hours.
                holder.timeText.setText(String.valueOf((int) building.mBaseHoursToOutput) + " hours");
            }
        } else if (player.getClanSize() < building.mMinClanSize) {
            holder.nameText.setText("Needs " + building.mMinClanSize + " Allies");
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.white_text));

        } else if (player.getLevel() >= building.mUnlockLevel) {
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.white_text));
            holder.outputLabel.setVisibility(View.VISIBLE);
            holder.outputIcon.setVisibility(View.VISIBLE);
            holder.outputText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeLabel.setVisibility(View.VISIBLE);
            int total = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.HOOD_BUILDINGS_INCREASE_OUTPUT, null, null,
                    null, building.mBaseOutputQty);
            holder.outputText.setText(FormatUtil.formatNumberToLocalCurrency(total));
            float hours = building.mBaseHoursToOutput;
            if (hours < 1) {
                int Minutes = (int) FloatMath.floor(hours * 60 + 0.1f);
                holder.timeText.setText(String.valueOf(Minutes + " minutes"));
            } else {
                holder.timeText.setText(String.valueOf((int) building.mBaseHoursToOutput) + " hours");
            }
        }

        // A positive hard cost wins and is shown unchanged with the gold icon; otherwise the soft
        // cost passes through the building cost reduction bonus and the (int) cast drops any
        // fraction.
        if (building.mHardCurrencyCost > 0) {
            holder.costText.setText(FormatUtil.formatNumberToLocalCurrency(building.mHardCurrencyCost));
            holder.costText.invalidate();
            holder.costIcon.setImageResource(R.drawable.scrapbook_gold_icon);
        } else {
            int price = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION, building.mSoftCurrencyCost);
            holder.costText.setText(FormatUtil.formatNumberToLocalCurrency(price));
            holder.costText.invalidate();
            holder.costIcon.setImageResource(R.drawable.scrapbook_cash_icon);
        }

        // A building with no entry has never been placed, so the count is hidden; otherwise a
        // label such as x2 is shown.
        if (buildingCounts.containsKey(building.mId)) {
            holder.countText.setVisibility(View.VISIBLE);
            int buildingNum = buildingCounts.get(building.mId);
            holder.countText.setText("x" + String.valueOf(buildingNum));
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        // new Handler() uses the calling thread's Looper, so binding needs a thread that has one;
        // the gravity change runs about 100 ms later on the holder captured now.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.nameText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }, 100);

        holder.item = item;

        // Called last, once every field has been filled, so the listener sees the finished tile;
        // with no listener set nothing is called.
        if (listener != null) {
            listener.onViewInitialized(position, convertView);
        }
    }

    @Override
    protected void sort(List<MoneyBuildingListItem> listToSort) {
    }

    /**
     * Set through setMoneyBuildingAdapterListener and called at the end of every bind with the
     * tile's position and view.
     */
    public interface MoneyBuildingAdapterListener {
        void onViewInitialized(int position, View convertView);
    }

    /**
     * Caches the child views, all found under container_layout, so a recycled view skips repeated
     * lookups; it also records the item last bound.
     */
    public static class MoneyBuildingViewHolder {
        final MoneyBuildingAdapter adapter;
        MoneyBuildingListItem item;
        View container;
        TextView nameText;
        RPGPlusAsyncImageView image;
        TextView outputLabel;
        ImageView outputIcon;
        TextView outputText;
        ImageView costIcon;
        TextView costText;
        TextView countText;
        TextView timeText;
        TextView timeLabel;

        public MoneyBuildingViewHolder(MoneyBuildingAdapter adapter, View v) {
            this.adapter = adapter;

            container = v.findViewById(R.id.container_layout);
            nameText = (TextView) container.findViewById(R.id.title_text);
            image = (RPGPlusAsyncImageView) container.findViewById(R.id.item_image);
            outputLabel = (TextView) container.findViewById(R.id.label_text);
            outputIcon = (ImageView) container.findViewById(R.id.output_icon);
            outputText = (TextView) container.findViewById(R.id.output_text);
            costIcon = (ImageView) container.findViewById(R.id.cost_icon);
            costText = (TextView) container.findViewById(R.id.cost_text);
            countText = (TextView) container.findViewById(R.id.count_text);
            timeText = (TextView) container.findViewById(R.id.time_text);
            timeLabel = (TextView) container.findViewById(R.id.time_label);
        }
    }

    public static class MoneyBuildingListItem {
        Building building;
    }
}
