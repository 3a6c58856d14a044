/*
 * Base map controller for areas where taps run jobs on map objects through a JobExecutor that
 * subclasses must assign. onEnter binds the info-panel views and registers for accelerometer
 * shakes; onExit clears the selection, makes the executor leave the area and unregisters. Each
 * touch gets an AreaCameraManipulator. Its onSelect handles loot, single taps and double taps on
 * an already selected object, the last gated by tutorial progress. onUnSelect clears the tint
 * unless a job is queued. The labels filled on tap are only set once bindViews has run in onEnter.
 */
package jp.talveren.rpgplus.activities.map.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.ShakeCollector;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;
import jp.talveren.rpgplus.controllers.job.JobExecutor;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.services.ShakeListener;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Base controller for areas where the player performs jobs on map objects.
 *
 */
public abstract class AreaController extends MapViewController implements ShakeListener {
    
    /**
     * Null until a subclass constructor assigns it, yet onExit and every tap dereference it.
     */
    public JobExecutor mExecutor;
    
    TextView nameLabel;
    TextView titleLabel;
    TextView moneyLabel;
    TextView expLabel;
    ImageView lootIcon;
    TextView energyLabel;
    /**
     * Two defender image views; the single-tap path hides each of them.
     */
    RPGPlusAsyncImageView[] portraits;

    // Panel showing the selected object's info.
    View infoPanel;
    // Placeholder panel hidden while an object's info is shown.
    View placeholderPanel;
    
    public AreaController(MapViewActivity activity, MapScene scene) {
        super(activity, scene);
    }
    
    /**
     * Called from onEnter, so views are looked up again on every entry.
     */
    protected void bindViews() {
        
        nameLabel = (TextView) findViewById(R.id.building_info_name);
        titleLabel = (TextView) findViewById(R.id.building_info_title);
        moneyLabel = (TextView) findViewById(R.id.building_info_money_payout);
        expLabel = (TextView) findViewById(R.id.building_info_exp_payout);
        lootIcon = (ImageView) findViewById(R.id.building_info_loot_drop_icon);
        energyLabel = (TextView) findViewById(R.id.building_info_energy);
        
        portraits = new RPGPlusAsyncImageView[] {
                (RPGPlusAsyncImageView) findViewById(R.id.plot_info_defender_0_image),
                (RPGPlusAsyncImageView) findViewById(R.id.plot_info_defender_1_image),
        };
        
        infoPanel = findViewById(R.id.plot_info);
        placeholderPanel = findViewById(R.id.plot_info_placeholder);
    }
    
    /**
     * A new manipulator per touch, aimed at whatever findTargetFor gives for that event; a null
     * target only leads to showAreaInfo.
     */
    @Override
    protected Manipulator getManipulatorFor(MotionEvent event) {
        return new AreaCameraManipulator(this,
                                         mScene,
                                         findTargetFor(event),
                                         event.getX(),
                                         event.getY());
    }

    @Override
    public void onEnter(Object... payload) {
        bindViews();

        // add listeners
        RPGPlusApplication.device().accelerometer().addListener(this);
    }
    
    @Override
    public void onExit() {
        unselectAll();
        // Runs after unselectAll so the selection is cleared before the executor leaves the area.
        mExecutor.leaveArea();
        
        // remove listeners
        RPGPlusApplication.device().accelerometer().removeListener(this);
    }
    
    /**
     * Runs the shake collector on the UI thread.
     */
    @Override
    public void onShake() {
        // The null second argument is passed to ShakeCollector as is.
        mMapViewActivity.runOnUiThread(new ShakeCollector(mMapViewActivity, null));
    }
    
    /**
     * Camera class for when input is processed on an area
     *
     */
    public class AreaCameraManipulator extends CameraManipulator {
        
        /**
         * The outer controller, held explicitly for its executor, labels and activity.
         */
        final AreaController controller;
        
        public AreaCameraManipulator(AreaController controller, MapScene renderer, DisplayGroup target, float x, float y) {
            super(renderer, target, x, y);
            this.controller = controller;
        }
        
        /**
         * Executes the job of the targeted object.
         */
        protected void activateObject() {
            controller.mExecutor.execute((MapObject) mTarget);
        }

