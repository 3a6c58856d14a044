package jp.talveren.rpgplus.controllers.job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.area.AreaManager;
import jp.talveren.rpgplus.controllers.job.animator.JobAnimatorFactory;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.AreaCommand;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.JobResult;
import jp.talveren.rpgplus.data.json.LootReward;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.dialogs.goals.GoalContainer;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerDelta;
import jp.talveren.rpgplus.models.UnitSkillEffect;
import jp.talveren.rpgplus.models.area.PVEWorld;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.job.LootCloud;
import jp.talveren.rpgplus.utils.StringUtil;

import unnamed.JobErrorType;

/**
 * Encapsulates the server communication and state workflow for a PVE job.
 *
 */
public class PVEJobLogic extends JobLogic {
	
	/**
	 * Result of the job, built in applyPreResults().
	 */
	private JobResult jobResult;
	
	/**
	 * Simple constructor taking the parent instance of MapViewActivity.
	 * @param mapViewActivity - the activity instance this job was performed in
	 */
	public PVEJobLogic(MapViewActivity mapViewActivity) {
		super(mapViewActivity);
	}
	
	/**
	 * Builds the job result and local deltas, sends the attack command without waiting for its
	 * reply, then starts the animation at once. The player is charged locally before the server
	 * answers; a server error only triggers onTooLittleEnergy() for the two handled reasons.
	 */
	@Override
	protected void applyPreResults() {
		JobResult result = new JobResult();
		
		/*
		 * Determine damage dealt based on unit skills and the player's attack
		 */
		ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
		// Read before prepareDeltas() calls updateMastery(), so the result carries the mastery as
		// it was before this kill.
		result.mAreaMastery = getAreaMastery().mPlayerAreaMastery;

		//Get any Unit Skills that might proc.
		List<UnitSkillEffect> unitSkillEffects = player.generateUnitSkillEffects(mMapJob);
		// Only the first proccing effect is shown on the unit, but the damage calculation below
		// receives the whole list.
		if(unitSkillEffects.size() > 0){ //TODO: What about multiple unit skills proccing?
			RPGPlusApplication.mapModel().mUnit.setProccingUnitSkill(unitSkillEffects.get(0).mUnitSkill);
		}


		mMapJob.mDamageSummary = player.getAttackDamage(unitSkillEffects, mMapJob);
		result.mDamageDealt = mMapJob.mDamageSummary.totalDamage;
		
		// Energy as it was before this job's cost is taken off by mPreDelta.
		result.mCurrentEnergy = player.getEnergy();
		
		/*
		 * Set misc. variables required by server's request data   
		 */
		result.mTimestamp = RPGPlusApplication.time().getCurrentTimeInSeconds();
		result.mItemGroupId = player.getSelectedItemGroup().mId;
		result.mAreaId = mMapJob.getAreaId();
		
		/*
		 * Set PVE objective specific variables and check if damage dealt kills target if applicable   
		 */
		String objectiveName = null;
		if (mMapJob instanceof EnemyDisplay) {
			EnemyDisplay enemyDisplay = (EnemyDisplay) mMapJob;
			Enemy enemy = enemyDisplay.getEnemyData();
			
			// An untouched enemy gets its max health scaled by the current mastery reward
			if (enemyDisplay.mEnemyModel.playerEnemyActive.mHealth == enemyDisplay.mEnemyModel.playerEnemyActive.mMaxHealth) {
				int masteryLevel = getAreaMastery().getDisplayableMasteryLevel();
				AreaMasteryReward reward = getAreaMastery().mAreaMasteryRewards.get(masteryLevel).getAreaMasteryReward();
				enemyDisplay.mEnemyModel.playerEnemyActive.mHealth = enemyDisplay.mEnemyModel.playerEnemyActive.mMaxHealth = AreaManager.getMaxHealth(enemy.mMaxHealth, reward);
				enemyDisplay.mEnemyModel.playerEnemyActive.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
			}
			
			// A dead enemy starts again at full health
			PlayerEnemyActive active = new PlayerEnemyActive(enemyDisplay.mEnemyModel.playerEnemyActive);
			if (active.mHealth <= 0) {
				active.mHealth = active.mMaxHealth;
			}
			result.mActive = active;
			result.mActive.mAreaId = mMapJob.getAreaId();
			result.mActive.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();

			// Bonus damage against a badly hurt target
			if (result.mActive.mHealth < result.mActive.mMaxHealth * 0.3f) {
				result.mDamageDealt = (int) RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(LocalPlayerBonusMap.PVE_DEAL_MORE_DAMAGE_TO_HURT_ENEMY,
						null, null, RPGPlusApplication.database().getCachedEnemyTypeById(enemy.mEnemyTypeId).mName, result.mDamageDealt, mMapJob.getBonusFloatingText());
				mMapJob.mDamageSummary.totalDamage = result.mDamageDealt;
			}
			
			// During the main tutorial each hit deals exactly the remaining health, so the first
			// hit always kills. This runs after the bonus so nothing can override it.
			if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
				result.mDamageDealt = result.mActive.mHealth;
			}
			
			// For enemies mWasDodged simply follows the kill outcome. Buildings always set it to
			// true above.
			if (mMapJob.willDieAfterDamage(result.mDamageDealt)) {
				result.mWasDodged = true;
				result.mDidKillTarget = true;
			}
			else {
				result.mWasDodged = false;
			}
			
			objectiveName = RPGPlusApplication.database().getCachedEnemyTypeById(enemy.mEnemyTypeId).mName;

		}
		else if (mMapJob instanceof MapAreaBuilding) {
			MapAreaBuilding buildingDisplay = (MapAreaBuilding) mMapJob;
			
			// An untouched building gets its max health scaled by the current mastery reward
			if (buildingDisplay.mBuilding.mHealth == buildingDisplay.mBuilding.mMaxHealth) {
				int masteryLevel = getAreaMastery().getDisplayableMasteryLevel();
				AreaMasteryReward reward = getAreaMastery().mAreaMasteryRewards.get(masteryLevel).getAreaMasteryReward();
				buildingDisplay.mBuilding.mHealth = buildingDisplay.mBuilding.mMaxHealth = AreaManager.getMaxHealth(buildingDisplay.mBuildingData.mMaxHealth, reward);
				buildingDisplay.mBuilding.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
			}
			
			// Buildings always report true here, whatever the damage.
			result.mWasDodged = true;
			result.mActive = new PlayerBuildingActive(buildingDisplay.mBuilding);
			result.mActive.mAreaId = mMapJob.getAreaId();
			result.mActive.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
			
			// Bonus damage against a badly hurt target
			if (result.mActive.mHealth < result.mActive.mMaxHealth * 0.3) {
				result.mDamageDealt = (int) RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(LocalPlayerBonusMap.PVE_DEAL_MORE_DAMAGE_TO_HURT_ENEMY,
						null, null, null, result.mDamageDealt, mMapJob.getBonusFloatingText());
				mMapJob.mDamageSummary.totalDamage = result.mDamageDealt;
			}
			
			if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
				result.mDamageDealt = result.mActive.mHealth;
			}

