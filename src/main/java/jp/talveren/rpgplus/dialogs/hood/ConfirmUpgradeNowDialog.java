package jp.talveren.rpgplus.dialogs.hood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

// Asks the user to confirm instantly finishing the upgrade of the parent dialog's building.
public class ConfirmUpgradeNowDialog extends RPGPlusDialogFragment implements android.view.View.OnClickListener {

    /**
     * Confirmation step for finishing the parent dialog's building upgrade right away with gold.
     */
    private View view;
    private View cancelButton, confirmButton;

    private final AbstractBuildingDialog parentDialog;

    /**
     * Keeps a direct reference to the parent, which the server response is routed back to. A
     * fragment rebuilt from saved state uses the no-arg constructor and has no parent, so
     * confirming there only closes the dialog.
     */
    public ConfirmUpgradeNowDialog() {
        this(null);
    }

    public ConfirmUpgradeNowDialog(final AbstractBuildingDialog parent) {
        super();
        this.parentDialog = parent;
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        view = inflater.inflate(R.layout.dialog_upgrade_building_completed, container, false);
        initViews();
        return view;
    }
    
    protected void initViews() {
        cancelButton = view.findViewById(R.id.upgrade_building_completed_cancel_button);
        cancelButton.setOnClickListener(this);

        confirmButton = view.findViewById(R.id.upgrade_building_completed_apply_upgrade_button);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick( View v ) {
        // Any click other than confirm, including cancel, simply closes the dialog.
        if( v.equals(confirmButton ) && parentDialog != null) {           
            WaitDialog.show(getContext());
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("player_building_id", parentDialog.mBuilding.mPlayerBuilding.mPlayerBuilding.mId);
            // The parent, not this dialog, receives the response, because this dialog is dismissed
            // right away.
            new MapCommand("upgrade_instantly", "buildings.buildings", paramsMap, Command.SYNCHRONOUS, null, this.parentDialog);
            dismiss();
        } else {
            dismiss();
        }
    }


}
