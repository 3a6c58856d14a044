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

/**
 * Lockbox dialog variant that also shows the player's leaderboard standing and rank rewards.
 */
public class LockboxWithLeaderboardDialog extends AbstractLockBoxDialog {

    LockboxLeaderboardDialog leaderboardDialog = null;

    public LockboxWithLeaderboardDialog() {
        setLayoutRessource(2130903225);
        // Created once per dialog so later leaderboard data can be handed to it before it is
        // shown.
        leaderboardDialog = new LockboxLeaderboardDialog();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call sets mView; everything below is skipped when it stays null.
        super.onCreateView(inflater, container, savedInstanceState);
        final View lockboxViewWithLeaderboard = mView;

        if (lockboxViewWithLeaderboard != null) {
            lockboxViewWithLeaderboard.findViewById(2131428272).setOnClickListener(new LeaderboardButtonClickListener(this));

            TextView numOfTokens = (TextView) lockboxViewWithLeaderboard.findViewById(2131428280);
            numOfTokens.setText(Integer.toString(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount()));

            // Asks for only this event's leaderboard and only the current player as the entity.
            List<Integer> leaderboards_ = new ArrayList<>();
            leaderboards_.add(RPGPlusApplication.gameModel().activeLockboxEvent.getLeaderboardId());
            List<String> participants_ = new ArrayList<>();
            participants_.add(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());
            GarLeaderboardParams params = new GarLeaderboardParams(leaderboards_, participants_);
            // Synchronous command; its callback closes the wait dialog and refreshes the header
            // and info view.
            new MapCommand("get_multiple_leaderboard_entities_and_near_entity_and_rewards",
                    "leaderboards.leaderboards", params, Command.SYNCHRONOUS, null, new LeaderboardCommandCallback(this));

            // Rewards are resolved against the database off the main thread only when there is at
            // least one.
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
        RPGPlusAsyncImageView currencyImage = (RPGPlusAsyncImageView) mView.findViewById(2131428275);
        currencyImage.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());

        RPGPlusAsyncImageView currencyImage2 = (RPGPlusAsyncImageView) mView.findViewById(2131428279);
        currencyImage2.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());

    }

    @Override
    protected void loadLockboxWithTimer() {
        super.loadLockboxWithTimer();

        CustomTextView unlock = (CustomTextView) mView.findViewById(2131428157);
        unlock.setText(getContext().getString(2131231544, RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemPluralName()).toUpperCase());
        Button unlockXTimes = (Button) mView.findViewById(2131428159);
        View loadTickets = mView.findViewById(2131428158);
        ViewUtil.enableView(unlockXTimes, true);
        ViewUtil.enableView(loadTickets, true);
    }

    @Override
    protected void loadNoLockboxView() {
        super.loadNoLockboxView();

        CustomTextView loadAdTimer = (CustomTextView) mView.findViewById(2131428243);
        loadAdTimer.setVisibility(View.GONE);
    }

    /**
     * The adapter must exist before the base loads items, and gets the loaded list afterwards.
     */
    @Override
    protected void loadRewardItems() {
        setAdapter(new LockBoxAdapter(getContext(), getFragmentManager()));
        super.loadRewardItems();
        getAdapter().setList(mLockboxRewardItemList);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void loadLockboxWithNoTimer() {
        super.loadLockboxWithNoTimer();

        ActiveLockboxEvent lockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
        TextView lowProbabilityText = (TextView) mView.findViewById(2131428247);
        // Each tier shows a name line and a separate chance line.
        lowProbabilityText.setText(getString(2131231546, lockboxEvent.getLowName()));
        lowProbabilityText = (TextView) mView.findViewById(2131428250);
        lowProbabilityText.setText(lockboxEvent.getLowChance());

        TextView medProbabilityText = (TextView) mView.findViewById(2131428253);
        medProbabilityText.setText(getString(2131231546, lockboxEvent.getMedName()));
        medProbabilityText = (TextView) mView.findViewById(2131428256);
        medProbabilityText.setText(lockboxEvent.getMedChance());

        TextView highProbabilityText = (TextView) mView.findViewById(2131428259);
        highProbabilityText.setText(getString(2131231546, lockboxEvent.getHighName()));
        highProbabilityText = (TextView) mView.findViewById(2131428262);
        highProbabilityText.setText(lockboxEvent.getHighChance());
    }

    @Override
    protected void updateMainView() {
        // Re-read each time so the token count follows the latest model state.
        final int amountOfTokens = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount();
        CustomTextView numOfTokens = (CustomTextView) mView.findViewById(2131428280);
        numOfTokens.setText(amountOfTokens + "");
        leaderboardDialog.populateLeaderboardHeader(mView.findViewById(2131428163), getResources());
    }

    /**
     * Opens the nested leaderboard dialog from the header button.
     */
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

    /**
     * Callback for the leaderboard request.
     */
    static final class LeaderboardCommandCallback implements CommandProtocol {
        final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;

        LeaderboardCommandCallback(LockboxWithLeaderboardDialog dialog) {
            panelLockboxWithLeaderboardDialog = dialog;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // Wait dialog is closed in both outcomes, before the detached check.
            WaitDialog.close();
            // The response may arrive after the dialog has left its activity; views are then not
            // touched.
            if (panelLockboxWithLeaderboardDialog.getActivity() != null) {
                // Assumes the return value is a GarLeaderboardResponse; another type throws
                // ClassCastException.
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

    /**
     * Background task that turns the event's leaderboard rewards into local rewards and lists them in
     * the dialog.
     */
    static final class LeaderboardRewardsLoadTask

        extends DatabaseAgent.DatabaseTask
    {

        LeaderboardRewardsLoadTask(LockboxWithLeaderboardDialog dialog, DatabaseAgent agent, List rewards, LayoutInflater inflater)
        {
            agent.super();
            panelLockboxWithLeaderboardDialog = dialog;
            rewards_ = rewards;
            inflater_ = inflater;
        }

        /**
         * Runs on the database worker; builds one local reward per server reward, keeping the input
         * order.
         */
        protected void doInBackground(DatabaseAdapter adapter)
        {
            LeaderboardReward reward;
            for(Iterator iterator = rewards_.iterator(); iterator.hasNext(); localRewards.add(new LocalLeaderboardReward(reward, adapter)))
                reward = (LeaderboardReward)iterator.next();

        }

        protected void onPostExecute()
        {
            // Skips all view work if the dialog is no longer attached.
            if(panelLockboxWithLeaderboardDialog.getActivity() == null)
                return;
            LinearLayout rewardsContainer;
            rewardsContainer = (LinearLayout)panelLockboxWithLeaderboardDialog.mView.findViewById(2131428171);
            // An empty result shows the fallback view instead of the list.
            if(rewardsContainer != null && !localRewards.isEmpty())
            {
                panelLockboxWithLeaderboardDialog.mView.findViewById(2131428172).setVisibility(8);
                rewardsContainer.setVisibility(0);
                // The same row layout is passed for every reward kind, so all rows look alike.
                RewardsLayoutFiller.addLootRewardsToLayout(panelLockboxWithLeaderboardDialog.getFragmentManager(), panelLockboxWithLeaderboardDialog.getContext(), localRewards, rewardsContainer, 2130903232, 2130903232, 2130903232, 2130903232, inflater_, 0x7fffffff);
                if(rewardsContainer.getChildCount() != 0)
                {
                    // The first row, the top rank tier, gets its own text colour and icon.
                    View firstReward = rewardsContainer.getChildAt(0);
                    TextView tx = (TextView)firstReward.findViewById(2131428230);
                    if(tx != null)
                        tx.setTextColor(panelLockboxWithLeaderboardDialog.getContext().getResources().getColor(2131361885));
                    ImageView img = (ImageView)firstReward.findViewById(2131428204);
                    if(img != null)
                        img.setImageDrawable(panelLockboxWithLeaderboardDialog.getContext().getResources().getDrawable(2130837979));
                    // Bounded by both counts in case the filler added a different number of rows than
                    // rewards.
                    for(int i = 0; i < rewardsContainer.getChildCount() && i < localRewards.size(); i++)
                    {
                        TextView rewardValue = (TextView)rewardsContainer.getChildAt(i).findViewById(2131428230);
                        // Each row shows the lowest rank that still earns it, mMaxRank; for example 10
                        // for a top 10 tier.
                        rewardValue.setText(String.format(panelLockboxWithLeaderboardDialog.getResources().getString(2131231579), new Object[] {
                            Integer.valueOf(((LocalLeaderboardReward)localRewards.get(i)).rewardData.mMaxRank)
                        }));
                        // The marker shows only for items already at their highest evolution tier.
                        if(((LocalLeaderboardReward)localRewards.get(i)).getItem() != null && ((LocalLeaderboardReward)localRewards.get(i)).getItem().mEvolutionTier == ((LocalLeaderboardReward)localRewards.get(i)).getItem().mMaxEvolutionTier)
                            ((TextView)rewardsContainer.getChildAt(i).findViewById(2131428229)).setVisibility(0);
                        else
                            ((TextView)rewardsContainer.getChildAt(i).findViewById(2131428229)).setVisibility(8);
                    }

                }
            } else
            {
                panelLockboxWithLeaderboardDialog.mView.findViewById(2131428172).setVisibility(0);
                // Reached with a null container too, which throws here.
                rewardsContainer.setVisibility(8);
            }
        }

        final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;
        final List rewards_;
        final LayoutInflater inflater_;
        private final ArrayList localRewards = new ArrayList();

    }
}
