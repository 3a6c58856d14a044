package jp.talveren.rpgplus.activities.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import jp.talveren.rpgplus.R;

/**
 * Shows the rate-the-game dialog; each button records its choice in "rateUsTime".
 */
public class RateMePopup implements Runnable {
    final MapViewActivity activity;
    /**
     * 86400000 ms is 24 hours.
     */
    final long hoursNotRated = 86400000;

    public RateMePopup(MapViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DialogInterface.OnClickListener yesListener = new RateMePopup$1(this);
        DialogInterface.OnClickListener noThanksListener = new RateMePopup$2(this);
        DialogInterface.OnClickListener laterListener = new RateMePopup$3(this);
        DialogInterface.OnKeyListener cancelListener = new RateMePopup$4(this);
        // BadTokenException is swallowed so a popup posted after the activity window is gone is
        // simply dropped.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.Theme_PopUpToopTip));
            builder.setTitle(R.string.store_rate_me_title).setMessage(R.string.store_rate_me_questiion).setPositiveButton(R.string.store_rate_me_yes, yesListener).setNegativeButton(R.string.store_rate_me_no, noThanksListener).setNeutralButton(R.string.store_rate_me_later, laterListener).setOnKeyListener(cancelListener);
            builder.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
