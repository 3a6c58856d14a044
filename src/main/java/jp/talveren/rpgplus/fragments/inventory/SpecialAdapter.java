package jp.talveren.rpgplus.fragments.inventory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation;
import jp.talveren.uilib.button.StyleableButton;

import unnamed.ConsumableTileHolder;

/**
 * Used by the Special (consumables) section of the inventory
 */
public class SpecialAdapter extends AbstractNTileAdapter<LocalConsumable> implements View.OnClickListener {
    @SuppressWarnings("hiding")
    private static final String TAG = SpecialAdapter.class.getSimpleName();

    private final OnConsumableClickListener clickListener;
    private final ActivePlayer player;

    public SpecialAdapter(Context c, OnConsumableClickListener clickListener) {
        // The tiles use the special tile layout with 2 tiles in a vertical orientation.
        super(c, R.layout.inventory_special_tile, 2, AbstractNTileAdapter.Orientation.VERTICAL);

        this.clickListener = clickListener;
        // The player is captured once, and its current values are read again each time a tile is
        // bound.
        this.player = RPGPlusApplication.gameModel().mActivePlayer;
    }

    /**
     * Leaves the list in the order it was given.
     * 
     * @param itemList
     *            the list to sort
     */
    @Override
    protected void sort(List<LocalConsumable> itemList) {
    }

    /**
     * Binds the data to the view
     * 
     * @param position
     *            The position of the data in the list
     * @param view
     *            The view in the parent adapter AbstractNTileAdapter.
     * @param data
     *            the LocalConsumable to bind
     */
    @Override
    protected void bindViewData(int position, boolean viewRecycled, View view, LocalConsumable data) {
        ConsumableTileHolder holder = (ConsumableTileHolder) view.getTag();

        // The holder is created once per view and saved on its tag, so recycled views skip the
        // lookups.
        if (holder == null) {
            holder = new ConsumableTileHolder(this, (byte) 0);
            view.setTag(holder);
            holder.nameView = (TextView) view.findViewById(R.id.item_name);
            holder.iconView = (RPGPlusAsyncImageView) view.findViewById(R.id.item_icon);
            holder.quantityView = (TextView) view.findViewById(R.id.item_count);
            holder.actionButton = (StyleableButton) view.findViewById(R.id.action_button);
            holder.unavailableLabel = (StyleableButton) view.findViewById(R.id.unavailable_label);
        }

        holder.nameView.setText(data.getConsumable().mName);
        holder.iconView.loadPath(AssetUtils.getStoreItemImagePath(data.getConsumable().mBaseCacheKey));
        holder.quantityView.setText("x" + data.getPlayerInventory().mQuantity);

        boolean enableRefillButton = true;
        // This stays -1 only for types other than energy, stamina and health, which are always
        // enabled, so the -1 is never passed to setText.
        int unavailableTextID = -1;
        // if we have too much energy, don't allow the refill
        if ("energy".equals(data.getConsumable().mType)) {
            if (player.getEnergy() >= player.getMaxEnergy()) {
                enableRefillButton = false;
            }
            unavailableTextID = R.string.inventory_special_label_unavailable_energy;
        } else if ("stamina".equals(data.getConsumable().mType)) {
            // if we have too much stamina, don't allow the refill
            if (player.getStamina() >= player.getMaxStamina()) {
                enableRefillButton = false;
            }
            unavailableTextID = R.string.inventory_special_label_unavailable_stamina;
        } else if ("health".equals(data.getConsumable().mType)) {
            // if we have full health, don't allow the heal
            if (player.getHealth() >= player.getMaxHealth()) {
                enableRefillButton = false;
            }
            unavailableTextID = R.string.inventory_special_label_unavailable_health;
        }

        // set the button to be enabled or disabled depending on whether the consumable can be used
        holder.actionButton.setEnabled(enableRefillButton);

        // depending on if the button is enabled or disabled, trigger eventListeners and change the labels
        if (enableRefillButton) {
            holder.unavailableLabel.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            // The consumable is stored on the button's tag because onClick reads it from there.
            holder.actionButton.setTag(data);
            holder.actionButton.setOnClickListener(this);
        } else {
            holder.unavailableLabel.setVisibility(View.VISIBLE);
            holder.unavailableLabel.setText(unavailableTextID);
            holder.actionButton.setVisibility(View.GONE);
            // The listener is removed when the button is disabled so a recycled view cannot fire
            // for a consumable that cannot be used.
            holder.actionButton.setOnClickListener(null);
        }
    }

    /**
     * Given a view associated with a specific item on list, this method will respond and handle the event in different ways depending on what button you clicked
     * 
     * Precondition: v must have its LocalConsumable present on the tag
     * 
     * @param v
     *            the view whose press resulted in receiving this event
     */
    @Override
    public void onClick(final View v) {
        LocalConsumable localConsumable = (LocalConsumable) v.getTag();
        // Only the action button is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.action_button:
                clickListener.onConsumableClicked(localConsumable, v);
                break;
            default:
                break;
        }
    }

    /**
     * Implementations receive the clicked button, whose tag holds the consumable, so the caller can
     * place feedback at its position on screen.
     */
    public interface OnConsumableClickListener {
        void onConsumableClicked(final LocalConsumable localConsumable, final View v);
    }
}
