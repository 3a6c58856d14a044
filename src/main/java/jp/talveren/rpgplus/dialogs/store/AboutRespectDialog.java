/*
 * Shows a fixed explanation screen as a dialog without a title bar; it keeps no state and binds no
 * data, so the inflated layout is all it shows.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

/**
 * Explains the respect currency; opened from the respect counter of the money bar.
 */
public class AboutRespectDialog extends RPGPlusDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the title bar is left off.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_respect_layout, container, false);
    }
}
