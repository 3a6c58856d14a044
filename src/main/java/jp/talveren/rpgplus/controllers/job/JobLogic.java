/*
 * Runs one map job at a time and reports when it is finished. execute resets the per-job flags,
 * checks the party, energy and stamina, and then either calls the subclass's applyPreResults or
 * asks the listener to clear every job. A job counts as complete only when both mResponseReceived
 * and mAnimationFinished are true; onTaskComplete re-checks this on each call and reports at most
 * one success per job, either by running onTaskCompleteSuccess and then onJobComplete, or, on a
 * command error, by showing a dialog and clearing jobs. The drop helpers turn a JobResult into
 * MapLoot entries that are added to the map model and to the renderer's loot layer, all positioned
 * at mMapJob.
 */
package jp.talveren.rpgplus.controllers.job;

import android.os.Handler;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.MapViewActivity.TravelType;
import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.JobResult;
import jp.talveren.rpgplus.data.json.LootReward;
import jp.talveren.rpgplus.data.json.ServerData;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.dialogs.AreaMasteryDialog;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.MaxEnergyTooLowDialog;
import jp.talveren.rpgplus.dialogs.OutOfResourceDialogFragment;
import jp.talveren.rpgplus.dialogs.PartyEmptyDialogFragment;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.loot.BuildingMapLoot;
import jp.talveren.rpgplus.displays.loot.ConsumableMapLoot;
import jp.talveren.rpgplus.displays.loot.ItemMapLoot;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.displays.loot.MoneyMapLoot;
import jp.talveren.rpgplus.displays.loot.MysteryGroupMapLoot;
import jp.talveren.rpgplus.displays.loot.PropMapLoot;
import jp.talveren.rpgplus.displays.loot.RespectMapLoot;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerDelta;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.job.LootCloud;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;

/**
 * 
 * Manages the life of a map object.
 * 
 */
public abstract class JobLogic {
    /**
     * The job being run. Each execute call replaces it, and the animator listener, the completion
     * path and the renderer runnable queued in addMapLoot all read it; that runnable reads it when
     * it runs, not when it is queued.
     */
    protected MapObject mMapJob;
    /**
     * Half of the completion condition in isComplete. execute clears it for each new job.
     */
    protected volatile boolean mResponseReceived;
    /**
     * The other half of the completion condition. mAnimatorListener sets it when the job's
     * animation sequence ends.
     */
    protected volatile boolean mAnimationFinished;
    /**
     * Set under mLock the first time a complete job is reported, so a later onTaskComplete call
     * does not report the same success again.
     */
    private volatile boolean mCompletionReported;
    protected volatile JobAnimator mJobAnimator;
    /**
     * When true at completion, onTaskComplete takes the error path (dialog plus clearJobs) instead
     * of onJobComplete. execute does not reset it.
     */
    protected volatile boolean mCommandError = false;
    protected final MapViewActivity mActivity;
    /**
     * Guards the read of mCommandError together with the check-and-set of mCompletionReported, so
     * two concurrent onTaskComplete calls cannot both see an unreported job.
     */
    protected final Lock mLock;
    protected final Set<Goal> mGoalsList;
    protected boolean isAreaActive = false;
    protected OnJobCompleteListener mOnJobCompleteListener;
    /**
     * Changes applied before the outcome is known. setLevel subtracts its energy and stamina, so
     * it must be set before setLevel runs.
     */
    protected LocalPlayerDelta mPreDelta;
    protected LocalPlayerDelta mPostDelta;
    protected LocalPlayerDelta mTotalDelta;
    protected boolean mMasteryComplete;
    protected JobAnimator.Listener mAnimatorListener;

    /**
     * Callback used to tell the owner of the job queue what happened. onJobComplete is called once
     * per successful job. clearJobs is called when a job cannot start or when its command failed.
     */
    public interface OnJobCompleteListener {

        void onJobComplete(MapObject mapJob);

        void clearJobs();
    }

