/*
 * Runnable that passes its stored error code unchanged to failedToReceiveAd on the result of a,
 * doing nothing when that result is null.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;

public final class AdLoadFailureNotifier
    implements Runnable
{

    public final void run()
    {
        // The try covers both calls to a and the callback itself, and any Throwable they throw is
        // logged through b's userError.
        try
        {
            if(AdViewControllerImpl.a(adViewController) != null)
            {
                AdViewControllerImpl.a(adViewController).failedToReceiveAd(errorCode);
                return;
            }
        }
        catch(Throwable t)
        {
            AdViewControllerImpl.b(adViewController).userError("AppLovinAdView", "Exception while running app load  callback", t);
        }
    }

    public AdLoadFailureNotifier(AdViewControllerImpl adviewcontrollerimpl, int i)
    {
        adViewController = adviewcontrollerimpl;
        errorCode = i;
    }

    final AdViewControllerImpl adViewController;
    final int errorCode;
}
