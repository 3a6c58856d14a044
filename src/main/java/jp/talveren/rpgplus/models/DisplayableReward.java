package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.Item;

/**
 * Common read-only view of a reward, so display code can show quantity, stats, image and name
 * without knowing the reward's source.
 */
public interface DisplayableReward {

    /**
     * @return The reward as an Item instance
     */
    public Item getItem();

    /**
     * @return The path to the reward's full image
     */
    public String getFullPath();

    /**
     * @return The reward's quantity
     */
    public int getQuantity();

    /**
     * @return The reward's quantity text
     */
    public String getQuantityText();

    /**
     * @return The reward's type
     */
    public String getType();

    /**
     * @return The reward's base cache key
     */
    public String getBaseCacheKey();

    /**
     * @return The reward's attack
     */
    public int getAttack();

    /**
     * @return The reward's defense
     */
    public int getDefense();

    /**
     * @return True if the reward can be activated, false otherwise
     */
    public boolean isActivatable();

    public String getBonusText();

    /**
     * Mystery group the reward belongs to, if the implementation has one.
     */
    public LocalMysteryGroup getMysteryGroup();

    public String getDisplayName();
}
