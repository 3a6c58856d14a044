package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

/**
 * Tells the player that a building cannot be bought because they already own as many as they may (its name and
 * the most that may be owned).
 */
public class CantPurchasePopup extends RPGPlusDialogFragment {

    private final Building building;

    public CantPurchasePopup(Building building) {
        this.building = building;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cant_purchase_popup, container, false);
        ((TextView) root.findViewById(R.id.cant_purchase_info_text)).setText(building.mName + " " + building.mMaxOwnable + "/" + building.mMaxOwnable);
        return root;
    }
}
