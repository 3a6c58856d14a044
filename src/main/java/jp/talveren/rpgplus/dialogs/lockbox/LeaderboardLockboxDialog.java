/*
 * Shows a lockbox event dialog with a leaderboard panel: the player's lockbox currency count, two
 * reward tier rows, and how many more tokens reach the next tier. On creation it wires the
 * progress button to open LeaderboardDialog. When the game model already holds an event
 * leaderboard, it also builds a synchronous MapCommand for a fresh one, and the success callback
 * stores the result and redraws through updateMainView and generateLockboxInfoView. The other
 * methods override AbstractLockBoxDialog methods to add leaderboard views; the reward rows get
 * their item details later from a database task. Every view is found through mView, so all of this
 * depends on mView being inflated first.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.LeaderboardEntry;
import jp.talveren.rpgplus.data.json.LeaderboardResult;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

public class LeaderboardLockboxDialog extends AbstractLockBoxDialog {

    public LeaderboardLockboxDialog() {
        // Set in the constructor so the layout is chosen before super.onCreateView runs; the ids
        // looked up through mView in this class belong to this layout.
        setLayoutRessource(R.layout.dialog_leaderboard_lockbox);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is ignored and mView is used instead; when mView is null all setup
        // below is skipped and null is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        if (mView != null) {

            // Each click builds a new LeaderboardDialog instead of reusing an earlier one.
            mView.findViewById(R.id.leaderboard_rank_progress_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaderboardDialog dialog = new LeaderboardDialog();
                    dialog.show(getFragmentManager());
                }
            });

            TextView currencyCountText = (TextView) mView.findViewById(R.id.leaderboard_rank_progress_currency_text);
            // The count is read once here; updateRankProgress writes the same text again after a
            // leaderboard refresh.
            currencyCountText.setText(Integer.toString(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount()));

            // The refresh only happens when the leaderboard object already exists, because the
            // success callback writes into it with setLeaderboard rather than creating one.
            if (RPGPlusApplication.gameModel().mEventLeaderboard != null) {
                // Both callbacks start by closing WaitDialog, so the success path and the error
                // path each clear it.
                new MapCommand("get_lockbox_event_leaderboard", "leaderboards.leaderboards", null, Command.SYNCHRONOUS, null, new CommandProtocol() {
                    @Override
                    public void onCommandSuccess(CommandResponse response) {
                        WaitDialog.close();
                        // The cast expects this command to return a LeaderboardResult; a null
                        // mLeaderboard leaves the stored leaderboard and the views unchanged.
                        LeaderboardResult result = (LeaderboardResult) response.mReturnValue;
                        if (result.mLeaderboard != null) {
                            RPGPlusApplication.gameModel().mEventLeaderboard.setLeaderboard(result.mLeaderboard);
                            // The leaderboard is stored first because updateMainView reads it back
                            // through mEventLeaderboard.getLeaderboard().
                            updateMainView();
                            generateLockboxInfoView(false);
                        }

                    }

                    @Override
                    public void onCommandError(CommandResponse response, String errorMessage, String popupMsg) {
                        WaitDialog.close();
                        handleCommandError(response, errorMessage, popupMsg);
                    }
                });
            }

        }
        return mView;
    }

    @Override
    protected void dataLoaded() {

        RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_icon);
        // The entry icon and the currency icon both load the same currency image URL.
        imageView.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());

        imageView = (RPGPlusAsyncImageView) mView.findViewById(R.id.leaderboard_rank_progress_currency_image);
        imageView.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());
    }


    private void populateRewardRanks() {
        List<LeaderboardReward> rewards = RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards;
        // Exactly two rewards are needed here; any other count leaves both rows as the layout
        // defines them, while updateRankProgress accepts two or more.
        if (rewards != null && rewards.size() == 2) {
            View rank1View = mView.findViewById(R.id.leaderboard_rank_1_reward_layout);
            View rank2View = mView.findViewById(R.id.leaderboard_rank_2_reward_layout);

            TextView rank1Text = ((TextView) rank1View.findViewById(R.id.leaderboard_reward_rank_text));
            // Only the rank-1 row gets the black text color and the rank 1 icon; the rank-2 row
            // keeps its layout defaults.
            rank1Text.setTextColor(getContext().getResources().getColor(R.color.black));

            ImageView rank1IconImage = (ImageView) rank1View.findViewById(R.id.leaderboard_reward_rank_cell_icon);
            rank1IconImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lockbox_rank_1));

            LeaderboardReward rank1Reward;
            LeaderboardReward rank2Reward;
            // Example: rewards with mMaxRank 10 then 3 are swapped, so rank1Reward is the Top 3
            // reward; on equal values the list order is kept.
            if (rewards.get(0).mMaxRank > rewards.get(1).mMaxRank) {
                rank1Reward = rewards.get(1);
                rank2Reward = rewards.get(0);
            } else {
                rank1Reward = rewards.get(0);
                rank2Reward = rewards.get(1);
            }

            // rank1View receives rank1Reward, the smaller mMaxRank, and rank2View receives the
            // larger one.
            showRewardRow(rank1View, rank1Reward);
            showRewardRow(rank2View, rank2Reward);
        }
    }

    @Override
    protected void loadLockboxWithTimer() {
        super.loadLockboxWithTimer();
        // Runs after the superclass version, then replaces the timer label with the formatted
        // string built from the event's plural item name, upper-cased as a whole.
        CustomTextView openWithProgressTimer = (CustomTextView) mView.findViewById(R.id.leaderboard_lockbox_open_with_timer);
        openWithProgressTimer.setText(getContext().getString(R.string.lockbox_open_with_get_blue_progress,
                RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemPluralName()).toUpperCase());
    }

    @Override
    protected void loadNoLockboxView() {
        super.loadNoLockboxView();
        CustomTextView currencyTimer = (CustomTextView) mView.findViewById(R.id.leaderboard_lockbox_currency_time);
        // After the superclass builds the no-lockbox view, the currency timer label is also
        // hidden.
        currencyTimer.setVisibility(View.GONE);
    }


    @Override
    protected void loadRewardItems() {
        setAdapter(new LeaderboardLockboxAdapter(getContext(), getFragmentManager()));
        super.loadRewardItems();
        // The adapter is set before super.loadRewardItems so getAdapter() returns this leaderboard
        // adapter; the list is handed over afterwards and gets whatever mLockboxRewardItemList
        // holds once the superclass call returns.
        getAdapter().setList(mLockboxRewardItemList);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void populateSpecializedInfo() {
        // For this dialog the specialized info is the two reward rows.
        populateRewardRanks();
    }

    private void showRewardRow(final View rewardView, final LeaderboardReward reward) {
        if (rewardView != null && reward != null) {
            TextView rankText = (TextView) rewardView.findViewById(R.id.leaderboard_reward_rank_text);
            // The label is "Top" plus mMaxRank, e.g. Top 10, and is set right away, while the item
            // fields wait for the database task.
            rankText.setText("Top " + reward.mMaxRank);

            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

                // item starts as a new Item and is replaced by the lookup result; onPostExecute
                // treats an mId of 0 as no matching item and leaves the row's item views as they
                // were.
                private Item item = new Item();

                @Override
                protected void doInBackground(DatabaseAdapter databaseAdapter) {
                    item = (RPGPlusApplication.database().getItem(databaseAdapter, reward.mRewardTypeId));
                }

                @Override
                protected void onPostExecute() {
                    if (item.mId != 0) {
                        RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) rewardView.findViewById(R.id.leaderboard_reward_rank_cell_item_image);
                        TextView itemNameText = (TextView) rewardView.findViewById(R.id.leaderboard_reward_rank_cell_item_name);
                        TextView attackText = (TextView) rewardView.findViewById(R.id.leaderboard_reward_rank_cell_item_attack);
                        TextView defenseText = (TextView) rewardView.findViewById(R.id.leaderboard_reward_rank_cell_item_defense);
                        TextView descriptionText = (TextView) rewardView.findViewById(R.id.leaderboard_reward_reward_description);

                        imageView.loadPath(AssetUtils.getItemImagePath(item));
                        itemNameText.setText(item.mDisplayName);
                        attackText.setText(Integer.toString(item.mAttack));
                        defenseText.setText(Integer.toString(item.mDefense));
                        // A null description, or the literal text null in any letter case, is
                        // shown as an empty string.
                        descriptionText.setText(reward.mRewardDescription != null && !"null".equalsIgnoreCase(reward.mRewardDescription) ? reward.mRewardDescription : "");
                    }
                }

            }.execute();
        }
    }



    /**
     * Recomputes the currency text and the next-tier hint from the stored leaderboard and the
     * event's first two rewards.
     */
    private void updateRankProgress() {
        int currency = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount();

        CustomTextView currencyText = (CustomTextView) this.mView.findViewById(R.id.leaderboard_rank_progress_currency_text);
        currencyText.setText(currency + "");

        ArrayList<LeaderboardEntry> leaderboard = RPGPlusApplication.gameModel().mEventLeaderboard.getLeaderboard();
        List<LeaderboardReward> rewards = RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards;
        if (leaderboard != null && rewards != null && rewards.size() >= 2) {
            // This needs at least two rewards. With fewer, the panel is left as it is.
            LeaderboardReward mArmyReward1 = rewards.get(0);
            LeaderboardReward mArmyReward2 = rewards.get(1);
            LeaderboardReward high;
            LeaderboardReward low;

            // high is the reward with the larger mMaxRank and low the one with the smaller; when
            // they are equal, high is the second reward and low the first.
            high = mArmyReward1.mMaxRank > mArmyReward2.mMaxRank ? mArmyReward1 : mArmyReward2;
            low = mArmyReward1.mMaxRank > mArmyReward2.mMaxRank ? mArmyReward2 : mArmyReward1;

            boolean isLastRank_max;
            boolean isNextLastRank_max;
            int last_rank_ct_tokens;
            int next_to_last_rank_ct_tokens;
            // This case applies only when the leaderboard has exactly low.mMaxRank + 1 entries.
            // Example: low 3, high 10, four entries; entry 3 with rank 5 gives isLastRank_max true
            // (5 < 10), and entry 2 with rank 3 gives isNextLastRank_max false (3 < 3 fails).
            if (leaderboard.size() == low.mMaxRank + 1) {
                isLastRank_max = leaderboard.get(low.mMaxRank).mRank < high.mMaxRank;
                isNextLastRank_max = leaderboard.get(low.mMaxRank - 1).mRank < low.mMaxRank;
                last_rank_ct_tokens = leaderboard.get(low.mMaxRank).mLockboxTokens;
                next_to_last_rank_ct_tokens = leaderboard.get(low.mMaxRank - 1).mLockboxTokens;
            } else if (leaderboard.size() >= 2) {
                // Any other size of two or more takes the token values from the last two entries
                // but sets isNextLastRank_max true, so the display below always goes to its final
                // branch, which hides the token hint.
                next_to_last_rank_ct_tokens = leaderboard.get(leaderboard.size() - 1).mLockboxTokens;
                last_rank_ct_tokens = leaderboard.get(leaderboard.size() - 2).mLockboxTokens;
                isLastRank_max = false;
                isNextLastRank_max = true;
            } else
                return; //not enough data to process


            // Continuing the example with entry 2 at 80 tokens, entry 3 at 40 and currency 50: 50
            // < 80 enters here, 50 < 40 fails, so the inner else shows 30 tokens needed for tier
            // 3.
            if (currency < next_to_last_rank_ct_tokens && !isNextLastRank_max) {
                int tokens_needed;
                // If entry 3 had rank 12, isLastRank_max would be false, and currency 20 would
                // show 20 tokens needed to reach 40 for tier high.mMaxRank.
                if (currency < last_rank_ct_tokens && !isLastRank_max) {
                    tokens_needed = (last_rank_ct_tokens - currency);
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_tokens_needed)).setText(tokens_needed + "");
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_reward_tier)).setText(getContext().getString(R.string.leaderboard_rank_progress_tier, high.mMaxRank));

                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_title)).setVisibility(View.VISIBLE);
                    ((RPGPlusAsyncImageView) this.mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_icon)).setVisibility(View.VISIBLE);
                    ((CustomTextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_tokens_needed)).setVisibility(View.VISIBLE);
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_reward_tier)).setVisibility(View.VISIBLE);
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_title)).setVisibility(View.GONE);
                } else {

                    tokens_needed = (next_to_last_rank_ct_tokens - currency);
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_tokens_needed)).setText(tokens_needed + "");
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_reward_tier)).setText(getContext().getString(R.string.leaderboard_rank_progress_tier, low.mMaxRank));

                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_title)).setVisibility(View.VISIBLE);
                    ((RPGPlusAsyncImageView) this.mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_icon)).setVisibility(View.VISIBLE);
                    ((CustomTextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_tokens_needed)).setVisibility(View.VISIBLE);
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_reward_tier)).setVisibility(View.VISIBLE);
                    ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_title)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_title)).setVisibility(View.GONE);
                ((ImageView) this.mView.findViewById(R.id.leaderboard_rank_progress_enter_tokens_icon)).setVisibility(View.GONE);
                ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_tokens_needed)).setVisibility(View.GONE);
                ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_reward_tier)).setVisibility(View.GONE);
                ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_title)).setVisibility(View.VISIBLE);
                ((TextView) this.mView.findViewById(R.id.leaderboard_rank_progress_rank_title)).setText(getContext().getString(R.string.leaderboard_leader_progress_ranktitle, low.mMaxRank));
            }
        }
    }


    @Override
    protected void updateMainView() {
        // Reached from the leaderboard success callback after the new data is stored; for this
        // dialog, updating the main view means redrawing the rank progress panel.
        updateRankProgress();
    }


}
