/*
 * Wraps a controller and an ad so that running it later calls controller.adRenderer.renderAd(ad)
 * on whichever thread executes this Runnable.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;

final class AdRenderTask
    implements Runnable
{

    AdRenderTask(AdViewController adviewcontroller, AppLovinAd applovinad)
    {
        controller = adviewcontroller;
        ad = applovinad;
    }

    @Override
    public final void run()
    {
        controller.adRenderer.renderAd(ad);
    }

    final AdViewController controller;
    final AppLovinAd ad;
}
