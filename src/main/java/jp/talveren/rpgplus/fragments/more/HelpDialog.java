/*
 * Shows a help page in a WebView and offers a contact-support dialog and an about screen.
 * onCreateView reads the configuration's UUID and the device's Android ID and hands both to the
 * contact-support dialog and to the WebView client, while onStart shows a wait dialog and then
 * loads the help URL from the shared game properties. generateMailContent builds the plain-text
 * body of a support email from player, device, build and data details.
 */
package jp.talveren.rpgplus.fragments.more;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

import unnamed.HelpAboutClickListener;
import unnamed.HelpWebViewClient;

/**
 * Dialog to display a help screen.
 */
public class HelpDialog extends RPGPlusDialogFragment {

    /**
     * One builder is shared by all calls; each call resets it with setLength(0) before appending,
     * and the content goes out as a String copy.
     */
    private static StringBuilder mailContent = new StringBuilder();
    private WebView webView;

    /**
     * Generates the clear-text mail content for a support email.
     * 
     * @param subject Text placed at the top of the mail content.
     * @param dateHeader Timestamp to include in the email.
     * @param deviceId The device UUID of this device
     * @return The raw email content, with line breaks suitable for plaintext output.
     */
    public static String generateMailContent(Context context, String subject, String dateHeader, String deviceId, String android_id) {
        // Falls back to the same fixed label the about dialog uses when no database version has
        // been recorded.
        String dataVersion = RPGPlusApplication.sDatabaseVersionInUse == null ? "dr_20140723_1" : RPGPlusApplication.sDatabaseVersionInUse;
        mailContent.setLength(0);
        mailContent.append(subject).append("\n\n\n\n");
        mailContent.append("----------------------------------------\n\n");
        mailContent.append("Timestamp: ").append(dateHeader).append("\n");
        mailContent.append("Player ID: ").append(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID()).append("\n");
        mailContent.append("Device ID: ").append(deviceId).append("\n");
        mailContent.append("Android ID: ").append(android_id).append("\n");
        mailContent.append("Device: ").append(Build.MODEL).append("\n");
        // With no user loaded, the literal text "null" is written as the country.
        if (RPGPlusApplication.gameModel().mUser != null) {
            mailContent.append("Player Country: ").append(RPGPlusApplication.gameModel().mUser.mCountryCode).append("\n");
        } else {
            mailContent.append("Player Country: ").append("null").append("\n");
        }
        mailContent.append("Player Status: ");
        // Spending tier derived from the total gold owned and spent
        long gold = RPGPlusApplication.gameModel().mActivePlayer.getGold() + RPGPlusApplication.gameModel().mActivePlayer.getGoldSpent();
        // Maps the gold total to a status code from 200 to 208; every long value lands in exactly
        // one range. Example: 2,000 owned plus 38,000 spent is 40,000, which falls in 12,000 to
        // 51,999, so 202 is appended.
        if (gold <= 2999L) {
            mailContent.append(200);
        } else if (gold >= 3000L && gold <= 11999L) {
            mailContent.append(201);
        } else if (gold > 11999L && gold <= 51999L) {
            mailContent.append(202);
        } else if (gold > 51999L && gold <= 101999L) {
            mailContent.append(203);
        } else if (gold > 101999L && gold <= 501999L) {
            mailContent.append(204);
        } else if (gold > 501999L && gold <= 1001999L) {
            mailContent.append(205);
        } else if (gold > 1001999L && gold <= 5001999L) {
            mailContent.append(206);
        } else if (gold > 5001999L && gold <= 10001999L) {
            mailContent.append(207);
        } else if (gold > 10001999L) {
            mailContent.append(208);
        }
        mailContent.append("\n");
        mailContent.append("Client: ").append("DRA").append("\n");
        mailContent.append("Client Version: ").append(RPGPlusApplication.sVersionName).append("\n");
        mailContent.append("Client Build: ").append(RPGPlusApplication.sVersionCode).append("\n");
        mailContent.append("Game Data Version: ").append(dataVersion).append("\n");
        mailContent.append("Client Properties: ").append(RPGPlusApplication.gameModel().mCalculatedSharedGamePropertiesMd5).append("\n");
        mailContent.append("Server Properties: ").append(RPGPlusApplication.gameModel().mSharedGamePropertiesMd5).append("\n");
        String rv = mailContent.toString();
        return rv;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.help_dialog, container, false);
        // The UUID and Android ID are captured as finals so the click listener and the WebView
        // client can use them later.
        final String uuid = RPGPlusApplication.getConfiguration().getUuid();
        // Android ID of this device
        final String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        layout.findViewById(R.id.contact_support_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContactSupportDialog(uuid, android_id).show(getActivity().getSupportFragmentManager());
            }
        });
        layout.findViewById(R.id.more_page_about_button).setOnClickListener(new HelpAboutClickListener(this, (byte) 0));
        // Stored in a field because onStart, which runs after onCreateView, loads the page into
        // it.
        this.webView = (WebView) layout.findViewById(R.id.help_page_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this, uuid, android_id));
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wait dialog is shown before loading starts.
        WaitDialog.show(getContext());
        String url = RPGPlusApplication.gameModel().mSharedGameProperties.mHelpUrl;
        // An empty or missing help URL in the shared properties falls back to a fixed default
        // address.
        if(url == null || url.equals("")){
            url = "http://www.support.example/dr-mobile/";
        }
        webView.loadUrl(url);
    }

}
