/*
 * Builds a one-button message dialog. newInstance stores two buildings, and onCreateView later
 * reads them to build the message and load the "SE" image of the second building. Any registered
 * click dismisses it.
 */
package jp.talveren.rpgplus.dialogs.hood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class BuildingAlreadyUpgradingDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    private MapPlayerBuilding building;
    private MapPlayerBuilding currentBuilding;

    /**
     * Use this factory rather than the bare constructor, because onCreateView reads both fields
     * set here. currentBuilding must be non-null, since its image path is read without a check.
     */
    public static BuildingAlreadyUpgradingDialog newInstance(MapPlayerBuilding building, MapPlayerBuilding currentBuilding) {
        BuildingAlreadyUpgradingDialog dialog = new BuildingAlreadyUpgradingDialog();
        dialog.setData(building, currentBuilding);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hood_building_already_upgrading_dialog, container, false);
        registerOnClick(view, R.id.ok_button);
        // A null building falls back to a message without a name, so only currentBuilding is
        // required.
        String message = (building != null)
                ? getString(R.string.string_7f080282, building.mPlayerBuilding.mBuilding.mName)
                : getString(R.string.string_7f080285);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        ((RPGPlusAsyncImageView) view.findViewById(R.id.asyncImageView)).loadPath(
                AssetUtils.getBuildingImagePath(currentBuilding.mPlayerBuilding.mBuilding.mBaseCacheKey, "SE"));
        return view;
    }

    public void setData(MapPlayerBuilding building, MapPlayerBuilding currentBuilding) {
        this.building = building;
        this.currentBuilding = currentBuilding;
    }

    @Override
    public void onClick(View view) {
        // Only ok_button is registered for clicks, so that button closes the dialog.
        dismiss();
    }
}
