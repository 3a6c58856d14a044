/*
 * Routes web content messages to the SDK logger taken once in the constructor.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinLogger;
import com.applovin.sdk.AppLovinSdk;

final class AdWebChromeClient extends WebChromeClient
{

    public final boolean onConsoleMessage(ConsoleMessage consolemessage)
    {
        String s = (consolemessage.sourceId() + ": " + consolemessage.lineNumber()) + ": " + consolemessage.message();
        logger.d("AdWebView", s);
        // Returning true marks the console message as handled.
        return true;
    }

    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        // The message is logged at warning level, and super then applies the default alert
        // handling.
        logger.w("AdWebView", "Alert reported: " + s1);
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    public AdWebChromeClient(AppLovinSdk applovinsdk)
    {
        logger = applovinsdk.getLogger();
    }

    private final AppLovinLogger logger;
}