			if (mMapJob.willDieAfterDamage(result.mDamageDealt)) {
				result.mDidKillTarget = true;
			}

			objectiveName = "building";
		}
		
		// The first hit is one on a target that has not been hit yet
		if (result.mActive != null) {
			// Read from the copy made before takeDamage(), so it reflects the state before this
			// hit.
			result.mWasFirstHit = !result.mActive.mHasBeenHit;
		}
		
		/*
		 * Apply chance to cost no energy bonus
		 */
		int newEnergyReq = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.CHANCE_PVE_ATTACK_COST_NO_ENERGY, null, null, objectiveName, mMapJob.getEnergyRequired());
		// The bonus call returns the possibly reduced cost. When it differs, applyPvEBonus is
		// called again only to show the floating bonus text.
		if (newEnergyReq != mMapJob.getEnergyRequired()) {
			RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(
					LocalPlayerBonusMap.CHANCE_PVE_ATTACK_COST_NO_ENERGY, null, null, objectiveName, mMapJob.getEnergyRequired(), mMapJob.getBonusFloatingText());
		}
		result.mEnergyRequired = newEnergyReq;
		// Retaliation is never set in this method, so it keeps the JobResult default.
		result.mEnergyChange = - result.mEnergyRequired - result.mRetaliationAmount;
		
		/* 
		 * Add base experience reward
		 */
		result.mExperienceReward = mMapJob.getExpPayout();
		// Added with += onto whatever JobResult starts with, rather than assigned.
		result.mExperienceChange += result.mExperienceReward;
		
		/* 
		 * Add Soft Currency and potential item reward if the target was killed
		 */
		if (result.mDidKillTarget) {
			// add on base soft currency reward
			result.mSoftCurrencyReward = player.getMoneyPayout(mMapJob);
			result.mSoftCurrencyChange += result.mSoftCurrencyReward;
			
			result.mItemRewards = new ArrayList<LootReward>();
			
			LootReward item = generateLootReward();
			if (item != null) {
				result.mItemRewards.add(item);
			}
			
			// If we killed the target, check to see if we get a Lockbox
			if (shouldDropLockbox(mMapJob.getMaxHealth())) {
				result.mLockboxChange = 1;
				LootReward lockbox = new LootReward();
				lockbox.mLootType = "item";
				lockbox.mLootId = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemId();
				lockbox.mQuantity = 1;
				result.mItemRewards.add(lockbox);
			}
		}
		
		this.jobResult = result;
		
		// Needs jobResult assigned first, because prepareDeltas() reads its rewards and kill flag.
		prepareDeltas();
		
		ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
		// Applies the energy cost locally now. Rewards in mPostDelta are applied only after goals
		// are checked, at the end of this method.
		activePlayer.addLocalPlayerChanges(mPreDelta);
		
		if (this.mMapJob != null) { 
			// Set the remaining health of the job/target
			this.mMapJob.takeDamage(this.jobResult.mDamageDealt);

			if (this.mMapJob instanceof EnemyDisplay) {
				EnemyDisplay enemyDisplay = (EnemyDisplay) mMapJob;
				this.jobResult.mActive.mHealth = enemyDisplay.mEnemyModel.playerEnemyActive.mHealth;
			}
			else if (this.mMapJob instanceof MapAreaBuilding) {
				MapAreaBuilding buildingDisplay = (MapAreaBuilding) mMapJob;
				this.jobResult.mActive.mHealth = buildingDisplay.mBuilding.mHealth;
			}

			// Update the area after the target has been defeated / damaged to have up to date data on target location/map
			PVEWorld world = RPGPlusApplication.gameModel().getPVEWorld();
			AreaCommand areaCommands = world.getAreaById(mMapJob.getAreaId());
			// Stores the area manager's current enemy list so the saved area reflects this hit.
			areaCommands.mPlayerEnemyActives = RPGPlusApplication.controller().mAreaManager.getPlayerEnemyActives();
			world.saveAreaById(mMapJob.getAreaId(), areaCommands);
		}
		if (this.mMapJob != null && this.jobResult != null) {
			final long currentTime = RPGPlusApplication.time().getCurrentTimeInMillis();
			final String currentTimeSeconds = String.valueOf(currentTime / 1000L);
			final String commandName = ((mMapJob instanceof EnemyDisplay)? "attack_monster_and_buy_reqs" : "attack_building_and_buy_reqs");

			// The doubled comma leaves one field empty.
			final String commandInfo = mMapJob.getUniqueId()
					+ ","
					+ mMapJob.getEnergyRequired()
					+ ","
					+ ","
					+ mMapJob.getExpPayout()
					+ "," + currentTimeSeconds;

			// Check for a drop and sync if user is gaining an item
			int sync = Command.ASYNCHRONOUS;
			// Item drops or goals in progress force the command to be flushed instead of queued.
			if (jobResult != null && jobResult.mItemRewards != null && !jobResult.mItemRewards.isEmpty()) {
				sync = Command.FLUSH;
			}
			// mGoalsList is filled only by prepareDeltas(), and only when the target was killed.
			if (!mGoalsList.isEmpty()) {
				sync = Command.FLUSH;
			}

			// Since this is a pve Command, send an analytics too
			sendAttackAnalytics();

			final int energyRequired = mMapJob.getEnergyRequired();
			final int energy = RPGPlusApplication.gameModel().mActivePlayer.getEnergy();
			final long currentTimeInMillis = RPGPlusApplication.time().getCurrentTimeInMillis();
			final long lastUpdateEnergyTime = RPGPlusApplication.gameModel().mActivePlayer.getLastUpdateEnergyTime();
			new MapCommand(commandName, "enemies.enemies", jobResult, mTotalDelta, false, sync, commandInfo, new CommandProtocol() {

				@Override
				public void onCommandError(CommandResponse response, String errorMessage, String title) {
					// The cast assumes the error response's return value is a map. Missing or
					// unknown reasons map to GENERIC_ERROR, which is ignored.
					String reason = response != null ? (String) ((HashMap<String, Object>) response.mReturnValue).get("reason") : "GENERIC_ERROR";

					JobErrorType error = StringUtil.stringToEnum(JobErrorType.class, reason, JobErrorType.GENERIC_ERROR);

					switch(error) {
					case TOO_LITTLE_ENERGY:
						// Logs the client's view of energy and timing as captured before sending,
						// then shares the handling for invalid data.
						ServerLog.error("TOO_LITTLE_ENERGY", "Client Energy: " + energy + "  Energy Required: " + energyRequired + "  Client time: " + currentTimeInMillis + "  Last energy update: " + lastUpdateEnergyTime);
						// falls through
					case INVALID_DATA:
						onTooLittleEnergy();
						break;
					default: break;
					}
				}

				@Override
				public void onCommandSuccess(CommandResponse response) { }

			});
		}

		// Now finish the job and let the animation be played.
		mCommandError = false;
		mResponseReceived = true;
		// Marks the task finished locally even though the server reply has not arrived yet.
		this.onTaskComplete(true);

		// Then, animate the job result
		mJobAnimator = JobAnimatorFactory.pve(mActivity, mMapJob, jobResult, mAnimatorListener);
		mJobAnimator.animate();

		// Check for completed Goals.
		for (Goal goal : mGoalsList) {

			// Goals are only advanced on a kill. Completion itself is checked later in
			// finishJob().
			if (jobResult.mDidKillTarget) {
				//Don't check for completion until the user has received the loot. This is done in onTaskCompleteSuccess().
				goal.onJobPerformed(mMapJob);
			}
		}

		// Make sure to update the local player delta again, in case the Goal
		// was completed.
		activePlayer.addLocalPlayerChanges(mPostDelta);
	}
	
	/**
	 * Sets up explicit local deltas that define what will happen on the client when the animation finishes and the server's command response is received.
	 */
	private void prepareDeltas() {
		// A fresh delta is made for each job, so nothing from an earlier job carries over.
		mPreDelta = new LocalPlayerDelta();
		mPreDelta.mEnergy -= jobResult.mEnergyRequired;

		int expPayout = mMapJob.getExpPayout();

		// collect the loot rewards
		List<Item> items = new ArrayList<Item>();
		List<LocalMysteryGroup> mysteryGroups = new ArrayList<LocalMysteryGroup>();
		List<Building> buildings = new ArrayList<Building>();
		List<Prop> props = new ArrayList<Prop>();
		List<Consumable> consumables = new ArrayList<Consumable>();
		if (jobResult.mItemRewards != null) {
			for (LootReward reward : jobResult.mItemRewards) {
				if ("item".equals(reward.mLootType)) {
					// Rewards whose id is not in the loot cloud, or whose type is not one of the
					// five handled, are silently dropped from the local delta. They are still sent
					// to the server in jobResult.
					Item item = mMapJob.getLootCloud().getItemLoot(reward.mLootId);
					if (item != null) {
						items.add(item);
					}
				} else if ("building".equals(reward.mLootType)) {
					Building building = mMapJob.getLootCloud().getBuildingLoot(reward.mLootId);
					if (building != null) {
						buildings.add(building);
					}
				} else if ("mystery_group".equals(reward.mLootType)) {
					LocalMysteryGroup mysteryGroup = mMapJob.getLootCloud().getMysteryGroupLoot(reward.mLootId);
					if (mysteryGroup != null) {
						mysteryGroups.add(mysteryGroup);
					}
				} else if ("prop".equals(reward.mLootType)) {
					Prop prop = mMapJob.getLootCloud().getPropLoot(reward.mLootId);
					if (prop != null) {
						props.add(prop);
					}
				} else if ("consumable".equals(reward.mLootType)) {
					Consumable consumable = mMapJob.getLootCloud().getConsumableLoot(reward.mLootId);
					if (consumable != null) {
						consumables.add(consumable);
					}
				}
			}
		}
		// the postdelta is necessary so that the animation can be played
		mPostDelta = new LocalPlayerDelta(0, 0, 0, expPayout, 0, 0, 0, 0, jobResult.mSoftCurrencyChange, 0, 0, 0,
				items, mysteryGroups, buildings, props, consumables);

		// Check to see if this job completed a Goal.
		List<Goal> currentGoals = RPGPlusApplication.gameModel().getAllGoals();
		for (Goal goal : currentGoals) {
			// Every incomplete goal still running is collected on a kill, not just goals this job finishes. Only
			// finishing goals add their reward here.
			if (jobResult.mDidKillTarget && !goal.mIsComplete && !goal.mIsExpired) {
				mGoalsList.add(goal);

				// These Goals aren't fully complete until the user finishes the animation and
				// the command has returned from the server.
				// Add the Goal reward to the LocalPlayerDelta by the end of the animation, making sure that this Job kills the target.
				if (goal.willJobCompleteGoal(mMapJob, getAreaMastery())) {
					LocalPlayerDelta reward = goal.getReward();

					//Add the rewards to the post delta.
					mPostDelta.addPlayerDeltas(reward);
				}
			}
		}

		/*
		 * Area Mastery Reward Logic: Add mastery reward to mPostDelta, check to see if mastery is completed   
		 */
		if (jobResult.mDidKillTarget) {
			LocalPlayerDelta reward = getAreaMastery().getCurrentReward();
			// Advances mastery as a side effect. The reward is read before the update, so the
			// level being completed is the one that pays out.
			mMasteryComplete = getAreaMastery().updateMastery();

			if (mMasteryComplete && reward != null) {
				mPostDelta.addPlayerDeltas(reward);
			}
		}

		// Calculate the player's new level, taking into account whether or not
		// the job completed a Goal.
		this.setLevel(mPostDelta);

		// We want to post this delta to the server command if there is one
		mTotalDelta = new LocalPlayerDelta();
		if (mPreDelta != null) {
			mTotalDelta.addPlayerDeltas(mPreDelta);
		}
		if (mPostDelta != null) {
			mTotalDelta.addPlayerDeltas(mPostDelta);
		}
	}

	@Override
	protected void onTaskCompleteSuccess(LootCloud lootCloud) {    
		// No loot is dropped for the tutorial enemy while the main tutorial is running.
		boolean showGlow = !RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() && mMapJob instanceof EnemyDisplay && ((EnemyDisplay) mMapJob).getEnemyData().mId == 119;

		if (!showGlow) {
			// Now actually apply the associated rewards.
			dropLoot(jobResult, lootCloud);
		}

		// Finally, finish the job
		finishJob();
	}

	/**
	 * Synchronized so the goal checks and the clearing of mGoalsList do not interleave across
	 * calls.
	 */
	private synchronized void finishJob() {

		// Make sure to finish the animation
		if (mJobAnimator != null) {
			mJobAnimator.onJobComplete(true);

			// Check to see if we're past a tutorial checkpoint
			RPGPlusApplication.controller().getTutorial().onJobComplete(mMapJob, mActivity);
		}

		// Copies the level worked out in prepareDeltas() into the delta already handed to the
		// command.
		mTotalDelta.mLevel = mPostDelta.mLevel;
		// Check each Goal.
		for (Goal goal : mGoalsList) {
			// Matches the collection rule in prepareDeltas(): goals are checked only when the
			// target died.
			if (jobResult.mDidKillTarget) {
				goal.checkIfGoalComplete();
			}
		}

		// Make sure everything is set up correctly.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.showAreaInfo();

				// If the mastery was complete, show this popup.
			   	if (mMasteryComplete) {
			   		displayMasteryComplete();
			   		// Cleared on the UI thread so the popup shows once per completed mastery.
			   		mMasteryComplete = false;

					// Display the Mastery Quest if the player completed an Area Mastery Goal.
			   		for (Goal goal : RPGPlusApplication.gameModel().getAllGoals()) {
		   				if (goal.didCompleteAreaMasteryGoal(mMapJob.getAreaId())) {
		   					GoalContainer container = new GoalContainer();
							container.mGoal = goal;
							RPGPlusApplication.controller().notifyObservers(container);
		   				}
		   			}

				}
			}
		});

		// Update the arrows.
		Goal.updateGoalArrows();

		// Clear the Goals checked for this job.
		mGoalsList.clear();
	}

}
