/*
 * Passes each ad click on to the object returned by AdViewControllerImpl.h for the stored
 * controller, doing nothing when that result is null. h is called twice, once for the check and
 * once for the call.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class AdClickForwarder
    implements AppLovinAdClickListener
{

    public final void adClicked(AppLovinAd applovinad)
    {
        if(AdViewControllerImpl.h(adViewController) != null)
            AdViewControllerImpl.h(adViewController).adClicked(applovinad);
    }

    AdClickForwarder(AdViewControllerImpl adviewcontrollerimpl)
    {
        adViewController = adviewcontrollerimpl;
    }

    final AdViewControllerImpl adViewController;
}
