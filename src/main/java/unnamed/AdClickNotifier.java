/*
 * Runnable that delivers a click on one fixed ad to the listener from h, skipping delivery when
 * either the listener or the ad is null. Anything the listener throws is caught and reported
 * through b's userError, so it does not escape to whatever runs the task.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

public final class AdClickNotifier
    implements Runnable
{

    public final void run()
    {
        // Read once into a local, so the null check and the call use the same value.
        AppLovinAdClickListener applovinadclicklistener = AdViewControllerImpl.h(adViewController);
        if(applovinadclicklistener != null && ad != null)
        {
            try
            {
                applovinadclicklistener.adClicked(ad);
            }
            catch(Throwable throwable)
            {
                AdViewControllerImpl.b(adViewController).userError("AppLovinAdView", "Exception while notifying ad click listener", throwable);
            }
        }
    }

    public AdClickNotifier(AdViewControllerImpl adviewcontrollerimpl, AppLovinAd applovinad)
    {
        adViewController = adviewcontrollerimpl;
        ad = applovinad;
    }

    final AdViewControllerImpl adViewController;
    private final AppLovinAd ad;
}
