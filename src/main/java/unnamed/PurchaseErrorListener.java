/*
 * Posts each error message from the Purchaser to the activity's UI thread and shows it there in an
 * ErrorDialogFragment, unless the activity is finishing.
 */
package unnamed;

import jp.talveren.inappbilling.Purchaser;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;

/**
 * Shows the purchaser's error messages to the player, over the map, on the UI thread.
 */
public final class PurchaseErrorListener implements Purchaser.OnErrorListener {

    private final MapViewActivity activity;

    /**
     * The byte argument is ignored.
     */
    public PurchaseErrorListener(MapViewActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onError(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable, at run time, since the activity may start finishing
                // between onError and the post running; no dialog is shown then.
                if (!activity.isFinishing()) {
                    new ErrorDialogFragment(msg).show(activity.getSupportFragmentManager());
                }
            }
        });
    }
}
