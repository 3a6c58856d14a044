/*
 * Logs each long click at debug level and returns true, which consumes it so no default long-click
 * action runs.
 */
package unnamed;

import android.util.Log;
import android.view.View;

final class LongClickLogger
    implements android.view.View.OnLongClickListener
{

    public final boolean onLongClick(View view)
    {
        Log.d("AdWebView", "Received a LongClick event.");
        return true;
    }

    LongClickLogger(AdWebView adwebview)
    {
        webView = adwebview;
    }

    final AdWebView webView;
}
