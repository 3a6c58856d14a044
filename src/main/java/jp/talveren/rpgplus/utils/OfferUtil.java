package jp.talveren.rpgplus.utils;

import com.tapjoy.TapjoyConnect;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.W3iRedeemCurrency;

/**
 * Starts the offer walls with the map (Tapjoy's session, and the redeeming of W3i currency the player earned),
 * and reports what goes wrong in an offer SDK without letting it end the game.
 */
public final class OfferUtil {

    private static final String TAG = OfferUtil.class.getSimpleName();
    private static final String TAPJOY_APP_ID = "TAPJOY_APP_ID_PLACEHOLDER";
    private static final String TAPJOY_SECRET_KEY = "TAPJOY_SECRET_KEY_PLACEHOLDER";

    private OfferUtil() {
    }

    public static void init(MapViewActivity activity) {
        try {
            TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(), TAPJOY_APP_ID, TAPJOY_SECRET_KEY);
        } catch (Throwable t) {
            offerExceptionHandler(t, "startup", "tapjoy");
        }
        new W3iRedeemCurrency().rewardPlayerFromW3i(activity);
    }

    /**
     * Logs an offer SDK's failure with where it happened (e.g. "addfunds") and which SDK it was.
     */
    public static void offerExceptionHandler(Throwable t, String where, String sdk) {
        ServerLog.error(TAG, sdk + " failed in " + where + ": " + t);
    }
}
