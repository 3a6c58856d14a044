/*
 * Drives a repeating 100 ms refresh of a WorldDominationAddHealthDialog's remaining time through
 * message code 334. Each handled 334 message updates the dialog and posts the next one, so the
 * loop starts only when a first 334 message is sent, and it ends once the dialog has been
 * collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationAddHealthDialog;

/**
 * Updates the dialog every 100 ms for as long as the dialog is still referenced.
 */
public final class AddHealthDialogHandler extends Handler {
    /**
     * A weak reference lets the dialog be collected even while a 334 message is still queued.
     */
    private final WeakReference<WorldDominationAddHealthDialog> dialogRef;

    public AddHealthDialogHandler(WorldDominationAddHealthDialog dialog) {
        this.dialogRef = new WeakReference<WorldDominationAddHealthDialog>(dialog);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 334) {
            WorldDominationAddHealthDialog dialog = this.dialogRef.get();
            if (dialog != null) {
                WorldDominationAddHealthDialog.updateTimeRemaining(dialog);
                sendEmptyMessageDelayed(334, 100L);
            }
        }
    }
}
