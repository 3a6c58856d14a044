/*
 * Shows a map building's details and actions in a dialog whose content depends on the building's
 * state: finished, upgrading or constructing. onCreateView inflates the layout, adds press
 * feedback to the finish button, calls initViews when a controller is set, then passes the result
 * of determineState to adjust and starts the inherited scheduler with this dialog. setData must
 * run before the view is created, because it supplies the building and controller and turns off
 * map expansion; dismiss turns expansion and object selection back on. The finish button opens the
 * upgrade flow for a finished building, or sends an instant-finish command while upgrading or
 * constructing, with this dialog passed to that command.
 */
package jp.talveren.rpgplus.dialogs.hood;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.utils.ViewUtil;

public class BuildingDialog extends AbstractBuildingDialog {
    
    /**
     * Called before the dialog is shown. Expansion stays off until dismiss turns it back on.
     */
    public void setData( MapPlayerBuilding building, HoodController controller ) {
        super.setData(building, controller);
        this.mController.mExpansionEnabled = false;
    }
    
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        this.mView = inflater.inflate(R.layout.dialog_building, container, false);
  
        // The start and end alpha are both 0.6 and the duration is zero, so with fill-after the
        // pressed button holds at 60% opacity until the animation is cleared.
        final AlphaAnimation animation = new AlphaAnimation(.6f, .6f);
        animation.setDuration(0);
        animation.setFillAfter(true);

