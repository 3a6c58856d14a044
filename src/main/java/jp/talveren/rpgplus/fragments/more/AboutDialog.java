/*
 * Shows version, build number with build date, and game data version in a titleless dialog styled
 * with R.style.dialog.
 */
package jp.talveren.rpgplus.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

/**
 * Dialog that displays version and build information
 */

public class AboutDialog extends RPGPlusDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog window is created, for the no-title
        // style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.about_alert_dialog, container, false);
        TextView textView = (TextView) dialogView.findViewById(R.id.about_dialog_version);
        textView.setText("Version: " + RPGPlusApplication.sVersionName);
        textView = (TextView) dialogView.findViewById(R.id.about_dialog_build);
        textView.setText("Build: " + RPGPlusApplication.sVersionCode + " " + RPGPlusApplication.getConfiguration().getBuildDate());
        // When no database version has been recorded in the application, a fixed fallback label is
        // shown instead of "null".
        String databaseVersion = RPGPlusApplication.sDatabaseVersionInUse == null ? "dr_20140723_1" : RPGPlusApplication.sDatabaseVersionInUse;
        textView = (TextView) dialogView.findViewById(R.id.about_dialog_data);
        textView.setText("Data: " + databaseVersion);
        return dialogView;
    }



    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
