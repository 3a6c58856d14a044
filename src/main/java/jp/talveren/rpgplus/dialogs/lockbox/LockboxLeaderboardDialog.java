/*
 * Shows the active lockbox event's leaderboard in a dialog: a list fed by
 * LockboxLeaderboardAdapter, a header with the player's distance to the next reward tier, the
 * event countdown and a refresh control. onCreateView builds the view, loads the token item for
 * the images and title, and calls requestLeaderboard. requestLeaderboard hides the list behind a
 * progress bar and sends a leaderboard command with this dialog as its CommandProtocol.
 * onCommandSuccess re-ranks the returned entries into the shared list, and showResults brings the
 * list back. refreshEventStatus is rerun by onCreateView, requestLeaderboard, onCommandSuccess and
 * showResults to update the currency count, the frozen state and the header.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossLeaderboardParams;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardEntity;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardResponse;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.LeaderboardUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class LockboxLeaderboardDialog extends RPGPlusDialogFragment implements View.OnClickListener, CommandProtocol {

    View rootView;
    private ProgressBar progressBar;
    /**
     * Set at the end of onCreateView and cleared in dismiss. The command callbacks act only while
     * it is non-null, so a reply that arrives outside that window is ignored.
     */
    private Resources resources = null;

    private LockboxLeaderboardAdapter adapter;

    private ListView leaderboardList;

    /**
     * This same list instance is handed to the adapter, so it is changed in place rather than
     * replaced.
     */
    private List<LocalLockboxLeaderboardEntity> leaderboard = null;

    public LockboxLeaderboardDialog() {
        this.leaderboard = new ArrayList<LocalLockboxLeaderboardEntity>();
    }

    /**
     * The list must be non-null, because addAll throws on null. It is passed to
     * LeaderboardUtil.LockboxLeaderboardReRank first, then its entries are copied into the
     * existing list. The adapter is refreshed only if onCreateView has already created it.
     */
    public void setLeaderboard(List<LocalLockboxLeaderboardEntity> list) {
        LeaderboardUtil.LockboxLeaderboardReRank(list);
        this.leaderboard.clear();
        this.leaderboard.addAll(list);

        if (this.adapter != null) {
            this.adapter.setList(leaderboard);
            this.adapter.notifyDataSetChanged();
        }
    }

    public List<LocalLockboxLeaderboardEntity> getLeaderboard() {
        return this.leaderboard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an active lockbox event, the rest of this method and refreshEventStatus would
        // dereference null, so the dialog closes and returns no view.
        if (leaderboard == null || RPGPlusApplication.gameModel().activeLockboxEvent == null) {
            // No leaderboard or no active event. Don't show anything.
            dismiss();
            return null;
        }

        rootView = inflater.inflate(R.layout.lockbox_leaderboard_dialog, container, false);

        leaderboardList = rootView.findViewById(R.id.leaderboard_list);
        progressBar = rootView.findViewById(R.id.tw_leaderboard_progressBar);

        adapter = new LockboxLeaderboardAdapter(getContext(), leaderboard);
        this.adapter.setList(this.leaderboard);
        leaderboardList.setAdapter(adapter);

        // Load the token item's images and name
        DatabaseAgent.DatabaseTaskWithResult databaseTask = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTaskWithResult() {
            // Done in a background thread
            @Override
            protected Object doInBackground(DatabaseAdapter database) {
                // The token id comes from the active event; the adapter reads the same item for
                // its row icons.
                return RPGPlusApplication.database()
                        .getItem(database, RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mTokenId);
            }

            // When DB is done reading, trigger the UI
            @Override
            protected void onPostExecute(Object result) {
                Item tokenItem = (Item) result;

                // One image path serves both the map image and the header image.
                String imagePath = AssetUtils.getItemImagePath(tokenItem);
                ((RPGPlusAsyncImageView) rootView.findViewById(R.id.leaderboard_map)).loadPath(imagePath);

                ((RPGPlusAsyncImageView) rootView.findViewById(R.id.header_image)).loadPath(imagePath);

                // The check is on the plural name, which is what is used.
                if (tokenItem != null && tokenItem.mPluralName != null) {
                    // Loading the token's plural name into the dialog title
                    ((CustomTextView) rootView.findViewById(R.id.app_event_title)).setText(tokenItem.mPluralName.toUpperCase(Locale.US));
                }
            }
        };

        databaseTask.execute(this);


        rootView.findViewById(R.id.game_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LockBoxInfoDialog dialog = new LockBoxInfoDialog();
                dialog.show(getChildFragmentManager());
            }
        });

        StyleableButton actionButton = rootView.findViewById(R.id.leaderboard_action_button);
        // INVISIBLE hides the action button but keeps its space in the layout.
        actionButton.setVisibility(View.INVISIBLE);


        CustomTextView timeLeftTextView = rootView.findViewById(R.id.timer);
        View containerRow = rootView.findViewById(R.id.timer_row);
        CustomTextView tvCompleteText = rootView.findViewById(R.id.ge_complete_text);

        if (RPGPlusApplication.gameModel().activeLockboxEvent != null && timeLeftTextView != null) {

            long now = RPGPlusApplication.time().getCurrentTimeInSeconds();
            // Calculating the difference in times
            long timeDiff = RPGPlusApplication.gameModel().activeLockboxEvent.mEndDate.getTime() / 1000 - now;

            // A negative difference after the end date clamps to 0, which selects the complete
            // text below.
            int timeLeft = (int) Math.max(timeDiff, 0);

            int days = 0;
            int hours = 0;
            int minutes = 0;

            // When the time runs out
            if (timeLeft == 0) {
                // Switch the visibility rows
                containerRow.setVisibility(View.GONE);
                tvCompleteText.setVisibility(View.VISIBLE);
            } else {

                // Converting the time left into d:h:m format
                days = (timeLeft / (3600 * 24));
                // Example: 100000 seconds left gives 1 day, leaving 13600; then 3 hours, leaving
                // 2800; then 46 minutes, shown as 1d:03h:46m. Leftover seconds are dropped.
                timeLeft -= (days * 3600 * 24);

                hours = (timeLeft / 3600);
                timeLeft -= (hours * 3600);

                minutes = (timeLeft / 60);

                containerRow.setVisibility(View.VISIBLE);
                tvCompleteText.setVisibility(View.GONE);
            }

            // Building and setting the text
            String str = String.format("%01dd:%02dh:%02dm", days, hours, minutes);
            // When time is up, days, hours and minutes stay 0, so the text reads 0d:00h:00m while
            // the timer row is hidden.
            timeLeftTextView.setText(str);
        }


        refreshEventStatus();

        requestLeaderboard();

        // Set last, after the request has been sent; until this line runs, onCommandSuccess and
        // onCommandError do nothing.
        resources = getResources();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is handled here; it gets this listener only in
        // refreshEventStatus, while the leaderboard is not frozen.
        switch (v.getId()) {
            // Refresh button
            case R.id.refresh_button:
                requestLeaderboard();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Clearing resources makes any later command reply a no-op for this dialog.
        this.resources = null;
        super.dismiss();
    }

    @Override
    public void onCommandError(CommandResponse resp, String error, String payload) {
        // On error the current list is shown again unchanged; only the progress bar goes away.
        if (this.resources != null) {
            showResults();
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse resp) {
        if (this.resources != null) {
            // The server's GarLeaderboardResponse is wrapped into local entities, which
            // setLeaderboard then re-ranks.
            LocalLockboxLeaderboardResponse jsonResponse = new LocalLockboxLeaderboardResponse((GarLeaderboardResponse) resp.mReturnValue);
            List<LocalLockboxLeaderboardEntity> leaderboardList = jsonResponse.leaderboard;

            // setLeaderboard runs before refreshEventStatus so that the header is computed from
            // the new entries; showResults then refreshes once more.
            setLeaderboard(leaderboardList);
            refreshEventStatus();
            showResults();
        }
    }

    private void requestLeaderboard() {
        leaderboardList.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // An id of -1 sends nothing, so the list stays hidden behind the progress bar.
        int leaderboardId = RPGPlusApplication.gameModel().activeLockboxEvent.getLeaderboardId();
        if (leaderboardId != -1) {
            // Build the params to request the event leaderboard around the active player
            List<Integer> leaderboardIds = new ArrayList<Integer>();
            leaderboardIds.add(leaderboardId);

            List<String> benchmarkIds = new ArrayList<String>();
            benchmarkIds.add(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());

            EpicBossLeaderboardParams params = new EpicBossLeaderboardParams(leaderboardIds, benchmarkIds);

            // This dialog is passed as the CommandProtocol, so its onCommandSuccess or
            // onCommandError handles the reply.
            new MapCommand("get_multiple_leaderboard_entities_and_near_entity_and_rewards", "leaderboards.leaderboards", params, Command.SYNCHRONOUS, null,
                    this);

            refreshEventStatus();
        }

    }

    private void showResults() {
        leaderboardList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        refreshEventStatus();
    }

    private void refreshEventStatus() {
        // The event's lockbox currency count is written into the event_total_hp text.
        int availableMonsterCount = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyCount();
        ((CustomTextView) rootView.findViewById(R.id.event_total_hp)).setText("" + availableMonsterCount);

        // Refresh countdown timer
        long now = RPGPlusApplication.time().getCurrentTimeInSeconds();
        // Calculating the difference in times
        long timeDiff = RPGPlusApplication.gameModel().activeLockboxEvent.mEndDate.getTime() / 1000 - now;

        // Example: 900 seconds left is 15 minutes. With mMinutesToFreeze at 10 the refresh button
        // shows; at 15 or more the board counts as frozen, because the test is strictly greater.
        int timeLeft = (int) Math.max(timeDiff, 0);
        // minutes left > minutes to freeze - show refresh
        if ((timeLeft / 60) > RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMinutesToFreeze) {
            // hide frozen labels
            ((StyleableButton) rootView.findViewById(R.id.refresh_button)).setOnClickListener(this);
            ((CustomTextView) rootView.findViewById(R.id.frozen_name)).setVisibility(View.GONE);
            ((CustomTextView) rootView.findViewById(R.id.frozen)).setVisibility(View.GONE);
            ((StyleableButton) rootView.findViewById(R.id.refresh_button)).setVisibility(View.VISIBLE);
        } else {
            // Hide refresh button
            ((StyleableButton) rootView.findViewById(R.id.refresh_button)).setVisibility(View.GONE);
            ((CustomTextView) rootView.findViewById(R.id.frozen_name)).setVisibility(View.VISIBLE);
            ((CustomTextView) rootView.findViewById(R.id.frozen)).setVisibility(View.VISIBLE);
        }

        // The header is rebuilt on every refresh so it follows the latest list and reward tiers.
        populateLeaderboardHeader(rootView.findViewById(R.id.leaderboard_header), getResources());
    }

    public void populateLeaderboardHeader(View view, Resources resources) {

        // For an empty list, or an event with no reward tiers, the header is left untouched and
        // keeps its earlier text.
        if (leaderboard != null && !leaderboard.isEmpty()) {
            List<LeaderboardReward> leaderboardRewards = RPGPlusApplication.gameModel().activeLockboxEvent.mLeaderboardRewards;
            if (leaderboardRewards == null || leaderboardRewards.isEmpty()) {
                return;
            }
            // If the active player is not in the list, rank stays Integer.MAX_VALUE and points
            // stay 0, which matches no tier.
            int rank = Integer.MAX_VALUE;
            long points = 0;
            // Getting the current player and their information by their ID
            for (LocalLockboxLeaderboardEntity leader : leaderboard) {
                if (leader.id.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mId)) {
                    rank = leader.rank;
                    points = leader.score;
                    break;
                }
            }
            // rewardIndex ends at the first tier whose range contains rank, or at the tier count
            // when none does. Example: tiers 1-1, 2-10 and 11-50 with rank 15 give index 2.
            int rewardIndex = 0;
            for (LeaderboardReward reward : leaderboardRewards) {
                if (reward.mMinRank <= rank && reward.mMaxRank >= rank) {
                    break;
                }
                rewardIndex++;
            }

            int ptsRank = -1;

            // Storing the maximum rank of the next better reward tier
            if (rewardIndex > 0) {
                // Continuing the example, ptsRank is 10, the last rank of the 2-10 tier. When no
                // tier matched, it is the last tier's maximum rank.
                ptsRank = leaderboardRewards.get(rewardIndex - 1).mMaxRank;
            }

            // Calculating the differential between player's score and target reward; a target rank
            // not loaded (a tie takes its first rank) counts as the last entry ranked above it
            long pointsToTarget = leaderboard.get(leaderboard.size() - 1).score - points;
            // Each entry ranked at or above ptsRank overwrites the value, so the last such entry
            // in list order sets it. Example: rank 10 with 350 points against the player's 200
            // gives 150.
            for (LocalLockboxLeaderboardEntity leader : leaderboard) {
                if (leader.rank <= ptsRank) {
                    pointsToTarget = leader.score - points;
                }
            }

            // Index 0 means the player is already in the first tier, so the header shows that
            // tier's range instead of a target.
            if (rewardIndex == 0) {
                view.findViewById(R.id.pts_to_target).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.displaying_range)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.displaying_range)).setText(String.format(resources.getString(R.string.displaying_group),
                        leaderboardRewards.get(0).mMaxRank));
            } else {
                if (leaderboard.size() > 0) {
                    ((TextView) view.findViewById(R.id.pts_value)).setText(pointsToTarget + "");
                    ((TextView) view.findViewById(R.id.target)).setText(String.format(resources.getString(R.string.target_rank), ptsRank));
                    view.findViewById(R.id.pts_to_target).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.pts_to_target).setVisibility(View.INVISIBLE);
                }
                ((TextView) view.findViewById(R.id.displaying_range)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Returns false for every event, so this dialog handles none.
        return false;
    }
}
