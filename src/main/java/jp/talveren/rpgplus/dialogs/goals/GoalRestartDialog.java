/*
 * Asks the player to confirm restarting a quest, either a single goal or a whole goal chain, and
 * sends the restart request to the server. The caller sets the goal, and optionally the chain,
 * before the view is built; a non-null chain switches both the displayed costs and the command
 * name. On success a database task updates the shared game model in the background, sets
 * mDidRestart, then closes the wait indicator and the dialog; on error it closes the indicator and
 * shows an error dialog.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ClientActiveGoal;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.GoalChainResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class GoalRestartDialog extends RPGPlusDialogFragment implements CommandProtocol {
    /**
     * Must be set even in chain mode, because the click handler always sends this goal's id as
     * goal_id.
     */
    Goal goal;
    /**
     * When non-null, the dialog restarts the whole chain and shows the chain's restart costs
     * instead of the goal's.
     */
    LocalGoalChain goalChain;
    /**
     * Becomes true only once a successful restart has been written to the game model; the caller
     * can read it after the dialog closes.
     */
    public boolean mDidRestart = false;

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    public void setGoalChain(LocalGoalChain goalChain) {
        this.goalChain = goalChain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goal_restart_dialog, container, false);
        CustomTextView topLabel = (CustomTextView) view.findViewById(R.id.main_label);
        int moneyCost;
        int goldCost;
        int respectCost;
        // Chain mode takes priority; in goal mode goal must be non-null, or reading its costs
        // throws.
        if (this.goalChain != null) {
            topLabel.setText("Restart Uber Quest!");
            moneyCost = this.goalChain.mRestartMoneyCost;
            goldCost = this.goalChain.mRestartGoldCost;
            respectCost = this.goalChain.mRestartRespectCost;
        } else {
            topLabel.setText("Restart Regular Quest!");
            moneyCost = this.goal.mRestartMoneyCost;
            goldCost = this.goal.mRestartGoldCost;
            respectCost = this.goal.mRestartRespectCost;
        }
        // Each cost row is only made visible when its cost is non-zero, so a money cost of 0 with
        // a gold cost of 5 reveals only the gold row.
        if (moneyCost != 0) {
            view.findViewById(R.id.money_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.money_amount).setVisibility(View.VISIBLE);
            ((CustomTextView) view.findViewById(R.id.money_amount)).setText(Integer.toString(moneyCost));
        }
        if (goldCost != 0) {
            view.findViewById(R.id.gold_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.gold_amount).setVisibility(View.VISIBLE);
            ((CustomTextView) view.findViewById(R.id.gold_amount)).setText(Integer.toString(goldCost));
        }
        if (respectCost != 0) {
            view.findViewById(R.id.xp_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.xp_amount).setVisibility(View.VISIBLE);
            ((CustomTextView) view.findViewById(R.id.xp_amount)).setText(Integer.toString(respectCost));
        }
        StyleableButton restartButton = (StyleableButton) view.findViewById(R.id.restart_button);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait indicator opened here is closed in both onCommandSuccess and
                // onCommandError.
                WaitDialog.show(GoalRestartDialog.this.getContext());
                ParamsMap params = new ParamsMap();
                params.put("goal_id", Integer.valueOf(GoalRestartDialog.this.goal.mGoalId));
                if (GoalRestartDialog.this.goalChain != null) {
                    // The command is not stored; this dialog is passed as its CommandProtocol, so
                    // the result comes back through onCommandSuccess or onCommandError.
                    new MapCommand("restart_chain", "goals.goals", params, Command.SYNCHRONOUS, null, GoalRestartDialog.this);
                } else {
                    new MapCommand("restart", "goals.goals", params, Command.SYNCHRONOUS, null, GoalRestartDialog.this);
                }
            }
        });
        return view;
    }

    @Override
    public void onCommandSuccess(final CommandResponse response) {
        // Model updates run in doInBackground, and the dialog is dismissed in onPostExecute only
        // after they finish.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter db) {
                // The method name carried by the response decides how mReturnValue is cast:
                // GoalChainResponse for restart_chain, ClientActiveGoal otherwise.
                if (response.mMethod.equals("restart_chain")) {
                    GoalChainResponse chainResponse = (GoalChainResponse) response.mReturnValue;
                    // The chain must already be in the game model's chain map; its start date and
                    // duration are replaced with the server's values.
                    LocalGoalChain chain = RPGPlusApplication.gameModel().mGoalChains.get(chainResponse.mChainId);
                    chain.mStartDate = chainResponse.mStartDate;
                    chain.mDurationHours = chainResponse.mDurationHours;
                    ClientActiveGoal clientGoal = chainResponse.mGoal;
                    // The old goal entry is removed from the model under its previous id and kind,
                    // then the dialog's own goal object is refreshed from the new active goal.
                    if (GoalRestartDialog.this.goal != null) {
                        RPGPlusApplication.gameModel().removeGoal(GoalRestartDialog.this.goal.mGoalId, GoalRestartDialog.this.goal.mGoalKind);
                        GoalRestartDialog.this.goal.updateFromActiveGoal(db, clientGoal, true);
                    }
                    // The returned goal is looked up by id and kind; if the model has none, a
                    // fresh Goal is created, filled from the response and stored under its id.
                    Goal goal = RPGPlusApplication.gameModel().getGoal(clientGoal.mGoalId, clientGoal.mGoalKind);
                    if (goal == null) {
                        goal = new Goal();
                    }
                    goal.updateFromActiveGoal(db, clientGoal, true);
                    RPGPlusApplication.gameModel().putGoal(goal, goal.mGoalId);
                } else {
                    ClientActiveGoal clientGoal2 = (ClientActiveGoal) response.mReturnValue;
                    Goal goal2 = RPGPlusApplication.gameModel().getGoal(clientGoal2.mGoalId, clientGoal2.mGoalKind);
                    // In the single-goal case a goal missing from the model is skipped, yet
                    // mDidRestart is still set below.
                    if (goal2 != null) {
                        goal2.updateFromActiveGoal(db, clientGoal2, true);
                        RPGPlusApplication.gameModel().putGoal(goal2, goal2.mGoalId);
                    }
                }
                GoalRestartDialog.this.mDidRestart = true;
            }

            @Override
            protected void onPostExecute() {
                // Runs after the background work, so mDidRestart is already set by the time the
                // dialog goes away.
                WaitDialog.close();
                GoalRestartDialog.this.dismiss();
            }
        }.execute();
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
        WaitDialog.close();
        // The error dialog is shown only while the fragment still has a context, which skips it
        // once the dialog has been detached.
        if (getContext() != null) {
            ErrorDialogFragment dialog = new ErrorDialogFragment(errorMessage);
            dialog.show(getFragmentManager());
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // This dialog never consumes events.
        return false;
    }
}