        mView.findViewById(R.id.dialog_building_finish_button).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    // begin the animation upon initial press
                    v.startAnimation(animation);
                    
                }
                else if ( event.getAction() == MotionEvent.ACTION_UP ) {
                    // clear the animation on up
                    v.clearAnimation();
                    v.postInvalidate();
                }
                
                // Returning false leaves the event unconsumed, so the click registered in
                // initViews still fires after the press feedback.
                return false;
            }
        });
        
        // A castle cannot be sold, so its sell button is disabled. A building with another name
        // keeps the button enabled.
        if ( this.mBuilding != null && "Castle".equals(this.mBuilding.mPlayerBuilding.mBuilding.mName) ) {
            StyleableButton sellButton = (StyleableButton) this.mView.findViewById(R.id.dialog_building_sell_button);
            sellButton.setEnabled(false);
        }

        // Without a controller the name, title and click handlers are never set up, but adjust
        // still runs on the inflated layout.
        if ( this.mController != null ) {
            this.initViews();
        }
        
        this.adjust(this.determineState());

        // Runs after adjust, so mState, the progress bar and the timing fields are already set
        // when the scheduler first calls back.
        scheduler.start(1, this);
        
        return this.mView;
    }

    /**
     * Adjust the state of this building dialog. Apply styles, text, and behavior based on the state of this building.
     * @param state 0 for a finished building, 1 while upgrading, 2 while constructing
     */
    @Override
    protected void adjust( int state ) {
        // Stored first so that shouldUpdateValues and onClick read the state that this call
        // applies.
        this.mState = state;
        // Every view lookup needs the map renderer. If the activity, map view or renderer is
        // missing, the dialog closes instead of drawing a half-filled layout.
        if ( this.mMapViewActivity != null && this.mMapViewActivity.mMapView != null && this.mMapViewActivity.mMapView.mRenderer != null ) {
            this.mProgressBar = (ProgressBar) this.mView.findViewById(R.id.dialog_building_progress_bar);

            final TextView mDescriptionText = (TextView) this.mView.findViewById(R.id.dialog_building_description_text);
            TextView mValueText = (TextView) this.mView.findViewById(R.id.dialog_building_progress_value);
            TextView footerText = (TextView) this.mView.findViewById(R.id.dialog_building_finish_button_gold_text);
            ImageView coinImageView = (ImageView) this.mView.findViewById(R.id.dialog_building_finish_button_gold_icon);
            TextView mGoldCostText = (TextView) this.mView.findViewById(R.id.dialog_building_finish_button_gold_cost);
            TextView progressText = (TextView) this.mView.findViewById(R.id.dialog_building_progress_text);
            this.mCompletesInText = (TextView) this.mView.findViewById(R.id.dialog_building_finish_button_completes_text);
            TextView mPercentValueText = (TextView) mView.findViewById(R.id.dialog_building_improve_percent);

            LocalPlayerBuilding localPlayerBuilding = this.mBuilding.mPlayerBuilding;
            switch ( state ) {
            
                case 0: {
                    // A finished building shows its current rank as the level.
                    this.setText(this.mView, R.id.dialog_building_title_text, this.mMapViewActivity.getString(R.string.format_level_string, localPlayerBuilding.mPlayerBuilding.mUpgradeRank));

                    // The four branches are checked in order: unit, defense, enhancing, then a
                    // producing building. Only the producing branch sets up a running progress
                    // bar.
                    if ( localPlayerBuilding.isUnit() ) {
                        mDescriptionText.setText(localPlayerBuilding.mBuilding.mDescription);
                        mValueText.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        this.mView.findViewById(R.id.dialog_building_progress_bar_default).setVisibility(View.INVISIBLE);
                    }
                    else if ( localPlayerBuilding.isDefense() ) {
                        mDescriptionText.setText(this.mMapViewActivity.getString(R.string.building_dialog_description_defense));
                        mValueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_sword_red, 0, 0, 0);
                        // A defense building shows its full harvest quantity next to a red sword
                        // icon instead of a progress bar.
                        mValueText.setText(String.valueOf(localPlayerBuilding.fullHarvestQuantity()));
                        mProgressBar.setVisibility(View.INVISIBLE);
                        this.mView.findViewById(R.id.dialog_building_progress_bar_default).setVisibility(View.INVISIBLE);
                    }
                    else if ( localPlayerBuilding.isEnhancing() ) {
                        this.mView.findViewById(R.id.dialog_building_improve_percent_panel).setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.INVISIBLE);

                        mDescriptionText.setText( this.mBuilding.mPlayerBuilding.mBuilding.mDescription );
                        mDescriptionText.invalidate();
                        
                        float percentBuff = 0;
                        if ( localPlayerBuilding.mCurrentBuildingUpgradeValues != null ) {
                            // The multiplier is turned into a percentage gain. For example, 1.25
                            // gives (1.25 − 1) × 100 = 25. Because percentBuff is a float, the
                            // text reads "25.0%". With no upgrade values the text shows "0.0%".
                            percentBuff = Math.round((localPlayerBuilding.mCurrentBuildingUpgradeValues.mEnhancementMultiplicative - 1) * 100);
                        }
                        mPercentValueText.setText( percentBuff + "%" );
                        // The line count is only known after layout, so the header height is
                        // checked in a one-shot layout listener.
                        mDescriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                
                                // Removed first so the listener runs once, not on every later
                                // layout pass.
                                mDescriptionText.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                // A description that wraps past one line gets the taller header
                                // from the large header dimension, so the text is not clipped.
                                if ( mDescriptionText.getLineCount() > 1 ) {
                                    RelativeLayout headerLayout = (RelativeLayout) BuildingDialog.this.mView.findViewById(R.id.sell_dialog_header_layout);
                                    headerLayout.getLayoutParams().height = (int) BuildingDialog.this.getContext().getResources().getDimension(R.dimen.large_building_header_layout_height);
                                    headerLayout.requestLayout();
                                    headerLayout.invalidate();
                                }
                            }
                        });
          
                        mValueText.setVisibility(View.GONE);
                        this.mView.findViewById(R.id.dialog_building_progress_bar_default).setVisibility(View.INVISIBLE);
                    }
                    else {
                        mDescriptionText.setText(this.mMapViewActivity.getString(R.string.building_dialog_description_enhancing));
                        mValueText.setTextColor(this.mMapViewActivity.getResources().getColor(R.color.wm_green));
                        mValueText.setText(FormatUtil.formatNumberToLocalCurrency(localPlayerBuilding.harvestQuantity()));
                        // The progress bar's range is the full production cycle. For example, 2.5
                        // base hours gives 2.5 × 3600 = 9000 seconds as the maximum.
                        this.mCompletionTimeSecs = localPlayerBuilding.mLocalTimeWorkFinished;
                        this.mTotalTimeSecs = (int) ( localPlayerBuilding.mBuilding.mBaseHoursToOutput * 3600 );
                        
                        progressText.setText(R.string.building_dialog_collect_progress_text);
                        this.mProgressBar.setMax(this.mTotalTimeSecs);
                    }

                    footerText.setText(this.mMapViewActivity.getString(R.string.building_dialog_collect_costs_text));
                    coinImageView.setVisibility(View.GONE);
                    mGoldCostText.setVisibility(View.GONE);
                    // The unit, defense and enhancing branches do not assign mCompletionTimeSecs
                    // in this call, so the footer uses whatever value the field already holds.
                    this.setCompletesInText((int) mCompletionTimeSecs);
                    ((TextView) mView.findViewById(R.id.dialog_building_finish_button)).setText(R.string.upgrade);
                    // When isBlocked is true, the upgrade button is hidden and the max-upgrade
                    // notice is shown in its place. Otherwise the button is shown and the notice
                    // is removed from the layout.
                    mView.findViewById(R.id.dialog_building_finish_button).setVisibility( isBlocked()? View.INVISIBLE : View.VISIBLE );
                    mView.findViewById(R.id.building_max_upgrade).setVisibility( isBlocked()? View.VISIBLE : View.GONE );
                    break;
                } 
                
                case 1: {
                    // While upgrading, the title shows one rank below mUpgradeRank.
                    this.setText(this.mView, R.id.dialog_building_title_text, this.mMapViewActivity.getString(R.string.format_level_string, localPlayerBuilding.mPlayerBuilding.mUpgradeRank - 1));
                    // The end time is taken from the production start, in whole seconds. The total
                    // is the end time minus the construction start. For example, a start at
                    // 1,000,000 s and an end at 1,003,600 s give a bar maximum of 3600. Each
                    // timestamp is divided by 1000 before subtracting, so leftover milliseconds
                    // are dropped.
                    this.mCompletionTimeSecs = ( localPlayerBuilding.mPlayerBuilding.mTimeLastProductionStarted.getTime() / 1000 );
                    this.mTotalTimeSecs = (int) ( this.mCompletionTimeSecs - localPlayerBuilding.mPlayerBuilding.mTimeLastConstructionStarted.getTime() / 1000 );
                    progressText.setText(R.string.building_dialog_time_remaining_text);
                    this.mProgressBar.setMax(this.mTotalTimeSecs);
                    this.mGoldCostText = (TextView) this.mView.findViewById(R.id.dialog_building_finish_button_gold_cost);

                    mDescriptionText.setTextColor(this.mMapViewActivity.getResources().getColor(R.color.dark_yellow));
                    mDescriptionText.setText(R.string.building_dialog_description_upgrading);
                    mValueText.setVisibility(View.GONE);
                    
                    footerText.setText(R.string.building_dialog_reduce_wait_costs_text);
                    break;
                }
                
                case 2: {
                    // Same timing as upgrading, but the title keeps the current rank and the
                    // description reports construction.
                    this.setText(this.mView, R.id.dialog_building_title_text, this.mMapViewActivity.getString(R.string.format_level_string, localPlayerBuilding.mPlayerBuilding.mUpgradeRank));
                    this.mCompletionTimeSecs = ( localPlayerBuilding.mPlayerBuilding.mTimeLastProductionStarted.getTime() / 1000 );
                    this.mTotalTimeSecs = (int) ( this.mCompletionTimeSecs - localPlayerBuilding.mPlayerBuilding.mTimeLastConstructionStarted.getTime() / 1000 );
                    progressText.setText(R.string.building_dialog_time_remaining_text);
                    this.mProgressBar.setMax(this.mTotalTimeSecs);
                    this.mGoldCostText = (TextView) this.mView.findViewById(R.id.dialog_building_finish_button_gold_cost);
                    
                    mDescriptionText.setTextColor(this.mMapViewActivity.getResources().getColor(R.color.dark_yellow));
                    mDescriptionText.setText(R.string.building_dialog_description_construction);
                    mValueText.setVisibility(View.GONE);
                    
                    footerText.setText(R.string.building_dialog_reduce_wait_costs_text);
                    break;
                }
            }

            // Called for every state once the views are configured, so the value fields match the
            // state just stored.
            this.updateValues();
        }
        else {
            this.dismiss();
        }
    }
    

    @Override
    public void dismiss() {
        // Runs after the base dismiss, and turns map expansion and object selection back on for
        // the controller that setData supplied.
        super.dismiss();
        this.mController.mExpansionEnabled = true;
        this.mController.setObjectSelectEnabled(true);
        // Closing the dialog also deactivates the magic-academy-finish tutorial section for this
        // activity.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.MAGIC_ACADEMY_FINISH, this.mMapViewActivity);
    }

    /**
     * The cancelable flag and the move, sell and finish buttons are switched together, so the user
     * cannot close the dialog or start another action while they are off.
     */
    public void enableButtons( boolean enable ) {
         setCancelable( enable);
        
        ViewUtil.enableView(mView.findViewById(R.id.dialog_building_move_button), enable);
        ViewUtil.enableView(mView.findViewById(R.id.dialog_building_sell_button), enable);
        ViewUtil.enableView(mView.findViewById(R.id.dialog_building_finish_button), enable);
    }

    /**
     * Tells whether values need refreshing. A finished defense or unit building has no timer, so
     * only a finished producing or enhancing building, or one that is upgrading or constructing,
     * returns true. An unknown state returns false.
     */
    protected boolean shouldUpdateValues() {

        boolean should_update;
        switch ( mState ) {
            case 0: {

                if ( mBuilding.mPlayerBuilding.isDefense() || mBuilding.mPlayerBuilding.isUnit() )
                    should_update = false;
                else
                    should_update = true;
                break;
            }
            case 1:
            case 2:
                should_update = true;
                break;
            default:
                should_update = false;
                break;
        }
        
        return should_update;
    }

    public View getFinishButton() {
        return this.mView.findViewById(R.id.dialog_building_finish_button);
    }

    protected void initViews() {
        // Object selection on the map stays off while this dialog is open. The move button and
        // dismiss turn it back on.
        this.mController.setObjectSelectEnabled(false);
        this.setText(this.mView, R.id.dialog_building_building_name_text, this.mBuilding.mPlayerBuilding.mBuilding.mName);

        this.setText(this.mView, R.id.dialog_building_title_text, this.mMapViewActivity.getString(R.string.format_level_string, this.mBuilding.mPlayerBuilding.mPlayerBuilding.mUpgradeRank));

        // All three buttons send clicks to onClick, which dispatches on the view id.
        this.registerOnClick(this.mView, R.id.dialog_building_move_button, R.id.dialog_building_sell_button, R.id.dialog_building_finish_button);
    }

    @Override
    public void onDismiss( DialogInterface dialogInterface ) {
        super.onDismiss(dialogInterface);
        // Clears the building's selection however the dialog was closed.
        unselect();
    }
    
    public void onClick( View view ) {
        // The same renderer guard as in adjust: if the map is gone, any click just closes the
        // dialog.
        if ( this.mMapViewActivity != null && this.mMapViewActivity.mMapView != null && this.mMapViewActivity.mMapView.mRenderer != null ) {
            switch ( view.getId() ) {
                case R.id.dialog_building_move_button:
                    // Selection is turned back on before the layout controller takes over, so the
                    // moved building can be handled there.
                    this.mController.setObjectSelectEnabled(true);
                    RPGPlusApplication.controller().transitionTo(new HoodLayoutController(this.mMapViewActivity, this.mMapViewActivity.mMapView.mRenderer), this.mBuilding);
                    dismiss();
                    break;
                case R.id.dialog_building_finish_button: {
                    switch ( this.mState ) {
                        case 0: {
                            final MapPlayerBuilding currentUpgradingBuilding = RPGPlusApplication.controller().mPlayerAreaMgr.getCurrentlyUpgrading();
                            // Only one building may upgrade at a time. An upgrade is offered only
                            // if none is in progress or the one in progress is this building.
                            // Otherwise a dialog names the building that is already upgrading.
                            if ( currentUpgradingBuilding == null || currentUpgradingBuilding.equals(this.mBuilding) ) {
                                // When checkEnoughMoney returns true, this dialog is replaced by
                                // the upgrade dialog, which receives the same building and
                                // controller.
                                if ( this.checkEnoughMoney() ) {
                                    UpgradeBuildingDialog buildingDialog = new UpgradeBuildingDialog();
                                    buildingDialog.setData( this.mBuilding, this.mController );
                                    buildingDialog.show( this.getFragmentManager() );
                                    this.dismiss();
                                }
                            }
                            else {
                                BuildingAlreadyUpgradingDialog.newInstance(currentUpgradingBuilding, this.mBuilding).show( this.getFragmentManager() );
                            }
                            break;
                        } 
                        case 1: {
                            if ( this.checkEnoughGold() ) {
                                // The wait dialog is shown before the synchronous command is sent.
                                // The command gets this dialog as its final argument.
                                WaitDialog.show( this.getContext() );
                                ParamsMap paramsMap = new ParamsMap();
                                paramsMap.put("player_building_id", this.mBuilding.mPlayerBuilding.mPlayerBuilding.mId);
                                new MapCommand("upgrade_instantly", "buildings.buildings", paramsMap, Command.SYNCHRONOUS, null, this);
                            }
                            break;
                        }
                        case 2: {
                            if ( this.checkEnoughGold() ) {
                                // The gold cost is computed once, then sent as a request parameter
                                // and passed as a string to the command, so both carry the same
                                // number.
                                int cost = goldCost();
                                WaitDialog.show( this.getContext() );
                                ParamsMap paramsMap = new ParamsMap();
                                paramsMap.put("player_building_id", this.mBuilding.mPlayerBuilding.mPlayerBuilding.mId);
                                paramsMap.put("client_hard_currency_cost", cost);
                                new MapCommand("construct_instantly", "buildings.buildings", paramsMap, Command.SYNCHRONOUS, "" + cost, this);
                            }
                            break;
                        }
                    }
                    
                    break;
                }
                case R.id.dialog_building_sell_button: {
                    PlayerObjectSellDialog dialog = new PlayerObjectSellDialog();
                    // Passing this dialog as the caller lets the sell dialog close it after a
                    // sale.
                    dialog.setData(this.mController, this.mBuilding, BuildingDialog.this);
                    dialog.show( this.mMapViewActivity.getSupportFragmentManager());
                    break;
                }
                default:
                    break;
            }
        }
        else {
            this.dismiss();
        }
    }

    @Override
    public boolean handleEvent( FZEvent event ) {
        // Reports every event as not handled.
        return false;
    }
}
