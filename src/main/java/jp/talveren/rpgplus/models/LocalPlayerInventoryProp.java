/*
 * Pairs an inventory record with the Prop row it represents: the constructor stores both, and
 * getProp returns that row with no loading or derived values involved.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;

/**
 * LocalPlayerInventoryProp is an inventory entry backed by a Prop.
 */
public class LocalPlayerInventoryProp extends LocalPlayerInventory {
    public static final String TAG = LocalPlayerInventoryProp.class.getSimpleName();

    Prop prop;

    public LocalPlayerInventoryProp(PlayerInventory playerInventory, Prop prop) {
        super(playerInventory);
        this.prop = prop;
    }

    public Prop getProp() {
        return prop;
    }
}
