/*
 * Shows the upgrade panel for one player building and switches it between an idle state, which
 * offers the upgrade, and an in-progress state with a progress bar. onCreateView runs initViews
 * first because adjust writes into the text views bound there. It then applies the state from
 * determineState and starts the scheduler with this dialog. adjust stores mState and sets
 * mCompletionTimeSecs, mTotalTimeSecs, mCompletesInText and mProgressBar, which the inherited
 * updateValues reads, and shouldUpdateValues limits refreshes to states 1 and 2. onClick either
 * sends an upgrade command or opens a confirmation for upgrading now with gold.
 */
package jp.talveren.rpgplus.dialogs.hood;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTask;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.area.PlayerAreaManager;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class UpgradeBuildingDialog extends AbstractBuildingDialog {

    /**
     * Bound in initViews only for non-unit buildings; unit buildings leave these unset and list
     * unlocked items instead, and the unit branch of adjust never touches them.
     */
    private volatile TextView currentValueText;
    private volatile TextView nextValueText;
    private volatile TextView costText;
    /**
     * Rebound each time a unit building enters state 0, and written by the item-name task when it
     * finishes.
     */
    volatile TextView unlockedItemsText;
    /**
     * Set only while the upgrade-now confirmation is open; cleared by its dismiss listener and by
     * adjust(0), and dismissed in onDestroy.
     */
    ConfirmUpgradeNowDialog confirmUpgradeNowDialog;
    private TextView upgradeLabel;
    private TextView upgradeTimeLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.map_hood_upgrade_bldg, container, false);

        // Must run before adjust, which writes into costText, the value texts and the upgrade
        // labels bound here.
        initViews();

        int intialState = determineState();
        adjust(intialState);

        scheduler.start(1, this);

        return mView;
    }

    @Override
    protected void adjust(int state) {
        mState = state;
        // The cost text is refreshed on every state change, whatever the state.
        costText.setText(FormatUtil.formatNumberToLocalCurrency(mBuilding.mPlayerBuilding.getUpgradeMoneyCost()));
        switch (state) {
            case 0:
                // Entering the idle state closes any open upgrade-now confirmation and drops the
                // reference, so onDestroy does not dismiss it a second time.
                if (confirmUpgradeNowDialog != null) {
                    confirmUpgradeNowDialog.dismiss();
                    confirmUpgradeNowDialog = null;
                }

                if (mBuilding.mPlayerBuilding.isUnit()) {
                    final TextView unlocksText = (TextView) mView.findViewById(R.id.unlocked_items).findViewById(R.id.unlocked_items_text);
                    unlockedItemsText = unlocksText;
                    // Cleared first so names from an earlier call do not stay visible while the
                    // new list loads.
                    unlockedItemsText.setText("");
                    DatabaseAgent databaseAgent = RPGPlusApplication.getDatabaseAgent();
                    // Loads the names of the items unlocked by the next upgrade rank off the UI thread
                    Objects.requireNonNull(databaseAgent).new DatabaseTask() {
                        // Built up in the background step with each name followed by a newline, so
                        // items A and B give A, newline, B, newline, and an empty result leaves
                        // the text blank.
                        private String unlockedItemNames = "";

                        @Override
                        protected final void doInBackground(DatabaseAdapter databaseAdapter) {
                            // Asks for the items unlocked at the rank after the current one, e.g.
                            // rank 3 queries rank 4.
                            List<Item> unlockedItems = RPGPlusApplication.database().getUnlockedByBuilding(databaseAdapter, mBuilding.mPlayerBuilding.mPlayerBuilding.mBuildingId, mBuilding.mPlayerBuilding.mPlayerBuilding.mUpgradeRank + 1);
                            for (Item item : unlockedItems) {
                                unlockedItemNames = unlockedItemNames + item.mDisplayName + "\n";
                            }
                        }

                        @Override
                        protected final void onPostExecute() {
                            // Writes the accumulated names once the background step has finished.
                            unlockedItemsText.setText(unlockedItemNames);
                        }
                    }.execute(this);
                } else if (mBuilding.mPlayerBuilding.isEnhancing()) {
                    ((ImageView) mView.findViewById(R.id.current_upgrade_rank_star)).setVisibility(View.INVISIBLE);
                    ((ImageView) mView.findViewById(R.id.next_upgrade_rank_star)).setVisibility(View.INVISIBLE);
                    ((TextView) mView.findViewById(R.id.current_cap_caption_text)).setText("CURRENT BOOST");
                    ((TextView) mView.findViewById(R.id.next_cap_caption_text)).setText("NEW BOOST");
                    if (mBuilding.mPlayerBuilding.mCurrentBuildingUpgradeValues != null) {
                        // Turns the multiplier into a percent boost: 1.25 gives round(0.25 * 100)
                        // = 25, shown as 25%.
                        currentValueText.setText(Math.round((mBuilding.mPlayerBuilding.mCurrentBuildingUpgradeValues.mEnhancementMultiplicative - 1) * 100) + "%");
                        nextValueText.setText(Math.round((mBuilding.mPlayerBuilding.mNextBuildingUpgradeValues.mEnhancementMultiplicative - 1) * 100) + "%");
                    }
                } else {
                    // Other building kinds compare the harvest quantity now with the one after the
                    // upgrade.
                    currentValueText.setText("" + mBuilding.mPlayerBuilding.fullHarvestQuantity());
                    nextValueText.setText("" + mBuilding.mPlayerBuilding.nextHarvestQuantity());
                }

                // A blocked building zeroes both times, so no countdown runs, and it shows the
                // producing panel in place of the upgrade timer.
                if (isBlocked()) {
                    mTotalTimeSecs = 0;
                    mCompletionTimeSecs = 0;
                    hide(mView, R.id.progress_container, R.id.upgrade_producing, R.id.upgrade_enhancing);
                    show(mView, R.id.hood_unit_image);
                    hide(mView, R.id.upgrade_upgrading, R.id.progress_container);
                    View view = mView.findViewById(R.id.upgrade_producing);
                    view.setVisibility(View.VISIBLE);
                } else {
                    // calculate completion time
                    if(mBuilding.mPlayerBuilding.mCurrentBuildingUpgradeValues != null)
                        mCompletionTimeSecs = (long) ((3600 * mBuilding.mPlayerBuilding.mNextBuildingUpgradeValues.mUpgradeTime) + 0.5f);
                    // mUpgradeTime is in hours, and adding 0.5 before the cast rounds to the
                    // nearest second: 1.5 gives 5400.5 and then 5400, 0.0003 gives 1.58 and then
                    // 1. While idle the total equals the full duration, so the bar's max is that
                    // duration. If the current values are null, the earlier completion time is
                    // kept.
                    mTotalTimeSecs = (int) mCompletionTimeSecs;

                    hide(mView, R.id.progress_container, R.id.upgrade_producing, R.id.upgrade_enhancing);
                    show(mView, R.id.hood_unit_image);

                    View view = mView.findViewById(R.id.upgrade_upgrading);
                    view.setVisibility(View.VISIBLE);
                    mCompletesInText = ((TextView) view.findViewById(R.id.completes_in_txt));
                    // Shows the full duration, since no time has passed yet in this state.
                    setCompletesInText((int) mCompletionTimeSecs);
                    mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                    mProgressBar.setMax(mTotalTimeSecs);
                }

                // The running-upgrade labels stay hidden while idle, overriding what initViews
                // chose.
                upgradeLabel.setVisibility(View.GONE);
                upgradeTimeLabel.setVisibility(View.GONE);
                break;

            case 1:
                // In progress, the completion point is the last production start and the total is
                // its distance from the last construction start, both millisecond times cut to
                // whole seconds; e.g. construction at 1000 s and production at 4600 s give a total
                // of 3600.
                mCompletionTimeSecs = mBuilding.mPlayerBuilding.mPlayerBuilding.mTimeLastProductionStarted.getTime() / 1000;
                mTotalTimeSecs = (int) (mCompletionTimeSecs - mBuilding.mPlayerBuilding.mPlayerBuilding.mTimeLastConstructionStarted.getTime() / 1000);

                // The building image and idle panels give way to the enhancing panel and the
                // progress container, whose text and bar are rebound here.
                hide(mView, R.id.upgrade_upgrading, R.id.upgrade_producing, R.id.hood_unit_image);
                show(mView, R.id.upgrade_enhancing);

                View view = mView.findViewById(R.id.progress_container);
                view.setVisibility(View.VISIBLE);

                mCompletesInText = (TextView) view.findViewById(R.id.completes_in_txt);
                mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                mProgressBar.setMax(mTotalTimeSecs);

                upgradeLabel.setVisibility(View.VISIBLE);
                upgradeTimeLabel.setVisibility(View.VISIBLE);

                break;
            // Any other state, such as 2, leaves the views as they are but still reaches
            // updateValues.
            default:
                // nothing
        }

        // Runs for every state so the shown values match the fields just set.
        updateValues();
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) mView.findViewById(R.id.building_title);
        title.setText(mBuilding.mPlayerBuilding.mBuilding.mName);

        RPGPlusAsyncImageView builtImage = (RPGPlusAsyncImageView) mView.findViewById(R.id.hood_unit_image);
        builtImage.loadPath(AssetUtils.getBuildingImagePath(mBuilding.mPlayerBuilding.mBuilding.mBaseCacheKey, "SE"));


        // Picks which value panel is shown: unit buildings list unlocked items, defense buildings
        // use the next-value container and the rest use the current-value container. Both non-unit
        // panels bind the same pair of text views by id.
        if (mBuilding.mPlayerBuilding.isUnit()) {
            hide(mView, R.id.current_upgrade_value_container, R.id.next_upgrade_value_container);
            View unlockedContainer = mView.findViewById(R.id.unlocked_items);
            unlockedContainer.setVisibility(View.VISIBLE);
        } else if (mBuilding.mPlayerBuilding.isDefense()) {
            hide(mView, R.id.current_upgrade_value_container, R.id.unlocked_items);
            View view = mView.findViewById(R.id.next_upgrade_value_container);
            view.setVisibility(View.VISIBLE);
            currentValueText = (TextView) view.findViewById(R.id.current_cap_text);
            nextValueText = (TextView) view.findViewById(R.id.next_cap_text);
        } else {
            hide(mView, R.id.next_upgrade_value_container, R.id.unlocked_items);
            View view = mView.findViewById(R.id.current_upgrade_value_container);
            view.setVisibility(View.VISIBLE);
            currentValueText = (TextView) view.findViewById(R.id.current_cap_text);
            nextValueText = (TextView) view.findViewById(R.id.next_cap_text);
        }

        upgradeLabel = (TextView) mView.findViewById(R.id.upgrade_label_txt);
        upgradeTimeLabel = (TextView) mView.findViewById(R.id.upgrade_time_txt);
        // Initial label visibility follows whether the building is upgrading; adjust then
        // overrides it by state.
        if (!mBuilding.mPlayerBuilding.isUpgrading()) {
            upgradeLabel.setVisibility(View.GONE);
            upgradeTimeLabel.setVisibility(View.GONE);
        } else {
            upgradeLabel.setVisibility(View.VISIBLE);
            upgradeTimeLabel.setVisibility(View.VISIBLE);
        }

        costText = (TextView) mView.findViewById(R.id.monetary_cost_text);
        mGoldCostText = (TextView) mView.findViewById(R.id.gold_cost_text_view);
        // Both buttons are routed to onClick below.
        registerOnClick(mView, R.id.upgrade_btn, R.id.upgrade_now_btn);
    }

    @SuppressWarnings("syntheticAccessor")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_btn:
                PlayerAreaManager mPlayerAreaMgr = RPGPlusApplication.controller().mPlayerAreaMgr;
                MapPlayerBuilding currentlyUpgrading = mPlayerAreaMgr.getCurrentlyUpgrading();
                // Only one building may upgrade at a time. Another building already upgrading, or
                // any upgrade request still pending, shows the already-upgrading dialog instead.
                if ((currentlyUpgrading != null && !currentlyUpgrading.equals(mBuilding)) ||
                        mPlayerAreaMgr.mUpgradeRequestInProgress) {
                    BuildingAlreadyUpgradingDialog.newInstance(currentlyUpgrading, mBuilding).show(getFragmentManager());
                    return;
                }

                //error checking - check is player has enough money
                if (checkEnoughMoney()) {
                    WaitDialog.show(getContext());
                    // Set before the command is sent, so a second tap reaches the check above
                    // while this request is pending.
                    mPlayerAreaMgr.mUpgradeRequestInProgress = true;
                    ParamsMap mapParams = new ParamsMap();
                    // The request carries only the player building id.
                    mapParams.put("player_building_id", mBuilding.mPlayerBuilding.mPlayerBuilding.mId);
                    new MapCommand("upgrade", "buildings.buildings", mapParams,
                            Command.SYNCHRONOUS, null, this);
                }
                break;
            case R.id.upgrade_now_btn:
                if (checkEnoughGold()) {
                    // Opens only when gold suffices; the dismiss listener clears the field so
                    // later code sees no open confirmation.
                    confirmUpgradeNowDialog = new ConfirmUpgradeNowDialog(this);
                    confirmUpgradeNowDialog.setOnDismissListener(new OnDialogDismissListener() {
                        @Override
                        public final void onDismiss(Intent result) {
                            confirmUpgradeNowDialog = null;
                        }
                    });
                    confirmUpgradeNowDialog.show(getActivity().getSupportFragmentManager());
                }
                break;
            default:
                // fall out
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // This dialog consumes no events.
        return false;
    }

    @Override
    protected boolean shouldUpdateValues() {
        // Only states 1 and 2 need periodic refreshes; the idle state shows fixed values.
        boolean shouldUpdate = false;
        switch (mState) {
            case 1:
            case 2:
                shouldUpdate = true;
                break;
            default:
                // nothing
                break;
        }
        return shouldUpdate;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes a still-open confirmation so it does not outlive this dialog.
        if (confirmUpgradeNowDialog != null)
            confirmUpgradeNowDialog.dismiss();
    }
}
