/*
 * Runs the map view for a visit to another player's hood, where touches can move the camera but
 * can't select any map object. onEnter takes a NeighborInfo, fills and shows the info panel, and
 * may pop up a visit reward. onExit hides that panel again, and a click on the panel opens the
 * profile dialog.
 */
package jp.talveren.rpgplus.activities.map.controller;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.data.json.VisitReward;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.mafia.MafiaVisitRewardFragment;

/**
 * Specialized controller for use with a remote person's player's hood.
 */
public class NeighborHoodController extends MapViewController implements View.OnClickListener {

    /**
     * Constructs and returns a new NeighborHoodController initialized with the given information
     */
    public NeighborHoodController(MapViewActivity mapViewActivity, MapScene renderer) {
        super(mapViewActivity, renderer);
    }

    /**
     * Returning null makes the base getManipulatorFor build a CameraManipulator for every gesture,
     * so drags pan and pinches zoom but nothing is selected.
     */
    @Override
    protected DisplayGroup findTargetFor(MotionEvent ev) {
        // find no targets for this controller
        return null;
    }

    @Override
    public void onEnter(Object... args) {
        // args[0] must be a NeighborInfo: an empty array throws ArrayIndexOutOfBoundsException and
        // any other type throws ClassCastException.
        NeighborInfo info = (NeighborInfo) args[0];
        Resources res = mMapViewActivity.getResources();
        showViews(R.id.mafia_info_panel);
        setViewText(R.id.neighborPanelTitle, R.string.neighbors_hood);
        setViewImageResource(R.id.neighborPanelImage, R.drawable.neighbor_hud);
        // Wraps this controller in a ThrottleOnClickListenerWrapper, so onClick below receives the
        // panel's clicks.
        registerAsClickListener(R.id.mafia_info_panel);

        // initialize hud
        setViewText(R.id.neighborUsername, res.getString(R.string.neighborTitleFormat, info.mNeighbor.mUsername));

        //display visit reward notification if earned rewards
        if(RPGPlusApplication.mapModel().mNeighborInfo != null && RPGPlusApplication.mapModel().mNeighborInfo.mVisitReward != null ){
            // The reward is read from the map model's neighbor info, not from the NeighborInfo
            // passed in args.
            VisitReward visitReward = RPGPlusApplication.mapModel().mNeighborInfo.mVisitReward;
            // A reward with every amount at zero shows no popup.
            if( visitReward.mSoftCurrency > 0 || visitReward.mEnergy > 0 || visitReward.mStamina > 0 ){
                MafiaVisitRewardFragment visitReward2 = new MafiaVisitRewardFragment();
                visitReward2.show(mMapViewActivity.getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onExit() {
        hideViews(R.id.mafia_info_panel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // open neighbor profile
            case R.id.mafia_info_panel:
                DialogHelper.showMafiaProfileDialog(mMapViewActivity, mMapViewActivity.getSupportFragmentManager());
                break;
        }
    }
}
