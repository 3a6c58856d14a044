/*
 * Display listener whose adDisplayed does nothing and whose adHidden passes the ad on to the
 * result of g when that result is non-null.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

final class AdDisplayForwarder
    implements AppLovinAdDisplayListener
{

    /**
     * Display events end here and never reach g's result.
     */
    public final void adDisplayed(AppLovinAd applovinad)
    {
    }

    public final void adHidden(AppLovinAd applovinad)
    {
        if(AdViewControllerImpl.g(adViewController) != null)
            AdViewControllerImpl.g(adViewController).adHidden(applovinad);
    }

    AdDisplayForwarder(AdViewControllerImpl adviewcontrollerimpl)
    {
        adViewController = adviewcontrollerimpl;
    }

    final AdViewControllerImpl adViewController;
}
