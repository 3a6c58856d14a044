/*
 * Binds inventory entries into the same unit_tile tiles MainDeckAdapter uses, with stats, name,
 * image, level, evolution and faction icons and skill text. The select button of the shared layout
 * is relabeled as a buy button and the close button is hidden. Clicks on select and info only send
 * an InventoryItemSelectEvent or InventoryItemInfoEvent carrying the entry through the
 * EventDispatcher, leaving any change to the listeners.
 */
package jp.talveren.rpgplus.fragments.units.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.EventDispatcher;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.fragments.units.UnitTileViewHolder;
import jp.talveren.rpgplus.fragments.units.event.InventoryItemInfoEvent;
import jp.talveren.rpgplus.fragments.units.event.InventoryItemSelectEvent;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Used for the Reserve tab
 */
public class ReserveAdapter extends AbstractNTileAdapter<LocalPlayerInventoryItem> {

    /**
     * Log tag.
     */
    private static final String TAG = ReserveAdapter.class.getSimpleName();

    /**
     * Provides the ability to notify others that something has occurred.
     **/
    final EventDispatcher eventDispatcher;

    /**
     * The constructor.
     * 
     * @param context
     *        The current context.
     * @param eventDispatcher
     *        Provides the ability to notify others that something has occurred.
     */
    public ReserveAdapter(Context context, EventDispatcher eventDispatcher) {
        // Same tile layout, count 2 and orientation as the main deck grid.
        super(context, R.layout.unit_tile, 2, Orientation.VERTICAL);
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    protected void sort(List<LocalPlayerInventoryItem> itemList) {
    }

    @Override
    protected void bindViewData(final int index, boolean asyncJobLag, View view, final LocalPlayerInventoryItem data) {
        UnitTileViewHolder holder;
        // Holder caching works as in the main deck: lookups happen once per inflated view, and
        // later binds read the holder from the tag.
        if (view.getTag() == null) {
            holder = new UnitTileViewHolder();
            holder.title = (TextView) view.findViewById(R.id.unit_tile_header);
            holder.infoButton = (ImageButton) view.findViewById(R.id.unit_tile_icon);
            holder.selectButton = (StyleableButton) view.findViewById(R.id.unit_tile_button);
            holder.bonusText = (TextView) view.findViewById(R.id.bonus_details);
            holder.attack = (TextView) view.findViewById(R.id.text_unit_details_attack);
            holder.defense = (TextView) view.findViewById(R.id.text_unit_details_defense);
            holder.levelProgress = (TextView) view.findViewById(R.id.unit_tile_upg_progress_txt);
            holder.evolutionProgress = (ImageView) view.findViewById(R.id.unit_tile_cross_img);
            holder.icon = (RPGPlusAsyncImageView) view.findViewById(R.id.unit_tile_unit_image);
            holder.factionIcon = (ImageView) view.findViewById(R.id.unit_tile_icon_img);
            holder.removeButton = (ImageButton) view.findViewById(R.id.unit_tile_close_btn);
            view.setTag(holder);
        } else {
            holder = (UnitTileViewHolder) view.getTag();
        }

        // Checking to see that we're a valid object passed
        if (data != null && data.getItem() != null) {
            // An entry counts as owned only with a unique id other than -1 and a non-null player
            // item. For example, id 12 with a player item shows getBaseAttack, while id -1 falls
            // back to the item's own mAttack even if a player item exists.
            if (data.getPlayerItemUniqueId() == -1 || data.getPlayerItem() == null) {
                // No player item: show the item's own stats.
                holder.attack.setText(String.valueOf(data.getItem().mAttack));
                holder.defense.setText(String.valueOf(data.getItem().mDefense));
            } else {
                // Player item: show the instance's stats.
                holder.attack.setText(String.valueOf(data.getBaseAttack()));
                holder.defense.setText(String.valueOf(data.getDefense()));
            }

            holder.title.setText(data.getItem().mDisplayName);
            RarityHelper.updateColorByRarity(getContext(), data.getItem().mRarity, holder.title);
            holder.icon.loadPath(AssetUtils.getItemImagePath(data.getItem(), true), index, asyncJobLag);
        }
        // These run on every bind outside the null check above, so data must be non-null.
        holder.levelProgress.setText(data.getEnhanceLevelString());
        holder.evolutionProgress.setImageResource(data.getEvolutionImageResource());
        holder.bonusText.setText(StringUtil.checkValue(data.getSkillDisplayText()));
        holder.factionIcon.setImageResource(data.getFactionIconResource());
        // The label and white text color are set on every bind because the button comes from the
        // shared unit_tile layout.
        holder.selectButton.setText(getContext().getString(R.string.unit_tile_buy));
        holder.selectButton.setTextColor(getContext().getResources().getColor(R.color.white));
        // The listener captures this bind's data, so each click sends the entry currently shown.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDispatcher.dispatchEvent(new InventoryItemSelectEvent(data));
            }
        });
        // Reserve tiles have no remove action, so the layout's close button is hidden but still
        // takes its space.
        holder.removeButton.setVisibility(View.INVISIBLE);

        holder.infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eventDispatcher.dispatchEvent(new InventoryItemInfoEvent(data));
            }
        });
    }

    /**
     * Public entry point that runs sort on the adapter's list and then notifies so the grid
     * redraws.
     */
    public void sortList() {
        ReserveAdapter.this.sort(getList());
        ReserveAdapter.this.notifyDataSetChanged();
    }

}
