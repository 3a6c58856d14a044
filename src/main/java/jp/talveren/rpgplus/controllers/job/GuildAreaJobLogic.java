/*
 * Runs one attack by the active player on a target in a guild area: an ordinary enemy, a guild
 * boss or a building. applyPreResults builds the result for the server, deducts energy locally,
 * damages non-boss targets, sends the command and starts the animation. Later,
 * onTaskCompleteSuccess leads into applyPostResults, which applies the experience and coin delta
 * and advances goals. Boss attacks fill bossJobResult and leave the damage to the server. Other
 * targets fill jobResult and are damaged and completed at once, before the server answers.
 * isBossAttack, isAreaActive and the response flags are shared with
 * GuildAreaJobLogicCommandProtocol, which reads and sets them.
 */
package jp.talveren.rpgplus.controllers.job;

import java.util.ArrayList;
import java.util.List;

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
import jp.talveren.rpgplus.data.json.JobResult;
import jp.talveren.rpgplus.data.json.LootReward;
import jp.talveren.rpgplus.data.json.guild.GuildAreaJobResult;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerDelta;
import jp.talveren.rpgplus.models.UnitSkillEffect;
import jp.talveren.rpgplus.models.area.PVEWorld;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.job.LootCloud;

/**
 * Each attack builds new result objects in applyPreResults, so values from one attack are
 * overwritten by the next rather than merged.
 */
public class GuildAreaJobLogic extends JobLogic {
    /**
     * Passed to computeEnergyCost in place of an enemy type name when the target is a building.
     */
    private static final String BUILDING_COST_MESSAGE = "building";

    /** The result object to send to the server */
    private GuildAreaJobResult bossJobResult;

    /** The result object to send to the server */
    private JobResult jobResult;

    /** Whether the current job is an attack on a guild boss. */
    boolean isBossAttack;

    /** Whether the target of the current job was defeated. */
    private boolean didKillTarget;

    /**
     * The protocol to use when attacking. If the user hasn't joined a guild with a boss that is currently active, end their area session
     * and handle the reason why
     */
    private final CommandProtocol commandProtocol = new GuildAreaJobLogicCommandProtocol(this);

    /**
     * Holds the guild's total damage on the boss before this hit, then that total plus this hit's
     * damage; it is compared with the boss's max health to predict a kill.
     */
    private int      bossProgress = 0;

    /**
     * Constructor
     */
    public GuildAreaJobLogic(MapViewActivity activity) {
        super(activity);
    }

