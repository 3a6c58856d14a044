/*
 * Forwards interstitial display events from the AppLovin listener interface to the
 * AppLovinInterstitialActivity it was built with, through that activity's static helpers. The
 * display event may trigger a second call, depending on a check against the activity.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.impl.sdk.AppLovinAdInternal;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class InterstitialDisplayListener implements AppLovinAdDisplayListener {

	public InterstitialDisplayListener(AppLovinInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void adDisplayed(AppLovinAd ad) {
		// The displayed ad must be an AppLovinAdInternal for this cast.
		AppLovinInterstitialActivity.a(activity, (AppLovinAdInternal) ad);
		if (!AppLovinInterstitialActivity.a(activity)) {
			AppLovinInterstitialActivity.b(activity, ad);
		}
	}

	@Override
	public void adHidden(AppLovinAd ad) {
		AppLovinInterstitialActivity.a(activity, ad);
	}
	
	final AppLovinInterstitialActivity activity;
}
