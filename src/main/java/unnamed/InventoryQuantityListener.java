/*
 * Keeps an inventory quantity label in step with a LocalPlayerInventory item. Each reported change
 * posts a task to the given Handler, and that task writes "x" followed by the quantity, such as
 * "x3", into the TextView.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.inventory.InventoryCrateAdapter;
import jp.talveren.rpgplus.models.LocalPlayerInventory;

public final class InventoryQuantityListener implements LocalPlayerInventory.OnQuantityChangedListener {
    final InventoryCrateAdapter adapter;
    final TextView quantityText;

    private final Handler handler;

    public InventoryQuantityListener(InventoryCrateAdapter crateadapter, TextView textView, Handler handle) {
    	adapter = crateadapter;
    	quantityText = textView;
        handler = handle;
    }

    @Override
    public void onQuantityChanged(final LocalPlayerInventory invItem) {
        // Update the label on the handler's thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The quantity is read when the task runs, so it shows the item's value at that
                // later moment.
                quantityText.setText("x" + invItem.getQuantity());
            }
        });
    }
}
