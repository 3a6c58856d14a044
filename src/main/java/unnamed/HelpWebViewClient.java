/*
 * WebViewClient used with the help dialog; its only work is closing the global WaitDialog once a
 * page finishes loading.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.more.HelpDialog;

public final class HelpWebViewClient extends WebViewClient {
    final HelpDialog dialog;
    private final String url;
    private final String label;

    public HelpWebViewClient(HelpDialog dialog, String url, String label) {
        this.dialog = dialog;
        this.url = url;
        this.label = label;
    }

    @Override
    public final void onPageFinished(WebView webView, final String url) {
        // WaitDialog.close is static, so it closes whatever wait dialog is shown, not one tied to
        // this WebView.
        WaitDialog.close();
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, final String description, final String failingUrl) {
    }
}
