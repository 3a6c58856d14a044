/*
 * Picks the billing backend for the current market. On the Google market it builds a
 * GooglePurchaser on an InAppPurchaseAdapter for the given activity and sends the purchaser's
 * warning and debug output to ServerLog. Any other market gets an EmptyPurchaser. Both branches
 * assign a newly constructed object, so the method never returns null.
 */
package jp.talveren.rpgplus.iap;

import android.app.Activity;

import jp.talveren.inappbilling.EmptyPurchaser;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.inappbilling.google.GooglePurchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;

import unnamed.InAppPurchaseAdapter;

public class PurchaserDelegate {
	
    public static Purchaser getPurchaser(final Activity activity, Purchaser.OnErrorListener errorListener) {
    	Purchaser purchaser = null;
    	
    	boolean useGoogle = RPGPlusApplication.isGoogleMarket();
        if (useGoogle) { 
            // Google Play public key used to verify purchases
            String key = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
            purchaser = new GooglePurchaser(errorListener, new InAppPurchaseAdapter(activity), key) {
                // The billing setup's answer also reaches the map's HUD, whose gem button says when billing is off.
                @Override
                public void setBillingSupported(boolean billingSupported) {
                    super.setBillingSupported(billingSupported);
                    // Both checks are needed because other activities have no HUD and the map's
                    // update task may still be null; in either case only the superclass call runs.
                    if (activity instanceof MapViewActivity && ((MapViewActivity) activity).mHudUpdateTask != null) {
                        ((MapViewActivity) activity).mHudUpdateTask.setBillingSupported(billingSupported);
                    }
                }
            };
        	// Both levels are logged as info, with the tag prefixed by IAPCLIENT_WARNING or
        	// IAPCLIENT_DEBUG. The ""+message form turns a null message into the text "null".
        	purchaser.mLogger = new Purchaser.Logger() {

				@Override
				public void logWarn(String tag, String message) {
					ServerLog.info("IAPCLIENT_WARNING"+" : "+tag, ""+message);
				}

				@Override
				public void logDebug(String tag, String message) {
					ServerLog.info("IAPCLIENT_DEBUG"+" : "+tag, ""+message);
				}
        		
        	};
            ServerLog.info(InAppPurchaseAdapter.getLogTag(), "Getting a google purchaser");
        } else {
            purchaser = new EmptyPurchaser();
            ServerLog.info(InAppPurchaseAdapter.getLogTag(), "Getting an empty purchaser");
        }
        
    	return purchaser;
    }
}
