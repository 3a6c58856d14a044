package jp.talveren.rpgplus.activities.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;

final class RateMePopup$4 implements DialogInterface.OnKeyListener {
    final RateMePopup popup;

    RateMePopup$4(RateMePopup rateMePopup) {
        this.popup = rateMePopup;
    }

    public final boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
        // Acts only on key-up (action 1) of the back key (code 4); every other key is passed on.
        if (event.getAction() != 1 || keycode != 4) {
            return false;
        }
        // Backing out is treated as "later": the prompt is deferred by 24 hours.
        RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", new Date().getTime() + 86400000).commit();
        dialog.dismiss();
        return true;
    }
}
