/*
 * Shows the player's current win streak and the streak count needed for the next prize, with
 * buttons that open the rival browser and the streak reward info. onStart uses the streak cached
 * on the active player. When that value is -1, it first loads the battle list from the server and
 * stores the returned streak on the player. updateStreakDisplay derives prize levels from loot
 * group locations whose action type matches a streak pattern, and shows the lowest level not yet
 * reached. The view field set in onCreateView is used by onStart and the callbacks, so
 * onCreateView must run first.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.json.BattleListResponse;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.fragments.rivals.BrowseRivalsFragment;
import jp.talveren.rpgplus.fragments.rivals.StreakRewardInfoFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.GetRivalsList;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.CustomTextView;

public class WelcomePVPTournamentFragment extends Fragment {
    /**
     * Pattern for loot group action types. Each returned action type must end in an underscore
     * followed by an integer, as in streak_10, for the parsing in updateStreakDisplay to work.
     */
    public static final String STEAK_PRIZE_IDENTIFIER = "streak_%";

    /**
     * Holds the streak being displayed; -1 is the player's "not known" value that onStart checks.
     */
    int streakCount = -1;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.welcome_pvp_tournament_layout, container, false);

        /* Conquer Now */
        view.findViewById(R.id.pvp_center_conquer_rivals_button).setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                BrowseRivalsFragment fragment = new BrowseRivalsFragment();
                fragment.show(getFragmentManager());
            }
        });
        /* Learn More */
        view.findViewById(R.id.pvp_center_conquer_rivals_information_button).setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                StreakRewardInfoFragment fragment = new StreakRewardInfoFragment();
                fragment.show(getFragmentManager());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        streakCount = RPGPlusApplication.gameModel().mActivePlayer.getStreakCount();
        // An unknown streak blanks both numbers until the command answers. On error the streak is
        // shown as 0, and a success whose return value is not a BattleListResponse leaves both
        // numbers blank.
        if (streakCount == -1) {
            ((CustomTextView) view.findViewById(R.id.pvp_welcome_screen_streak_count)).setText("");
            ((CustomTextView) view.findViewById(R.id.pvp_welcome_screen_streak_count_progress)).setText("");

            MapCommand command = new MapCommand("load_battle_list", "battle.battle", new GetRivalsList.RivalsListParams(), Command.SYNCHRONOUS, null, new CommandProtocol() {
                @Override
                public void onCommandError(CommandResponse response, String errorType, String errorMessage) {
                    streakCount = 0;
                    updateStreakDisplay();
                }

                @Override
                public void onCommandSuccess(CommandResponse response) {
                    if (BattleListResponse.class.isInstance(response.mReturnValue)) {
                        int newStreakCount = ((BattleListResponse) response.mReturnValue).mStreakCount;
                        String endDate = ((BattleListResponse) response.mReturnValue).mStreakTime;
                        RPGPlusApplication.gameModel().mActivePlayer.setStreak(newStreakCount, endDate);
                        // Read back from the player after setStreak, so the display shows the
                        // value the player object stores.
                        streakCount = RPGPlusApplication.gameModel().mActivePlayer.getStreakCount();
                        updateStreakDisplay();
                    }
                }
            });
        } else {
            updateStreakDisplay();
        }

    }

    final void updateStreakDisplay() {
        ((CustomTextView) view.findViewById(R.id.pvp_welcome_screen_streak_count)).setText(Integer.toString(streakCount));

        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            private List<LootGroupLocation> locations;
            private List<Integer> streakLevels;

            @Override
            protected void doInBackground(DatabaseAdapter adapter) {
                locations = RPGPlusApplication.database().getLootGroupLocationsByActionTypeLike(adapter, STEAK_PRIZE_IDENTIFIER);
            }

            @Override
            protected void onPostExecute() {
                streakLevels = new ArrayList<>();

                for (LootGroupLocation loc : locations) {
                    // Takes the text after the last underscore as the level, so streak_10 gives
                    // 10. A suffix that is not an integer throws NumberFormatException.
                    int level = Integer.parseInt(loc.mActionType.substring(loc.mActionType.lastIndexOf("_") + 1, loc.mActionType.length()));
                    streakLevels.add(level);
                }
                // Sorting in ascending order lets the loop below stop at the smallest qualifying
                // level.
                Collections.sort(streakLevels);

                int nextPrize = -1;

                for (int winsNeededForPrize : streakLevels) {
                    // Uses strict less-than. With levels [5, 10, 20], a streak of 7 targets 10, a
                    // streak of exactly 10 targets 20, and a streak of 20 or more finds no level.
                    if (streakCount < winsNeededForPrize) {
                        nextPrize = winsNeededForPrize;
                        break;
                    }
                }

                // -1 means every prize level has been reached, so the progress label and number
                // are hidden.
                if (nextPrize == -1) {
                    view.findViewById(R.id.pvp_welcome_screen_streak_count_progress_text).setVisibility(View.GONE);
                    view.findViewById(R.id.pvp_welcome_screen_streak_count_progress).setVisibility(View.GONE);

                } else {
                    ((CustomTextView) view.findViewById(R.id.pvp_welcome_screen_streak_count_progress)).setText(Integer.toString(nextPrize));
                }

            }
        }.execute(this);
    }
}
