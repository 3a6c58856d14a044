/*
 * Binds player items into the tiles of the main deck grid, each showing stats, a name colored by
 * rarity, an image, and select, remove and info buttons. Only the remove button edits the adapter
 * list and MainDeckModel directly. The other buttons raise events through the EventDispatcher. A
 * DataChangedEvent tagged with TAG goes out after a successful select or a removal. Tutorial state
 * from the application controller decides whether the champion is forced to show as selected and
 * whether removal is wired. An optional listener hears about each bound tile.
 */
package jp.talveren.rpgplus.fragments.units.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.fragments.EventDispatcher;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.fragments.units.UIHelper;
import jp.talveren.rpgplus.fragments.units.UnitTileViewHolder;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.ItemInfoEvent;
import jp.talveren.rpgplus.fragments.units.event.ItemSelectEvent;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.MainDeckModel;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;

/**
 * Used for the Main Deck tab
 */
public class MainDeckAdapter extends AbstractNTileAdapter<LocalPlayerItem> {

    /**
     * Callback run after a tile finishes binding, with the tile's list index and its view; it runs
     * on every bind, including rebinds of recycled views.
     */
    public interface MainDeckAdapterItemListener {
        void onViewInitialized(int index, View view);
    }

    /**
     * Null until setMainDeckAdapterListener is called; bindViewData skips the callback while it is
     * null.
     */
    private MainDeckAdapterItemListener itemListener;

    public void setMainDeckAdapterListener(MainDeckAdapterItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Sender tag put on every DataChangedEvent this adapter dispatches.
     */
    static final String TAG = MainDeckAdapter.class.getSimpleName();
    final EventDispatcher eventDispatcher;

    public MainDeckAdapter(Context context, EventDispatcher parent) {
        // Passes the unit_tile layout, the count 2 and vertical orientation to the base tile
        // adapter.
        super(context, R.layout.unit_tile, 2, Orientation.VERTICAL);
        eventDispatcher = parent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    protected void bindViewData(final int index, boolean asyncJobLag, View view, final LocalPlayerItem item) {
        UnitTileViewHolder holder;
        // A view with no tag is freshly inflated, so its child views are looked up once and cached
        // in a UnitTileViewHolder on the tag; recycled views reuse that holder and skip the
        // findViewById calls.
        if (view.getTag() == null) {
            holder = new UnitTileViewHolder();
            holder.title = (TextView) view.findViewById(R.id.unit_tile_header);
            holder.infoButton = (ImageButton) view.findViewById(R.id.unit_tile_icon);
            holder.selectButton = (StyleableButton) view.findViewById(R.id.unit_tile_button);
            holder.attack = (TextView) view.findViewById(R.id.text_unit_details_attack);
            holder.defense = (TextView) view.findViewById(R.id.text_unit_details_defense);
            holder.icon = (RPGPlusAsyncImageView) view.findViewById(R.id.unit_tile_unit_image);
            holder.evolutionProgress = (ImageView) view.findViewById(R.id.unit_tile_cross_img);
            holder.levelProgress = (TextView) view.findViewById(R.id.unit_tile_upg_progress_txt);
            holder.bonusText = (TextView) view.findViewById(R.id.bonus_details);
            holder.factionIcon = (ImageView) view.findViewById(R.id.unit_tile_icon_img);
            holder.removeButton = (ImageButton) view.findViewById(R.id.unit_tile_close_btn);
            view.setTag(holder);
        } else {
            holder = (UnitTileViewHolder) view.getTag();
        }

        // A null item shows 0 for attack and defense; the name, image, level, skill and icons
        // below are only written when both the item and its mItem are non-null.
        holder.attack.setText(String.valueOf((item == null) ? 0 : item.getBaseAttack()));
        holder.defense.setText(String.valueOf((item == null) ? 0 : item.getDefense()));
        if (item != null && item.mItem != null) {
            holder.title.setText(item.mItem.mDisplayName);
            RarityHelper.updateColorByRarity(getContext(), item.mItem.mRarity, holder.title);
            holder.levelProgress.setText(item.getEnhanceLevelString());
            holder.bonusText.setText(item.getSkillDisplayText());
            holder.icon.loadPath(AssetUtils.getItemImagePath(item.mItem, true), index, asyncJobLag);
            holder.evolutionProgress.setImageResource(item.getEvolutionImageResource());
            holder.factionIcon.setImageResource(item.getFactionIconResource());
        }

        // Selection comes from membership in the shared MainDeckModel selected list.
        boolean isSelected = MainDeckModel.getInstance().selectedPlayerItems.contains(item);
        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        // Until the main tutorial is finished, the player's champion always shows as selected.
        if (!tutorial.isMainTutorialFinished() && item != null
                && item.mPlayerItem.mId == tutorial.getPlayerChampion().mPlayerItem.mId) {
            // The champion match is by player item id, not by object identity.
            isSelected = true;
        }

        UIHelper.updateMainDeckSelectButton(getContext(), holder.selectButton, isSelected);
        // holder is assigned in two branches, so it is not effectively final; this final copy lets
        // the anonymous callback below refer to it.
        final UnitTileViewHolder finalHolder = holder;
        holder.selectButton.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(final View v) {
                // Selection is not applied here; the event carries the item and a callback, and
                // the event's handler decides. On success the button is redrawn as selected, a
                // DataChangedEvent goes out and the tutorial is told which view was clicked; on
                // failure the tile stays as it is.
                ItemSelectEvent event = new ItemSelectEvent(item, new ItemSelectEvent.ItemSelectCallBack() {

                    @Override
                    public void onSuccess() {
                        UIHelper.updateMainDeckSelectButton(getContext(), finalHolder.selectButton, true);
                        eventDispatcher.dispatchEvent(new DataChangedEvent(TAG));
                        RPGPlusApplication.controller().getTutorial().onViewSelected(v);
                    }

                    @Override
                    public void onFailure() {

                    }

                });
                // add it to the MainDeck
                eventDispatcher.dispatchEvent(event);
            }
        });

        // disable this button during tutorial
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            // While the main tutorial is unfinished the close button is only made unclickable and
            // gets no new listener.
            holder.removeButton.setClickable(false);
        } else {
            holder.removeButton.setOnClickListener(new ThrottleOnClickListener() {
                @Override
                protected void doOnClick(View v) {
                    // The item leaves the adapter list before the base class learns the removed
                    // index and the grid refreshes, so the redraw excludes it; then it joins the
                    // reserve and the change is announced. Removing index 1 of three items leaves
                    // two tiles.
                    getList().remove(index);
                    MainDeckAdapter.this.onSomeIndexRemoved(index);
                    MainDeckAdapter.this.notifyDataSetChanged();
                    MainDeckModel.instance.addItemToReserved(item);
                    eventDispatcher.dispatchEvent(new DataChangedEvent(TAG));
                }

            });
        }

        holder.infoButton.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            protected void doOnClick(View v) {
                eventDispatcher.dispatchEvent(new ItemInfoEvent(item));
            }
        });

        // Runs last so the listener sees a fully bound tile.
        if (itemListener != null) {
            itemListener.onViewInitialized(index, view);
        }
    }

    /**
     * Does nothing, so items keep the order they were given.
     */
    @Override
    protected void sort(List<LocalPlayerItem> itemList) {
    }
}