    /**
     * Works in two passes over mMapJob. The first pass builds the result and computes damage,
     * energy and rewards without touching the target. The second pass applies damage locally,
     * after the pre delta has been charged. Both passes recompute isBossAttack, and that flag
     * decides which result, animator and completion path are used.
     */
    @Override
    protected void applyPreResults() {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        this.bossJobResult = new GuildAreaJobResult();
        this.jobResult = new JobResult();
        // Use unit skills
        List<UnitSkillEffect> usedUnitSkillEffects = player.generateUnitSkillEffects(this.mMapJob);
        // The full effect list still feeds getAttackDamage below, even though only the first
        // effect is flagged on the unit.
        if (usedUnitSkillEffects.size() > 0) {
            // Only the first unit skill should proc
            RPGPlusApplication.mapModel().mUnit.setProccingUnitSkill(usedUnitSkillEffects.get(0).mUnitSkill);
        }
        this.isBossAttack = false;
        if (this.mMapJob != null) {
            this.mMapJob.mDamageSummary = player.getAttackDamage(usedUnitSkillEffects, this.mMapJob);
            if (mMapJob instanceof EnemyDisplay) {
                EnemyDisplay enemyJob = (EnemyDisplay) mMapJob;
                PlayerEnemyModel enemyModel = enemyJob.mEnemyModel;
                // A target still at full health is treated as untouched. Its health and max health
                // are rescaled through AreaManager.getMaxHealth with no mastery reward, and the
                // target is claimed for this player.
                if (enemyModel.playerEnemyActive.mHealth == enemyModel.playerEnemyActive.mMaxHealth) {
                    Enemy enemyData = enemyJob.getEnemyData();
                    AreaMasteryReward areaMasteryLevel = null;
                    int maxShields = AreaManager.getMaxHealth(enemyData.mMaxHealth, areaMasteryLevel);
                    enemyModel.playerEnemyActive.mHealth = enemyModel.playerEnemyActive.mMaxHealth = maxShields;
                    enemyModel.playerEnemyActive.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
                }
                if (enemyModel.isBoss()) {
                    GuildBossEnemyActive playerBossActive = enemyModel.guildEnemyModel.guildBossEnemyActive;
                    this.isBossAttack = true;
                    this.bossJobResult.mItemGroupId = player.getSelectedItemGroup().mId;
                    this.bossJobResult.mAreaId = mMapJob.getAreaId();
                    this.bossJobResult.mBossId = playerBossActive.mBossId;
                    this.bossJobResult.mDamageDealt = this.mMapJob.mDamageSummary.totalDamage;
                    this.bossJobResult.mEnemyId = playerBossActive.mEnemyId;
                    this.bossJobResult.mTimestamp = RPGPlusApplication.time().getCurrentTimeInSeconds();

                    PlayerEnemyModel bossDataForAttack = enemyJob.mEnemyModel;
                    // Progress is guild-wide damage, not remaining health, so the bonus applies
                    // while damage taken is below 30% of max. Example: max 10000 and progress 2500
                    // is under 3000, so the hurt-enemy PvE bonus rescales this hit's damage.
                    this.bossProgress = bossDataForAttack.guildEnemyModel.totalProgress;
                    Enemy enemyData = enemyJob.getEnemyData();
                    if (bossProgress < playerBossActive.mMaxHealth * 0.30f) {
                        int newPveDamage = (int) RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(LocalPlayerBonusMap.PVE_DEAL_MORE_DAMAGE_TO_HURT_ENEMY,
                                null, null,
                                RPGPlusApplication.database()
                                                  .getCachedEnemyTypeById(enemyData.mEnemyTypeId).mName,
                                bossJobResult.mDamageDealt, mMapJob.getBonusFloatingText());
                        this.bossJobResult.mDamageDealt = newPveDamage;
                        this.mMapJob.mDamageSummary.totalDamage = newPveDamage;
                    }

                    // Example: progress 9800 plus 300 damage against max 10000 gives 10100, which
                    // counts as a kill. This only predicts the outcome; the boss itself takes no
                    // damage locally.
                    this.bossProgress += this.bossJobResult.mDamageDealt;
                    if (playerBossActive.mMaxHealth <= bossProgress) {
                        this.bossJobResult.mWasDodged = true;
                        this.bossJobResult.mDidKillTarget = true;
                    }
                    else {
                        this.bossJobResult.mWasDodged = false;
                    }
                    String description = RPGPlusApplication.database().getCachedEnemyTypeById(enemyData.mEnemyTypeId).mName;
                    // The boss's energy cost is looked up by its enemy type name, so type-specific
                    // no-energy bonuses can apply.
                    this.bossJobResult.mEnergyRequired = computeEnergyCost(description);

                    this.bossJobResult.mExperienceChange = mMapJob.getExpPayout();
                }
                else {
                    this.jobResult.mCurrentEnergy = player.getEnergy();
                    this.jobResult.mItemGroupId = player.getSelectedItemGroup().mId;
                    this.jobResult.mAreaId = this.mMapJob.getAreaId();
                    this.jobResult.mAreaMastery = this.getAreaMastery().mPlayerAreaMastery;
                    this.jobResult.mDamageDealt = this.mMapJob.mDamageSummary.totalDamage;
                    this.jobResult.mTimestamp = RPGPlusApplication.time().getCurrentTimeInSeconds();
                    // The result carries a copy of the enemy's active state. A copy at health 0 or
                    // below is restored to max health, so the attack is computed against a
                    // full-health enemy.
                    PlayerEnemyActive playerEnemyActive = new PlayerEnemyActive(
                            ((EnemyDisplay) this.mMapJob).mEnemyModel.playerEnemyActive);
                    if (playerEnemyActive.mHealth <= 0) {
                        playerEnemyActive.mHealth = playerEnemyActive.mMaxHealth;
                    }
                    this.jobResult.mActive = playerEnemyActive;
                    this.jobResult.mActive.mAreaId = this.mMapJob.getAreaId();
                    this.jobResult.mActive.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();

                    Enemy enemyData = enemyJob.getEnemyData();
                    // Here the 30% check uses remaining health. Example: max 200 and health 50 is
                    // under 60, so the hurt-enemy bonus may change the damage before the kill
                    // check.
                    if (this.jobResult.mActive.mHealth < this.jobResult.mActive.mMaxHealth * 0.30f) {
                        int newPveDamage = (int) RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(LocalPlayerBonusMap.PVE_DEAL_MORE_DAMAGE_TO_HURT_ENEMY,
                                                                                                            null, null,
                                RPGPlusApplication.database()
                                		                          .getCachedEnemyTypeById(enemyData.mEnemyTypeId).mName,
                                jobResult.mDamageDealt, mMapJob.getBonusFloatingText());
                        this.jobResult.mDamageDealt = newPveDamage;
                        this.mMapJob.mDamageSummary.totalDamage = newPveDamage;
                    }
                    // The kill check uses the final damage, after any bonus.
                    if (this.mMapJob.willDieAfterDamage(this.jobResult.mDamageDealt)) {
                        this.jobResult.mWasDodged = true;
                        this.jobResult.mDidKillTarget = true;
                    }
                    else {
                        this.jobResult.mWasDodged = false;
                    }
                    String description = RPGPlusApplication.database().getCachedEnemyTypeById(enemyData.mEnemyTypeId).mName;

                    // It is the first hit when the target had not been hit before this attack.
                    if (jobResult.mActive != null) {
                        jobResult.mWasFirstHit = !jobResult.mActive.mHasBeenHit;
                    }

                    this.jobResult.mEnergyRequired = computeEnergyCost(description);
                    this.jobResult.mExperienceReward = this.mMapJob.getExpPayout();
                    // Experience change is added to rather than set, though the result object is
                    // new for each attack.
                    this.jobResult.mExperienceChange += this.jobResult.mExperienceReward;
                    if (this.jobResult.mDidKillTarget) {
                        // Coins and loot are rolled only for a predicted kill. grantRewards fills
                        // mSoftCurrencyChange, which becomes the post delta's coin change below.
                        grantRewards();
                    }
                }
            }
            else if (mMapJob instanceof MapAreaBuilding) {
                MapAreaBuilding buildingJob = (MapAreaBuilding) mMapJob;
                this.jobResult.mCurrentEnergy = player.getEnergy();
                this.jobResult.mItemGroupId = player.getSelectedItemGroup().mId;
                this.jobResult.mAreaId = mMapJob.getAreaId();
                this.jobResult.mAreaMastery = this.getAreaMastery().mPlayerAreaMastery;
                this.jobResult.mDamageDealt = this.mMapJob.mDamageSummary.totalDamage;
                this.jobResult.mTimestamp = RPGPlusApplication.time().getCurrentTimeInSeconds();
                if (buildingJob.mBuilding.mHealth == buildingJob.mBuilding.mMaxHealth) {
                    this.getAreaMastery().getDisplayableMasteryLevel();
                    int maxShields = AreaManager.getMaxHealth(buildingJob.mBuildingData.mMaxHealth, null);
                    buildingJob.mBuilding.mHealth = buildingJob.mBuilding.mMaxHealth = maxShields;
                    buildingJob.mBuilding.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
                }
                // Buildings always send mWasDodged as true, whereas for enemies it is set only on
                // a predicted kill.
                this.jobResult.mWasDodged = true;
                this.jobResult.mActive = new PlayerBuildingActive(buildingJob.mBuilding);
                this.jobResult.mActive.mAreaId = mMapJob.getAreaId();
                this.jobResult.mActive.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
                // This is the same 30% remaining-health check as for enemies, but with no enemy
                // type name passed to the bonus lookup.
                if (this.jobResult.mActive.mHealth < this.jobResult.mActive.mMaxHealth * 0.30) {
                    int newPveDamage = (int) RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(LocalPlayerBonusMap.PVE_DEAL_MORE_DAMAGE_TO_HURT_ENEMY,
                                                                                                        null, null, null,
                            jobResult.mDamageDealt, mMapJob.getBonusFloatingText());
                    this.jobResult.mDamageDealt = newPveDamage;
                    this.mMapJob.mDamageSummary.totalDamage = newPveDamage;
                }
                // Until the main tutorial is finished, the damage is set to the building's whole
                // remaining health, and that value goes into the kill check.
                if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    this.jobResult.mDamageDealt = this.jobResult.mActive.mHealth;
                }

                if (this.mMapJob.willDieAfterDamage(this.jobResult.mDamageDealt)) {
                    this.jobResult.mDidKillTarget = true;
                }

                if (jobResult.mActive != null) {
                    jobResult.mWasFirstHit = !jobResult.mActive.mHasBeenHit;
                }
                this.jobResult.mEnergyRequired = computeEnergyCost(BUILDING_COST_MESSAGE);
                this.jobResult.mExperienceReward = this.mMapJob.getExpPayout();
                this.jobResult.mExperienceChange += this.jobResult.mExperienceReward;
                if (this.jobResult.mDidKillTarget) {
                    grantRewards();
                }
            }
        }

