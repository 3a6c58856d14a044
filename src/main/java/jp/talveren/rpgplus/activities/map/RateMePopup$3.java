package jp.talveren.rpgplus.activities.map;

import android.content.DialogInterface;

import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;

final class RateMePopup$3 implements DialogInterface.OnClickListener {
    final RateMePopup popup;

    RateMePopup$3(RateMePopup rateMePopup) {
        this.popup = rateMePopup;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Defers the prompt by one day: for example, now plus 86400000 ms is the same time
        // tomorrow.
        RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", new Date().getTime() + 86400000).commit();
        dialog.dismiss();
    }
}
