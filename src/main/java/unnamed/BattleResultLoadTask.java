/*
 * Turns a server battle result into a LocalBattleResult on the database thread, then chooses which
 * dialogs to show on the UI side. With the "showAnimation" preference, it shows the result dialog,
 * then the optional streak reward dialog, and last a BattleFragment whose dismiss listener makes
 * the first two visible. Without the preference, only the result and streak dialogs are shown. A
 * missing result or missing battle details shows an error and closes the browse dialog. In every
 * case, a GoalNotifier then runs on a new thread.
 */
package unnamed;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTask;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.BattleResult;
import jp.talveren.rpgplus.fragments.rivals.BattleResultFragment;
import jp.talveren.rpgplus.fragments.rivals.BrowseRivalsFragment;
import jp.talveren.rpgplus.fragments.rivals.StreakRewardFragment;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleFragment;
import jp.talveren.rpgplus.models.LocalBattleResult;

final class BattleResultLoadTask extends DatabaseTask {
    LocalBattleResult localResult;
    final BattleResult battleResult;
    final RivalBattleController controller;

    BattleResultLoadTask(RivalBattleController controller, DatabaseAgent databaseAgent, BattleResult battleResult) {
        // DatabaseTask is an inner class of DatabaseAgent, so this qualified super call supplies
        // the agent as its enclosing instance.
        databaseAgent.super();

        this.battleResult = battleResult;
        this.controller = controller;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter databaseAdapter) {
        // The conversion runs even when battleResult is null. onPostExecute checks for null before
        // the result is used.
        this.localResult = new LocalBattleResult(this.battleResult, databaseAdapter);
    }

    @Override
    protected final void onPostExecute() {
        if (this.battleResult != null && this.battleResult.mBattleDetails != null) {
            // The preference defaults to false, so the animation is shown only after the
            // preference has been stored as true.
            if (RPGPlusApplication.getSharedPreferences().getBoolean("showAnimation", false)) {
                // The controller keeps this fragment so BattleAnimationDismissListener can make it
                // visible once the animation closes.
                this.controller.resultFragment = new BattleResultFragment(this.localResult, true);

                // After the main tutorial, the battle flag is cleared and closing the result
                // refreshes the rival list. Before that point, closing the result closes the whole
                // browse dialog.
                if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    BrowseRivalsFragment.setBattleInProgress(this.controller.browseFragment, false);
                    this.controller.resultFragment.setOnDismissListener(new RefreshListDismissListener(this.controller));
                } else {
                    this.controller.resultFragment.setOnDismissListener(new DismissResultListener(this.controller));
                }

                this.controller.resultFragment.show(this.controller.browseFragment.getFragmentManager());

                // The streak dialog appears only when the loot list wrapper exists and holds at
                // least one entry.
                if (this.battleResult.mStreakLootList != null && this.battleResult.mStreakLootList.mLootList.size() > 0) {
                    this.controller.streakFragment = new StreakRewardFragment(this.localResult);
                    this.controller.streakFragment.show(this.controller.browseFragment.getFragmentManager());
                }

                // The animation dialog is shown after the result and streak dialogs. Its dismiss
                // listener reveals them through the controller fields set above.
                BattleFragment f = new BattleFragment(this.localResult);
                f.setOnDismissListener(new BattleAnimationDismissListener(this.controller));
                f.show(this.controller.browseFragment.getFragmentManager());
            } else {
                this.controller.resultFragment = new BattleResultFragment(this.localResult, false);

                if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    BrowseRivalsFragment.setBattleInProgress(this.controller.browseFragment, false);
                    this.controller.resultFragment.setOnDismissListener(new RefreshListDismissListener(this.controller));
                } else {
                    this.controller.resultFragment.setOnDismissListener(new DismissResultListener(this.controller));
                }

                this.controller.resultFragment.show(this.controller.browseFragment.getFragmentManager());

                if (this.battleResult.mStreakLootList != null && this.battleResult.mStreakLootList.mLootList.size() > 0) {
                    this.controller.streakFragment = new StreakRewardFragment(this.localResult);
                    this.controller.streakFragment.show(this.controller.browseFragment.getFragmentManager());
                }
            }
        } else {
            // Error path: the browse dialog is closed and no result dialog is created.
            this.controller.showError(this.controller.browseFragment.getResources().getString(R.string.string_7f0802fc));
            this.controller.browseFragment.dismiss();
        }

        (new Thread(new GoalNotifier(this))).start();
    }
}
