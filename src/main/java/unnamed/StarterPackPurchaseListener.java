/*
 * Runs when a starter pack purchase completes. It logs the event and removes starter pack
 * promotions from the welcome dialog, if one was given. Only if the promo dialog was waiting on
 * the purchase does it close the wait dialog and clear that flag. Finally it always dismisses the
 * given dialog fragment.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.welcome.PromoStarterPackDialog;
import jp.talveren.rpgplus.fragments.welcome.WelcomeDialog;

/** Listens success of the starter pack purchase. */
    public final class StarterPackPurchaseListener implements Purchaser.PurchaseCompleteListener {
        private final WelcomeDialog welcomeDialog;
        /*package*/ final PromoStarterPackDialog dialog;
        private final DialogFragment dialogFragment;

        public StarterPackPurchaseListener(PromoStarterPackDialog promoStarterPackDialog, WelcomeDialog welcomeFragment, DialogFragment d) {
            this.dialog = promoStarterPackDialog;
            this.welcomeDialog = welcomeFragment;
            this.dialogFragment = d;
        }

        @Override
        public final void purchaseComplete() {
            ServerLog.info(PromoStarterPackDialog.getLogTag(), "PromoStarterPackDialog purchaseComplete");
            // The welcome dialog is optional; when it is null, only the promo-side cleanup runs.
            if (this.welcomeDialog != null) {
                this.welcomeDialog.removeStarterPackPromotions();
            }
            // WaitDialog.close runs only when a purchase wait is recorded, and the flag is cleared
            // right after so the close does not repeat.
            if (PromoStarterPackDialog.isPurchaseWaiting(this.dialog)) {
                WaitDialog.close();
                PromoStarterPackDialog.clearPurchaseWaiting(this.dialog);
            }
            // Dismissal runs on every completion, after the cleanup above.
            this.dialogFragment.dismiss();
        }
    }
