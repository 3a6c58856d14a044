/*
 * Shows a dialog about the current map area's mastery, in one of two layouts chosen by Mode.
 * PROGRESS shows the mastery level, a complete/total count with a progress bar and the next
 * reward. COMPLETE shows a completion message and the reward just earned. In both modes
 * onCreateView fills in the static text and then calls loadReward, which queries the database for
 * the reward row and its linked item, consumable, building, prop or mystery group, and then fills
 * in the reward views of whichever layout is in rootView. The area and mode are set only by
 * newInstance, so the dialog must be created through it.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Gets the area and mastery state from RPGPlusApplication.mapModel() and needs nothing passed in
 * apart from the mode.
 */
public class AreaMasteryDialog extends RPGPlusDialogFragment {

    /**
     * PROGRESS uses the area_mastery_progress layout and COMPLETE uses area_mastery_complete; the
     * mode also decides whether loadReward shows the reward's name and image.
     */
    public static enum Mode {
        COMPLETE, PROGRESS;
    }

    /* Instance Variables */
    View rootView;
    /**
     * Set only in newInstance; a null here makes onCreateView dismiss the dialog without building
     * a view.
     */
    Mode mode;
    /**
     * A snapshot of the map model's area, taken when newInstance runs; its mId is the key for the
     * reward lookup and its mName fills the titles.
     */
    Area area;

