/*
 * Shows a selected map prop's name and image with move and sell buttons. newInstance stores the
 * controller and prop and turns off map expansion at once, so dismiss is what turns it back on and
 * clears the controller's selection. onDismiss then unselects the prop and turns object selection
 * back on, so every way of closing restores the map. Move hands the prop to a layout controller
 * for its scene. Sell opens a confirmation dialog with this dialog as its caller, so a completed
 * sale closes this dialog too.
 */
package jp.talveren.rpgplus.dialogs.hood;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public class PropDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    
    private MapPlayerProp prop;
    private HoodController controller;

    /**
     * Use this factory instead of the constructor. It dereferences the controller right away, so
     * the controller must not be null.
     */
    public static final PropDialog newInstance( HoodController controller, MapPlayerProp pp ) {
        PropDialog dialog = new PropDialog();
        dialog.controller = controller;
        dialog.controller.mExpansionEnabled = false;
        dialog.prop = pp;
        return dialog;
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ClearDialogLite);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.dialog_hood_prop, container, false);

        // The view is only filled when both fields are set. Otherwise an empty layout is returned.
        if ( this.controller != null && this.prop != null ) {
            
            this.controller.setObjectSelectEnabled(false);
            
            TextView nameText = (TextView) view.findViewById(R.id.hood_prop_name);
            nameText.setText(this.prop.mProp.mName);
            
            RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) view.findViewById(R.id.hood_prop_image);
            // The image path is built from the prop's base cache key and loaded into the image
            // view.
            String imagePath = AssetUtils.getStorePropImagePath(this.prop.mProp.mBaseCacheKey);
            imageView.loadPath(imagePath);
            
            StyleableButton moveButton = (StyleableButton) view.findViewById(R.id.hood_prop_button_move);
            moveButton.setOnClickListener(this);
            
            StyleableButton sellButton = (StyleableButton) view.findViewById(R.id.hood_prop_button_sell);
            sellButton.setOnClickListener(this);
        }
        
        return view;
    }
    
    @Override
    public void dismiss() {
        // Runs after the base dismiss. Clearing mSelected leaves the controller with no selected
        // object once the dialog is gone.
        super.dismiss();
        this.controller.mExpansionEnabled = true;
        this.controller.mSelected = null;
    }
    
    public void unselect() {
        this.prop.unselect();
        this.controller.setObjectSelectEnabled(true);
    }
    
    @Override
    public void onBackPressed() {
        // Back goes through dismiss, so expansion and the selection are restored as they are for
        // any other close.
        this.dismiss();
    }
    
    @Override
    public void onDismiss( DialogInterface dialogInterface ) {
        super.onDismiss(dialogInterface);
        unselect();
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.hood_prop_button_move: {
                // Selection is turned back on before the layout controller, built with the prop's
                // scene, takes the prop.
                this.controller.setObjectSelectEnabled(true);
                RPGPlusApplication.controller().transitionTo(new HoodLayoutController(this.mMapViewActivity, this.prop.getScene()), this.prop);
                PropDialog.this.dismiss();
                break;
            }
            case R.id.hood_prop_button_sell: {
                PlayerObjectSellDialog dialog = new PlayerObjectSellDialog();
                dialog.setData(this.controller, this.prop, PropDialog.this);
                dialog.show(getFragmentManager());
                break;
            }
        }
    }
    
    @Override
    public boolean handleEvent( FZEvent event ) {
    	return false;
    }
}
