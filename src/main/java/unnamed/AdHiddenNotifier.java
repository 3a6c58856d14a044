/*
 * Runnable that delivers a hidden event for one fixed ad to the display listener from g, skipping
 * delivery when either the listener or the ad is null. Anything the listener throws is caught and
 * reported through b's userError instead of reaching the caller.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdHiddenNotifier
    implements Runnable
{

    public final void run()
    {
        // Read once, so the null check and the call use the same listener.
        AppLovinAdDisplayListener applovinaddisplaylistener = AdViewControllerImpl.g(adViewController);
        if(applovinaddisplaylistener != null && ad != null)
        {
            try
            {
                applovinaddisplaylistener.adHidden(ad);
            }
            catch(Throwable throwable)
            {
                AdViewControllerImpl.b(adViewController).userError("AppLovinAdView", "Exception while notifying ad display listener", throwable);
            }
        }
    }

    public AdHiddenNotifier(AdViewControllerImpl adviewcontrollerimpl, AppLovinAd applovinad)
    {
        adViewController = adviewcontrollerimpl;
        ad = applovinad;
    }

    final AdViewControllerImpl adViewController;
    private final AppLovinAd ad;
}
