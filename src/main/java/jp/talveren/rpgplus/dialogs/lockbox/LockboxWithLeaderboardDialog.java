package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardParams;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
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
            lockboxViewWithLeaderboard.findViewById(2131428272).setOnClickListener(new LockboxWithLeaderboardDialog$1(this));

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
                    "leaderboards.leaderboards", params, Command.SYNCHRONOUS, null, new LockboxWithLeaderboardDialog$2(this));

            // Rewards are resolved against the database off the main thread only when there is at
            // least one.
            if (RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards != null && !RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards.isEmpty()) {
                final List<LeaderboardReward> rewards_ = RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards;
                new LockboxWithLeaderboardDialog$3(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()),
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
}
