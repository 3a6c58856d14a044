/*
 * Runnable that calls dismiss on the object that ab.d returns for the host it was built with.
 */
package unnamed;

public final class AdDialogDismisser
    implements Runnable
{

    public final void run()
    {
        com.applovin.impl.adview.ab.d(dialogHost).dismiss();
    }

    public AdDialogDismisser(com.applovin.impl.adview.ab host)
    {
        dialogHost = host;
    }

    final com.applovin.impl.adview.ab dialogHost;
}
