package jp.talveren.rpgplus.activities.map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.BuyItemPerformJobDialog;
import jp.talveren.rpgplus.models.MissingRequirement;
import jp.talveren.rpgplus.utils.DBUtils$RequiredItems;

/**
 * Looks up a required row off the UI thread and offers to buy whatever is missing.
 */
final class MapViewActivity$2 extends DatabaseAgent$DatabaseTaskWithResult {
    final MapViewActivity activity;
    final int itemId;
    final String name;
    final int quantity;

    MapViewActivity$2(MapViewActivity activity, DatabaseAgent agent, int itemId, String name, int quantity) {
        super(agent);
        this.activity = activity;
        this.itemId = itemId;
        this.name = name;
        this.quantity = quantity;
    }

    @Override
    protected final Object doInBackground(DatabaseAdapter adapter) {
        DatabaseRow row = DBUtils$RequiredItems.get(adapter, itemId, name);

        return row;
    }

    @Override
    protected final void onPostExecute(Object queryResult) {
        DatabaseRow row = (DatabaseRow) queryResult;
        // A null row or a quantity of zero or less shows nothing.
        if (row != null && quantity > 0) {
            MissingRequirement missingRequirements = null;
            // For items, the amount already owned is counted toward the requirement. For example,
            // owning 2 of 5 leaves 3 to buy.
            if (row instanceof Item) {
                int quantityOwned = RPGPlusApplication.gameModel().mActivePlayer.getItemQuantity(itemId);
                missingRequirements = new MissingRequirement(row, quantityOwned, quantity);
            } else {
                // Other rows count as never owned and are offered only when the quantity is
                // exactly 1; other quantities show nothing.
                if (quantity == 1) {
                    missingRequirements = new MissingRequirement(row, 0, quantity);
                }    
            }

            if (missingRequirements != null) {
                BuyItemPerformJobDialog missingRequirementsDialog = new BuyItemPerformJobDialog(missingRequirements, new MapViewActivity$2$1(this, row));

                missingRequirementsDialog.show(activity.getSupportFragmentManager());
            }
        }
        
    }
}
