/*
 * Level-up dialog that shows the player's current level plus three optional rows: a level reward,
 * an unlock text and an unlocked building. onCreateView binds the views, hides the optional rows
 * and the reward button, then starts a LevelUpDataTask for that level. The static show methods
 * reveal rows, so they may run only after onCreateView has set the fields. Every button tap
 * dismisses through the overridden dismiss, which deactivates the LEVEL_UP tutorial section. The
 * reward button first opens the profile dialog with starting tab 1.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

import unnamed.LevelUpDataTask;

public class LevelUpDialogFragment extends RPGPlusDialogFragment implements OnClickListener {
    private TextView levelRewardText;
    private TextView unlockText;
    private TextView levelView;
    private TextView buildingName;

    private View levelRewardRow;
    private View unlockRow;
    private View buildingRow;

    private View levelRewardButton;

    private RPGPlusAsyncImageView buildingImage;

    /**
     * Shows the reward button together with its row and writes the given number into the reward
     * text.
     */
    public static void showLevelReward(LevelUpDialogFragment dialog, int level) {
        dialog.levelRewardButton.setVisibility(View.VISIBLE);
        //show reward text
        dialog.levelRewardRow.setVisibility(View.VISIBLE);
        dialog.levelRewardText.setText(String.valueOf(level));
    }

    /**
     * Reveals the unlock row and fills it with the given text.
     */
    public static void showUnlockText(LevelUpDialogFragment dialog, String unlock) {
        dialog.unlockRow.setVisibility(View.VISIBLE);
        dialog.unlockText.setText(unlock);
    }

    /**
     * Loads the building's "SE" image by its base cache key and shows its display name.
     */
    public static void showUnlockedBuilding(LevelUpDialogFragment dialog, Building building) {
        dialog.buildingRow.setVisibility(View.VISIBLE);
        dialog.buildingImage.loadPath(AssetUtils.getBuildingImagePath(building.mBaseCacheKey, "SE"));
        dialog.buildingName.setText(building.mDisplayName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View internalLevelUpView = inflater.inflate(R.layout.level_up_dialog, container, false);
        buildingImage = (RPGPlusAsyncImageView) internalLevelUpView.findViewById(R.id.level_up_building_asset);

        levelRewardRow = internalLevelUpView.findViewById(R.id.level_up_receive_row);
        unlockRow = internalLevelUpView.findViewById(R.id.level_up_opportunity_row);
        buildingRow = internalLevelUpView.findViewById(R.id.level_up_unlock_row);

        levelRewardText = (TextView) internalLevelUpView.findViewById(R.id.level_up_receive_value);
        unlockText = (TextView) internalLevelUpView.findViewById(R.id.level_up_opportunity_label);
        buildingName = (TextView) internalLevelUpView.findViewById(R.id.level_up_unlock_label);

        levelView = (TextView) internalLevelUpView.findViewById(R.id.level_up_lvl_value);

        internalLevelUpView.findViewById(R.id.congrats_levelup_okay_button).setOnClickListener(this);
        levelRewardButton = internalLevelUpView.findViewById(R.id.level_up_stat_points);
        levelRewardButton.setOnClickListener(this);

        // All optional parts start hidden, and each appears only when its show method is called.
        levelRewardButton.setVisibility(View.GONE);
        levelRewardRow.setVisibility(View.GONE);
        unlockRow.setVisibility(View.GONE);
        buildingRow.setVisibility(View.GONE);

        // The level is read once from the active player, and that same value is shown and passed
        // to the data task, so both agree.
        int level = RPGPlusApplication.gameModel().mActivePlayer.getLevel();
        levelView.setText(String.valueOf(level));

        new LevelUpDataTask(this, RPGPlusApplication.getDatabaseAgent(), level).execute(this);

        return internalLevelUpView;
    }
    
    @Override
    public void dismiss() {
        RPGPlusApplication.controller().getTutorial().deactivate(Section.LEVEL_UP, getActivity());
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The reward button opens the profile dialog first and then reaches the same dismiss as
        // the okay button.
        if (v.getId() == R.id.level_up_stat_points) { 
            Bundle arguments = new Bundle();
            arguments.putInt("argument_starting_tab", 1);
            DialogHelper.showProfileDialog(getContext(), arguments, getFragmentManager());
        }
        dismiss(); 
    }
}
