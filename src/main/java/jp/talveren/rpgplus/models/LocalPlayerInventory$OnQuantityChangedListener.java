package jp.talveren.rpgplus.models;

public interface LocalPlayerInventory$OnQuantityChangedListener {
    /**
     * Called with the inventory whose quantity changed, after the new value is stored.
     */
    void onQuantityChanged(LocalPlayerInventory localPlayerInventory);
}