        // Create the deltas
        mPreDelta = new LocalPlayerDelta();
        // Energy is deducted locally before the server answers: the cost computed in
        // computeEnergyCost and sent to the server, or the full cost for a boss attack, whose
        // result sends no cost.
        mPreDelta.mEnergy -= this.isBossAttack ? this.mMapJob.getEnergyRequired() : this.jobResult.mEnergyRequired;

        // The post delta carries only experience and coins: the job's experience payout, and the
        // coins set by grantRewards for a non-boss kill, with none for a boss attack. The total
        // delta that combines the pre and post deltas is sent with the command.
        int experienceChange = this.mMapJob.getExpPayout();
        int coinsChange = isBossAttack ? 0 : this.jobResult.mSoftCurrencyChange;
        mPostDelta = new LocalPlayerDelta(0, 0, 0, experienceChange, 0, 0, 0, 0, coinsChange, 0, 0, 0, new ArrayList<Item>(),
                new ArrayList<LocalMysteryGroup>(),new ArrayList<Building>(),
                new ArrayList<Prop>(),new ArrayList<Consumable>());
        setLevel(mPostDelta);
        mTotalDelta = new LocalPlayerDelta();
        if (mPreDelta != null) {
            mTotalDelta.addPlayerDeltas(mPreDelta);
        }
        if (mPostDelta != null) {
            mTotalDelta.addPlayerDeltas(mPostDelta);
        }

