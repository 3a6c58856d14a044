package jp.talveren.rpgplus.dialogs.hood;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.talveren.core.time.Scheduler;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.controllers.area.PlayerAreaManager;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.GeneratedPlayerBuildingValues;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.HoodDialog;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Base for building dialogs that poll a Scheduler via run() and show remaining time, progress and
 * instant-finish gold cost. Fields read from the timer callback are volatile because run() may be
 * invoked off the UI thread.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class AbstractBuildingDialog extends HoodDialog implements View.OnClickListener, Runnable, CommandProtocol {
    /**
     * Default state: the building is neither constructing nor upgrading.
     */
    protected static final int PASSIVE = 0;
    /**
     * Value representing the building is upgrading for the dialog state
     */
    protected static final int UPGRADING = 1;
    /**
     * Value representing the building is constructing for the dialog state
     */
    protected static final int CONSTRUCTING = 2;
    /**
     * Value representing the building is blocked for the dialog state
     */
    protected static final int BLOCKED = 3;
    protected MapPlayerBuilding mBuilding;
    protected HoodController mController;
    /**
     * Cached from the player building; refreshed after construction or upgrade completes because
     * the underlying values object is replaced.
     */
    protected volatile GeneratedPlayerBuildingValues mBuildingValues;

    /**
     * Current state of the dialog, one of: {@link #PASSIVE}, {@link #UPGRADING}, {@link #CONSTRUCTING},
     * {@link #BLOCKED}.
     */
    protected volatile int mState;
    /**
     * Full duration of the current job in seconds; used as the progress bar range and the divisor
     * for the gold cost, so it must be non-zero while upgrading or constructing.
     */
    protected volatile int mTotalTimeSecs;
    /**
     * Time that current upgrade will complete, in seconds.
     */
    protected volatile long mCompletionTimeSecs;
    protected volatile ProgressBar mProgressBar;
    protected volatile TextView mGoldCostText;
    protected volatile TextView mCompletesInText;

    /**
     * Mirrors the value passed to setCancelable so onBackPressed can honour it.
     */
    private boolean cancelable = true;
    protected Scheduler scheduler = new Scheduler();

    /**
     * The cast fails with ClassCastException unless the map object is a MapPlayerBuilding.
     */
    public void setData(MapObject building, HoodController controller) {
        mBuilding = (MapPlayerBuilding) building;
        mController = controller;
        mBuildingValues = mBuilding.mPlayerBuilding.mPlayerBuilding.mGeneratedPlayerBuildingValues;
    }

    /**
     * Initializes views.
     */
    protected abstract void initViews();

    /**
     * @return whether the dialog should update the timer and progress values
     */
    protected abstract boolean shouldUpdateValues();

    /**
     * Adjusts the dialog for the given state.
     *
     * @param state the state of the dialog, one of: {@link #PASSIVE}, {@link #UPGRADING}, {@link #CONSTRUCTING},
     *              {@link #BLOCKED}
     */
    protected abstract void adjust(int state);

    /**
     * Shows the need-more-currency dialog and returns false when the player cannot pay the current
     * instant-finish price.
     */
    protected boolean checkEnoughGold() {
        boolean enoughGold = true;
        int goldCost = goldCost();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        if (player.getGold() < goldCost) {
            NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, goldCost, player.getGold()).
                    show(mMapViewActivity.getSupportFragmentManager());
            enoughGold = false;
        }
        return enoughGold;
    }

    /**
     * Compares against the upgrade money cost, not the gold cost; type 1 selects money in the
     * need-more-currency dialog, while checkEnoughGold passes 2.
     */
    protected boolean checkEnoughMoney() {
        boolean enoughMoney = true;
        long moneyCost = mBuilding.mPlayerBuilding.getUpgradeMoneyCost();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        if (player.getMoney() < moneyCost) {
            NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, moneyCost, player.getMoney()).
                    show(mMapViewActivity.getSupportFragmentManager());
            enoughMoney = false;
        }
        return enoughMoney;
    }

    /**
     * Lets the area manager apply the completion before values are re-read, then closes the
     * dialog.
     */
    protected void constructionFinished() {
        RPGPlusApplication.controller().mPlayerAreaMgr.onConstructionCompleted(mBuilding);
        mBuildingValues = mBuilding.mPlayerBuilding.mPlayerBuilding.mGeneratedPlayerBuildingValues;
        adjust(PASSIVE);
        unselect();
        dismiss();
    }

    /**
     * @return the dialog state matching whether the building is constructing, upgrading or neither
     */
    protected int determineState() {
        // Constructing takes priority over upgrading if both report true; a missing building
        // yields PASSIVE.
        int state = PASSIVE;
        if (mBuilding != null && mBuilding.mPlayerBuilding != null) {
            if (mBuilding.mPlayerBuilding.isConstructing())
                state = CONSTRUCTING;
            else if (mBuilding.mPlayerBuilding.isUpgrading())
                state = UPGRADING;
        }
        return state;
    }

    public void unselect() {
        mBuilding.unselect();
        mController.mSelected = null;
    }

    /**
     * Scales the instant cost by the fraction of time left, rounding up. Example: base 30, 50 of
     * 200 seconds left gives ceil(7.5) = 8. The result is never below 1, even once time has run
     * out.
     */
    protected int goldCost() {
        long totalSecsRemaining = mCompletionTimeSecs - RPGPlusApplication.time().getCurrentTimeInSeconds();
        int baseCost = mState == UPGRADING
            ? mBuilding.mPlayerBuilding.instantUpgradeGoldCost()
            : mBuilding.mPlayerBuilding.instantConstructGoldCost();
        // Float division keeps the fraction; integer division would make any partial time cost
        // zero before the minimum applies.
        int goldCost = (int) Math.ceil(baseCost * ((float) totalSecsRemaining / (float) mTotalTimeSecs));
        return Math.max(1, goldCost);
    }

    protected boolean isBlocked() {
        return mBuilding.mPlayerBuilding.mPlayerBuilding.mUpgradeRank == mBuilding.mPlayerBuilding.mBuilding.mMaxUpgradeRank;
    }

    public boolean isConstructing() {
        return mState == CONSTRUCTING;
    }

    @Override
    public void onBackPressed() {
        // During the main tutorial, back presses are handed to the tutorial instead of closing the
        // dialog.
        if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            if (cancelable) {
                unselect();
                dismiss();
            }
        } else {
            RPGPlusApplication.controller().getTutorial().onBackPressed(this);
        }
    }

    @Override
    public void onCommandError(CommandResponse response, String data, String protocol) {
        WaitDialog.close();
        if (mMapViewActivity != null) {
            if (!"".equals(data)) {
                new ErrorDialogFragment(data).show(mMapViewActivity.getSupportFragmentManager());
            } else {
                new ErrorDialogFragment(mMapViewActivity.getString(R.string.string_7f08031e)).show(mMapViewActivity.getSupportFragmentManager());
            }
        }
        // Cleared on failure so another upgrade request can be sent.
        RPGPlusApplication.controller().mPlayerAreaMgr.mUpgradeRequestInProgress = false;
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        final AbstractBuildingDialog dialog = this;
        final PlayerBuilding building = (PlayerBuilding) response.mReturnValue;
        final PlayerAreaManager areaManager = RPGPlusApplication.controller().mPlayerAreaMgr;
        // Rank captured before the response is applied, used to detect whether the server changed
        // it.
        final int upgradeRank = mBuilding.mPlayerBuilding.mPlayerBuilding.mUpgradeRank;
        // Upgrade rows are loaded on the database thread only when the rank changed; otherwise the
        // existing rows are reused. The rest runs in onPostExecute.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            BuildingUpgrade previousUpgrade = mBuilding.mPlayerBuilding.mPreviousBuildingUpgradeValues;
            BuildingUpgrade currentUpgrade = mBuilding.mPlayerBuilding.mCurrentBuildingUpgradeValues;
            BuildingUpgrade nextUpgrade = mBuilding.mPlayerBuilding.mNextBuildingUpgradeValues;

            @Override
            protected final void doInBackground(DatabaseAdapter database) {
                if (upgradeRank != building.mUpgradeRank) {
                    previousUpgrade = RPGPlusApplication.database().getBuildingUpgrade(database, building.mBuildingId, building.mUpgradeRank - 1);
                    currentUpgrade = RPGPlusApplication.database().getBuildingUpgrade(database, building.mBuildingId, building.mUpgradeRank);
                    nextUpgrade = RPGPlusApplication.database().getBuildingUpgrade(database, building.mBuildingId, building.mUpgradeRank + 1);
                }
            }

            @Override
            protected final void onPostExecute() {
                // Update the building values
                dialog.mBuilding.mPlayerBuilding.updateWith(building, previousUpgrade, currentUpgrade, nextUpgrade);
                // The branch depends on the state before the response: a passive dialog starts an
                // upgrade, while an upgrading or constructing one is finished.
                if (dialog.mState == PASSIVE) // start upgrading
                {
                    dialog.mState = UPGRADING;
                    dialog.adjust(UPGRADING);
                    // Notify the player area manager an upgrade has started
                    areaManager.mUpgradeRequestInProgress = false;
                    areaManager.onPlayerBuildingUpgradeStarted(dialog.mBuilding);
                } else if (dialog.mState == UPGRADING) // instaupgrade was clicked or upgrade finished
                {
                    dialog.upgradeFinished();
                    RPGPlusApplication.gameModel().mActivePlayer.updateBuildingBonusMap();
                } else if (dialog.mState == CONSTRUCTING) // instabuild was clicked or construction finished
                {
                    dialog.constructionFinished();
                    RPGPlusApplication.gameModel().mActivePlayer.updateBuildingBonusMap();
                }
                // Runs in every branch so the next scheduled building event reflects the new
                // times.
                areaManager.calculateNextBuildingEvent();
                WaitDialog.close();
            }
        }.execute(this);
    }

    @Override
    public void run() {
        // Called by the scheduler; views must be touched on the UI thread.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                updateValues();
            }
        });
    }

    @Override
    public void setCancelable(boolean isCancelable) {
        super.setCancelable(isCancelable);
        cancelable = isCancelable;
    }

    /**
     * Sets the value of the completes-in text.
     *
     * @param secsRemaining the total number of seconds remaining in the upgrade.
     */
    protected void setCompletesInText(int secsRemaining) {
        TextView completesInText = mCompletesInText;
        if (completesInText != null) {
            int secs, hours, minutes;
            // Formats as H:MM:SS with unpadded hours. Example: 3725 seconds gives 1:02:05.
            if (secsRemaining == 0) {
                hours = 0;
                minutes = 0;
                secs = 0;
            } else {
                // Compute the result components
                hours = secsRemaining / 3600;
                secsRemaining -= (hours * 3600);
                minutes = secsRemaining / 60;
                secsRemaining -= (minutes * 60);
                secs = secsRemaining;
            }
            completesInText.setText(String.format("%d:%02d:%02d", hours, minutes, secs));
        }
    }

    /**
     * Sets the value of the gold text to the cost of finishing instantly.
     */
    protected void setGoldCost() {
        if (mGoldCostText != null) {
            // The cost to speed up is the percentage of the time left times the total gold cost
            mGoldCostText.setText("" + goldCost());
        }
    }

    /**
     * Refreshes the remaining time, progress and gold cost, and finishes the upgrade or construction
     * once no time is left.
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateValues() {
        if (shouldUpdateValues()) {
            // Update the completes in text
            long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();
            // Clamped at zero so an overdue completion shows 0:00:00 and triggers finishing below.
            int secsRemaining = (int) Math.max((mCompletionTimeSecs - currentTime), 0);
            setCompletesInText(secsRemaining);
            ProgressBar progressBar = mProgressBar;
            if (progressBar != null) {
                // Progress counts elapsed seconds, so it reaches mTotalTimeSecs when nothing
                // remains.
                progressBar.setProgress(mTotalTimeSecs - secsRemaining);
            }
            // Update the speed up  cost
            setGoldCost();
            // Determine the new state
            if (secsRemaining == 0) {
                if (mState == UPGRADING) {
                    upgradeFinished();
                } else if (mState == CONSTRUCTING) {
                    constructionFinished();
                }
            }
        }
    }

    protected void upgradeFinished() {
        RPGPlusApplication.controller().mPlayerAreaMgr.onUpgradeCompleted(mBuilding);
        mBuildingValues = mBuilding.mPlayerBuilding.mPlayerBuilding.mGeneratedPlayerBuildingValues;
        // Reaching the maximum rank puts the dialog in BLOCKED, as isBlocked checks.
        if (mBuilding.mPlayerBuilding.mPlayerBuilding.mUpgradeRank == mBuilding.mPlayerBuilding.mBuilding.mMaxUpgradeRank) {
            adjust(BLOCKED);
        } else {
            adjust(PASSIVE);
        }
        unselect();
        dismiss();
    }

    @Override
    public void dismiss() {
        // The scheduler is stopped after dismissal so no further timer ticks update the dialog.
        super.dismiss();
        scheduler.stop();
    }

    @Override
    public void onDestroyView() {
        // The subclasses start the scheduler in onCreateView, so it stops with the view.
        scheduler.stop();
        super.onDestroyView();
    }
}
