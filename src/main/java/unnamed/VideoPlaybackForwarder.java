/*
 * Forwards the start and end of video playback to the result of i for the stored controller,
 * skipping each event when that result is null.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class VideoPlaybackForwarder
    implements AppLovinAdVideoPlaybackListener
{

    public final void videoPlaybackBegan(AppLovinAd applovinad)
    {
        if(AdViewControllerImpl.i(adViewController) != null)
            AdViewControllerImpl.i(adViewController).videoPlaybackBegan(applovinad);
    }

    public final void videoPlaybackEnded(AppLovinAd applovinad, double d, boolean flag)
    {
        // The double and boolean from the dialog are passed through unchanged, and i is called
        // separately for the check and for the call.
        if(AdViewControllerImpl.i(adViewController) != null)
            AdViewControllerImpl.i(adViewController).videoPlaybackEnded(applovinad, d, flag);
    }

    VideoPlaybackForwarder(AdViewControllerImpl adviewcontrollerimpl)
    {
        adViewController = adviewcontrollerimpl;
    }

    final AdViewControllerImpl adViewController;
}