        // Only the pre delta (energy) is applied now. The post delta is held back until
        // applyPostResults, after the task completes.
        player.addLocalPlayerChanges(mPreDelta);

        // Deal damage with enemy
        this.isBossAttack = false;
        // In the second pass, only non-boss targets take damage locally. Their resulting health is
        // copied into the outgoing result, so the server receives the state after the hit. Boss
        // state is refreshed from the server's reply in the protocol.
        if (this.mMapJob != null) {
            if (mMapJob instanceof EnemyDisplay) {
                EnemyDisplay enemyJob = (EnemyDisplay) mMapJob;
                PlayerEnemyModel enemyJobToSave = enemyJob.mEnemyModel;
                if (enemyJobToSave.isBoss()) {
                    this.isBossAttack = true;
                }
                else {
                    this.mMapJob.takeDamage(this.jobResult.mDamageDealt);
                    this.jobResult.mActive.mHealth = enemyJob.mEnemyModel.playerEnemyActive.mHealth;
                }
            }
            else if (mMapJob instanceof MapAreaBuilding) {
                this.mMapJob.takeDamage(this.jobResult.mDamageDealt);
                this.jobResult.mActive.mHealth = ((MapAreaBuilding) mMapJob).mBuilding.mHealth;
            }
            // The area's stored enemy state is replaced with the area manager's current list and
            // saved, so the local PVE world reflects this hit.
            PVEWorld world = RPGPlusApplication.gameModel().getPVEWorld();
            AreaCommand command = world.getAreaById(this.mMapJob.getAreaId());
            command.mPlayerEnemyActives = RPGPlusApplication.controller().mAreaManager.getPlayerEnemyActives();
            world.saveAreaById(this.mMapJob.getAreaId(), command);
        }

