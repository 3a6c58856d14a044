/*
 * Pairs a Building row with a quantity held by LocalReward. getRawItem returns the row and getName
 * its mDisplayName, which needs a non-null row.
 */
package jp.talveren.rpgplus.models.rewards;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.data.databaserow.Building;

public class LocalBuildingReward extends LocalReward {

    public final Building item;

    public LocalBuildingReward(Building item, int quantity) {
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
