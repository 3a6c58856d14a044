package jp.talveren.rpgplus.activities.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.AppMarketType;

final class RateMePopup$1 implements DialogInterface.OnClickListener {
    final RateMePopup popup;

    RateMePopup$1(RateMePopup rateMePopup) {
        this.popup = rateMePopup;
    }

    /**
     * Only Google and Amazon markets get a store link; for any other market nothing happens and
     * the dialog stays open.
     */
    public final void onClick(DialogInterface dialog, int which) {
        String pName = this.popup.activity.getPackageName();
        AppMarketType appMarketType = RPGPlusApplication.getConfiguration().getAppMarketTypeUsed();
        Intent intent = null;
        if (appMarketType.equals(AppMarketType.GOOGLE)) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pName));
        } else if (appMarketType.equals(AppMarketType.AMAZON)) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + pName));
        }
        if (intent != null) {
            // Flags are added so the store opens as a separate task apart from the game's back
            // stack.
            intent.addFlags(1074266112);
            this.popup.activity.startActivity(intent);
            // -1 marks the prompt as done, so it is not shown again.
            RPGPlusApplication.getSharedPreferences().edit().putLong("rateUsTime", -1).commit();
            Map<String, String> eventParams = new HashMap();
            eventParams.put("event_category", "social");
            eventParams.put("event_class", "rate_game");
            eventParams.put("event_subclass", "marketplace");
            RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
            dialog.dismiss();
        }
    }
}
