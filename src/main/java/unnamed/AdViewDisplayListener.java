/*
 * Bridges display events to the controller and to the display listener from adView.d().
 */
package unnamed;

import com.applovin.impl.adview.ab;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

final class AdViewDisplayListener
    implements AppLovinAdDisplayListener
{

    AdViewDisplayListener(AdViewController adviewcontroller, ab ab1)
    {
        controller = adviewcontroller;
        adView = ab1;
    }

    @Override
    public final void adDisplayed(AppLovinAd applovinad)
    {
        // onAdDisplayStarted runs before the check, so it is called even when the controller has
        // displayCancelled set; in that case neither the outside listener nor onAdDisplayFinished
        // is reached.
        controller.onAdDisplayStarted();
        if (controller.displayCancelled)
        {
            return;
        }
        AppLovinAdDisplayListener applovinaddisplaylistener = adView.d();
        if (applovinaddisplaylistener != null)
        {
            applovinaddisplaylistener.adDisplayed(applovinad);
        }
        controller.onAdDisplayFinished();
        return;
    }

    @Override
    public final void adHidden(AppLovinAd applovinad)
    {
        // controller.hideAdRunnable is posted to the activity's UI thread, so it may run after the
        // listener call below.
        controller.activity.runOnUiThread(controller.hideAdRunnable);
        AppLovinAdDisplayListener applovinaddisplaylistener = adView.d();
        if (applovinaddisplaylistener != null)
        {
            applovinaddisplaylistener.adHidden(applovinad);
        }
        // adView.a(false) comes last, after the outside listener has seen adHidden.
        adView.a(false);
    }

    final AdViewController controller;
    final ab adView;
}
