/*
 * Controller for buying a land expansion tile. onEnter takes the tile from payload[0], zooms to
 * it, clears any temporary selection, wires the panel buttons, fills in the cost and duration, and
 * shows the expansion views. onExit unselects the tile and restores the HUD. Touches get an
 * ExpansionCameraManipulator for the purchasable tile under the finger; it reads and changes
 * selectedTile through the static accessors. The money icon recentres the camera and switches to
 * HoodController. Confirm either asks for more gold or issues an ExpandTileCommand.
 */
package jp.talveren.rpgplus.activities.map.controller;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.funzio.pure2D.Scene;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;
import jp.talveren.rpgplus.data.json.ExpansionRequirement;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.communication.ExpandTileCommand;
import jp.talveren.rpgplus.utils.IsoMath;

import unnamed.ExpansionCameraManipulator;

/**
 * Controller for expanding plots of land. Zooms to the marker when selected, and displays the cost of purchasing
 *
 */
public class ExpansionController extends MapViewController implements View.OnClickListener {
    
    /** The tile selected for expansion. */
    private ExpansionTile selectedTile;

    // accessors for the manipulator, which lives in another package
    public static ExpansionTile getSelectedTile(ExpansionController controller) {
        return controller.selectedTile;
    }

    /**
     * Returns the tile it stores so the caller can use it in the same expression.
     */
    public static ExpansionTile setSelectedTile(ExpansionController controller, ExpansionTile tile) {
        controller.selectedTile = tile;
        return tile;
    }
    
    public ExpansionController(MapViewActivity activity, Scene scene) {
        super(activity, scene);        
    }

    @Override
    protected Manipulator getManipulatorFor(MotionEvent event) {
        // manipulator for the purchasable tile under the touch, if any
        PointF globalCoords = new PointF();
        // Screen pixels are converted to global scene coordinates before the tile lookup.
        mScene.screenToGlobal(event.getX(), event.getY(), globalCoords);
        ExpansionTile tile = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(globalCoords);
        return new ExpansionCameraManipulator(this, tile, event.getX(), event.getY());
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.expansion_view_cost_moneyIcon:
            // The grid centre's row and column are negated, projected to camera space and set as
            // the position at half zoom before switching to HoodController.
            MapLocation location = RPGPlusApplication.mapModel().mGrid.findCenter();
            PointF proj = IsoMath.projectFromGridToCamera(-location.row, -location.column, 0);
            mScene.getCamera().setZoom(0.5f);
            mScene.getCamera().setPosition(proj);
            RPGPlusApplication.controller().transitionTo(new HoodController(mMapViewActivity, mScene));
            break;
        case R.id.expansion_view_confirm_button:
            final GameModel gameModel = RPGPlusApplication.gameModel();
            // Only a cost strictly above the player's money blocks the purchase, e.g. cost 1000
            // with money 1000 proceeds.
            if (gameModel.mPlayerMap.mNextHometownExpansion.mSoftCurrencyCost > gameModel.mActivePlayer.getMoney()) {
                NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, gameModel.mPlayerMap.mNextHometownExpansion.mSoftCurrencyCost, gameModel.mActivePlayer.getMoney())
                .show(mMapViewActivity.getSupportFragmentManager());
                break;
            }
            // enough money, so expand the tile
            new ExpandTileCommand(mMapViewActivity, selectedTile);
            break;
        }
    }

    @Override
    public void onEnter(Object... payload) {
        
        // unpack payload
        selectedTile = (ExpansionTile) payload[0];
        
        mScene.zoomForExpansion(selectedTile);

        // is there a temporary target?
        if (RPGPlusApplication.mapModel().mTempSelected != null) {
            RPGPlusApplication.mapModel().mTempSelected.unselect();
            RPGPlusApplication.mapModel().mTempSelected.setTint(false);
            RPGPlusApplication.mapModel().mTempSelected = null;
        }

        ExpansionRequirement expansionRequirement = RPGPlusApplication.gameModel().mPlayerMap.mNextHometownExpansion;

        // populate expansion view (pannel with cost and button)
        View view = findViewById(R.id.expansion_view);
        view.findViewById(R.id.expansion_view_cost_moneyIcon).setOnClickListener(this);
        view.findViewById(R.id.expansion_view_confirm_button).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.expansion_view_cost_moneyText)).setText(Integer.toString(expansionRequirement.mSoftCurrencyCost));

        TextView timeText = (TextView) view.findViewById(R.id.expansion_view_time_timeText);
        // Minutes are split into hours and minutes with seconds fixed at zero, e.g. 135 gives 2
        // and 15, shown as "2:15:00".
        int hours = expansionRequirement.mMinutesToComplete / 60;
        int minutes = expansionRequirement.mMinutesToComplete - 60 * hours;
        String expansionTime = String.format("%d:%02d:%02d", hours, minutes, 0);
        timeText.setText(expansionTime);

        setViewsVisible(true);
    }
    
    @Override
    public void onExit() {        
        if (selectedTile != null) {
            selectedTile.unselect();
        }

        setViewsVisible(false);
    }

    private void setViewsVisible(boolean visible)
    {
        // The flag is inverted for the HUD panels: showing the expansion views hides the top
        // panel, social bar and tabs. The expansion view's own value is overridden below.
        int visibilityValue = visible ? View.GONE : View.VISIBLE;
        findViewById(R.id.hud_top_panel).setVisibility(visibilityValue);
        findViewById(R.id.expansion_view).setVisibility(visibilityValue);
        findViewById(R.id.social_bar_view).setVisibility(visibilityValue);
        findViewById(R.id.tab_buttons).setVisibility(visibilityValue);

        if (visible)
        {
            // With no tile the instruction text replaces the cost panel.
            if (selectedTile == null)
            {
                findViewById(R.id.hood_expand_instr_textview).setVisibility(View.VISIBLE);
                findViewById(R.id.expansion_view).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.hood_expand_instr_textview).setVisibility(View.GONE);
                findViewById(R.id.expansion_view).setVisibility(View.VISIBLE);

            }
        }
        else
        {
            // On exit both expansion views are hidden while the HUD panels come back.
            findViewById(R.id.hood_expand_instr_textview).setVisibility(View.GONE);
            findViewById(R.id.expansion_view).setVisibility(View.GONE);
        }
    }
}
