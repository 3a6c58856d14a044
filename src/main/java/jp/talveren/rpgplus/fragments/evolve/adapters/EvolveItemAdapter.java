/*
 * Tile adapter for the evolve unit list. Each tile shows a LocalItemInterface's name, image,
 * stats, level, evolution, skill text and faction icon. A view holder is stored in each tile's tag
 * so recycled tiles skip the view lookups, and it keeps the bound item for one shared click
 * listener. Enabled state comes from two flags, allDisabled and enabledIndex, that are read only
 * in bindViewData. Changing them therefore shows only when tiles are bound again.
 */
package jp.talveren.rpgplus.fragments.evolve.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.evolve.interfaces.EvolveListClickInterface;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation;
import jp.talveren.uilib.utils.ViewUtil;

public class EvolveItemAdapter extends AbstractNTileAdapter<LocalItemInterface> {
    final EvolveListClickInterface listener;
    private EvolveUnitsItemAdapterViewPopulatedListener viewPopulatedListener;

    public EvolveItemAdapter(Context context, EvolveListClickInterface listener) {
        // Passes the tile layout, a count of 2 and vertical orientation to AbstractNTileAdapter.
        super(context, R.layout.fragment_evolve_units_item, 2, Orientation.VERTICAL);
        this.listener = listener;
    }

    /**
     * Left empty, so items keep the order given to setList.
     */
    @Override
    protected void sort(List<LocalItemInterface> unitList) {
    }
    
    /**
     * One listener instance serves every tile. It finds the item through the EvolveItemViewHolder
     * in the clicked view's tag rather than from a position.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
            final LocalItemInterface data = ((EvolveItemViewHolder)v.getTag()).mData;
            listener.onUnitItemClick(data);
		}
	};
    private boolean allDisabled = false;
    /**
     * A value of -1 means no single tile is singled out. Any value of 0 or more disables every
     * other position.
     */
    private int enabledIndex = -1;

    @Override
    protected void bindViewData(int position, boolean fling, View v, LocalItemInterface item) {
    	EvolveItemViewHolder holder;
    	// A fresh view gets its holder and click listener once. Recycled views reuse the holder
    	// from their tag.
    	if(v.getTag() == null) {
    		holder = new EvolveItemViewHolder(this, v);
    		v.setTag(holder);
    		holder.mItem.setOnClickListener(itemClickListener);
    	} else {
    		holder = (EvolveItemViewHolder) v.getTag();
    	}
    	
    	// With no item data the title is cleared, and the image and rarity colour are left
    	// untouched.
    	if(item == null || item.getItem() == null) {
    		holder.mTitle.setText("");
    	} else {
    		holder.mTitle.setText(item.getItem().mDisplayName);
    		RarityHelper.updateColorByRarity(getContext(), item.getItem().mRarity, holder.mTitle);
            holder.mImage.loadPath(AssetUtils.getItemImagePath(item.getItem(), true), position, fling);
    	}
    	
    	holder.mDefense.setText(""+item.getDefense());
    	holder.mAttack.setText(""+item.getBaseAttack());
    	holder.mLevel.setText(mContext.getString(R.string.rpgpayers_lvl)+item.getEnhanceLevelString());
    	holder.mEvolution.setImageResource(item.getEvolutionImageResource());
    	holder.mBonus.setText(item.getSkillDisplayText());
        holder.mTypeIcon.setImageResource(item.getFactionIconResource());
    	
    	// Kept so the click listener can report this tile's item.
    	holder.mData = item;

        // Each bind sets the enabled state, so a recycled view disabled earlier is enabled again
        // after enableAll.
        ViewUtil.enableView(v, !(allDisabled || (enabledIndex >= 0 && position != enabledIndex)));
    }

    public void disableAll() {
        allDisabled = true;
    }

    public void enableAll() {
        allDisabled = false;
        enabledIndex = -1;
    }

    /**
     * This does not clear allDisabled. After disableAll, call enableAll first, then this, because
     * enableAll resets enabledIndex to -1.
     */
    public void enableViewOnly(int viewIndex) {
        enabledIndex = viewIndex;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For position 0 the returned view is treated as a LinearLayout and its first child is
		// passed on. This fires on every getView call for position 0, not only the first.
		View ret = super.getView(position, convertView, parent);
		if (position == 0 && viewPopulatedListener != null) {
            viewPopulatedListener.onFirstViewInitialized(((LinearLayout)ret).getChildAt(0));
        }
		return ret;
	}

    public void setEvolveUnitsItemAdapterViewPopulatedListener(EvolveUnitsItemAdapterViewPopulatedListener listener) {
        viewPopulatedListener = listener;
    }

    /*
    Notified when the first view of the unit inventory list has been initialized.
     */
    public interface EvolveUnitsItemAdapterViewPopulatedListener {
        void onFirstViewInitialized(View firstView);
    }
    
    /**
     * Looks up every child view once per tile view. mData is replaced on each bind.
     */
    public class EvolveItemViewHolder{
    	final EvolveItemAdapter adapter;
    	public RelativeLayout mItem;
        public final TextView mTitle;
        public final RPGPlusAsyncImageView mImage;
        public final TextView mAttack;
        public final TextView mDefense;
        public final TextView mLevel;
        public final ImageView mEvolution;
        public final TextView mBonus;
        public LocalItemInterface mData;
        public final ImageView mTypeIcon;

        public EvolveItemViewHolder(EvolveItemAdapter adapter, View v) {
        	this.adapter = adapter;
        	mItem = (RelativeLayout) v.findViewById(R.id.evolve_unit_item);
            mTitle = (TextView)v.findViewById(R.id.evolve_items_title);
            mImage = (RPGPlusAsyncImageView)v.findViewById(R.id.evolve_items_image);
            mAttack = (TextView)v.findViewById(R.id.evolve_items_attack);
            mDefense = (TextView)v.findViewById(R.id.evolve_items_defense);
            mLevel = (TextView)v.findViewById(R.id.evolve_items_level);
            mEvolution = (ImageView)v.findViewById(R.id.evolve_items_evolution);
            mBonus = (TextView)v.findViewById(R.id.evolve_items_bonus);
            mTypeIcon = (ImageView) v.findViewById(R.id.evolve_items_type_icon);
        }
    }
}
