/*
 * Wraps a PlayerInventory record together with a quantity that is clamped at zero. Each change to
 * the quantity is reported to at most one listener, which is held through a weak reference. The
 * quantity starts from the record's own quantity, and subclasses pair the record with the game
 * object it counts.
 */
package jp.talveren.rpgplus.models;

import java.lang.ref.WeakReference;

import jp.talveren.rpgplus.data.json.player.PlayerInventory;

public abstract class LocalPlayerInventory {

    protected final PlayerInventory                mPlayerInventory;
    private int                                    quantity;
    /**
     * Held weakly, so registering a listener does not by itself keep the listener reachable.
     */
    private WeakReference<OnQuantityChangedListener> quantityListener;

    public LocalPlayerInventory(PlayerInventory inv) {
        this.mPlayerInventory = inv;
        // The quantity goes through setQuantity, so a negative record value becomes 0. The
        // listener is still null at this point, so no callback fires during construction.
        this.setQuantity(inv.mQuantity);
    }

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        // Replaces any earlier listener, because only one listener is kept.
        this.quantityListener = new WeakReference<>(listener);
    }

    public PlayerInventory getPlayerInventory() {
        return mPlayerInventory;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        // Negative quantities are stored as 0, so setting -2 gives 0.
        if (quantity < 0) {
            quantity = 0;
        }
        // The listener fires only when the stored value actually changes; setting the same
        // quantity again does nothing.
        if (this.quantity != quantity) {
            this.quantity = quantity;
            quantityChanged();
        }
    }

    protected final void quantityChanged() {
        if (quantityListener != null) {
            OnQuantityChangedListener listener = quantityListener.get();
            if (listener != null) {
                listener.onQuantityChanged(this);
            } else {
                // Once the listener has been collected, the reference is cleared, and later
                // changes fire nothing until a new listener is set.
                quantityListener.clear();
            }
        }
    }

    public interface OnQuantityChangedListener {
        void onQuantityChanged(LocalPlayerInventory localPlayerInventory);
    }
}
