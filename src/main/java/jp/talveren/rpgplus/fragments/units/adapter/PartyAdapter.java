/*
 * Binds player items into list rows from a simple item layout. Each row shows an optional faction
 * description and icon, a name colored by rarity, the enhance level and evolution tier, attack,
 * defense, skill text and an image. The close button in each row gets a PartyRemoveClickListener
 * built from this adapter and the row's item. The static accessors hand this adapter's private
 * dispatcher, fragment manager and tag to outside code that holds an adapter reference.
 */
package jp.talveren.rpgplus.fragments.units.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.EventDispatcher;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

import unnamed.PartyRemoveClickListener;
import unnamed.PartyViewHolder;

public class PartyAdapter extends AbstractNTileAdapter<LocalPlayerItem> {
    
    /**
     * Log tag.
     */
    private static final String TAG = PartyAdapter.class.getSimpleName();
    
    /**
     * A reference to our event dispatcher.
     */
    private final EventDispatcher eventDispatcher;
    
    private final FragmentManager fragmentManager;

    public static FragmentManager getFragmentManager(PartyAdapter adapter) {
        return adapter.fragmentManager;
    }

    public static String getTag() {
        return TAG;
    }

    public static EventDispatcher getEventDispatcher(PartyAdapter adapter) {
        return adapter.eventDispatcher;
    }
    
    public PartyAdapter(Context context, EventDispatcher eventDispatcher, FragmentManager fragmentManager) {
        // Passes pop_up_simple_item_layout with the count 1 and vertical orientation to the base
        // adapter, where the main deck passes 2.
        super(context, R.layout.pop_up_simple_item_layout, 1, Orientation.VERTICAL);
        this.eventDispatcher = eventDispatcher;
        this.fragmentManager = fragmentManager;
        
    }

    @Override
    protected void sort(List<LocalPlayerItem> itemList) {
    }

    @Override
    protected void bindViewData(int index, boolean isAysncJobLag, View view, LocalPlayerItem data) {
        PartyViewHolder holder;
        // Child views are found once per inflated view and cached in a PartyViewHolder on the tag.
        // Holder fields do not follow the ids: levelText is unit_tile_header and gets the display
        // name, and rootView is the close button.
        if (view.getTag() == null) {
            holder = new PartyViewHolder(this, (byte) 0);
            holder.rootView = (view.findViewById(R.id.unit_tile_close_btn));
            holder.nameText = (TextView) view.findViewById(R.id.simple_item_name);
            holder.levelText = (TextView) view.findViewById(R.id.unit_tile_header);
            holder.statusText = (TextView) view.findViewById(R.id.unit_tile_upg_progress_txt);
            holder.avatar = (RPGPlusAsyncImageView) view.findViewById(R.id.unit_tile_unit_image);
            holder.leftIcon = (ImageView) view.findViewById(R.id.simple_item_faction_icon);
            holder.valueText = (TextView) view.findViewById(R.id.simple_item_value);
            holder.subtitleText = (TextView) view.findViewById(R.id.text_unit_details_attack);
            holder.detailText = (TextView) view.findViewById(R.id.text_unit_details_defense);
            holder.footerText = (TextView) view.findViewById(R.id.bonus_details);
            holder.rightIcon = (ImageView) view.findViewById(R.id.unit_tile_icon_img);
            
            view.setTag(holder);
        } else {
            holder = (PartyViewHolder) view.getTag();
        }

        // Handle faction players.
        if (data.getFactionDescriptionResource() != -1) {
            // -1 marks an item with no faction description; in that case the text and icon are set
            // INVISIBLE, which keeps their space in the row.
            holder.nameText.setText(data.getFactionDescriptionResource());
            holder.rightIcon.setImageResource(data.getFactionIconResource());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.rightIcon.setVisibility(View.INVISIBLE);
        }
        
        // data and its mItem are read here without null checks, so every row needs both.
        holder.levelText.setText(data.mItem.mDisplayName);
        RarityHelper.updateColorByRarity(getContext(), data.mItem.mRarity, holder.levelText);
        // The enhance level string is inserted into the upgrade_level_string resource format.
        holder.statusText.setText(String.format(getContext().getString(R.string.upgrade_level_string), data.getEnhanceLevelString()));
        holder.leftIcon.setImageResource(data.getEvolutionImageResource());
        // The tier follows a fixed label, so tier 3 gives "Evolve: 3".
        holder.valueText.setText("Evolve: " + data.mItem.mEvolutionTier);
        holder.subtitleText.setText(String.valueOf(data.getBaseAttack()));
        holder.detailText.setText(String.valueOf(data.getDefense()));
        holder.footerText.setText(data.getSkillDisplayText());
        
        holder.avatar.loadPath(AssetUtils.getItemImagePath(data.mItem, true), index, isAysncJobLag);
        
        getContext();
        // The listener is rebuilt on each bind, so it holds this row's current item.
        holder.rootView.setOnClickListener(new PartyRemoveClickListener(this, data));
    }

}
