/*
 * Runnable that shows an interstitial when d yields a non-null value. It builds a fresh dialog
 * from the results of e and f. It then attaches three forwarders bound to the same controller, so
 * the dialog's hidden, video and click events flow back to the controller's listeners.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.impl.adview.InterstitialAdDialogCreatorImpl;

public final class InterstitialAdShower
    implements Runnable
{

    public final void run()
    {
        if(AdViewControllerImpl.d(adViewController) != null)
        {
            try
            {
                InterstitialAdDialogCreatorImpl interstitialaddialogcreatorimpl = new InterstitialAdDialogCreatorImpl();
                AppLovinInterstitialAdDialog applovininterstitialaddialog = interstitialaddialogcreatorimpl.createInterstitialAdDialog(AdViewControllerImpl.e(adViewController), AdViewControllerImpl.f(adViewController));
                // The listeners are attached before showAndRender, so events raised while the ad
                // is showing are already routed.
                applovininterstitialaddialog.setAdDisplayListener(new AdDisplayForwarder(adViewController));
                applovininterstitialaddialog.setAdVideoPlaybackListener(new VideoPlaybackForwarder(adViewController));
                applovininterstitialaddialog.setAdClickListener(new AdClickForwarder(adViewController));
                // d is called again here, separately from the null check.
                applovininterstitialaddialog.showAndRender(AdViewControllerImpl.d(adViewController));
            }
            catch(Throwable throwable)
            {
                // failures while showing the interstitial are ignored
            }
        }
    }

    public InterstitialAdShower(AdViewControllerImpl adviewcontrollerimpl)
    {
        adViewController = adviewcontrollerimpl;
    }

    final AdViewControllerImpl adViewController;
}
