/*
 * Receives ad clicks and passes each one to the click listener returned by adView.e(), if there is
 * one.
 */
package unnamed;

import com.applovin.impl.adview.ab;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class AdViewClickListener
    implements AppLovinAdClickListener
{

    AdViewClickListener(AdViewController adviewcontroller, ab ab1)
    {
        controller = adviewcontroller;
        adView = ab1;
    }

    @Override
    public final void adClicked(AppLovinAd applovinad)
    {
        // The listener is fetched on every click rather than stored, so a listener that adView.e()
        // returns later is still used.
        AppLovinAdClickListener applovinadclicklistener = adView.e();
        if (applovinadclicklistener != null)
        {
            applovinadclicklistener.adClicked(applovinad);
        }
    }

    final AdViewController controller;
    final ab adView;
}
