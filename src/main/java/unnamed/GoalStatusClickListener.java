/*
 * Handles taps on rows of the goal status popup through ThrottleOnClickListener's doOnClick. The
 * tapped view's tag holds the row's index in the popup adapter's list. For a goal that is not
 * expired, the row's requirement type picks the action. Most types call a helper on the popup
 * dialog that leads to the matching screen, and a few open dialogs directly. Requirement types not
 * listed here do nothing.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupAdapter;
import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupDialog;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossMainFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationDialog;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public final class GoalStatusClickListener extends ThrottleOnClickListener {
    final GoalStatusPopupDialog dialog;

    private GoalStatusClickListener(GoalStatusPopupDialog dialog) {
        this.dialog = dialog;
    }

    public GoalStatusClickListener(GoalStatusPopupDialog dialog, byte marker) {
        this(dialog);
    }

    @Override
    public final void doOnClick(View view) {
        // The tag must be an Integer; any other type fails this cast, and a null tag fails when it
        // is unboxed for the list lookup.
        Integer index = (Integer) view.getTag();
        // The row is looked up before the expiry check, even though the expired branch never uses
        // it.
        GoalStatusPopupAdapter.GoalStatusPopupListItem listItem = GoalStatusPopupDialog.getAdapter(dialog).mGoalStatusPopupListItems.get(index);

        // An expired goal that can be restarted offers its restart (its row's button shows only then); for any other
        // expired goal the tap is only logged.
        if (GoalStatusPopupDialog.getGoal(dialog).mIsExpired) {
            if (GoalStatusPopupDialog.getGoal(dialog).isRestartable()) {
                GoalStatusPopupDialog.showGoalRestart(dialog);
            } else {
                ServerLog.error("InvalidGoal", "Goal data is expired");
            }
        } else {
            // Each comparison calls equals on the literal, so a null type matches no branch and
            // the tap does nothing.
            String requirementType = listItem.mGoalRequirement.mGoalRequirement.mType;
            // Kill requirements for buildings, enemies and guild area bosses all lead to the area
            // target.
            if ("killbuilding".equals(requirementType) || "killenemy".equals(requirementType) || "killguildareaboss".equals(requirementType)) {
                GoalStatusPopupDialog.returnAreaTargetAfterCheck(dialog, listItem);
            } else if ("pvpfight".equals(requirementType) || "pvprob".equals(requirementType) || "pvpwinlevel".equals(requirementType) || "pvpwinmafia".equals(requirementType) || "pvpwinstreak".equals(requirementType) || "pvpwinstreakmafia".equals(requirementType) || "fight_currency".equals(requirementType)) {
                // All PvP fight and win requirements, and fight_currency, open the rivals list.
                GoalStatusPopupDialog.showRivals(dialog);
            } else if ("level".equals(requirementType)) {
                // A level requirement has no destination, so the popup just closes.
                dialog.dismiss();
            } else if ("nummafia".equals(requirementType)) {
                GoalStatusPopupDialog.openMafiaDialog(dialog);
            } else if ("decoration".equals(requirementType) || "building".equals(requirementType)) {
                GoalStatusPopupDialog.returnItemRequirement(dialog, listItem);
            } else if ("buyitem".equals(requirementType)) {
                GoalStatusPopupDialog.returnItemCollection(dialog, listItem);
            } else if ("areamastery".equals(requirementType)) {
                GoalStatusPopupDialog.returnAreaName(dialog, listItem);
            } else if ("collect".equals(requirementType) || "upgrade".equals(requirementType)) {
                GoalStatusPopupDialog.returnBuildingUpgrade(dialog, listItem);
            } else if ("expansion".equals(requirementType)) {
                GoalStatusPopupDialog.returnPlainAction(dialog);
            } else if ("referral".equals(requirementType)) {
                GoalStatusPopupDialog.showGoalInvite(dialog);
            } else if ("chooseclass".equals(requirementType)) {
                GoalStatusPopupDialog.showClassSelection(dialog);
            } else if ("enhanceitem".equals(requirementType)) {
                GoalStatusPopupDialog.returnTutorialAction(dialog);
            } else if ("breeding".equals(requirementType)) {
                // breeding and breedingconsumeitem take the same action.
                GoalStatusPopupDialog.returnOtherAction(dialog);
            } else if ("breedingconsumeitem".equals(requirementType)) {
                GoalStatusPopupDialog.returnOtherAction(dialog);
            } else if ("epicboss".equals(requirementType) || "epicbossstart".equals(requirementType) || "epicbosstimedkill".equals(requirementType) || "epicbosswinstreak".equals(requirementType)) {
                // The activity is fetched before the check, but only the branch that opens the
                // boss screen uses it.
                FragmentActivity activity = dialog.getActivity();
                // The null check runs first, so isBossActive is never called on a missing event.
                // Either a missing event or an inactive boss shows the come-back-another-day
                // message.
                if (RPGPlusApplication.gameModel().activeEpicBossEvent == null || !RPGPlusApplication.gameModel().activeEpicBossEvent.isBossActive()) {
                    ErrorDialogFragment i = new ErrorDialogFragment();
                    i.setTitle(dialog.getResources().getString(R.string.boss_popup_anotherDay));
                    i.setMessage(dialog.getResources().getString(R.string.boss_popup_anotherDayText));
                    // The message uses the dialog's own fragment manager and leaves the popup
                    // open.
                    i.show(dialog.getFragmentManager());
                } else {
                    EpicBossMainFragment epicBossMainFragment = EpicBossMainFragment.newInstance();
                    epicBossMainFragment.show(activity.getSupportFragmentManager());
                    // The popup is dismissed only after the boss screen has been shown.
                    dialog.dismiss();
                }
            } else if ("wdbattlemilestone".equals(requirementType) || "wdbattlestreak".equals(requirementType) || "wdwarmilestone".equals(requirementType) || "wdwarstreak".equals(requirementType)) {
                // The world domination dialog opens on top of the goal popup without closing it.
                new WorldDominationDialog().show(dialog.getActivity().getSupportFragmentManager());
            }
        }
    }
}