    /**
     * Use this in place of the constructor, because the constructor leaves mode and area null.
     */
    public static final AreaMasteryDialog newInstance(Mode mode) {
        AreaMasteryDialog d = new AreaMasteryDialog();
        d.mode = mode;
        // Read once here, so the dialog keeps this area even if the map model moves to another
        // area later.
        d.area = RPGPlusApplication.mapModel().getArea();
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Covers a fragment built without newInstance, or an area that was null when newInstance
        // ran; it returns no view and closes the dialog.
        if (area == null || mode == null) {
            dismiss();
            return null;
        }
        if (mode == Mode.PROGRESS) {
            rootView = inflater.inflate(R.layout.area_mastery_progress, parent, false);

            TextView title = (TextView) rootView.findViewById(R.id.mastery_progress_title);
            TextView areaName = (TextView) rootView.findViewById(R.id.mastery_progress_area_name);
            TextView areaMasteryNumber = (TextView) rootView.findViewById(R.id.area_current_mastery);
            TextView description = (TextView) rootView.findViewById(R.id.mastery_progress_description);
            TextView rewardHeader = (TextView) rootView.findViewById(R.id.mastery_progress_reward_text);
            LinearLayout rewardContainer = (LinearLayout) rootView.findViewById(R.id.mastery_progress_reward_container);

            areaName.setText(area.mName);
            // Shows the displayable level, which can differ from getMasteryLevel, the value used
            // below for the in-progress test and the reward lookup.
            areaMasteryNumber.setText(Integer.toString(RPGPlusApplication.mapModel().mAreaMastery.getDisplayableMasteryLevel()));


            // Mastery isn't complete yet
            if (RPGPlusApplication.mapModel().mAreaMastery.getMasteryLevel() <= RPGPlusApplication.mapModel().mAreaMastery.getLevelsOfMastery()) {
                // Mastery counts as unfinished while the level is no higher than the number of
                // mastery levels; for example, with 5 levels, level 5 is still in progress and
                // level 6 takes the completed branch.
                title.setText(R.string.mastery_progress_title);
                int completeCount = RPGPlusApplication.mapModel().mAreaMastery.getMasteryCompleteCount();
                int totalCount = RPGPlusApplication.mapModel().mAreaMastery.getMasteryTotalCount();
                description.setText(getContext().getString(R.string.mastery_progress_description, completeCount, totalCount));
                rewardHeader.setText(R.string.mastery_progress_next_reward);
                ProgressBar b = (ProgressBar) rootView.findViewById(R.id.mastery_progress_bar);
                // Turns the counts into a whole percentage: 3 of 8 complete gives 3/8*100 = 37.5,
                // and the int cast truncates it to 37.
                b.setProgress((int) ((float) completeCount / (float) totalCount * 100f));
                rewardContainer.setVisibility(View.VISIBLE);
            }
            // Mastery is complete
            else {
                // Once every mastery level is passed, the bar is pinned at 100 and the reward
                // container is hidden with INVISIBLE rather than GONE, so it still takes up its
                // space in the layout.
                ProgressBar b = (ProgressBar) rootView.findViewById(R.id.mastery_progress_bar);
                b.setProgress(100);
                title.setText(R.string.mastery_progress_title_completed);
                description.setText(R.string.mastery_progress_description_completed);
                rewardHeader.setText(R.string.mastery_progress_current_reward);
                rewardContainer.setVisibility(View.INVISIBLE);
            }

            // Passes the current mastery level unchanged, so in progress mode the reward row
            // looked up is the one for the level being worked on.
            loadReward(RPGPlusApplication.mapModel().mAreaMastery.getMasteryLevel());

            AlphaAnimation stopMyBlinking = new AlphaAnimation(0.6f, 0.6f);
            stopMyBlinking.setDuration(0);
            stopMyBlinking.setFillAfter(true);
        }
        else {
            rootView = inflater.inflate(R.layout.area_mastery_complete, parent, false);

            // Uses the map model's current mastery object, not a copy, so the counts read below
            // reflect the state at the moment the view is built.
            LocalAreaMastery lam = RPGPlusApplication.mapModel().mAreaMastery;
            ((TextView) rootView.findViewById(R.id.area_mastery_complete_text)).setText(getContext().getString(R.string.area_mastery_complete_text, area.mName));
            RPGPlusAsyncImageView im = (RPGPlusAsyncImageView) rootView.findViewById(R.id.area_mastery_wise_man);
            im.loadPath(AssetUtils.getGoalCharacterIconImagePath("Wiseman"));
            int level = lam.getMasteryLevel();
            // Looks up the reward for the level just finished: the level is lowered by one unless
            // the counts are equal and the level equals the number of mastery levels. For example,
            // level 3 of 5 with 2/10 done loads the level-2 reward, while level 5 of 5 with 10/10
            // done keeps level 5.
            if (lam.getMasteryCompleteCount() != lam.getMasteryTotalCount() || level != lam.getLevelsOfMastery()) {
                level -= 1;
            }
            loadReward(level);
        }
        // Both layouts must contain area_mastery_complete_ok, because the same lookup runs after
        // either branch.
        StyleableButton ok = (StyleableButton) rootView.findViewById(R.id.area_mastery_complete_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaMasteryDialog.this.dismiss();
            }
        });
        // loadReward has only been started at this point; the reward views are filled later by the
        // task, which writes to this same rootView.
        return rootView;
    }

    /**
     * Looks up the area's reward row for the given level and its linked record in doInBackground,
     * then shows or hides each reward view in onPostExecute. Because onPostExecute finds every
     * view through rootView, it depends on onCreateView having already set rootView.
     */
    private void loadReward(int level) {
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            // Stays null until doInBackground sets it; onPostExecute treats null as a missing
            // reward and only logs the area id.
            private AreaMasteryReward amr = null;
            // Each record starts out as an empty instance so that onPostExecute can always read
            // its mId; an mId of 0 means no record was loaded for that type.
            private Item item = new Item();
            private Consumable consumable = new Consumable();
            private Building building = new Building();
            private Prop prop = new Prop();
            private LocalMysteryGroup mysteryGroup = new LocalMysteryGroup(new MysteryGroup(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new HashMap<>());

            @Override
            protected void doInBackground(DatabaseAdapter database) {
                // The row is matched by the area id and the level passed in. An mId of 0 is taken
                // to mean there is no such reward row, so no linked record is fetched.
                amr = RPGPlusApplication.database().getAreaMasteryReward(database, area.mId, level);
                if (amr.mId != 0) {
                    // Only one linked record is fetched, picked by the reward type string. Other
                    // types, such as "mafia", load nothing extra and use only the quantity and the
                    // currency fields.
                    if ("item".equals(amr.mAreaMasteryRewardType)) {
                        item = RPGPlusApplication.database().getItem(database, amr.mAreaMasteryRewardId);
                    }
                    else if ("consumable".equals(amr.mAreaMasteryRewardType)) {
                        consumable = RPGPlusApplication.database().getConsumableById(database, amr.mAreaMasteryRewardId);
                    }
                    else if ("building".equals(amr.mAreaMasteryRewardType)) {
                        building = RPGPlusApplication.database().getBuilding(database, amr.mAreaMasteryRewardId);
                    }
                    else if ("prop".equals(amr.mAreaMasteryRewardType)) {
                        prop = RPGPlusApplication.database().getProp(database, amr.mAreaMasteryRewardId);
                    }
                    else if ("mystery_group".equals(amr.mAreaMasteryRewardType)) {
                        mysteryGroup = RPGPlusApplication.database().getMysteryGroup(database, amr.mAreaMasteryRewardId);
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                TextView experienceTV = (TextView) rootView.findViewById(R.id.mastery_progress_experience_text);
                TextView softCurrencyTV = (TextView) rootView.findViewById(R.id.mastery_progress_soft_currency_text);
                TextView fightCurrencyTV = (TextView) rootView.findViewById(R.id.mastery_progress_fight_currency_text);
                TextView quantityTV = (TextView) rootView.findViewById(R.id.mastery_progress_quantity_text);
                TextView skillPointsTV = (TextView) rootView.findViewById(R.id.mastery_progress_skill_points_text);
                RPGPlusAsyncImageView rewardImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.mastery_progress_reward_image);
                TextView nameTV = (TextView) rootView.findViewById(R.id.mastery_progress_reward_name_text);

                // Each reward kind below follows the same pattern: if its amount is positive, the
                // amount text and its icon are shown; if not, both are set to GONE so they take no
                // space.
                if (amr != null) {
                    if (amr.mAreaMasteryExperienceReward > 0) {
                        experienceTV.setVisibility(View.VISIBLE);
                        experienceTV.setText(Integer.toString(amr.mAreaMasteryExperienceReward));
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_experience_icon_image)).setVisibility(View.VISIBLE);
                    }
                    else {
                        experienceTV.setVisibility(View.GONE);
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_experience_icon_image)).setVisibility(View.GONE);
                    }
                    if (amr.mAreaMasterySoftCurrencyReward > 0) {
                        softCurrencyTV.setVisibility(View.VISIBLE);
                        softCurrencyTV.setText(Integer.toString(amr.mAreaMasterySoftCurrencyReward));
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_soft_currency_icon_image)).setVisibility(View.VISIBLE);
                    }
                    else {
                        softCurrencyTV.setVisibility(View.GONE);
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_soft_currency_icon_image)).setVisibility(View.GONE);
                    }
                    if (amr.mAreaMasteryFightCurrencyReward > 0) {
                        fightCurrencyTV.setVisibility(View.VISIBLE);
                        fightCurrencyTV.setText(Integer.toString(amr.mAreaMasteryFightCurrencyReward));
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_fight_currency_icon_image)).setVisibility(View.VISIBLE);
                    }
                    else {
                        fightCurrencyTV.setVisibility(View.GONE);
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_fight_currency_icon_image)).setVisibility(View.GONE);
                    }
                    if (amr.mAreaMasterySkillPointReward > 0) {
                        skillPointsTV.setVisibility(View.VISIBLE);
                        // A count of exactly 1 uses the singular string and any other positive
                        // count uses the formatted string with the number. Both strings get a
                        // two-space prefix, added in code rather than taken from the resource.
                        if (amr.mAreaMasterySkillPointReward == 1) {
                            skillPointsTV.setText("  " + getContext().getResources().getString(R.string.mastery_progress_one_skill_point));
                        }
                        else {
                            skillPointsTV.setText("  " + getContext().getResources()
                                    .getString(R.string.mastery_progress_number_skill_point,
                                            Integer.toString(amr.mAreaMasterySkillPointReward)));
                        }
                    }
                    else {
                        skillPointsTV.setVisibility(View.GONE);
                    }

                    // A quantity is shown only for the "mafia" reward type; for every other type
                    // the quantity text and its image are hidden.
                    if ("mafia".equals(amr.mAreaMasteryRewardType)) {
                        quantityTV.setVisibility(View.VISIBLE);
                        quantityTV.setText(Integer.toString(amr.mAreaMasteryRewardQuantity));
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_quantity_image)).setVisibility(View.VISIBLE);
                    }
                    else {
                        quantityTV.setVisibility(View.GONE);
                        ((ImageView) rootView.findViewById(R.id.mastery_progress_quantity_image)).setVisibility(View.GONE);
                    }
                    // For the linked-record types the image view is always made visible, but the
                    // name and picture are loaded only in COMPLETE mode and only when the record
                    // was found (mId not 0). In PROGRESS mode neither the name nor the image is
                    // set here.
                    if ("item".equals(amr.mAreaMasteryRewardType)) {
                        rewardImage.setVisibility(View.VISIBLE);
                        if (mode == Mode.COMPLETE) {
                            if (item.mId != 0) {
                                nameTV.setVisibility(View.VISIBLE);
                                nameTV.setText(item.mDisplayName);
                                // Items use getItemImagePath with a false flag. Consumables and
                                // mystery groups use getStoreItemImagePath keyed by mBaseCacheKey,
                                // and buildings and props use their own store paths.
                                rewardImage.loadPath(AssetUtils.getItemImagePath(item, false));
                            }
                            else {
                                nameTV.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if ("consumable".equals(amr.mAreaMasteryRewardType)) {
                        rewardImage.setVisibility(View.VISIBLE);
                        if (mode == Mode.COMPLETE) {
                            if (consumable.mId != 0) {
                                nameTV.setVisibility(View.VISIBLE);
                                nameTV.setText(consumable.mDisplayName);
                                rewardImage.loadPath(AssetUtils.getStoreItemImagePath(consumable.mBaseCacheKey));
                            }
                            else {
                                nameTV.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if ("building".equals(amr.mAreaMasteryRewardType)) {
                        rewardImage.setVisibility(View.VISIBLE);
                        if (mode == Mode.COMPLETE) {
                            if (building.mId != 0) {
                                nameTV.setVisibility(View.VISIBLE);
                                nameTV.setText(building.mDisplayName);
                                rewardImage.loadPath(AssetUtils.getStoreBuildingImagePath(building.mBaseCacheKey));
                            }
                            else {
                                nameTV.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if ("prop".equals(amr.mAreaMasteryRewardType)) {
                        rewardImage.setVisibility(View.VISIBLE);
                        if (mode == Mode.COMPLETE) {
                            if (prop.mId != 0) {
                                nameTV.setVisibility(View.VISIBLE);
                                nameTV.setText(prop.mDisplayName);
                                rewardImage.loadPath(AssetUtils.getStorePropImagePath(prop.mBaseCacheKey));
                            }
                            else {
                                nameTV.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if ("mystery_group".equals(amr.mAreaMasteryRewardType)) {
                        rewardImage.setVisibility(View.VISIBLE);
                        if (mode == Mode.COMPLETE) {
                            // A mystery group's id and name come from the wrapped MysteryGroup
                            // row, not from the LocalMysteryGroup itself.
                            if (mysteryGroup.getMysteryGroup().mId != 0) {
                                nameTV.setVisibility(View.VISIBLE);
                                nameTV.setText(mysteryGroup.getMysteryGroup().mName);
                                rewardImage.loadPath(AssetUtils.getStoreItemImagePath(mysteryGroup.getMysteryGroup().mBaseCacheKey));
                            }
                            else {
                                nameTV.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        // Any other reward type, including "mafia", shows no image and no name.
                        rewardImage.setVisibility(View.GONE);
                        if (nameTV != null) {
                            nameTV.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    if (area != null) {
                        // Nothing in the view changes in this case; the log line records the area
                        // id so the missing reward can be traced.
                        ServerLog.info("", "AreaMasteryDialog updateReward null reward " + area.mId);
                    }
                }
            }
        }.execute(this);
    }

    /**
     * Always returns false, for every event.
     */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
