package jp.talveren.rpgplus.activities.map;

import android.content.DialogInterface;

import jp.talveren.rpgplus.RPGPlusApplication;

final class RateMePopup$2 implements DialogInterface.OnClickListener {
    final RateMePopup popup;

    RateMePopup$2(RateMePopup rateMePopup) {
        this.popup = rateMePopup;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // -1 records the refusal, the same value the yes button stores.
        RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", -1).commit();
        dialog.dismiss();
    }
}