        @Override
        public void onSelect(int hits) {

            if (mTarget != null) {
                // After the main tutorial every tap is handled; during it a tap is handled only
                // while the executor is idle, otherwise it falls through to showAreaInfo.
                if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() ||
                        !controller.mExecutor.isBusy()) {

                    if (mTarget instanceof MapLoot) {

                        // The "showLootPopup" value, default true, is passed as the second
                        // argument of activate.
                        boolean silent = RPGPlusApplication.getSharedPreferences().getBoolean("showLootPopup", true);

                        ((MapLoot) mTarget).activate(controller.mMapViewActivity, silent);

                    } else {

                        // A double tap counts only on an object already selected; two hits on an
                        // unselected object go to the single-tap branch and select it.
                        if (hits == 2 && ((MapObject) mTarget).mSelected) {
                            // second tap on the selected object - deselect it and perform its job

                            MapObject object = (MapObject) mTarget;

                            // during the tutorial only some sections allow activation
                            if (object.canBeActivated() && (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()
                                    || RPGPlusApplication.controller().getTutorial().mCurrentSection.isAt(Section.INTRO_DRAGON)
                                    || RPGPlusApplication.controller().getTutorial().mCurrentSection.isAt(Section.QUEST_DEMON_KING_ATTACK)
                                    || RPGPlusApplication.controller().getTutorial().mCurrentSection.isAfter(Section.QUEST_DEMON_KING))
                            ) {
                                // Selection and tint are cleared before the job starts; if the
                                // gate fails the object stays selected.
                                object.unselect();
                                object.setTint(false);
                                activateObject();
                            }

                            // Shown after every double tap, whether or not the job was started.
                            controller.mMapViewActivity.showAreaInfo();
                        } else { // single click
                            MapObject object = (MapObject) mTarget;
                            // Dead objects are ignored, and the return below also skips
                            // showAreaInfo.
                            if (!object.isDead()) {

                                // one-click jobs activate at once, otherwise the object is selected
                                if (RPGPlusApplication.getSharedPreferences().getBoolean("oneClickJobs", false)) {
                                    // With "oneClickJobs" on (default off) the job runs on the
                                    // first tap, without selecting the object.
                                    activateObject();
                                } else {
                                    object.select();
                                }
                                String name = object.getName();
                                controller.showViews(R.id.job_xp_icon_imageview, R.id.job_xp_textview);

                                // The name gets a " - " suffix, e.g. "Farm" shows as "Farm - ".
                                controller.nameLabel.setText(String.format("%s - ", name));
                                controller.titleLabel.setText(controller.mMapViewActivity.getString(R.string.plot_info_attack_defense_label_text) + " " + object.getName());

                                // Money payout is printed as a plain decimal, e.g. 150 gives
                                // "150".
                                String format = "%d";
                                String moneyText = String.format(format,
                                                                 object.getMoneyPayout());
                                controller.moneyLabel.setText(moneyText);

                                controller.expLabel.setText(Integer.toString(object.getExpPayout()));

                                // The loot icon shows only for a drop chance above zero.
                                if (object.getLootDropChance() > 0) {
                                    controller.lootIcon.setVisibility(View.VISIBLE);
                                } else {
                                    controller.lootIcon.setVisibility(View.GONE);
                                }

                                controller.energyLabel.setText(Integer.toString(object.getEnergyRequired()));

                                // hide the portraits
                                for (int i = 0; i < controller.portraits.length; i++)
                                {
                                    controller.portraits[i].setVisibility(View.GONE);
                                }

                                // The info panel takes the placeholder's place.
                                controller.infoPanel.setVisibility(View.VISIBLE);
                                controller.placeholderPanel.setVisibility(View.GONE);
                            }
                        }
                        // Non-loot taps end here, so only loot, a null target or a closed gate
                        // reach the showAreaInfo below.
                        return;
                    }
                }
            }
            controller.mMapViewActivity.showAreaInfo();
        }
        
        @Override
        public void onUnSelect() {

            if (mTarget != null) {
                if (mTarget instanceof MapObject) {
                    MapObject object = (MapObject) mTarget;
                    if (object.mSelected) {
                        object.unselect();
                        // A queued object keeps its tint as a mark until its job runs.
                        if (!controller.mExecutor.isJobQueued(object)) {
                            object.setTint(false);
                        }
                    }
                }
            }
        }
    }
}
