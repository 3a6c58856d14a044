/*
 * Shows one goal's status popup: its icon, title, body text, one list row per requirement, a
 * reward footer and a countdown. onCreateView fills the views and registers the dialog as a
 * controller observer; update closes the popup when the goal is no longer among the game model's
 * goals, and dismiss unregisters it. Row clicks go through GoalStatusClickListener to the static
 * helpers. Those either open a follow-up dialog or store an Intent in mReturnIntent and then
 * dismiss. The Intents are keyed by MapViewActivity type constants, and the area helpers first
 * look the area up on a background database task.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog;
import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog.OnPlayerClassSelectedListener;
import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupAdapter.GoalStatusPopupListItem;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.rivals.BrowseRivalsFragment;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.GoalHelper;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.text.AutoResizeTextView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

import unnamed.GoalStatusClickListener;

public class GoalStatusPopupDialog extends RPGPlusDialogFragment implements Observer {

    /**
     * Countdown view; it is only bound when a goal was set before the view was created.
     */
    RPGPlusTimerTextView timerText;
    public static final String INTENT_EXTRA_CURRENT_GOAL_ID = "jp.talveren.rpgplus.extras.currentGoalId";
    private Goal goal;
    private GoalStatusPopupAdapter adapter;
    private View timerContainer;
    public ListView mListView;
	/**
	 * Set to true by the restart flow when the restart dialog reports a restart, and reset to
	 * false each time the view is created.
	 */
	public boolean mDidRestart;

    /**
     * Must be called before the view is created; with a null goal, onCreateView leaves every view
     * unfilled and registers no observer.
     */
    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    public GoalStatusPopupAdapter getGoalStatusPopupAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflatery, ViewGroup parent, Bundle savedInstanceState) {
        View container = inflatery.inflate(R.layout.goal_status_popup, parent, false);
		Context context = getContext();
		// The adapter is created even without a goal, so getGoalStatusPopupAdapter never returns
		// null after view creation, though its item list and goal are only filled in the branch
		// below.
		adapter = new GoalStatusPopupAdapter(context, new GoalStatusClickListener(this, (byte) 0), getFragmentManager());
        if (goal != null) {
            ((RPGPlusAsyncImageView) container.findViewById(R.id.bkImage)).loadPath(AssetUtils
                    .getGoalCharacterIconImagePath(goal.mCharacterIcon));
            ((AutoResizeTextView) container.findViewById(R.id.popupTitle)).setText(goal.mDisplayName);
            CustomTextView body = ((CustomTextView) container.findViewById(R.id.popupMessage));
            // An expired goal shows its expiration text instead of its body. Either text is passed
            // through Html.fromHtml and then toString, which drops the markup and keeps plain
            // text; a null text leaves the layout's default.
            if (goal.mIsExpired) {
                if (goal.mExpirationText != null) {
                    body.setText(Html.fromHtml(goal.mExpirationText).toString());
                }
            } else if (goal.mBodyText != null) {
                body.setText(Html.fromHtml(goal.mBodyText).toString());
            }

            // Registration happens only when a goal exists, because update dereferences goal;
            // dismiss unregisters unconditionally.
            RPGPlusApplication.controller().registerObserver(this);

            // fill the data from goal
            adapter.mGoalStatusPopupListItems = new ArrayList<GoalStatusPopupListItem>();
            for (int i = 0; i < goal.mRequirements.size(); i++) {
                GoalStatusPopupListItem item = new GoalStatusPopupListItem();
                item.mGoalRequirement = goal.mRequirements.get(i);

                // The requirement's icon name is resolved as a drawable resource at runtime;
                // getIdentifier yields 0 when no drawable has that name.
                item.mGoalIcon = getResources().getIdentifier(
                        "drawable/" + goal.mRequirements.get(i).mGoalRequirement.mIcon, "drawable",
                        getContext().getPackageName());
                adapter.mGoalStatusPopupListItems.add(item);
            }

            // Only goals whose kind is exactly "guild" reveal the list header; other kinds keep
            // the layout's visibility.
            if ("guild".equals(goal.mGoalKind)) {
                container.findViewById(R.id.popupListHeader).setVisibility(View.VISIBLE);
            }

            adapter.mGoal = goal;

            mListView = (ListView) container.findViewById(R.id.popupList);

            // The footer is added before setAdapter, which ListView requires on older platform
            // versions.
            mListView.addFooterView(adapter.getFooterReward());
            mListView.setAdapter(adapter);
            // Lets focusable views inside rows take focus and clicks.
            mListView.setItemsCanFocus(true);

            timerText = (RPGPlusTimerTextView) container.findViewById(R.id.timerText);
            timerContainer = container.findViewById(R.id.timerContainer);
            // Runs last because it needs timerText and timerContainer, both bound just above.
            updateTimer();
        }
        mDidRestart = false;
        return container;
    }

    public static void returnOtherAction(GoalStatusPopupDialog dialog) {
        Intent intent = new Intent();
        intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_TRAVEL_TO_HOOD_AND_SHOW_EXPANSION_DIALOG);
        dialog.mReturnIntent = intent;
        dialog.dismiss();
    }

    /**
     * Returns true only when a context exists, the area is non-null and its unlock level does not
     * exceed the active player's level; otherwise it shows an alert, except with no context, where
     * it returns false silently. For example, unlock level 10 with a player at level 9 shows the
     * locked alert, and with a player at level 10 it passes. The helpers call it from
     * onPostExecute, once the area lookup is done.
     */
    protected boolean isAreaAvailable(Area area) {
        boolean isAvailable = false;

        Context context = getContext();
        if (context != null) {
            Resources res = context.getResources();
            if (area == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        R.style.WhiteAlertDialog));
                builder.setTitle(res.getString(R.string.missions_building_invalid_title)).setMessage(res
                        .getString(R.string.missions_building_invalid_desc)).setCancelable(false).setPositiveButton(
                                android.R.string.ok, new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                builder.show();
            } else if (area.mUnlockLevel > RPGPlusApplication.gameModel().mActivePlayer.getLevel()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        R.style.WhiteAlertDialog));
                // The unlock level is formatted into the locked description so the player sees the
                // level needed.
                builder.setTitle(res.getString(R.string.missions_area_locked_title)).setMessage(res
                        .getString(R.string.missions_area_locked_desc, area.mUnlockLevel)).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();

            } else {
                isAvailable = true;
            }
        }

        return isAvailable;
    }

    public static void openMafiaDialog(GoalStatusPopupDialog dialog) {
        DialogHelper.showMafiaDialog(dialog.getContext(), dialog.getFragmentManager());
        // An empty Intent carries no type extra; it only marks that the popup closed through an
        // action.
        dialog.mReturnIntent = new Intent();
        dialog.dismiss();
    }

    public static void showGoalInvite(GoalStatusPopupDialog dialog) {
        GoalInviteDialog invite = new GoalInviteDialog();
        // The popup closes only if the invite dialog reports a referral. The following
        // notifyObservers(null) reaches other observers, since dismiss has already unregistered
        // this one.
        invite.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss(Intent buttonIntent) {
                if (invite.mDidReferal) {
                    dialog.dismiss();
                    RPGPlusApplication.controller().notifyObservers(null);
                }
            }
        });
        invite.show(dialog.getFragmentManager());
    }

    public static void showGoalRestart(GoalStatusPopupDialog dialog) {
        GoalRestartDialog restart = new GoalRestartDialog();
        restart.setGoal(dialog.goal);
        // A goal of a chain restarts its chain.
        if (dialog.goal.mGoalChainId != 0 && RPGPlusApplication.gameModel().mGoalChains != null) {
            restart.setGoalChain(RPGPlusApplication.gameModel().mGoalChains.get(dialog.goal.mGoalChainId));
        }
        restart.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss(Intent buttonIntent) {
                // A restarted goal runs again: the popup closes and says so to its opener, and observers are told
                // the goals changed.
                if (restart.mDidRestart) {
                    dialog.mDidRestart = true;
                    dialog.dismiss();
                    RPGPlusApplication.controller().notifyObservers(null);
                }
            }
        });
        restart.show(dialog.getFragmentManager());
    }

    public static void showClassSelection(GoalStatusPopupDialog dialog) {
        PlayerClassSelectionDialog playerClassSelectionDialog = PlayerClassSelectionDialog.newInstance(null);
        playerClassSelectionDialog.show(dialog.getFragmentManager());
        // The listener is attached after show; on selection only this popup closes, leaving the
        // class dialog to handle itself.
        playerClassSelectionDialog.setOnPlayerClassSelectedListener(new OnPlayerClassSelectedListener() {
            @Override
            public void onPlayerClassSelected(CharacterClass characterClass) {
                dialog.dismiss();
            }
        });
    }

    public static void showRivals(GoalStatusPopupDialog dialog) {
        BrowseRivalsFragment rivalsFragment = new BrowseRivalsFragment();
        rivalsFragment.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss(Intent buttonIntent) {
                // The goal's completion is checked when the rivals screen closes, so the popup
                // stays open if browsing rivals did not complete the goal.
                if (getGoal(dialog).mIsComplete) {
                    dialog.dismiss();
                    RPGPlusApplication.controller().notifyObservers(null);
                }
            }
        });
        rivalsFragment.show(dialog.getFragmentManager());
    }

    public static void returnTutorialAction(GoalStatusPopupDialog dialog) {
        // In the EE tutorial past the enhance-success section, an error is shown through the child
        // fragment manager and the popup stays open; otherwise the popup returns an enhance-unit
        // request.
        if ((RPGPlusApplication.controller().getTutorial().isEETutorial())
                && (RPGPlusApplication.controller().getTutorial().mCurrentSection
                        .isAfter(Section.ENHANCE_SUCCESS))) {
            ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(dialog
                    .getString(R.string.eetut_dialog_cannot_revert_tutorial_action));
            errorDialogFragment.setTitle(dialog.getString(R.string.upgrade_error_title));
            errorDialogFragment.show(dialog.getChildFragmentManager());
        } else {
            Intent intent = new Intent();
            intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_ENHANCE_UNIT);
            dialog.mReturnIntent = intent;
            dialog.dismiss();
        }
    }

    public static void returnPlainAction(GoalStatusPopupDialog dialog) {
        Intent intent = new Intent();
        intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_EVOLVE_UNIT);
        dialog.mReturnIntent = intent;
        dialog.dismiss();
    }

    /**
     * Builds a buy-map-object request from the requirement's item type and target id; unlike
     * returnItemCollection it carries no quantity.
     */
    public static void returnItemRequirement(GoalStatusPopupDialog dialog, GoalStatusPopupListItem item) {
        Intent intent = new Intent();
        intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_BUY_GOAL_MAP_OBJECT);
        final String itemKind = item.mGoalRequirement.getItemType();
        intent.putExtra("jp.talveren.rpgplus.extras.itemId", itemKind);
        intent.putExtra("jp.talveren.rpgplus.extras.itemType", item.mGoalRequirement.mGoalRequirement.mTargetId);
        dialog.mReturnIntent = intent;
        dialog.dismiss();
    }

    public static void returnItemCollection(GoalStatusPopupDialog dialog, GoalStatusPopupListItem item) {
        Intent intent = new Intent();
        intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_BUY_GOAL_ITEM);
        final String itemKind = item.mGoalRequirement.getItemType();
        intent.putExtra("jp.talveren.rpgplus.extras.itemId", itemKind);
        intent.putExtra("jp.talveren.rpgplus.extras.itemType", item.mGoalRequirement.mGoalRequirement.mTargetId);
        // The required count travels with the request, so the buy screen can offer that quantity.
        intent.putExtra("jp.talveren.rpgplus.extras.itemQty", item.mGoalRequirement.mGoalRequirement.mNumRequired);
        dialog.mReturnIntent = intent;
        dialog.dismiss();
    }

    public static void returnBuildingUpgrade(GoalStatusPopupDialog dialog, GoalStatusPopupListItem item) {
        Intent intent = new Intent();
        intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_TRAVEL_TO_HOOD);
        intent.putExtra("jp.talveren.rpgplus.extras.goalTargetType", "upgrade");
        // Linear scan of the player's buildings for one whose building id equals the requirement's
        // target id; the first match adds goalTargetId and the loop stops. With no match the
        // Intent is sent without a goalTargetId extra.
        Map<Integer, LocalPlayerBuilding> playerBuildings = RPGPlusApplication.gameModel().mActivePlayer
                .getPlayerBuildings();
        for (Integer id : playerBuildings.keySet()) {
            LocalPlayerBuilding playerBuilding = playerBuildings.get(id);
            if (playerBuilding.mPlayerBuilding.mBuildingId == item.mGoalRequirement.mGoalRequirement.mTargetId) {
                intent.putExtra("jp.talveren.rpgplus.extras.goalTargetId", playerBuilding.mPlayerBuilding.mBuildingId);
                break;
            }
        }
        dialog.mReturnIntent = intent;
        dialog.dismiss();
    }

    public static void returnAreaName(GoalStatusPopupDialog dialog, final GoalStatusPopupListItem item) {
        DatabaseAgent agent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
        // The area lookup runs on the database task's background step. The Intent is built in
        // onPostExecute; a missing area shows the invalid-area alert and keeps the popup open.
        agent.new DatabaseTaskWithResult() {
            @Override
            protected Object doInBackground(DatabaseAdapter database) {
                return RPGPlusApplication.database().getArea(database, item.mGoalRequirement.mGoalRequirement.mAreaId);
            }

            @Override
            protected void onPostExecute(Object result) {
                Area area = (Area) result;
                // isAreaAvailable is called here only for its invalid-area alert; its false result
                // is not needed because the method returns anyway.
                if (area == null) {
                    dialog.isAreaAvailable(null);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_TRAVEL_AREA);
                String areaName = area.mName;
                intent.putExtra("jp.talveren.rpgplus.extras.areaName", areaName);
                dialog.mReturnIntent = intent;
                dialog.dismiss();
            }
        }.execute(dialog);
    }

    /**
     * Same background area lookup as returnAreaName, but a locked area also stops the flow, and
     * the Intent adds the requirement's type and target id so the map can focus on the target.
     */
    public static void returnAreaTargetAfterCheck(GoalStatusPopupDialog dialog, final GoalStatusPopupListItem item) {
        DatabaseAgent agent = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent());
        agent.new DatabaseTaskWithResult() {
            @Override
            protected Object doInBackground(DatabaseAdapter database) {
                return RPGPlusApplication.database().getArea(database, item.mGoalRequirement.mGoalRequirement.mAreaId);
            }

            @Override
            protected void onPostExecute(Object result) {
                Area area = (Area) result;
                // Covers both a missing area and a level-locked area; isAreaAvailable has already
                // shown the matching alert.
                if (!dialog.isAreaAvailable(area)) {
                    return;
                }
                Intent intent = new Intent();
                Goal goal = getGoal(dialog);
                // The demon-king tutorial goal turns off the quest-list tutorial section before
                // leaving for the area.
                if (goal.isTutorialDemonKing()) {
                    RPGPlusApplication.controller().getTutorial().deactivate(Section.QUEST_VIEW_LIST, dialog.getActivity());
                }
                intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_TRAVEL_AREA);
                String areaName = area.mName;
                intent.putExtra("jp.talveren.rpgplus.extras.areaName", areaName);

                intent.putExtra("jp.talveren.rpgplus.extras.goalTargetType",
                        item.mGoalRequirement.mGoalRequirement.mType);
                intent.putExtra("jp.talveren.rpgplus.extras.goalTargetId",
                        item.mGoalRequirement.mGoalRequirement.mTargetId);

                dialog.mReturnIntent = intent;
                dialog.dismiss();
            }
        }.execute(dialog);
    }

    @Override
    public void dismiss() {
        // Unregistering first keeps update from running on a popup that is being torn down, which
        // would call dismiss again.
        RPGPlusApplication.controller().unregisterObserver(this);
        super.dismiss();
    }

    /**
     * Three outcomes: an expired goal shows the red time-ended text and starts no countdown; a
     * zero duration hides the timer and its container; otherwise a countdown starts. Without a
     * start date, no end time or color is set, but the timer is still started.
     */
    final void updateTimer() {
        if (GoalHelper.hasGoalExpired(goal)) {
            timerText.setTextColor(Color.RED);
            timerText.setText(getContext().getResources().getString(R.string.my_goals_status_time_ended));
            return;
        }

        // goals with a duration of 0 show no timer
        if (goal.mDurationHours != 0) {
            timerText.setFixedFieldsNum(2);
            if (goal.mStartDate != null && goal.mStartDate.length() != 0) {
                timerText.setTextColor(Color.WHITE);
                timerText.setEndTime(GoalHelper.getGoalExpireMs(goal));
            }

            timerText.start(1000);
            timerText.setOnTimeUpListener(new OnTimeUpListener() {
                @Override
                public void onTimeUp() {
                    // stop the tick listeners
                    timerText.stop();
                    timerText.setOnTimeUpListener(null);

                    // refresh the goal status
                    Goal currentGoal = getGoal(GoalStatusPopupDialog.this);
                    currentGoal.mIsExpired = true;
                    updateTimer();
                    // force the list to refresh
                    mListView.invalidateViews();
                    getAdapter(GoalStatusPopupDialog.this).notifyDataSetChanged();
                }
            });
        } else {
            timerText.setVisibility(View.GONE);
            timerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The static accessors let the static helpers and listeners read the private goal and adapter
     * of a given popup.
     */
    public static Goal getGoal(GoalStatusPopupDialog dialog) {
        return dialog.goal;
    }

    public static GoalStatusPopupAdapter getAdapter(GoalStatusPopupDialog dialog) {
        return dialog.adapter;
    }

    /**
     * Runs on every controller notification, including the notifyObservers(null) calls above. The
     * scan checks every goal, and the popup closes when no goal shares this goal's id; for
     * example, if goal 42 was removed from the model, the popup dismisses itself.
     */
    @Override
    public void update(Observable observable, Object data) {
        boolean exists = false;
        for (Goal g : RPGPlusApplication.gameModel().getAllGoals()) {
            exists = (g.mGoalId == goal.mGoalId) ? true : exists;
        }

        if (!exists) {
            dismiss();
        }
    }

}
