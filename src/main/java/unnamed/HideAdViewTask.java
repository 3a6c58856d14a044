/*
 * Runnable that sets the view from c to visibility 8, View.GONE, which hides it and removes it
 * from layout.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;

public final class HideAdViewTask
    implements Runnable
{

    public final void run()
    {
        AdViewControllerImpl.c(adViewController).setVisibility(8);
    }

    public HideAdViewTask(AdViewControllerImpl adviewcontrollerimpl)
    {
        adViewController = adviewcontrollerimpl;
    }

    final AdViewControllerImpl adViewController;
}
