/*
 * Shows the active lockbox event's leaderboard with a countdown to the event's end, the player's
 * token count and the tokens needed to reach a reward tier. The list starts from the game model's
 * cached leaderboard while the event token's item is loaded from the database for its image and
 * name. A fresh leaderboard is then requested from the server, with a progress bar in place of the
 * list. The reply updates both the adapter and the cached leaderboard, which updateRewardInfo
 * rereads each time the list is hidden or shown.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.LeaderboardEntry;
import jp.talveren.rpgplus.data.json.LeaderboardResult;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.Leaderboard;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class LeaderboardDialog extends RPGPlusDialogFragment implements View.OnClickListener, CommandProtocol {
    View rootView;
    private LeaderboardAdapter adapter;
    private ProgressBar progressBar;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later steps dereference both the cached leaderboard and the active event without checks,
        // so the dialog closes and inflates nothing when either is missing.
        Leaderboard leaderboard = RPGPlusApplication.gameModel().mEventLeaderboard;
        if (leaderboard == null || RPGPlusApplication.gameModel().activeLockboxEvent == null) {
            dismiss();
            return null;
        }

        rootView = inflater.inflate(R.layout.leaderboard_dialog, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        // The cached leaderboard gives the list content while the request sent by loadLeaderboard
        // is pending.
        adapter = new LeaderboardAdapter(getContext(), leaderboard.getLeaderboard());
        listView.setAdapter(adapter);

        // Looks up the event's token item by mTokenId; loadItem runs in doInBackground and its
        // result goes to showItemImage in onPostExecute. requireNonNull throws if the application
        // has no database agent.
        Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTaskWithResult<Item>() {
            @Override
            protected Item doInBackground(DatabaseAdapter adapter) {
                return loadItem(adapter);
            }

            @Override
            protected void onPostExecute(Item result) {
                showItemImage(result);
            }

            protected Item loadItem(DatabaseAdapter adapter) {
                return RPGPlusApplication.database().getItem(adapter, RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mTokenId);
            }

            protected void showItemImage(Item item) {
                // The path is taken before any null check, so both image views get a path even
                // when no item was found; only the token name waits on a non-null display name.
                String imagePath = AssetUtils.getItemImagePath(item);

                ((RPGPlusAsyncImageView) rootView.findViewById(R.id.image_view_tokens_needed_all_time_rewards)).loadPath(imagePath);
                ((RPGPlusAsyncImageView) rootView.findViewById(R.id.image_view_lockbox)).loadPath(imagePath);
                if (item != null && item.mDisplayName != null) {
                    ((CustomTextView) rootView.findViewById(R.id.text_view_token_name)).setText(item.mDisplayName);
                }
            }
        }.execute();


        ((ImageView) rootView.findViewById(R.id.button_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LockBoxInfoDialog().show(getChildFragmentManager());
            }
        });

        StyleableButton buttonViewRewards = (StyleableButton) rootView.findViewById(R.id.button_detailed_tokens_info);
        buttonViewRewards.setVisibility(View.INVISIBLE);

        updateCountdown();
        updateRewardInfo();
        loadLeaderboard();

        return rootView;
    }

    /**
     * Only the refresh button reaches here, because updateRewardInfo registers this listener only
     * while the event is not yet frozen.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.button_refresh_countdown) {
            loadLeaderboard();
        }
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
        showList();
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        // The return value is assumed to be a LeaderboardResult; a null leaderboard leaves the
        // adapter and the cache untouched.
        LeaderboardResult result = (LeaderboardResult) response.mReturnValue;

        if (result.mLeaderboard != null) {
            adapter.setList(result.mLeaderboard);
            adapter.notifyDataSetChanged();
            // The cache is replaced before updateRewardInfo because that method reads entries from
            // the game model, not from the adapter.
            RPGPlusApplication.gameModel().mEventLeaderboard.setLeaderboard(result.mLeaderboard);
            updateRewardInfo();
        }
        showList();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    /**
     * Hides the list behind the progress bar and sends the get_lockbox_event_leaderboard command
     * with this dialog as its listener, so onCommandSuccess or onCommandError later restores the
     * list through showList.
     */
    private void loadLeaderboard() {
        listView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        new MapCommand("get_lockbox_event_leaderboard", "leaderboards.leaderboards", null, Command.SYNCHRONOUS, null, this);
        updateRewardInfo();
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        updateRewardInfo();
    }

    void updateCountdown() {
        CustomTextView countdownText = (CustomTextView) rootView.findViewById(R.id.text_view_countdown);

        if (RPGPlusApplication.gameModel().activeLockboxEvent != null && countdownText != null) {
            long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();
            // mEndDate is in milliseconds, so it is divided by 1000 to match the current time in
            // seconds; a past end date is clamped to zero and shows 0d:00h:00m.
            long diff = RPGPlusApplication.gameModel().activeLockboxEvent.mEndDate.getTime() / 1000 - currentTime;

            int diffI = (int) Math.max(diff, 0);

            int days = 0;
            int hours = 0;
            int minutes = 0;
            int seconds;

            // Example: 93784 seconds gives 1 day (86400), leaving 7384, then 2 hours (7200),
            // leaving 184, then 3 minutes, so the text is 1d:02h:03m.
            if (diffI != 0) {
                days = diffI / (3600 * 24);
                diffI -= (days * 3600 * 24);

                hours = diffI / 3600;
                diffI -= (hours * 3600);

                minutes = diffI / 60;
                diffI -= (minutes * 60);

                seconds = diffI;
            }
            String result = String.format("%01dd:%02dh:%02dm", days, hours, minutes);

            countdownText.setText(result);
        }
    }

    /**
     * Recomputes the reward panel from the cached leaderboard and the active event. When a
     * leaderboard is cached it needs at least two reward tiers, and each call also decides whether
     * refreshing is offered.
     */
    private void updateRewardInfo() {
        boolean tokenCheck = false;
        boolean rankCheck = false;

        int eventCount = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount();
        ((CustomTextView) rootView.findViewById(R.id.text_view_current_rank_all_time_rewards)).setText(eventCount + "");

        ArrayList<LeaderboardEntry> leaderboardEntries = RPGPlusApplication.gameModel().mEventLeaderboard.getLeaderboard();

        List<LeaderboardReward> rewardsTiers = RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards;

        if (leaderboardEntries != null) {
            LeaderboardReward firstTier = rewardsTiers.get(0);
            LeaderboardReward secondTier = rewardsTiers.get(1);

            // top is whichever of the first two tiers has the smaller mMaxRank: with tiers of 50
            // and 10 they are swapped, so top covers rank 10 and nextTop rank 50.
            LeaderboardReward top = firstTier;
            LeaderboardReward nextTop = secondTier;
            if (firstTier.mMaxRank > secondTier.mMaxRank) {
                nextTop = firstTier;
                top = secondTier;
            }

            long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();

            int timeUntilEnd = (int) Math.max(RPGPlusApplication.gameModel().activeLockboxEvent.mEndDate.getTime() / 1000 - currentTime, 0);


            // Refreshing is offered only while more whole minutes remain than mMinutesToFreeze.
            // With 3599 seconds left, 3599 / 60 is 59, so a freeze of 60 minutes hides the button
            // and shows both hints.
            if (timeUntilEnd / 60 > RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMinutesToFreeze) {
                ((StyleableButton) rootView.findViewById(R.id.button_refresh_countdown)).setOnClickListener(this);
                CustomTextView textViewHint = (CustomTextView) rootView.findViewById(R.id.text_view_leaderboard_refresh_hint);
                textViewHint.setVisibility(View.GONE);
                CustomTextView textViewDelayed = (CustomTextView) rootView.findViewById(R.id.text_view_leaderboard_delayed_hint);
                textViewDelayed.setVisibility(View.GONE);
                StyleableButton buttonRefresh = (StyleableButton) rootView.findViewById(R.id.button_refresh_countdown);
                buttonRefresh.setVisibility(View.VISIBLE);
            } else {
                StyleableButton buttonRefresh = (StyleableButton) rootView.findViewById(R.id.button_refresh_countdown);
                buttonRefresh.setVisibility(View.GONE);
                CustomTextView textViewHint = (CustomTextView) rootView.findViewById(R.id.text_view_leaderboard_refresh_hint);
                textViewHint.setVisibility(View.VISIBLE);
                CustomTextView textViewDelayed = (CustomTextView) rootView.findViewById(R.id.text_view_leaderboard_delayed_hint);
                textViewDelayed.setVisibility(View.VISIBLE);
            }


            int nextEventCount = 0;
            int minCount = 0;
            // With exactly top.mMaxRank + 1 entries, index mMaxRank - 1 is the last place inside
            // the top tier (its tokens become minCount) and index mMaxRank the first place outside
            // it (nextEventCount). Any other list of two or more entries sets rankCheck, which
            // leads to the in-the-top message; fewer than two entries return after the refresh
            // controls are set.
            if (leaderboardEntries.size() == (top.mMaxRank + 1)) {
                tokenCheck = leaderboardEntries.get(top.mMaxRank).mRank < nextTop.mMaxRank;
                rankCheck = leaderboardEntries.get(top.mMaxRank - 1).mRank < top.mMaxRank;
                nextEventCount = leaderboardEntries.get(top.mMaxRank).mLockboxTokens;
                minCount = leaderboardEntries.get(top.mMaxRank - 1).mLockboxTokens;
            } else if (leaderboardEntries.size() < 2) {
                return;
            } else {
                rankCheck = true;
                minCount = leaderboardEntries.get(leaderboardEntries.size() - 1).mLockboxTokens;
                nextEventCount = leaderboardEntries.get(leaderboardEntries.size() - 2).mLockboxTokens;
            }

            // Example with top 10, nextTop 50 and 11 entries ranked 1 to 11: rank 10 is not below
            // 10, so rankCheck is false; rank 11 is below 50, so tokenCheck is true and the inner
            // else runs. With minCount 500 and 320 player tokens the panel reads 180 to Reach the
            // Top 10!
            if (eventCount < minCount && !rankCheck) {

                if (eventCount < nextEventCount && !tokenCheck) {
                    ((TextView) rootView.findViewById(R.id.text_view_milestone_tokens_needed_all_time_rewards)).setText((nextEventCount - eventCount) + "");
                    ((TextView) rootView.findViewById(R.id.tmc_next_milestone_all_time_rewards)).setText("to Reach the Top " + nextTop.mMaxRank + "!");

                    ((TextView) rootView.findViewById(R.id.text_view_you)).setVisibility(View.VISIBLE);
                    ((RPGPlusAsyncImageView) rootView.findViewById(R.id.image_view_tokens_needed_all_time_rewards)).setVisibility(View.VISIBLE);
                    ((CustomTextView) rootView.findViewById(R.id.text_view_milestone_tokens_needed_all_time_rewards)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tmc_next_milestone_all_time_rewards)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.text_view_rewards)).setVisibility(View.GONE);
                } else {
                    // Tokens still needed to match the last place inside the top tier.
                    int averageMaxRank = minCount - eventCount;
                    ((TextView) rootView.findViewById(R.id.text_view_milestone_tokens_needed_all_time_rewards)).setText((averageMaxRank) + "");
                    ((TextView) rootView.findViewById(R.id.tmc_next_milestone_all_time_rewards)).setText("to Reach the Top " + top.mMaxRank + "!");

                    ((TextView) rootView.findViewById(R.id.text_view_you)).setVisibility(View.VISIBLE);
                    ((RPGPlusAsyncImageView) rootView.findViewById(R.id.image_view_tokens_needed_all_time_rewards)).setVisibility(View.VISIBLE);
                    ((CustomTextView) rootView.findViewById(R.id.text_view_milestone_tokens_needed_all_time_rewards)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tmc_next_milestone_all_time_rewards)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.text_view_rewards)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) rootView.findViewById(R.id.text_view_you)).setVisibility(View.GONE);
                ((ImageView) rootView.findViewById(R.id.image_view_tokens_needed_all_time_rewards)).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.text_view_milestone_tokens_needed_all_time_rewards)).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.tmc_next_milestone_all_time_rewards)).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.text_view_rewards)).setVisibility(View.VISIBLE);
                // Reached whenever rankCheck is set or the player's tokens already reach minCount.
                String originalNumberCheck = "You are in the Top " + top.mMaxRank + "!";
                ((TextView) rootView.findViewById(R.id.text_view_rewards)).setText(originalNumberCheck);
            }

        }
    }
}
