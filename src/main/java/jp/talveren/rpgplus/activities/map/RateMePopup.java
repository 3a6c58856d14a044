/*
 * Asks the player to rate the game in a dialog with three buttons and a back-key handler, each
 * recording its choice under the "rateUsTime" preference. Rating opens the store page for the
 * configured market, sets the preference to -1 and sends an analytics event. "No thanks" also sets
 * it to -1. "Later" and back store a time one day ahead. The popup is a Runnable so it can be
 * posted to a thread; each listener keeps it only to reach its activity or delay.
 */
package jp.talveren.rpgplus.activities.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.AppMarketType;

public class RateMePopup implements Runnable {
    final MapViewActivity activity;
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000, so "later" means one day.
     */
    final long rateLaterDelayMillis = 86400000;

    public RateMePopup(MapViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DialogInterface.OnClickListener yesListener = new RateClickListener(this);
        DialogInterface.OnClickListener noThanksListener = new NoThanksClickListener(this);
        DialogInterface.OnClickListener laterListener = new LaterClickListener(this);
        DialogInterface.OnKeyListener cancelListener = new BackKeyListener(this);
        try {
            // The themed wrapper styles the dialog without changing the activity's own theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.Theme_PopUpToopTip));
            builder.setTitle(R.string.store_rate_me_title).setMessage(R.string.store_rate_me_questiion).setPositiveButton(R.string.store_rate_me_yes, yesListener).setNegativeButton(R.string.store_rate_me_no, noThanksListener).setNeutralButton(R.string.store_rate_me_later, laterListener).setOnKeyListener(cancelListener);
            // If the activity's window is no longer valid, show throws BadTokenException; it is
            // caught and the popup just doesn't appear.
            builder.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    static final class RateClickListener implements DialogInterface.OnClickListener {
        final RateMePopup popup;

        RateClickListener(RateMePopup rateMePopup) {
            this.popup = rateMePopup;
        }

        public final void onClick(DialogInterface dialog, int which) {
            String pName = this.popup.activity.getPackageName();
            AppMarketType appMarketType = RPGPlusApplication.getConfiguration().getAppMarketTypeUsed();
            Intent intent = null;
            // Only Google and Amazon get a store link; for any other market type no intent is
            // built, so nothing is opened, stored or sent.
            if (appMarketType.equals(AppMarketType.GOOGLE)) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pName));
            } else if (appMarketType.equals(AppMarketType.AMAZON)) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + pName));
            }
            if (intent != null) {
                // Flags are added so the store page stays out of the history and is cleared when the
                // task is reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                this.popup.activity.startActivity(intent);
                // Stores -1, the same value as "No thanks", once the store page has been launched.
                RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", -1).commit();
                Map<String, String> eventParams = new HashMap();
                eventParams.put("event_category", "social");
                eventParams.put("event_class", "rate_game");
                eventParams.put("event_subclass", "marketplace");
                // The event goes out under the "ui_event" name with the three category fields
                // above.
                RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
                dialog.dismiss();
            }
        }
    }

    static final class NoThanksClickListener implements DialogInterface.OnClickListener {
        final RateMePopup popup;

        NoThanksClickListener(RateMePopup rateMePopup) {
            this.popup = rateMePopup;
        }

        public final void onClick(DialogInterface dialog, int which) {
            RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", -1).commit();
            dialog.dismiss();
        }
    }

    static final class LaterClickListener implements DialogInterface.OnClickListener {
        final RateMePopup popup;

        LaterClickListener(RateMePopup rateMePopup) {
            this.popup = rateMePopup;
        }

        public final void onClick(DialogInterface dialog, int which) {
            // Stores the current time plus one day; at time T the stored value is T + 86,400,000.
            RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", new Date().getTime() + this.popup.rateLaterDelayMillis).commit();
            dialog.dismiss();
        }
    }

    static final class BackKeyListener implements DialogInterface.OnKeyListener {
        final RateMePopup popup;

        BackKeyListener(RateMePopup rateMePopup) {
            this.popup = rateMePopup;
        }

        public final boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
            // Acts only on key-up of the back key; every other key is passed on.
            if (event.getAction() != KeyEvent.ACTION_UP || keycode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // Back on this dialog is handled like "Later", and returning true consumes the key.
            RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", new Date().getTime() + this.popup.rateLaterDelayMillis).commit();
            dialog.dismiss();
            return true;
        }
    }
}