    /**
     * Creates a new instance of JobLogic
     * 
     * @param activity
     *            The map view activity. This is needed for UI updates.
     */
    public JobLogic(MapViewActivity activity) {
        mActivity = activity;
        mLock = new ReentrantLock();
        mGoalsList = new HashSet<Goal>();

        // Runs when the animation sequence ends. A dead building is scheduled to respawn first;
        // then the animation half of the completion condition is set and completion is attempted.
        mAnimatorListener = new JobAnimator.Listener() {

            @Override
            public final void onJobSequenceComplete() {

                // The instanceof test alone already excludes null.
                if (mMapJob != null && mMapJob instanceof MapAreaBuilding) {

                    final MapAreaBuilding areaBuilding = (MapAreaBuilding) mMapJob;
                    if (areaBuilding != null && areaBuilding.mBuilding != null) {
                        if (areaBuilding.isDead()) {
                            delayRespawnBuilding(areaBuilding);
                        }
                    }
                }
                mAnimationFinished = true;
                onTaskComplete(true);
            }
        };
    }

    public void setOnJobCompleteListener(OnJobCompleteListener onJobCompleteListener) {
        mOnJobCompleteListener = onJobCompleteListener;
    }

    /**
     * Called once per finished half (response or animation), in either order. Example: the
     * response arrives first, so isComplete is false and nothing is reported. When the animation
     * ends, both flags are true and nothing has been reported yet, so the job completes. A third
     * call would report again only if mCommandError is set.
     */
    protected void onTaskComplete(boolean success) {
        boolean error;
        boolean complete;
        mLock.lock();
        try {
            error = mCommandError;
            // Success is reported once; a command error that comes after it is still reported.
            complete = isComplete() && (error || !mCompletionReported);
            if (complete) {
                mCompletionReported = true;
            }
        } finally {
            mLock.unlock();
        }

        // The animator is told about every call, even when the job is not yet complete.
        if (mJobAnimator != null) {
            mJobAnimator.onJobComplete(success);
        }

        if (complete) {
            // If the command failed then end the job now
            if (error) {
                // The error path runs on the UI thread because it shows a dialog and clearJobs may
                // re-enable views. The whole queue is dropped, not just this job.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ErrorDialogFragment dialog = new ErrorDialogFragment(mActivity.getString(R.string.server_error));
                        dialog.show(mActivity.getSupportFragmentManager());
                        mOnJobCompleteListener.clearJobs();
                    }
                });
            } else {
                // Loot is generated from this job's cloud before the listener is told. The
                // listener may start the next job, and the next execute replaces mMapJob.
                onTaskCompleteSuccess(mMapJob.getLootCloud());
                mOnJobCompleteListener.onJobComplete(mMapJob);
            }
        }
    }

    /**
     * Handles the logic that will occur once the task has completed /successfully/, such as the generation of loot if
     * there is any.
     * 
     * @param lootCloud
     *            The loot cloud that contains a pool of potentially dropped items
     */
    protected abstract void onTaskCompleteSuccess(LootCloud lootCloud);

    /**
     * Initiates the job. The job will be cancelled if the party is empty or there is not enough energy or stamina
     * available for the job's cost.
     * 
     * @param job
     *            The job to be executed
     */
    public void execute(MapObject job) {
        // The flags are reset so that true values left by the previous job cannot make isComplete
        // true immediately.
        mMapJob = job;
        mResponseReceived = false;
        mAnimationFinished = false;
        mCompletionReported = false;

        boolean launch = false;
        // If there is no active player or the job is null, launch stays false and every job is
        // cleared.
        ActivePlayer activePlayerModel = RPGPlusApplication.gameModel().mActivePlayer;

        // Cancel all jobs if there's not enough energy for this job
        if (activePlayerModel != null && mMapJob != null) {
            // Party check, skipped during the main tutorial
            if ((RPGPlusApplication.mapModel().mUnit == null || activePlayerModel.getSelectedPlayerItems().isEmpty())
                    && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                // Reached when there is no unit or no selected player items; during the main
                // tutorial this check is skipped.
                new PartyEmptyDialogFragment().show(mActivity.getSupportFragmentManager());
            } else if (mMapJob.getEnergyRequired() > activePlayerModel.getEnergy()) {
                // If the cost is above the player's maximum energy, a refill would not help, so a
                // different dialog is shown.
                if (mMapJob.getEnergyRequired() > activePlayerModel.getMaxEnergy()) {
                    new MaxEnergyTooLowDialog().show(mActivity.getSupportFragmentManager());
                } else {
                    OutOfResourceDialogFragment dialog = OutOfResourceDialogFragment.createForEnergyRefill();
                    dialog.show(mActivity.getSupportFragmentManager());
                }
                // The job is deselected and untinted so it no longer looks queued or selected.
                mMapJob.unselect();
                mMapJob.setTint(false);
                mOnJobCompleteListener.clearJobs();
            } else if (mMapJob.getStaminaRequired() > activePlayerModel.getStamina()) {
                OutOfResourceDialogFragment dialog = new OutOfResourceDialogFragment();
                dialog.show(mActivity.getSupportFragmentManager());
            } else {
                // There is enough energy
                launch = true;
            }
        }

        // Only a passing job reaches applyPreResults. Every failed check clears the entire queue,
        // not only this job.
        if (launch) {
            applyPreResults();
        } else {
            mOnJobCompleteListener.clearJobs();
        }
    }

    /**
     * Applies the results of the job before its outcome is known. Called from execute once the job may run.
     */
    protected abstract void applyPreResults();

    /**
     * Sets the new level of the player if they have achieved an increase in their level. It will also add the overflow
     * stamina/energy if the player has them left over from the previous level
     * 
     * @param delta
     *            The delta containing the new experience information that will be used to determine the new level of the
     *            player
     */
    protected void setLevel(LocalPlayerDelta delta) {
        // Requires mPreDelta to be set. Example: the player is level 5 with max energy 20, current
        // energy 8 and mPreDelta.mEnergy of -3, and the new level 6 has max energy 25. Then
        // delta.mLevel gets 1, delta.mMaxEnergy gets 5, and delta.mEnergy increases by 25 - 8 + 3
        // = 20.
        ActivePlayer activePlayerModel = RPGPlusApplication.gameModel().mActivePlayer;

        // Set levelUp if there is a level change
        Level level = activePlayerModel.getLevelWithExtraExperience(delta.mExperience);
        // With no level found, or the same level, the delta is left unchanged.
        if (level != null && level.mLevel != activePlayerModel.getLevel()) {
            delta.mLevel = level.mLevel - activePlayerModel.getLevel();
            delta.mMaxEnergy = level.mMaxEnergy - activePlayerModel.getMaxEnergy();
            delta.mMaxStamina = level.mMaxStamina - activePlayerModel.getMaxStamina();
            // Refill energy and stamina to the new maximum, keeping the delta's own change
            delta.mEnergy += level.mMaxEnergy - activePlayerModel.getEnergy() - mPreDelta.mEnergy;
            // Same refill arithmetic as energy, applied to stamina.
            delta.mStamina = delta.mStamina + level.mMaxStamina - activePlayerModel.getStamina() - mPreDelta.mStamina;
            delta.mSkillPoints += level.mSkillPointsAwarded;
        }
    }

    /**
     * Performs the tasks required to respawn a building.
     * 
     * @param areaBuilding
     *            The building to respawn
     */
    protected void delayRespawnBuilding(final MapAreaBuilding areaBuilding) {
        // The health bar stays hidden from the moment of death until the respawn restores full
        // health.
        areaBuilding.updateImage();
        areaBuilding.mHealthBar.setVisible(false);
        // Restore full health after ten seconds
        final Runnable respawnRunnable = new Runnable() {

            @Override
            public void run() {
                areaBuilding.mBuilding.mHealth = areaBuilding.mBuilding.mMaxHealth;
                areaBuilding.updateImage();
                areaBuilding.updateHealth(areaBuilding.mBuilding.mHealth);
            }
        };
        // new Handler() binds to the calling thread's looper, so the caller must be on a looper
        // thread. The respawn runs after 10 * 1000 = 10,000 ms.
        new Handler().postDelayed(respawnRunnable, 1000 * 10);
    }

    protected void displayMasteryComplete() {
        // Mastery area completed
        AreaMasteryDialog dialog = AreaMasteryDialog.newInstance(AreaMasteryDialog.Mode.COMPLETE);
        dialog.show(mActivity.getSupportFragmentManager());
    }

    protected LocalAreaMastery getAreaMastery() {
        return RPGPlusApplication.mapModel().mAreaMastery;
    }

    /**
     * Returns true when an active, unexpired lockbox event wins its drop-rate roll. Always false
     * during the main tutorial, when there is no event, or when the event has no active drops.
     */
    protected boolean shouldDropLockbox(int minimumEnergyRequired) {
        boolean shouldDrop = false;

        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            return false;
        }

        // Check for a lockbox drop
        final ActiveLockboxEvent lockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
        if (lockboxEvent != null) {
            // A positive difference means the event's end time is still in the future.
            if (lockboxEvent.mEndDate.getTime() - RPGPlusApplication.time().getCurrentTimeInMillis() > 0) {
                // The lockbox event has not ended yet

                // Find lockbox with the right dropping rate
                List<LockboxDrop> lockboxDrops = lockboxEvent.getActiveLockboxDrops();
                if (lockboxDrops.isEmpty())
                    return false;

                LockboxDrop bestDrop = lockboxDrops.get(0);
                // The loop stops at the first drop whose minimum energy exceeds the argument, so
                // it keeps the last qualifying drop before that point. Example: minimums 0, 10 and
                // 25 with an argument of 15 pick the drop with minimum 10. If even the first
                // drop's minimum is too high, that first drop is still used.
                for (LockboxDrop drop : lockboxDrops) {
                    if (drop.mMinEnergyRequired <= minimumEnergyRequired) {
                        bestDrop = drop;
                    } else {
                        break;
                    }
                }

                // Check if the random generator notices a hit
                if (RPGPlusApplication.random().nextFloat() <= bestDrop.mDropRate) {
                    shouldDrop = true;
                }

            }
        }

        return shouldDrop;
    }

    /**
     * An avatar id of 0 picks the first selected item. Otherwise the loop keeps the last item
     * whose unique id matches, since it never breaks, and falls back to the first item when none
     * matches. An empty list returns null.
     */
    protected PlayerItem getSelectedProfileUnit() {
        PlayerItem selectedProfileUnit = null;
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        int selectedId = activePlayer.getAvatarId();
        List<LocalPlayerItem> playerItems = activePlayer.getSelectedPlayerItems();
        if (playerItems.size() > 0) {
            if (selectedId == 0) {
                selectedProfileUnit = playerItems.get(0).getPlayerItem();
            } else {
                for (LocalPlayerItem playerItem : playerItems) {
                    selectedProfileUnit = playerItem.getPlayerItem().mUniqueId == selectedId ? playerItem
                            .getPlayerItem() : selectedProfileUnit;
                }
                if (selectedProfileUnit == null) {
                    selectedProfileUnit = playerItems.get(0).getPlayerItem();
                }
            }
        }
        return selectedProfileUnit;
    }

    protected LootReward generateLootReward() {
        Loot loot = null;

        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // The job's base drop chance adjusted by the player's loot-drop bonus, as a fraction.
        float lootDropChance = activePlayer.applyBonus(LocalPlayerBonusMap.PVE_ENEMIES_LOOT_DROP_CHANCE_INCREASE,
                null, null, null, mMapJob.getLootDropChance());
        Random random = new Random();

        // Generate loot
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            // During the main tutorial the loot comes from the tutorial and the drop chance is
            // ignored.
            loot = RPGPlusApplication.controller().getTutorial()
                    .getLootFor(mMapJob.getLootCloud(), mMapJob.getUniqueId());
        } else if (random.nextInt(100) < (100 * lootDropChance)) {
            // Example: a chance of 0.25 gives 100 * 0.25 = 25, so 25 of the 100 possible nextInt
            // values (0 to 24) produce loot.
            loot = mMapJob.getLootCloud().getRandomLoot();
        }

        LootReward lootReward = null;

        // Build the reward for the generated loot
        if (loot != null) {
            lootReward = new LootReward();
            lootReward.mLootType = loot.mLootType;
            lootReward.mLootId = loot.mLootId;
            lootReward.mLootObjectId = loot.mId;
            // A generated reward always has a quantity of 1. With no loot, null is returned.
            lootReward.mQuantity = 1;
        }

        return lootReward;
    }

    /**
     * Drops the event's single lockbox item the requested number of times. A count of zero or
     * less, no event, or no lockbox item drops nothing.
     */
    protected void dropLockboxes(int numLockboxes) {
        final ActiveLockboxEvent lockboxEvent = RPGPlusApplication.gameModel().activeLockboxEvent;
        Item lockboxItem = null;
        if (lockboxEvent != null) {
            lockboxItem = lockboxEvent.lockboxItem;
            if (lockboxItem != null) {
                for (int i = 0; i < numLockboxes; i++) {
                    // Lockbox drop (same one every time)
                    dropLootItem(lockboxItem, true);
                }
            }
        }
    }

    protected void dropLootItem(Item item, boolean isLockbox) {
        if (item != null) {
            MapLoot itemMapLoot = new ItemMapLoot(item, isLockbox);
            itemMapLoot.mQuantity = 1;
            addMapLoot(itemMapLoot);
        }
    }

    protected void dropLootMysteryGroup(LocalMysteryGroup mysteryGroup) {
        if (mysteryGroup != null) {
            MapLoot groupMapLoot = new MysteryGroupMapLoot(mysteryGroup);
            groupMapLoot.mQuantity = 1;
            addMapLoot(groupMapLoot);
        }
    }

    protected void dropLootBuilding(Building building) {
        if (building != null) {
            MapLoot buildingMapLoot = new BuildingMapLoot(building);
            buildingMapLoot.mQuantity = 1;
            addMapLoot(buildingMapLoot);
        }
    }

    protected void dropLootProp(Prop prop) {
        if (prop != null) {
            MapLoot propMapLoot = new PropMapLoot(prop);
            propMapLoot.mQuantity = 1;
            addMapLoot(propMapLoot);
        }
    }

    protected void dropLootConsumable(Consumable consumable) {
        if (consumable != null) {
            MapLoot consumableMapLoot = new ConsumableMapLoot(consumable);
            consumableMapLoot.mQuantity = 1;
            addMapLoot(consumableMapLoot);
        }
    }

    protected void dropMoneyItem(int softCurrencyChange) {
        if (softCurrencyChange > 0) {
            // Money drop
            MapLoot moneyLoot = new MoneyMapLoot();
            moneyLoot.mQuantity = softCurrencyChange;
            addMapLoot(moneyLoot);
        }
    }

    protected void dropRespectItem(int fightCurrencyChange) {
        if (fightCurrencyChange > 0) {
            // Respect drop
            MapLoot respectLoot = new RespectMapLoot();
            respectLoot.mQuantity = fightCurrencyChange;
            addMapLoot(respectLoot);
        }
    }

    /**
     * The loot joins the map model immediately, but its display child is added later on the
     * renderer's thread through queueEvent. That step is skipped when the view or renderer is
     * missing.
     */
    private void addMapLoot(final MapLoot loot) {
        RPGPlusApplication.mapModel().mMapLoots.add(loot);
        if (mActivity != null && mActivity.mMapView != null && mActivity.mMapView.mRenderer != null) {
            mActivity.mMapView.mRenderer.queueEvent(new Runnable() {
                @Override
                public void run() {
                    loot.setPosition(mMapJob.getPosition());
                    mActivity.mMapView.mRenderer.mLootDropLayer.addChild(loot);
                }
            });
        }
    }

    protected void sendAttackAnalytics() {
        // The analytics event is sent only when the damage summary produces a non-null JSON
        // string.
        if (mMapJob.mDamageSummary.toJsonString() != null) {
            RPGPlusApplication.getAnalytics().sendEvent("enemy_attempt", mMapJob.mDamageSummary.toStringMap());
        }
    }

    /**
     * @return true if this JobLogic has completed successfully.
     */
    public boolean isComplete() {
        return mResponseReceived && mAnimationFinished;
    }

    /**
     * Drops rewards in a fixed order: typed rewards, then money, respect and lockboxes.
     * Unrecognised reward types are ignored. Each typed reward is looked up in lootCloud once per
     * unit of quantity, and a null lookup drops nothing because the helpers skip null.
     */
    protected void dropLoot(JobResult result, LootCloud lootCloud) {
        if (result != null) {
            // Drop the items awarded, items are differentiated by type
            if (result.mItemRewards != null) {
                for (LootReward itemTypeGroup : result.mItemRewards) {
                    int itemId = itemTypeGroup.mLootId;
                    String itemType = itemTypeGroup.mLootType;
                    Integer itemQuantity = itemTypeGroup.mQuantity;
                    if ("item".equals(itemType)) {
                        for (int ii = 0; ii < itemQuantity; ii++) {
                            Item item = lootCloud.getItemLoot(itemId);
                            // Item drop
                            dropLootItem(item, false);
                        }
                    } else if ("mystery_group".equals(itemType)) {
                        for (int ii = 0; ii < itemQuantity; ii++) {
                            LocalMysteryGroup group = lootCloud.getMysteryGroupLoot(itemId);
                            // Mystery group drop
                            dropLootMysteryGroup(group);
                        }
                    } else if ("building".equals(itemType)) {
                        for (int ii = 0; ii < itemQuantity; ii++) {
                            Building building = lootCloud.getBuildingLoot(itemId);
                            // Building drop
                            dropLootBuilding(building);
                        }
                    } else if ("prop".equals(itemType)) {
                        for (int ii = 0; ii < itemQuantity; ii++) {
                            Prop prop = lootCloud.getPropLoot(itemId);
                            // Prop drop
                            dropLootProp(prop);
                        }
                    } else if ("consumable".equals(itemType)) {
                        for (int ii = 0; ii < itemQuantity; ii++) {
                            Consumable consumable = lootCloud.getConsumableLoot(itemId);
                            // Consumable drop
                            dropLootConsumable(consumable);
                        }
                    }
                }
            }

            // Drop the money awarded
            dropMoneyItem(result.mSoftCurrencyChange);

            // Drop the respect item awarded
            dropRespectItem(result.mFightCurrencyChange);

            // Lockbox drop
            dropLockboxes(result.mLockboxChange);
        }
    }

    /**
     * Notifies the job logic that we are traveling to a new area
     */
    public void leaveArea() {
        // Marks the area inactive when travelling to another area.
        isAreaActive = false;
    }

    /**
     * Fetches the enemies' info. Both outcomes send the player to the HOOD area; on success the
     * enemies are also updated in a background database task, and travel starts without waiting
     * for that task.
     */
    protected void onTooLittleEnergy() {
        final CommandProtocol enemiesInfoListener = new CommandProtocol() {

            @Override
            public final void onCommandError(CommandResponse response, String jsonResult, String message) {
                mActivity.startTravelToArea(TravelType.HOOD, null, null);
            }

            @Override
            public final void onCommandSuccess(CommandResponse response) {
                // The success response's return value is cast to ServerData.
                final ServerData serverData = (ServerData) response.mReturnValue;

                // Update the enemies in the background
                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                    @Override
                    protected void doInBackground(DatabaseAdapter db) {
                        RPGPlusApplication.gameModel().updateEnemiesWithServerData(serverData, db);
                    }
                }.execute();

                mActivity.startTravelToArea(TravelType.HOOD, null, null);
            }
        };

        new MapCommand("get_enemies_info", "enemies.enemies", null,
                Command.SYNCHRONOUS, null,
                enemiesInfoListener);
    }
}
