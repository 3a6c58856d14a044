/*
 * Forwards video playback start and end events unchanged to the playback listener returned by
 * adView.c().
 */
package unnamed;

import com.applovin.impl.adview.ab;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class AdViewVideoListener
    implements AppLovinAdVideoPlaybackListener
{

    AdViewVideoListener(AdViewController adviewcontroller, ab ab1)
    {
        controller = adviewcontroller;
        adView = ab1;
    }

    @Override
    public final void videoPlaybackBegan(AppLovinAd applovinad)
    {
        AppLovinAdVideoPlaybackListener applovinadvideoplaybacklistener = adView.c();
        if (applovinadvideoplaybacklistener != null)
        {
            applovinadvideoplaybacklistener.videoPlaybackBegan(applovinad);
        }
    }

    @Override
    public final void videoPlaybackEnded(AppLovinAd applovinad, double d, boolean flag)
    {
        // The listener is looked up again here, so the one that gets the end event can differ from
        // the one that got the start event.
        AppLovinAdVideoPlaybackListener applovinadvideoplaybacklistener = adView.c();
        if (applovinadvideoplaybacklistener != null)
        {
            // d and flag are passed through as received.
            applovinadvideoplaybacklistener.videoPlaybackEnded(applovinad, d, flag);
        }
    }

    final AdViewController controller;
    final ab adView;
}
