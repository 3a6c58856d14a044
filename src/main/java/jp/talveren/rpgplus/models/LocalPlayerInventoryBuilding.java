/*
 * An inventory entry for a building: the base class holds the record and its quantity, and this
 * class adds the Building being counted, which getBuilding returns.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;

public class LocalPlayerInventoryBuilding extends LocalPlayerInventory {
    public static final String TAG                    = LocalPlayerInventoryBuilding.class.getSimpleName();

    /**
     * Set once by the constructor and not reassigned in this class.
     */
    Building                   building;                                       

    public LocalPlayerInventoryBuilding(PlayerInventory inv, Building b) {
        super(inv);
        this.building = b;
    }

    public Building getBuilding() {
        return this.building;
    }
}
