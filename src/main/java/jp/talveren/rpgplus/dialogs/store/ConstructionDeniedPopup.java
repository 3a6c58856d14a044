/*
 * Builds a dialog that names the building under construction, gives a fixed explanation and has a
 * button that closes it. An instance is made through create, which stores the building before the
 * view exists; onCreateView then reads the name through mPlayerBuilding.mBuilding.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

/**
 * Tells the player that another building cannot be started while the given one is still under construction.
 */
public class ConstructionDeniedPopup extends RPGPlusDialogFragment {

    /**
     * Set only by create, and read in onCreateView to title the dialog.
     */
    private MapPlayerBuilding constructingBuilding;

    /**
     * Use this factory rather than the constructor, so the building is in place before
     * onCreateView reads it.
     */
    public static ConstructionDeniedPopup create(MapPlayerBuilding constructingBuilding) {
        ConstructionDeniedPopup popup = new ConstructionDeniedPopup();
        popup.constructingBuilding = constructingBuilding;
        return popup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cant_construct_popup, container, false);
        ((TextView) root.findViewById(R.id.cant_construct_title_textview)).setText(constructingBuilding.mPlayerBuilding.mBuilding.mName);
        ((TextView) root.findViewById(R.id.cant_construct_info_textview)).setText(R.string.building_dialog_description_construction);
        root.findViewById(R.id.cant_construct_finish_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button only closes the dialog; it starts nothing else.
                dismiss();
            }
        });
        return root;
    }
}
