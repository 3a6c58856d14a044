/*
 * Shows one time-limited LE quest card inside a welcome dialog. onCreateView reads the goal id,
 * kind and expiry from the fragment arguments and looks the goal up in the game model. From that
 * goal it builds a countdown, an icon and a title. When the countdown runs out, the goal is
 * flagged expired and the parent WelcomeDialog is asked to drop this card. Tapping the description
 * opens a chain popup or a status popup, depending on whether the goal belongs to a chain. If that
 * popup is dismissed with an Intent, the Intent goes to the hosting MapViewActivity and then the
 * welcome dialog closes.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.dialogs.goals.GoalChainPopupDialog;
import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView;

public class WelcomeLEQuestFragment extends Fragment {
    /**
     * Argument keys that a creator must put into the fragment's Bundle, because onCreateView reads
     * them from getArguments() without checking that the Bundle exists.
     */
    public static final String ARGUMENT_GOAL_ID = "goal_id";
    public static final String ARGUMENT_START_DATE = "start_date";
    public static final String ARGUMENT_DURATION_HOURS = "duration_hours";
    public static final String ARGUMENT_EXPIRES_AT = "expires_at";
    public static final String ARGUMENT_GOAL_KIND = "goal_kind";


    private int goalId;
    private String startDate;
    private int durationHours;
    private long expiresAt;
    private String goalKind;

    /**
     * Kept as fields so the time-up and click callbacks created in onCreateView can still reach
     * the timer and the goal after that method returns.
     */
    RPGPlusTimerTextView timerView;
    Goal goal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        goalId = args.getInt(ARGUMENT_GOAL_ID);
        startDate = args.getString(ARGUMENT_START_DATE);
        durationHours = args.getInt(ARGUMENT_DURATION_HOURS);
        expiresAt = args.getLong(ARGUMENT_EXPIRES_AT);
        goalKind = args.getString(ARGUMENT_GOAL_KIND);

        goal = RPGPlusApplication.gameModel().getGoal(goalId, goalKind);

        // With no matching goal, no view is created, so the timer and the listeners below are
        // never set up for this card.
        if (goal == null) return null;
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.welcome_le_quest_layout, container, false);
        timerView = (RPGPlusTimerTextView) rootView.findViewById(R.id.le_quest_timer);
        timerView.setFixedFieldsNum(2);
        // Counts down towards the expiresAt value read from the arguments. start(1000) begins the
        // ticking, and the listener set right after reacts when the end is reached.
        timerView.setEndTime(expiresAt);
        timerView.start(1000);
        timerView.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                // Stopping the timer and clearing the listener first keeps this callback from
                // running again for the same timer, so the goal is flagged and the fragment
                // removed only once.
                timerView.stop();
                timerView.setOnTimeUpListener(null);

                goal.mIsExpired = true;
                // Requires this fragment to be nested in a WelcomeDialog; any other parent makes
                // the cast throw.
                WelcomeDialog parentDialog = (WelcomeDialog) getParentFragment();
                parentDialog.removeChildFragment(WelcomeLEQuestFragment.this);
            }
        });

        RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) rootView.findViewById(R.id.le_quest_image);
        imageView.loadPath(AssetUtils.getGoalCharacterIconImagePath(goal.mCharacterIcon));

        // A chain id of 0 marks a standalone goal, which shows its own display name. A chained
        // goal shows its chain's name instead, and if that chain is missing from mGoalChains, the
        // layout's title text is left unchanged.
        if (goal.mGoalChainId != 0) {
            LocalGoalChain glc = RPGPlusApplication.gameModel().mGoalChains.get(goal.mGoalChainId);
            if (glc != null) ((TextView) rootView.findViewById(R.id.le_quest_title_text)).setText(glc.mName);
        } else {
            ((TextView) rootView.findViewById(R.id.le_quest_title_text)).setText(goal.mDisplayName);
        }
        rootView.findViewById(R.id.le_quest_description_text).setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {

                // Same chain test as the title: chained goals open the chain popup, and all others
                // open the single-goal status popup.
                if (goal.mGoalChainId != 0) {
                    GoalChainPopupDialog dialog = new GoalChainPopupDialog();
                    dialog.setGoal(goal);
                    dialog.setOnDismissListener(new OnDialogDismissListener() {
                        @Override
                        public void onDismiss(Intent i) {
                            // Only a dismissal that produced an Intent, while the fragment is
                            // still attached, navigates; a null Intent just closes the popup and
                            // leaves the welcome dialog open. The host activity must be a
                            // MapViewActivity for the cast to succeed.
                            if (i != null && getActivity() != null) {
                                ((MapViewActivity) getActivity()).onNewIntent(i);
                                // Pops only the topmost back-stack entry, unlike the status branch
                                // below, which clears the whole stack.
                                getActivity().getSupportFragmentManager().popBackStack();
                                ((WelcomeDialog) getParentFragment()).dismissAllowingStateLoss();
                            }
                        }
                    });
                    dialog.show(getFragmentManager());
                } else {
                    GoalStatusPopupDialog dialog = new GoalStatusPopupDialog();
                    dialog.setGoal(goal);
                    dialog.setOnDismissListener(new OnDialogDismissListener() {
                        @Override
                        public void onDismiss(Intent i) {
                            if (i != null && getActivity() != null) {
                                ((MapViewActivity) getActivity()).onNewIntent(i);
                                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on
                                // the activity's back stack. dismissAllowingStateLoss then lets
                                // the welcome dialog close even after its state has been saved.
                                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                ((WelcomeDialog) getParentFragment()).dismissAllowingStateLoss();
                            }
                        }
                    });
                    dialog.show(getFragmentManager());
                }

            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
