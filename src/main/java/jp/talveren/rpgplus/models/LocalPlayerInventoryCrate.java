/*
 * An inventory entry for a crate: it pairs the record with a LocalMysteryGroup, and getCrate
 * unwraps that group to its MysteryGroup.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;

public class LocalPlayerInventoryCrate extends LocalPlayerInventory {

    LocalMysteryGroup crate;

    public LocalPlayerInventoryCrate(PlayerInventory inv, LocalMysteryGroup crate) {
        super(inv);
        this.crate = crate;
    }

    public LocalMysteryGroup getLocalCrate() {
        return this.crate;
    }

    /**
     * Delegates through getLocalCrate, so a null crate makes this call throw.
     */
    public MysteryGroup getCrate() {
        return getLocalCrate().getMysteryGroup();
    }

}
