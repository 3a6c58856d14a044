/*
 * Asks the user to confirm selling a building or prop from the map and, on confirmation, sells it
 * and closes both itself and the dialog that opened it. setData must run before the view is
 * created, because onCreateView disables object selection on the stored controller and reads the
 * object's name. The positive button hands the object to PlayerObjectSellUtil, then
 * dismissAndUnselect clears the selection, turns object selection back on and dismisses the caller
 * and this dialog. The negative button dismisses only this dialog, which leaves the caller open.
 */
package jp.talveren.rpgplus.dialogs.hood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.controllers.area.PlayerAreaManager.PlayerObjectSellUtil;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Asks the user to confirm selling a player's building or prop.
 */
public class PlayerObjectSellDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    /* Dialog's caller */
    private RPGPlusDialogFragment callerDialog;

    /* Controller for the scene the map object is currently in. */
    private HoodController controller;

    /* Map object assigned to the dialog */
    private MapObject obj;

    /**
     * Must be called before show. The caller is dismissed together with this dialog after a sale.
     */
    protected void setData(HoodController controller, MapObject obj, RPGPlusDialogFragment callerDialog) {
        this.obj = obj;
        this.controller = controller;
        this.callerDialog = callerDialog;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ClearDialogLite);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View root = inflater.inflate(R.layout.dialog_hood_building_info, container, false);

        // Disabled here and turned back on only by dismissAndUnselect. Cancelling leaves it to the
        // caller's own dismiss.
        this.controller.setObjectSelectEnabled(false);
        
        TextView nameText = (TextView) root.findViewById(R.id.hood_building_info_name);
        String nameString = "";
        // Any object that is not a prop is cast to a building to read its name.
        if(obj instanceof MapPlayerProp) {
            nameString = ((MapPlayerProp) obj).mProp.mName;
        }
        else {
            nameString = ((MapPlayerBuilding) obj).mPlayerBuilding.mBuilding.mName;
        }
        // The name ends with " ?" so the title reads as the confirmation question.
        nameText.setText(nameString + " ?");

        StyleableButton negativeButton = (StyleableButton) root.findViewById(R.id.hood_building_info_button_negative);
        negativeButton.setOnClickListener(this);

        StyleableButton positiveButton = (StyleableButton) root.findViewById(R.id.hood_building_info_button_positive);
        positiveButton.setOnClickListener(this);
        return root;
    }

    /**
     * Unselect the map object, dismiss the caller dialog and this dialog.
     */
    public void dismissAndUnselect() {
        this.obj.unselect();
        this.controller.setObjectSelectEnabled(true);
        // Clearing mSelected, together with the unselect call above, removes the sold object as
        // the controller's selection.
        this.controller.mSelected = null;
        
        //dismiss the caller dialog that spawned this one.
        this.callerDialog.dismiss();
        this.dismiss();
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.hood_building_info_button_negative:
                this.dismiss();
                break;
            case R.id.hood_building_info_button_positive:
                PlayerObjectSellUtil sellUtil;
                // The sell helper is built with the building or prop overload depending on the
                // object's type, and the hosting activity is cast to MapViewActivity.
                if(obj instanceof MapPlayerBuilding) {
                    sellUtil = new PlayerObjectSellUtil((MapPlayerBuilding) obj, (MapViewActivity) getActivity());
                }
                else {
                    sellUtil = new PlayerObjectSellUtil((MapPlayerProp) obj, (MapViewActivity) getActivity());
                }

                sellUtil.sellPlayerObject(this.getContext());
                // Runs right after the sell call, so the caller is closed without waiting for any
                // result.
                dismissAndUnselect();
                break;
        }
    }
    
    @Override
    public boolean handleEvent( FZEvent event ) {
    	return false;
    }
}
