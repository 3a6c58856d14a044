/*
 * Shows a dialog announcing a leaderboard reward: the player's rank as its title, the reward
 * description, and the reward item's name, image, attack and defense, which are filled in by a
 * database task after inflation. The single button dismisses it. Without a reward, no view is
 * built and the dialog closes on resume. It also closes when the database has no item for the
 * reward's type id.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public class LeaderboardRewardedDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    private final int rank;
    final LeaderboardReward reward;

    /**
     * rank and reward are fixed at construction and are not written to any Bundle here, so they
     * exist only in this instance.
     */
    public LeaderboardRewardedDialog(int rank, LeaderboardReward reward) {
        this.rank = rank;
        this.reward = reward;
    }

    // Used when the system recreates the dialog, which then has no reward and closes.
    public LeaderboardRewardedDialog() {
        this(0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (reward == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null skips inflation; onResume then dismisses the dialog.
        if (reward == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.dialog_leaderboard_rewarded, container, false);
        StyleableButton button = (StyleableButton) view.findViewById(R.id.dialog_generic_leader_button);
        button.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.leaderboard_rewarded_dialog_title)).setText(Integer.toString(rank));
        ((TextView) view.findViewById(R.id.leaderboard_rewarded_dialog_item_description)).setText(reward.mRewardDescription);

        // The item is looked up by mRewardTypeId in doInBackground, and onPostExecute fills the
        // view captured from this onCreateView call.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            private Item item = new Item();

            @Override
            protected void doInBackground(DatabaseAdapter databaseAdapter) {
                item = (RPGPlusApplication.database().getItem(databaseAdapter, reward.mRewardTypeId));
            }

            @Override
            protected void onPostExecute() {
                // An mId of 0 counts as no item found, so the dialog closes instead of showing an
                // empty item card.
                if (item.mId == 0) {
                    dismiss();
                } else {
                    ((TextView) view.findViewById(R.id.leaderboard_rewarded_dialog_item_name)).setText(item.mDisplayName);
                    ((RPGPlusAsyncImageView) view.findViewById(R.id.leaderboard_rewarded_dialog_item_image)).loadPath(AssetUtils.getItemImagePath(item));
                    ((TextView) view.findViewById(R.id.leaderboard_rewarded_dialog_item_attack)).setText(Integer.toString(item.mAttack));
                    ((TextView) view.findViewById(R.id.leaderboard_rewarded_dialog_item_defense)).setText(Integer.toString(item.mDefense));
                }
            }

        }.execute();


        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the leader button registers this listener, so any click that reaches here dismisses
        // the dialog.
        this.dismiss();
    }


    @Override
    public boolean handleEvent(FZEvent event) {
        // Returns false for every FZEvent, so this dialog reports that it handles none of them.
        return false;
    }
}
