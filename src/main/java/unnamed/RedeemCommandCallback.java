/*
 * Turns the redeem reply into user feedback. An error shows a short toast and logs the error
 * context and reason. A success logs and then notifies each purchase-complete listener in list
 * order.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import jp.talveren.inappbilling.Purchaser.PurchaseCompleteListener;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Handles the server's answer to the redeem command.
 */
final class RedeemCommandCallback implements CommandProtocol {

    final InAppPurchaseAdapter owner;
    private final Context context;
    private final List<PurchaseCompleteListener> listeners;

    /**
     * The byte is ignored; it only selects this package-visible constructor, which delegates to
     * the private one.
     */
    RedeemCommandCallback(InAppPurchaseAdapter owner, Context context, List<PurchaseCompleteListener> listeners, byte unused) {
        this(owner, context, listeners);
    }

    private RedeemCommandCallback(InAppPurchaseAdapter owner, Context context, List<PurchaseCompleteListener> listeners) {
        this.owner = owner;
        this.context = context;
        this.listeners = listeners;
    }

    @Override
    public final void onCommandError(final CommandResponse errorResponse, final String errorReason, final String errorContext) {
        // On error the listeners are not called, so no purchase is reported as complete.
        Toast.makeText(context, R.string.retrieve_funds_failed, Toast.LENGTH_SHORT).show();
        ServerLog.info(InAppPurchaseAdapter.getLogTag(), "Redeem command error " + errorContext + " " + errorReason);

    }

    @Override
    public final void onCommandSuccess(final CommandResponse commandResponse) {
        ServerLog.info(InAppPurchaseAdapter.getLogTag(), "Redeem success");
        for (final PurchaseCompleteListener listener : listeners) {
            listener.purchaseComplete();
        }
    }
}
