/*
 * Lists the player's open goals under an individual or a guild tab and opens a detail popup when
 * one is tapped. onCreateView builds the adapter and handler, selects the individual tab, loads
 * goals, and registers this dialog as an observer of the controller and of any active epic boss
 * event. Every controller notification reloads the list for the selected tab. loadGoals filters
 * and orders the model's goals into one shared list, with 0 meaning individual and 1 meaning
 * guild. Observers and the timer updater are released in onStop and dismiss.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossMainFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildJoinGuildDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView;
import jp.talveren.uilib.utils.ViewUtil;

public class GoalBrowserDialog extends RPGPlusDialogFragment implements Observer {
    public static final int CLOSE_AND_FINISH = 10100;
    public final static String TAG = GoalBrowserDialog.class.getCanonicalName();

    GoalBrowserAdapter adapter;
    ListView listView;
    View individualTab;
    View guildTab;
    View rootView;
    /**
     * The same list instance is handed to the adapter through setList, so loadGoals, update and
     * the removal branch of the click listener all change what the adapter shows by clearing or
     * editing it in place.
     */
    List<Goal> goals;

    private Handler handler;
    private TimerTextView.ListViewTimerUpdater timerUpdater;

    /**
     * Moves its work to the UI thread before touching the adapter, then drops the fake epic boss
     * row once the adapter reports it should no longer be shown.
     */
    private final Observer epicBossObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!adapter.shouldShowEpicBoss()) {
                        adapter.removeFakeEpicBossGoal();
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate view
        rootView = inflater.inflate(R.layout.goal_browser_screen, container, false);

        // Instantiate variables
        adapter = new GoalBrowserAdapter(this);
        // The Handler binds to the thread running onCreateView, which is the UI thread, so
        // runnables posted from update and loadGoals run there.
        handler = new Handler();

        // Find and configure tabs
        individualTab = rootView.findViewById(R.id.individual_button);
        individualTab.setOnClickListener(mGoalTypeClickListener);
        guildTab = rootView.findViewById(R.id.guild_button);
        guildTab.setOnClickListener(mGoalTypeClickListener);
        // The individual tab is the default, and selectTab already calls into the adapter, so the
        // adapter must be created first.
        this.selectTab(individualTab, guildTab);

        // Find and configure ListView
        listView = (ListView) rootView.findViewById(R.id.goal_list);
        listView.setAdapter(adapter);

        RPGPlusApplication.controller().registerObserver(this);
        this.goals = new ArrayList<Goal>();
        // goals and handler must be set before this call, because loadGoals clears the list and
        // posts to the handler.
        loadGoals(0);

        // The updater is given the list, an interval of 1000 and the id of the timer view in each
        // row. It keeps running until dismiss stops it.
        timerUpdater = new TimerTextView.ListViewTimerUpdater(listView, 1000, R.id.timer_textview);
        timerUpdater.start();

        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // An epic boss event is observed only if it is active when the view is created; one that
        // starts later is not watched by this dialog.
        if (activeEpicBossEvent != null) {
            activeEpicBossEvent.addObserver(epicBossObserver);
        }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the epic boss observer is removed here; the controller observer and the timer
        // updater are released in dismiss.
        if (RPGPlusApplication.gameModel().activeEpicBossEvent != null) {
            RPGPlusApplication.gameModel().activeEpicBossEvent.deleteObserver(epicBossObserver);
        }
    }

    public void enableAllViews(boolean enabled) {
        // Only the guild tab is toggled; the individual tab always stays enabled.
        ViewUtil.enableView(guildTab, enabled);
    }

    /**
     * Tapping the tab that is already selected does nothing. If the player has no guild (mGuild is
     * null), tapping the guild tab shows the join dialog and keeps the individual tab selected.
     */
    public View.OnClickListener mGoalTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.individual_button: {
                    if (!individualTab.isSelected()) {
                        selectTab(individualTab, guildTab);
                        loadGoals(0);
                    }

                    break;
                }
                case R.id.guild_button: {
                    if (!guildTab.isSelected()) {
                        if (RPGPlusApplication.gameModel().mGuild == null) {
                            GuildJoinGuildDialog dialog = new GuildJoinGuildDialog();
                            dialog.show(GoalBrowserDialog.this.getFragmentManager());
                        } else {
                            selectTab(guildTab, individualTab);
                            loadGoals(1);
                        }
                    }

                    break;
                }
            }
        }
    };

    final void selectTab(View toSelect, View toDeselect) {
        toSelect.setSelected(true);
        toDeselect.setSelected(false);
        // Tells the adapter whether the individual tab is now current. Callers do this before
        // loadGoals, so the adapter knows the tab before the list is refilled.
        adapter.switchedTab(toSelect.equals(individualTab));
    }

    public ListView getListView() {
        return this.listView;
    }

    @Override
    public void dismiss() {
        RPGPlusApplication.controller().unregisterObserver(this);
        timerUpdater.stop();
        super.dismiss();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The list is hidden while it is cleared and rebuilt, then shown again. The tab to reload
        // is read from guildTab's selected state.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                goals.clear();
                // This reloads the goals of whichever tab is selected.
                loadGoals(guildTab.isSelected() ? 1 : 0);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    final void loadGoals(final int goalType) {
        goals.clear();
        // Collect open goals
        for (Goal goal : goalType == 1
                ? RPGPlusApplication.gameModel().getGuildGoals().values()
                : RPGPlusApplication.gameModel().getIndividualGoals().values()) {
            // Skips goals that are complete, whose completion was already shown, or that expired
            // and cannot restart. It also skips goals with a nonzero chain id whose chain is
            // missing, or when there is no chain map at all.
            if (goal.mIsComplete
                    || goal.mIsCompleteShown
                    || (goal.mIsExpired && !goal.isRestartable())
                    || (goal.mGoalChainId != 0
                    && (RPGPlusApplication.gameModel().mGoalChains == null
                    || RPGPlusApplication.gameModel().mGoalChains.get(goal.mGoalChainId) == null))) {
                continue;
            }

            goals.add(goal);
        }

        // Sort so expiring goals are at top
        Collections.sort(goals, new Comparator<Goal>() {
            @Override
            public int compare(Goal lhs, Goal rhs) {
                // A goal counts as expiring if it has a nonzero duration or has already expired;
                // ties return 0, so the order among equal goals is kept.
                boolean lhsExpiring = (lhs.mDurationHours != 0 || lhs.mIsExpired);
                boolean rhsExpiring = (rhs.mDurationHours != 0 || rhs.mIsExpired);
                if (lhsExpiring && !rhsExpiring) {
                    return -1;
                } else if (!lhsExpiring && rhsExpiring) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // Sort so chained goals are at the top
        Collections.sort(goals, new Comparator<Goal>() {
            @Override
            public int compare(Goal lhs, Goal rhs) {
                boolean lhsChained = (lhs.mGoalChainId != 0);
                boolean rhsChained = (rhs.mGoalChainId != 0);
                if (lhsChained && !rhsChained) {
                    return -1;
                } else if (!lhsChained && rhsChained) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // When called on the UI thread, this runs after the method returns and so sees the list
        // already passed to setList. An empty list shows the message for the selected tab.
        // Otherwise the message is made INVISIBLE, which keeps its space in the layout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();

                if (goals.size() == 0) {
                    TextView payload = (TextView) rootView.findViewById(R.id.payload);
                    if (individualTab.isSelected()) {
                        payload.setText(R.string.goal_no_goals);
                    } else if (guildTab.isSelected()) {
                        payload.setText(R.string.goal_no_guild_goals);
                    }
                    payload.setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.payload).setVisibility(View.INVISIBLE);
                }
            }
        });
        adapter.setList(goals);
        adapter.notifyDataSetChanged();
    }

    public ThrottleOnClickListener onGoalCellClickListener = new ThrottleOnClickListener() {

        @Override
        public void doOnClick(View view) {
            // Each row's tag is the adapter's ViewHolder, which carries the goal shown in that
            // row.
            Goal goal = ((GoalBrowserAdapter.ViewHolder) view.getTag()).goal;

            // The fake epic boss row opens the epic boss screen only while an event is still
            // active; otherwise the tap does nothing.
            if (goal.mGoalKind.equals("epic_boss_fake")) {
                FragmentActivity activity = getActivity();
                if (RPGPlusApplication.gameModel().activeEpicBossEvent != null) {
                    EpicBossMainFragment.newInstance().show(activity.getSupportFragmentManager());
                }
            } else {
                // Update UI immediately
                goal.setIsClicked(true);
                // The clicked state is drawn into this row's icon and description at once, before
                // the server is told.
                GoalBrowserAdapter.updateGoalProgress(view.findViewById(R.id.icon),
                        view.findViewById(R.id.goal_description), goal);
                // Recalculate goal indicators
                Goal.updateGoalArrows();

                // Look up the goal in the model
                Goal updatedGoal = RPGPlusApplication.gameModel().getGoal(goal.mGoalId, goal.mGoalKind);

                if (updatedGoal != null) {

                    // Show popup
                    if (goal.mGoalChainId != 0) {
                        final GoalChainPopupDialog popup = new GoalChainPopupDialog();
                        // The chain popup is given the goal from the row, while the status popup
                        // below is given the goal fetched from the model.
                        popup.setGoal(goal);
                        popup.setOnDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss(Intent result) {
                                // A null result means the popup closed with no action and the
                                // browser stays open. Otherwise the result is stored as this
                                // dialog's return intent, and dismiss also unregisters the
                                // controller observer and stops the timer.
                                if (result != null) {
                                    GoalBrowserDialog.this.mReturnIntent = result;
                                    GoalBrowserDialog.this.dismiss();
                                }
                            }
                        });
                        popup.show(getFragmentManager());
                    } else {
                        // Goal outside a chain; notify the tutorial
                        RPGPlusApplication.controller().getTutorial().deactivate(Section.QUEST_VIEW_LIST,GoalBrowserDialog.this);
                        final GoalStatusPopupDialog popup = new GoalStatusPopupDialog();
                        popup.setGoal(updatedGoal);
                        popup.setOnDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss(Intent result) {
                                if (result != null) {
                                    GoalBrowserDialog.this.mReturnIntent = result;
                                    RPGPlusApplication.controller().getTutorial().deactivate(Section.QUEST_DEMON_KING, popup.getActivity());
                                    GoalBrowserDialog.this.dismiss();
                                }
                            }
                        });
                        popup.show(getFragmentManager());
                    }

                    // Guild goals are reported with guild_goal_id and their own command; every
                    // other kind uses goal_id. Both commands are asynchronous with null callbacks,
                    // so no reply is awaited before the popup shows.
                    if ("guild".equals(goal.mGoalKind)) {
                        ParamsMap params = new ParamsMap();
                        params.put("guild_goal_id", Integer.valueOf(goal.mGoalId));
                        new MapCommand("mark_guild_goal_as_clicked", "profile.profile", params, Command.ASYNCHRONOUS, null, null);
                    } else {
                        ParamsMap params = new ParamsMap();
                        params.put("goal_id", Integer.valueOf(goal.mGoalId));
                        new MapCommand("mark_goal_as_clicked", "profile.profile", params, Command.ASYNCHRONOUS, null, null);
                    }

                } else {
                    // The clicked goal is no longer in the model; remove it
                    // from the adapter's list.
                    goals.remove(goal);
                    // The goal is removed from the shared list, and the adapter is told its data
                    // is invalid so the stale row disappears.
                    adapter.notifyDataSetInvalidated();
                }
            }
        }
    };
}
