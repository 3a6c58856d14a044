package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;

/**
 * This class is a wrapper for the Consumable class. It maps the consumable and the player inventory item together.
 *
 */
public class LocalConsumable {
    /**
     * Both references are fixed at construction and never reassigned; nulls are kept as given.
     */
    private Consumable consumable;
    private PlayerInventory playerInventory;

    public LocalConsumable(Consumable consumable, PlayerInventory playerInventory) {
        this.consumable = consumable;
        this.playerInventory = playerInventory;
    }

    public Consumable getConsumable() {
        return consumable;
    }

    public PlayerInventory getPlayerInventory() {
        return playerInventory;
    }
}
