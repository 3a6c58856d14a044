/*
 * Pairs a Consumable row with a quantity held by LocalReward. getRawItem returns the row and
 * getName reads its mDisplayName, so the row must be non-null.
 */
package jp.talveren.rpgplus.models.rewards;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.data.databaserow.Consumable;

public class LocalConsumableReward extends LocalReward {

    public final Consumable item;

    public LocalConsumableReward(Consumable item, int quantity) {
        super(quantity);

        this.item = item;
    }

    @Override
    public DatabaseRow getRawItem() {
        return item;
    }

    @Override
    public String getName() {
        return item.mDisplayName;
    }
}
