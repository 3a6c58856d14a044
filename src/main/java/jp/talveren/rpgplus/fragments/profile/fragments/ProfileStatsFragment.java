/*
 * Fills a profile screen with the player's username, formatted friend code, avatar and a table of
 * bonuses and archive rewards, and does this again on every resume. On first use, a database task
 * keeps each archive reward whose reward id matches an item the active player holds, stores the
 * result in archiveRewards and then draws the table; later resumes reuse that list. The table
 * lists the player's bonuses followed by the rewards, or one placeholder row when both are empty.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.fragments.RPGPlusEventFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBonus;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.utils.MafiaCodeUtil;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Profile fragment showing a player's name, friend code, avatar and bonuses.
 * <p/>
 * Subclasses supply the player and populate the avatar.
 */
public abstract class ProfileStatsFragment extends RPGPlusEventFragment {

    TableLayout bonusTable;
    List<ArchiveReward> archiveRewards;

    /**
     * Kept so that onResume can refill the same views.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_stats, container, false);
        bonusTable = (TableLayout) rootView.findViewById(R.id.bonus_stats_table);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so rootView and bonusTable are already set when the
        // views are filled.
        populateViews(rootView);
    }

    /**
     * Gets the ActivePlayer object for the profile being shown
     */
    protected abstract ActivePlayer getPlayer();

    protected abstract void populateAvatar(View rootView);

    protected void populateViews(View rootView) {

        ActivePlayer player = getPlayer();
        // Nothing is filled while the subclass has no player or before the view exists.
        if (player != null && rootView != null) {

            ((TextView) rootView.findViewById(R.id.playerUserText)).setText(player.getUsername());
            // The formatted code is put into the friend-code string resource as its format
            // argument.
            String friendId = MafiaCodeUtil.formatCode(player.getFriendID());
            ((TextView) rootView.findViewById(R.id.player_friend_code)).setText(getString(R.string.string_7f080094, friendId));
            populateAvatar(rootView);
            populateBonuses(rootView);
        }
    }

    protected void populateBonuses(View rootView) {
        if (getActivity() != null) {
            // archiveRewards is null before the first load, and also after a load that found no
            // inventory items or no saved rewards, so in those cases every resume starts a new
            // task. A load that found items and rewards but no match stores an empty list, and
            // that list is reused.
            if (archiveRewards == null) {
                new ArchiveRewardLoadTask(this, RPGPlusApplication.getDatabaseAgent()).execute(this);
            } else {
                populateRewardRows(archiveRewards);
            }

        }
    }

    /**
     * Displays the rewards in the view
     */
    final void populateRewardRows(List<ArchiveReward> rewards) {
        Activity activity = getActivity();

        // Show nothing if there's no activity
        if (activity != null) {
            ActivePlayer player = getPlayer();
            LayoutInflater inflater = activity.getLayoutInflater();
            // Cleared first so each call redraws the table instead of adding rows after those from
            // an earlier resume.
            bonusTable.removeAllViews();

            Collection<LocalPlayerBonus> bonuses = player.getPlayerBonuses();
            // A single placeholder row is shown only when there are no bonuses and no rewards.
            if ((bonuses == null || bonuses.size() <= 0) && (rewards == null || rewards.size() <= 0)) {
                View newRow = inflater.inflate(R.layout.profile_stats_bonus_layout, null);
                // Hide the key and value views and show only the placeholder text
                TextView textView = (TextView) newRow.findViewById(R.id.stats_bonus_key);
                // The key and value views are hidden so that only the placeholder text is visible.
                textView.setVisibility(View.GONE);
                textView = (TextView) newRow.findViewById(R.id.stats_bonus_value);
                textView.setVisibility(View.GONE);
                textView = (TextView) newRow.findViewById(R.id.stats_bonus);
                textView.setVisibility(View.VISIBLE);
                bonusTable.addView(newRow);
            } else {
                if (bonuses != null && bonuses.size() > 0) {
                    for (LocalPlayerBonus bonus : bonuses) {
                        LinearLayout newRow = (LinearLayout) inflater.inflate(R.layout.profile_stats_bonus_layout, null);
                        TextView textView = (TextView) newRow.findViewById(R.id.stats_bonus_key);
                        textView.setText(bonus.getDisplayName() + ":  ");
                        textView = (TextView) newRow.findViewById(R.id.stats_bonus_value);
                        textView.setText(bonus.getDisplayText());
                        bonusTable.addView(newRow);
                    }
                }
                if (rewards != null && rewards.size() > 0) {
                    for (ArchiveReward reward : rewards) {
                        // Reward rows set only the key text; the value view keeps whatever the
                        // layout gives it.
                        LinearLayout newRow = (LinearLayout) inflater.inflate(R.layout.profile_stats_bonus_layout, null);
                        TextView textView = (TextView) newRow.findViewById(R.id.stats_bonus_key);
                        textView.setText(reward.mDescription);
                        bonusTable.addView(newRow);
                    }
                }
            }
        }
    }

    protected void toggleViews(boolean showProfileViews) {
        // Shows or hides only the bug-report button.
        int visibility = (showProfileViews) ? View.VISIBLE : View.GONE;
        ((StyleableButton) rootView.findViewById(R.id.profile_bugreport_button)).setVisibility(visibility);
    }

    static final class ArchiveRewardLoadTask extends DatabaseAgent.DatabaseTask {

        final ProfileStatsFragment fragment;

        ArchiveRewardLoadTask(ProfileStatsFragment fragment, DatabaseAgent databaseAgent) {
            // DatabaseTask is an inner class of DatabaseAgent, so its constructor must be called
            // through an agent instance; this binds the task to the given agent.
            databaseAgent.super();
            this.fragment = fragment;
        }

        @Override
        protected final void doInBackground(DatabaseAdapter databaseAdapter) {
            // Reset first, so a load that finds no items or no saved rewards leaves null and
            // populateBonuses starts a fresh load next time.
            fragment.archiveRewards = null;

            // First check the player's inventory. If they don't have the appropriate items, they don't get the reward.
            List<LocalPlayerInventoryItem> playerItems = RPGPlusApplication.gameModel().mActivePlayer.getInventoryList();
            if (playerItems != null && playerItems.size() != 0) {
                // Get the saved list of Archive rewards
                List<ArchiveReward> rewards = RPGPlusApplication.database().getArchiveRewards(databaseAdapter);
                if (rewards != null && rewards.size() != 0) {
                    List<ArchiveReward> foundRewards = new ArrayList<ArchiveReward>();
                    // See if the player has the corresponding items
                    for (ArchiveReward reward : rewards) {
                        // There is no break after a match, so a reward is added once for each
                        // matching inventory item; for example, two items with the reward's id add
                        // it twice.
                        for (LocalPlayerInventoryItem item : playerItems) {
                            if (item.getItem() != null && item.getItem().mId == reward.mRewardId) {
                                foundRewards.add(reward);
                            }
                        }
                    }
                    fragment.archiveRewards = foundRewards;
                }
            }
        }

        @Override
        protected final void onPostExecute() {
            // Draws the table with whatever the background step stored; null is treated the same
            // as having no rewards.
            fragment.populateRewardRows(fragment.archiveRewards);
        }
    }
}
