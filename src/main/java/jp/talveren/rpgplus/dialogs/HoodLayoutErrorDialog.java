/*
 * Error popup about a map object that shows the object's image and closes on a tap. newInstance
 * keeps the target in a plain field rather than in the argument bundle. onCreateView picks the
 * image path by the target's runtime type. A building uses its building's base cache key, a prop
 * uses its own, and both load the "SE" variant. Any other type, or a null target, leaves the icon
 * unloaded.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class HoodLayoutErrorDialog extends RPGPlusDialogFragment implements OnClickListener {
    
    private PlayerMapObject mapObject;
    /**
     * Because the target lives only in the field, an instance created through the no-argument
     * constructor has a null target and shows no icon.
     */
    public static final HoodLayoutErrorDialog newInstance(PlayerMapObject target) {
        HoodLayoutErrorDialog f = new HoodLayoutErrorDialog();
        f.mapObject = target;        
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hood_layout_error_popup, container, false);
        // Only the main control is wired, and any click on it dismisses the popup.
        v.findViewById(R.id.dialog_main_control).setOnClickListener(this);
        if (mapObject instanceof MapPlayerBuilding)
            ((RPGPlusAsyncImageView) v.findViewById(R.id.building_icon))
                    .loadPath(AssetUtils.getBuildingImagePath(((MapPlayerBuilding)mapObject).mPlayerBuilding.mBuilding.mBaseCacheKey, "SE"));
        else if (mapObject instanceof MapPlayerProp)
            ((RPGPlusAsyncImageView) v.findViewById(R.id.building_icon)).loadPath(AssetUtils.getPropImagePath(((MapPlayerProp)mapObject).mProp.mBaseCacheKey, "SE"));
        
        return v;
    }
    
    @Override
    public void onClick(View v) {
        dismiss();
    }
    
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
