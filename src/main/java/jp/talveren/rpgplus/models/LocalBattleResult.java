/*
 * Flattens one of three server battle replies (a PvP BattleResult, a world-domination result or an
 * epic-boss response) into a single set of final fields, so views can read a battle without
 * checking where it came from. Each constructor copies its own reply and nulls the other two
 * source fields. On a null reply it leaves a failed, empty result instead of throwing. Only the
 * PvP constructor builds lootList, through the DatabaseAdapter. isEpicBossResult and getEnemyName
 * tell the sources apart by which fields were filled.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.data.json.BattleDetails;
import jp.talveren.rpgplus.data.json.BattleResult;
import jp.talveren.rpgplus.data.json.BattleResultStreakLootList;
import jp.talveren.rpgplus.data.json.LootInfo;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossBattleResponse;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossReward;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationBattleResult;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;

public class LocalBattleResult {
    public final boolean success;
    public final boolean isPowerAttack;
    public final int attackerXpChange;
    public final int attackerFightCurrencyChange;
    public final int attackerLockboxChange;
    public final int attackerWdPointsChange;
    public final Player attacker;
    public final Player defender;
    public final BattleDetails battleDetails;
    public final BattleResultStreakLootList streakLootList;
    public final int currentStreak;

    /**
     * At most one of pvpResult, wdResult and ebResponse is non-null, because each constructor
     * nulls the other two.
     */
    public final BattleResult pvpResult;
    public final WorldDominationBattleResult wdResult;
    
    public final EpicBossBattleResponse ebResponse;
    public final List<List<BattleComponent>> ebBattleComponents;
    public final EpicBossReward ebReward;
    
    /**
     * Not final: it stays null unless a PvP reply carries a non-empty loot list. It can still be
     * an empty list when no loot entry has type "item".
     */
    public List<LocalLootInfo> lootList;

    public LocalBattleResult(BattleResult res, DatabaseAdapter db) {
        pvpResult = res;
        wdResult = null;

		ebResponse = null;
		ebBattleComponents = null;
		ebReward = null;
		
        if (res != null) {
            this.success = res.mSuccess;
            this.isPowerAttack = res.mIsPowerAttack;
            this.attackerXpChange = res.mAttackerXpChange;
            this.attackerFightCurrencyChange = res.mAttackerFightCurrencyChange;
            this.attackerLockboxChange = res.mAttackerLockboxChange;
            // PvP replies carry no world-domination points, so this is fixed at 0.
            this.attackerWdPointsChange = 0;
            this.attacker = res.mAttacker;
            this.defender = res.mDefender;
            this.battleDetails = res.mBattleDetails;
            this.streakLootList = res.mStreakLootList;
            this.currentStreak = res.mCurrentStreak;

            // The list is created only when there is loot, so readers must allow lootList to be
            // null.
            if (res.mLoot != null && !res.mLoot.isEmpty()) {
                lootList = new ArrayList<LocalLootInfo>();
                for (LootInfo lootInfo : res.mLoot) {
                	// Only "item" loot becomes a LocalLootInfo; entries of any other loot type are
                	// dropped.
                	if (lootInfo.lootType.equals("item")) {
                		lootList.add(new LocalLootInfo(lootInfo, db));
                	}
                }
            }
        } else {
            // A null reply yields success false with zeroed counters and null references, and
            // lootList stays null.
            this.success = false;
            this.isPowerAttack = false;
            this.attackerXpChange = 0;
            this.attackerFightCurrencyChange = 0;
            this.attackerLockboxChange = 0;
            this.attackerWdPointsChange = 0;
            this.attacker = null;
            this.defender = null;
            this.battleDetails = null;
            this.streakLootList = null;
            this.currentStreak = 0;
        }
    }

    public LocalBattleResult(WorldDominationBattleResult res) {
        wdResult = res;
        pvpResult = null;
		
		ebResponse = null;
		ebBattleComponents = null;
		ebReward = null;
		
        if (res != null) {
            this.success = res.mSuccess;
            this.isPowerAttack = res.mIsPowerAttack;
            // The world-domination reply names its XP field differently, and it is mapped onto the
            // shared attackerXpChange.
            this.attackerXpChange = res.mAttackerExperienceChange;
            this.attackerFightCurrencyChange = res.mAttackerFightCurrencyChange;
            // World-domination replies have no lockbox change or streak loot, so these are fixed
            // at 0 and null.
            this.attackerLockboxChange = 0;
            this.attackerWdPointsChange = res.mAttackerWdPointsChange;
            this.attacker = res.mAttacker;
            this.defender = res.mDefender;
            this.battleDetails = res.mBattleDetails;
            this.streakLootList = null;
            this.currentStreak = res.mCurrentStreak;
        } else {
            this.success = false;
            this.isPowerAttack = false;
            this.attackerXpChange = 0;
            this.attackerFightCurrencyChange = 0;
            this.attackerLockboxChange = 0;
            this.attackerWdPointsChange = 0;
            this.attacker = null;
            this.defender = null;
            this.battleDetails = null;
            this.streakLootList = null;
            this.currentStreak = 0;
        }
    }
    
    /**
     * isPowerAttack is passed in because the boss response does not supply it, and it is kept even
     * when res is null. ebReward is null when res is null.
     */
    public LocalBattleResult(EpicBossBattleResponse res, boolean isPowerAttack) {
        wdResult = null;
        pvpResult = null;	
		ebResponse = res;
		ebReward = ebResponse != null ? ebResponse.reward : null;
		
        if (res != null) {
            this.success = res.success;
            this.isPowerAttack = isPowerAttack;
            // When res is non-null, res.reward must be non-null too, since its exp is read here
            // without a check.
            this.attackerXpChange = res.reward.exp;
            this.attackerFightCurrencyChange = 0;
            this.attackerLockboxChange = 0;
            this.attackerWdPointsChange = 0;
            // Boss fights have no Player opponents, and getEnemyName relies on defender being null
            // to fall through to the boss name.
            this.attacker = null;
            this.defender = null;

            // A fresh BattleDetails is built so views that read battleDetails also work for boss
            // fights. res.battleResults must hold at least one round, or get(0) throws
            // IndexOutOfBoundsException.
            this.battleDetails = new BattleDetails();
            // The first round's components stand for the battle details
            this.battleDetails.mBattleComponents = res.battleResults.get(0);
            this.streakLootList = null;
            this.currentStreak = 0;
            
            // Keeps every round. Because of the get(0) above, it is non-null here, which is what
            // marks the result as an epic-boss result.
            this.ebBattleComponents = res.battleResults;
        } else {
            this.success = false;
            this.isPowerAttack = isPowerAttack;
            this.attackerXpChange = 0;
            this.attackerFightCurrencyChange = 0;
            this.attackerLockboxChange = 0;
            this.attackerWdPointsChange = 0;
            this.attacker = null;
            this.defender = null;
            this.battleDetails = null;
            this.streakLootList = null;
            this.currentStreak = 0;
            // Left null so that a null boss response does not count as an epic-boss result.
            this.ebBattleComponents = null;
        }
    }
    
    public boolean isEpicBossResult(){
    	return this.ebBattleComponents != null;
    }
    /**
     * Prefers the defender's username; otherwise, for boss results, it uses the display name of
     * the game model's current active epic boss event rather than anything in the response. It
     * returns "" when neither is available, for example after a null reply.
     */
    public String getEnemyName(){
    	String enemyName = "";
    	if(defender != null) {
    		enemyName = defender.mUsername;
    	} else if (ebBattleComponents != null) {
    		ActiveEpicBossEvent event = RPGPlusApplication.gameModel().activeEpicBossEvent;
    		if(event != null) {
    			enemyName = event.getEpicBossEvent().displayName;
    		}
    	}
    	return enemyName;
    }
}