        // The kill flag comes from whichever result this attack filled, and it decides whether
        // goals advance in applyPostResults.
        this.didKillTarget = this.isBossAttack ? this.bossJobResult.mDidKillTarget : this.jobResult.mDidKillTarget;

        mCommandError = false;

        // A boss attack waits for the server: mResponseReceived and onTaskComplete(true) are set
        // from the protocol's onCommandSuccess. Any other target is marked as answered and
        // completed right after sending, without waiting for the reply.
        if (this.isBossAttack) {
            mJobAnimator = JobAnimatorFactory.guild(mActivity, mMapJob, this.bossJobResult, mAnimatorListener);
            mJobAnimator.animate();
            sendAttackCommand();
        }
        else {
            if (!this.isBossAttack && this.mMapJob != null) {
                sendAttackCommand();
            }
            mResponseReceived = true;

            mJobAnimator = JobAnimatorFactory.pve(mActivity, mMapJob, this.jobResult, mAnimatorListener);
            mJobAnimator.animate();
            onTaskComplete(true);
        }

    }

    /**
     * Computes the loot gained defeating a given target.
     */
    private void grantRewards() {
        // The coin payout is added to mSoftCurrencyChange, which applyPreResults then reads as the
        // post delta's coin change.
        this.jobResult.mSoftCurrencyReward = RPGPlusApplication.gameModel().mActivePlayer.getMoneyPayout(mMapJob);
        this.jobResult.mSoftCurrencyChange += jobResult.mSoftCurrencyReward;
        // The item list is replaced, so it holds only what this call adds: at most one generated
        // reward and at most one lockbox.
        jobResult.mItemRewards = new ArrayList<>();

        LootReward generatedLoot = generateLootReward();
        if (generatedLoot != null) {
            jobResult.mItemRewards.add(generatedLoot);
        }

        // Whether a lockbox drops depends on the target's max health. A drop adds one item of the
        // active lockbox event's item id and sets the lockbox change to 1.
        if (shouldDropLockbox(mMapJob.getMaxHealth())) {
            jobResult.mLockboxChange = 1;
            LootReward generatedLockbox = new LootReward();
            generatedLockbox.mLootType = "item";
            generatedLockbox.mLootId = RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemId();
            generatedLockbox.mQuantity = 1;
            jobResult.mItemRewards.add(generatedLockbox);
        }
    }

    /**
     * Determines the energy consumed by a job
     */
    private int computeEnergyCost(String description) {
        // The no-energy chance bonus is applied to the base energy cost, and its result is the
        // cost charged. If that changed the cost, applyPvEBonus is called with the same inputs and
        // the job's floating text; its return value is ignored, so only the first call decides the
        // cost.
        int energyCost = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.CHANCE_PVE_ATTACK_COST_NO_ENERGY, null,
                null, description, mMapJob.getEnergyRequired());
        if (energyCost != mMapJob.getEnergyRequired()) {
            RPGPlusApplication.gameModel().mActivePlayer.applyPvEBonus(LocalPlayerBonusMap.CHANCE_PVE_ATTACK_COST_NO_ENERGY, null, null, description,
                    mMapJob.getEnergyRequired(), mMapJob.getBonusFloatingText());
        }
        return energyCost;
    }

    @Override
    protected void onTaskCompleteSuccess(LootCloud loot) {
            // jobResult is used here for either kind of target. For a boss attack it stays as
            // created in applyPreResults, with no rewards filled in.
            dropLoot(jobResult, loot);
        applyPostResults();
    }

    /**
     * Applies results of making an area attack. Goals advance if the target was killed.
     */
    synchronized protected void applyPostResults() {
        // Applies the post delta that applyPreResults held back, and copies its level into the
        // total delta as well.
        RPGPlusApplication.gameModel().mActivePlayer.addLocalPlayerChanges(mPostDelta);

        this.mTotalDelta.mLevel = mPostDelta.mLevel;

        // Goals advance only when the attack was a kill. The list is cleared afterwards in every
        // case, so goals never carry over to the next attack.
        for (Goal g : mGoalsList) {
            if (didKillTarget) {
                g.onJobPerformed(mMapJob);
            }
        }
        // The area info refresh is posted to the UI thread through runOnUiThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.showAreaInfo();
            }
        });
        Goal.updateGoalArrows();
        mGoalsList.clear();
    }

    /*Private helper methods*/
    private void sendAttackCommand() {
        // Attacks with pending goals are sent synchronously and all others asynchronously; boss
        // attacks below are always synchronous.
        int type = mGoalsList.isEmpty() ? Command.ASYNCHRONOUS : Command.SYNCHRONOUS;

        sendAttackAnalytics();
        // isAreaActive must be true before sending, because the protocol ignores error reasons and
        // skips boss updates while it is false.
        isAreaActive = true;
        if (this.isBossAttack) {
            // The MapCommand object is not kept; constructing it is the whole step here. The boss
            // result goes out with the same total delta that other targets use.
            new MapCommand(getCommandName(), "enemies.enemies", this.bossJobResult, mTotalDelta, false, Command.SYNCHRONOUS,
                    getAttackParams(), this.commandProtocol);
        }
        else {
            new MapCommand(getCommandName(), "enemies.enemies", this.jobResult, mTotalDelta, false, type, getAttackParams(),
                    this.commandProtocol);
        }
    }

    /** Based on the {@code MapJob}, return the appropriate command. */
    private String getCommandName() {
        String commandName;
        // The command name is chosen by target type: a boss enemy, any other enemy, or else a
        // building.
        if (mMapJob instanceof EnemyDisplay) {
            if (((EnemyDisplay) mMapJob).mEnemyModel.isBoss()) {
                commandName = "attack_guild_boss_monster_and_buy_reqs";
            }
            else {
                commandName = "attack_monster_in_guild_area_and_buy_reqs";
            }
        }
        else {
            commandName = "attack_building_in_guild_area_and_buy_reqs";
        }
        return commandName;
    }

    private String getAttackParams() {
        // Builds a comma-separated list of the unique id, energy required, an empty field, the
        // experience payout and the time in whole seconds. Example: id e7, energy 5 and payout 30
        // at 90500 ms give "e7,5,,30,90".
        long currentTimeMS = RPGPlusApplication.time().getCurrentTimeInMillis();
        String timeSeconds = String.valueOf(currentTimeMS / 1000L);
        return mMapJob.getUniqueId() + "," + mMapJob.getEnergyRequired() + ",," + mMapJob.getExpPayout() + "," + timeSeconds;
    }

}
