package jp.talveren.rpgplus.models.rewards;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * This class is used to store information about an item reward and its quantity in a single object.
 */
public abstract class LocalReward {

    /**
     * quantity is public and mutable, so callers may adjust it after construction.
     */
    public int quantity;

    protected LocalReward(int quantity) {
        this.quantity = quantity;
    }

    /**
     * @return The raw database reward item.
     */
    public abstract DatabaseRow getRawItem();


    /**
     * @return The name of the reward to be displayed to the user.
     */
    public abstract String getName();
}
