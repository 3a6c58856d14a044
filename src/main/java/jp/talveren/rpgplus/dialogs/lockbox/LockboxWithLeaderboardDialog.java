/*
 * Shows the lockbox event dialog for events that carry a leaderboard, customising the
 * AbstractLockBoxDialog hooks for token counts, unlock controls, tier chances and reward items.
 * Creating the view starts two loads. The first is a leaderboard command whose callback hands the
 * result to the nested LockboxLeaderboardDialog and refreshes the banner. The second is a database
 * task that converts the event's leaderboard rewards and draws them as prize cells. Both the
 * command callback and the database task check that the dialog is still attached before touching
 * mView, and all event data comes from the global game model's activeLockboxEvent.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardParams;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardResponse;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.utils.ViewUtil;

public class LockboxWithLeaderboardDialog extends AbstractLockBoxDialog {

    /**
     * Created once in the constructor and reused. The leaderboard command callback gives it the
     * fetched leaderboard, updateMainView asks it to fill the banner header, and the banner button
     * shows it.
     */
    LockboxLeaderboardDialog leaderboardDialog = null;

    public LockboxWithLeaderboardDialog() {
        // Chooses the lockbox_event layout for the superclass in the constructor, before
        // onCreateView runs.
        setLayoutRessource(R.layout.lockbox_event);
        leaderboardDialog = new LockboxLeaderboardDialog();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mView is read only after the superclass call. If it is still null, all wiring below is
        // skipped and null is returned.
        final View lockboxViewWithLeaderboard = mView;

        if (lockboxViewWithLeaderboard != null) {
            lockboxViewWithLeaderboard.findViewById(R.id.banner_action_button).setOnClickListener(new LeaderboardButtonClickListener(this));

            TextView numOfTokens = (TextView) lockboxViewWithLeaderboard.findViewById(R.id.currency_owned_textview);
            numOfTokens.setText(Integer.toString(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount()));

            List<Integer> leaderboards_ = new ArrayList<>();
            leaderboards_.add(RPGPlusApplication.gameModel().activeLockboxEvent.getLeaderboardId());
            List<String> participants_ = new ArrayList<>();
            participants_.add(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());
            // Requests leaderboard data for exactly one leaderboard, the event's, and one
            // participant, the active player.
            GarLeaderboardParams params = new GarLeaderboardParams(leaderboards_, participants_);
            // The command is built with LeaderboardCommandCallback, which refreshes this dialog
            // when the response arrives. The created command object is not kept.
            new MapCommand("get_multiple_leaderboard_entities_and_near_entity_and_rewards",
                    "leaderboards.leaderboards", params, Command.SYNCHRONOUS, null, new LeaderboardCommandCallback(this));

            // Rewards are loaded only for a non-null, non-empty list; otherwise the task never
            // runs. requireNonNull throws at once if no database agent is available.
            if (RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards != null && !RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards.isEmpty()) {
                final List<LeaderboardReward> rewards_ = RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards;
                new LeaderboardRewardsLoadTask(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()),
                        rewards_, inflater).execute(this);
            }
        }
        return mView;
    }

    @Override
    protected void dataLoaded() {
        // Both currency images load the same currency icon URL, one next to the needed amount and
        // one next to the owned amount.
        RPGPlusAsyncImageView currencyImage = (RPGPlusAsyncImageView) mView.findViewById(R.id.currency_needed_imageview);
        currencyImage.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());

        RPGPlusAsyncImageView currencyImage2 = (RPGPlusAsyncImageView) mView.findViewById(R.id.currency_owned_imageview);
        currencyImage2.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());

    }

    @Override
    protected void loadLockboxWithTimer() {
        super.loadLockboxWithTimer();

        CustomTextView unlock = (CustomTextView) mView.findViewById(R.id.open_more_textview);
        // The plural item name is inserted into the string resource, and the whole result is
        // uppercased with the default locale.
        unlock.setText(getContext().getString(R.string.string_7f080338, RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemPluralName()).toUpperCase());
        Button unlockXTimes = (Button) mView.findViewById(R.id.reset_button);
        View loadTickets = mView.findViewById(R.id.reset_button_relativelayout);
        // Both the unlock button and its surrounding layout are enabled after the superclass has
        // set up the timer state.
        ViewUtil.enableView(unlockXTimes, true);
        ViewUtil.enableView(loadTickets, true);
    }

    @Override
    protected void loadNoLockboxView() {
        super.loadNoLockboxView();

        CustomTextView loadAdTimer = (CustomTextView) mView.findViewById(R.id.get_more_textview);
        loadAdTimer.setVisibility(View.GONE);
    }

    @Override
    protected void loadRewardItems() {
        // A new LockBoxAdapter replaces any earlier one before the superclass step runs.
        // Afterwards it receives mLockboxRewardItemList and is told to redraw.
        setAdapter(new LockBoxAdapter(getContext(), getFragmentManager()));
        super.loadRewardItems();
        getAdapter().setList(mLockboxRewardItemList);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void loadLockboxWithNoTimer() {
        super.loadLockboxWithNoTimer();

        ActiveLockboxEvent lockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
        TextView lowProbabilityText = (TextView) mView.findViewById(R.id.first_item_textview);
        // Each of the three tiers uses the same format string with its own name, and its chance
        // text is shown unformatted. Each TextView variable is reused for a tier's name view and
        // then its chance view.
        lowProbabilityText.setText(getString(R.string.string_7f08033a, lockboxEvent.getLowName()));
        lowProbabilityText = (TextView) mView.findViewById(R.id.first_chance_textview);
        lowProbabilityText.setText(lockboxEvent.getLowChance());

        TextView medProbabilityText = (TextView) mView.findViewById(R.id.second_item_textview);
        medProbabilityText.setText(getString(R.string.string_7f08033a, lockboxEvent.getMedName()));
        medProbabilityText = (TextView) mView.findViewById(R.id.second_chance_textview);
        medProbabilityText.setText(lockboxEvent.getMedChance());

        TextView highProbabilityText = (TextView) mView.findViewById(R.id.third_item_textview);
        highProbabilityText.setText(getString(R.string.string_7f08033a, lockboxEvent.getHighName()));
        highProbabilityText = (TextView) mView.findViewById(R.id.third_chance_textview);
        highProbabilityText.setText(lockboxEvent.getHighChance());
    }

    @Override
    protected void updateMainView() {
        // Called from the command callback once the leaderboard arrives, so the token count and
        // banner header show the model's values at that moment.
        final int amountOfTokens = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount();
        CustomTextView numOfTokens = (CustomTextView) mView.findViewById(R.id.currency_owned_textview);
        numOfTokens.setText(amountOfTokens + "");
        leaderboardDialog.populateLeaderboardHeader(mView.findViewById(R.id.lockbox_banner), getResources());
    }

    static final class LeaderboardButtonClickListener implements View.OnClickListener {
        final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;

        LeaderboardButtonClickListener(LockboxWithLeaderboardDialog dialog) {
            panelLockboxWithLeaderboardDialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            panelLockboxWithLeaderboardDialog.leaderboardDialog.show(panelLockboxWithLeaderboardDialog.getFragmentManager());
        }
    }

    static final class LeaderboardCommandCallback implements CommandProtocol {
        final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;

        LeaderboardCommandCallback(LockboxWithLeaderboardDialog dialog) {
            panelLockboxWithLeaderboardDialog = dialog;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            WaitDialog.close();
            // WaitDialog is closed before the attachment check, so it is dismissed even when the
            // fragment has gone. The view updates run only while getActivity() is non-null.
            if (panelLockboxWithLeaderboardDialog.getActivity() != null) {
                // The return value is cast to GarLeaderboardResponse, and any other type throws
                // ClassCastException here. The leaderboard is stored in the nested dialog before
                // updateMainView and generateLockboxInfoView(false) run.
                LocalLockboxLeaderboardResponse leaderboardResponse = new LocalLockboxLeaderboardResponse((GarLeaderboardResponse) response.mReturnValue);
                panelLockboxWithLeaderboardDialog.leaderboardDialog.setLeaderboard(leaderboardResponse.leaderboard);
                panelLockboxWithLeaderboardDialog.updateMainView();
                panelLockboxWithLeaderboardDialog.generateLockboxInfoView(false);
            }
        }

        @Override
        public final void onCommandError(CommandResponse response, String exception, String message) {
            WaitDialog.close();
            if (panelLockboxWithLeaderboardDialog.getActivity() != null) {
                panelLockboxWithLeaderboardDialog.handleCommandError(response, exception, message);
            }
        }
    }

    static final class LeaderboardRewardsLoadTask

        extends DatabaseAgent.DatabaseTask
    {

        LeaderboardRewardsLoadTask(LockboxWithLeaderboardDialog dialog, DatabaseAgent agent, List rewards, LayoutInflater inflater)
        {
            // agent.super() is the qualified call Java requires to construct an inner class of
            // DatabaseAgent, binding this task to the given agent.
            agent.super();
            panelLockboxWithLeaderboardDialog = dialog;
            rewards_ = rewards;
            inflater_ = inflater;
        }

        protected void doInBackground(DatabaseAdapter adapter)
        {
            LeaderboardReward reward;
            // The body assigns reward before the update clause runs. So each reward is converted,
            // using the database adapter, into a LocalLeaderboardReward and added to localRewards
            // in list order.
            for(Iterator iterator = rewards_.iterator(); iterator.hasNext(); localRewards.add(new LocalLeaderboardReward(reward, adapter)))
                reward = (LeaderboardReward)iterator.next();

        }

        protected void onPostExecute()
        {
            // Nothing is drawn once the dialog has left its activity, since the views and
            // resources below depend on it.
            if(panelLockboxWithLeaderboardDialog.getActivity() == null)
                return;
            LinearLayout rewardsContainer;
            rewardsContainer = (LinearLayout)panelLockboxWithLeaderboardDialog.mView.findViewById(R.id.lockbox_top_prizes_layout);
            if(rewardsContainer != null && !localRewards.isEmpty())
            {
                panelLockboxWithLeaderboardDialog.mView.findViewById(R.id.lockbox_rewards_missing).setVisibility(View.GONE);
                rewardsContainer.setVisibility(View.VISIBLE);
                // The same cell layout is passed for all four layout slots, so every reward cell
                // uses lockbox_major_reward_cell.
                RewardsLayoutFiller.addLootRewardsToLayout(panelLockboxWithLeaderboardDialog.getFragmentManager(), panelLockboxWithLeaderboardDialog.getContext(), localRewards, rewardsContainer, R.layout.lockbox_major_reward_cell, R.layout.lockbox_major_reward_cell, R.layout.lockbox_major_reward_cell, R.layout.lockbox_major_reward_cell, inflater_, Integer.MAX_VALUE);
                if(rewardsContainer.getChildCount() != 0)
                {
                    // Only the first cell gets the gold text colour and the gold panel image.
                    View firstReward = rewardsContainer.getChildAt(0);
                    TextView tx = (TextView)firstReward.findViewById(R.id.lockbox_item_spread_textview);
                    if(tx != null)
                        tx.setTextColor(panelLockboxWithLeaderboardDialog.getContext().getResources().getColor(R.color.leaderboard_top_gold));
                    ImageView img = (ImageView)firstReward.findViewById(R.id.lockbox_cell_imageview);
                    if(img != null)
                        img.setImageDrawable(panelLockboxWithLeaderboardDialog.getContext().getResources().getDrawable(R.drawable.panel_gold_lockbox));
                    // Runs up to the smaller of the cell count and the reward count. Example: 3
                    // rewards in 3 cells visits indexes 0, 1 and 2, and any extra cells are left
                    // as the filler made them.
                    for(int i = 0; i < rewardsContainer.getChildCount() && i < localRewards.size(); i++)
                    {
                        TextView rewardValue = (TextView)rewardsContainer.getChildAt(i).findViewById(R.id.lockbox_item_spread_textview);
                        // The rank text is built from the reward's mMaxRank through a format
                        // string resource.
                        rewardValue.setText(String.format(panelLockboxWithLeaderboardDialog.getResources().getString(R.string.string_7f08035b), new Object[] {
                            Integer.valueOf(((LocalLeaderboardReward)localRewards.get(i)).rewardData.mMaxRank)
                        }));
                        // The max_evolution label is shown only when the reward has an item whose
                        // evolution tier equals its maximum tier. A null item hides it.
                        if(((LocalLeaderboardReward)localRewards.get(i)).getItem() != null && ((LocalLeaderboardReward)localRewards.get(i)).getItem().mEvolutionTier == ((LocalLeaderboardReward)localRewards.get(i)).getItem().mMaxEvolutionTier)
                            ((TextView)rewardsContainer.getChildAt(i).findViewById(R.id.max_evolution)).setVisibility(View.VISIBLE);
                        else
                            ((TextView)rewardsContainer.getChildAt(i).findViewById(R.id.max_evolution)).setVisibility(View.GONE);
                    }

                }
            } else
            {
                // With no converted rewards, the missing-rewards message is shown and the prize
                // container is hidden.
                panelLockboxWithLeaderboardDialog.mView.findViewById(R.id.lockbox_rewards_missing).setVisibility(View.VISIBLE);
                rewardsContainer.setVisibility(View.GONE);
            }
        }

        final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;
        final List rewards_;
        final LayoutInflater inflater_;
        /**
         * Filled by doInBackground and read by onPostExecute.
         */
        private final ArrayList localRewards = new ArrayList();

    }
}
