/*
 * Holds the client-side state of one epic boss event: the event definitions for each level, loot
 * maps keyed by boss level or tier, the rival item, leaderboard data and a mutable
 * LocalEpicBossStatus. The constructor seeds that status from a live boss status if one is given,
 * otherwise from the last killed boss. Later server results go through attackedEpicBoss or
 * newEpicBoss, which update the shared status and then notify Observable observers. Many getters
 * derive their answer from the status plus allEpicBosses, whose index n-1 holds level n. A
 * recently ended event, when supplied, takes precedence for event identity and marks the event
 * over.
 */
package jp.talveren.rpgplus.models.epicboss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import jp.talveren.core.time.TimeManager;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossStatus;
import jp.talveren.rpgplus.data.json.epicboss.LocalEpicBossLeaderboardEntity;
import jp.talveren.rpgplus.data.json.epicboss.PlayerEpicBoss;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;

public class ActiveEpicBossEvent extends Observable {

    /**
     * Ordered by boss level, so index 0 is level 1; its size is the maximum level and the cap on
     * the kill count.
     */
    private List<EpicBossEvent>             allEpicBosses       = new ArrayList<EpicBossEvent>();
    private final LocalEpicBossStatus       bossStatus          = new       LocalEpicBossStatus();
    private EpicBossEvent                   epicBossEvent;
    /**
     * Keyed by boss level, as is bossRandomLoot.
     */
    private final Map<Integer,List<LocalLoot>> bossGuaranteedLoot;
    private final Map<Integer, List<LocalLoot>> bossRandomLoot;
    /**
     * Keyed by tier number.
     */
    private final Map<Integer,List<LocalLoot>> tierLoot;
    /**
     * Maps a tier number to the event whose bossLevel gives the kills that tier needs; its key
     * count becomes maxTier.
     */
    private final Map<Integer, EpicBossEvent> tierMap;
    private final LocalPlayerItem           rival;
    private final int maxTier;

    private List<WdRewardGroup> leaderboardRewards;
    private List<LocalEpicBossLeaderboardEntity> leaderboard;

    /**
     * When non-null, overrides epicBossEvent for getEpicBossEvent and getEpicBossEventId and makes
     * isEventOver true.
     */
    private final EpicBossEvent recentlyEndedEpicBossEvent;

    public ActiveEpicBossEvent(EpicBossEvent epicBossEvent, boolean bossEscaped, EpicBossStatus epicBossStatus,
            List<EpicBossEvent> allEpicBosses, Map<Integer, List<LocalLoot>> bossGuaranteedLoot, Map<Integer, List<LocalLoot>> bossRandomLoot,
            Map<Integer, List<LocalLoot>> tierLoot, Item rivalItem, Map<Integer, EpicBossEvent> bossTiers, EpicBossEvent recentlyEndedEpicBossEvent,
            PlayerEpicBoss lastKilledEpicBoss) {

        this.allEpicBosses = allEpicBosses;

        // A live boss status wins over the last-killed record; with neither, the status keeps its
        // defaults of level 1 and zero kills.
        if (epicBossStatus != null) {
            bossStatus.updateWithEpicBossStatus(epicBossStatus, allEpicBosses.size());
        }
        else if (lastKilledEpicBoss != null) {
            if (allEpicBosses.size() > 0) {
                // bossLevel is 1-based, so a last kill at level 2 reads index 1, the boss just
                // beaten.
                EpicBossEvent currentBoss = allEpicBosses.get(lastKilledEpicBoss.bossLevel - 1);
                bossStatus.updateWithNextEpicBoss(lastKilledEpicBoss, currentBoss, allEpicBosses.size());
            } else {
                // With no level list there is no boss to advance to, so only the kill count is
                // carried over.
                bossStatus.killCount = lastKilledEpicBoss.bossLevel;
            }
        }

        this.epicBossEvent = epicBossEvent;
        this.bossGuaranteedLoot = bossGuaranteedLoot;
        this.bossRandomLoot = bossRandomLoot;
        this.tierLoot = tierLoot;
        // The rival is wrapped with an empty PlayerItem; getRivalDamageMultiplier later reads its
        // unit skills.
        this.rival = new LocalPlayerItem(new PlayerItem(), rivalItem);
        this.tierMap = bossTiers;
        // Counts the tier keys rather than taking the largest key; a null tier map gives 0.
        this.maxTier = (bossTiers == null) ? 0 : bossTiers.keySet().size();
        this.recentlyEndedEpicBossEvent = recentlyEndedEpicBossEvent;
    }

    public EpicBossEvent getEpicBossEvent() {
        return this.recentlyEndedEpicBossEvent != null ? this.recentlyEndedEpicBossEvent : this.epicBossEvent;
    }

    public void setEpicBossEvent(EpicBossEvent epicBossEvent) {
        this.epicBossEvent = epicBossEvent;
    }

    public boolean hasBossEscaped() {
        // True when the server flagged the escape or the local clock has passed the escape time,
        // so a boss can count as escaped before any new server update.
        return this.bossStatus.hasEscaped || RPGPlusApplication.time().isPast(this.bossStatus.escapeTime);
    }

    public boolean isEventActive() {
        return this.epicBossEvent != null &&
                RPGPlusApplication.time().isAvailable(this.epicBossEvent.startTime, this.epicBossEvent.durationHours)
                && this.epicBossEvent.isAvailable;
    }

    public boolean isEventOver() {
        TimeManager time = RPGPlusApplication.time();
        Date eventEndTime = new Date(getEventEndTime());
        // getEventEndTime reads epicBossEvent before the ended-event check, so epicBossEvent must
        // be non-null here.
        return time.isPast(eventEndTime) || this.recentlyEndedEpicBossEvent != null;
    }

    public boolean isBossActive() {
		// A boss counts as active only after it has appeared, while it still has health and before
		// its escape.
		return this.bossStatus.currentHealth > 0 && !hasBossEscaped() && this.bossStatus.hasAppeared;
    }

    public long getCurrentBossHealth() {
        return this.bossStatus.currentHealth;
    }

    public boolean hasPlayerParticipated() {
        return getCurrentTierWins() > 0;
    }

    public long getBossCurrentHP() {
        return this.bossStatus == null ? 0 : this.bossStatus.currentHealth;
    }

    public long getBossMaxHP() {
        // Never returns less than 1, so a ratio of current to max HP always has a positive
        // divisor.
        return this.bossStatus == null || this.bossStatus.maxHealth <= 0 ? 1 : this.bossStatus.maxHealth;
    }

    public int getLevel() {
        return this.bossStatus.bossLevel;
    }

    public int getMaxLevel() {
        return this.allEpicBosses.size();
    }

    public int getCurrentTier() {
        // Tier comes from the boss at the current level, clamped to the last defined boss.
        return getCurrentBoss().tier;
    }

    public int getMaxTier() {
        return this.maxTier;
    }

    public int getMaxTierWinsRequired() {
        return getMaxLevel();
    }

    public int getCurrentTierWins() {
        return this.bossStatus == null ? 0 : this.bossStatus.killCount;
    }

    public int getRequiredTierWins() {
        // The tier's mapped event reuses bossLevel as the kill total the tier needs; e.g. tier 2
        // mapped to an event with bossLevel 5 needs 5 kills. A tier missing from the map, or a
        // null map, makes this throw.
        return this.tierMap.get(getCurrentTier()).bossLevel;
    }

    public boolean didKillCompleteTier() {
    	// The kill count never decreases, so once reached this stays true for that tier.
    	return getCurrentTierWins() >= getRequiredTierWins();
    }

	public int getAttackCost(boolean powerAttack) {
		return powerAttack ? this.epicBossEvent.hardCost : this.epicBossEvent.softCost;
	}

	public int getAttackDamageMultiplier(boolean powerAttack) {
		return powerAttack ? this.epicBossEvent.hardDamageMultiplier : this.epicBossEvent.softDamageMultiplier;
	}

	public long getEscapeTime() {
        return this.bossStatus.escapeTime.getTime();
	}

    public long getEventEndTime() {
        return TimeManager.getEndTime(this.epicBossEvent.startTime, this.epicBossEvent.durationHours);
    }

    public List<LocalLoot> getGuaranteedBossLootByBossLevel(int bossLevel) {
        return this.bossGuaranteedLoot.get(bossLevel);
    }

    public List<LocalLoot> getRandomBossLootByBossLevel(int bossLevel){
        return this.bossRandomLoot.get(bossLevel);
    }

	public LocalPlayerItem getRival() {
		return this.rival;
	}

	public int getRivalDamageMultiplier() {
		int rivalMultiplier = 1;

		if (this.rival != null && this.rival.getUnitSkills() != null && this.rival.getUnitSkills().size() > 0) {
			for (UnitSkill unitSkill : this.rival.getUnitSkills()) {
				// Each skill whose target selection mentions EpicBoss overwrites the multiplier,
				// so the last such skill wins. The amount is a percentage under integer division:
				// 250 gives 250/100+1 = 3 and 50 gives 1. Without a match the multiplier stays 1.
				rivalMultiplier = (unitSkill.mTargetSelection != null && unitSkill.mTargetSelection.contains("EpicBoss")) ? unitSkill.mAmount / 100 + 1
						: rivalMultiplier;
			}
		}

		return rivalMultiplier;
	}

	public List<LocalLoot> getFinalTierReward() {
	    // Looks up the tier whose number equals the tier count, so tiers keyed 1 to 3 yield tier
	    // 3's loot; a missing key yields an empty list.
	    return getTierLootByTier(this.maxTier);
	}

	public LocalLoot getFinalTierRewardUnit() {
        // Returns the first loot entry carrying an item, or null when the final tier has none.
        for (LocalLoot loot : getFinalTierReward()) {
            if (loot.item != null)
                return loot;
        }
        return null;
	}

	public List<LocalLoot> getTierLootByTier(int tier) {
        // Unknown tiers give a new empty list rather than null, so callers can iterate directly.
        return this.tierLoot.containsKey(tier) ? this.tierLoot.get(tier) : new ArrayList<LocalLoot>();
    }

    public Map<Integer, List<LocalLoot>> getTierLoot() {
        return this.tierLoot;
    }

    public Map<Integer, EpicBossEvent> getTierMap() {
        return this.tierMap;
    }

    public EpicBossEvent getCurrentBoss() {
        // The min clamps a level past the list end to the last boss, e.g. level 7 with 5 bosses
        // reads index 4.
        return this.allEpicBosses.get(Math.min(getLevel() - 1, this.allEpicBosses.size() - 1));
    }

    public int getWinsForCurrentTier() {
        return getRequiredTierWins();
    }

    public String getHowToText() {
        // An empty help text falls back to a fixed placeholder message.
        return "".equals(RPGPlusApplication.gameModel().mSharedGameProperties.epicBossHelpText) ? "Epic Boss information is coming soon." : RPGPlusApplication.gameModel().mSharedGameProperties.epicBossHelpText;
    }

    public List<WdRewardGroup> getLeaderboardLoot() {
        return this.leaderboardRewards;
    }

    public List<LocalEpicBossLeaderboardEntity> getLeaderboard() {
        return this.leaderboard;
    }

    public LocalEpicBossLeaderboardEntity getPlayer() {
        // Returns the entry whose id equals the active player's ID, or null when the leaderboard
        // is unset, empty or lacks the player.
        if (this.leaderboard == null || this.leaderboard.isEmpty()) {
            return null;
        }

        for (LocalEpicBossLeaderboardEntity entity : this.leaderboard) {
            if (entity.id.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID())) {
                return entity;
            }
        }

        return null;
    }

    public LocalEpicBossStatus getLocalEpicBossStatus() {
        return this.bossStatus;
    }

    public void attackedEpicBoss(PlayerEpicBoss playerEpicBoss) {
        // Uses the level reported by the server, not the local bossLevel, to pick the boss whose
        // max health is stored.
        EpicBossEvent currentBoss = this.allEpicBosses.get(playerEpicBoss.bossLevel - 1);
        this.bossStatus.updateWithPlayerEpicBoss(playerEpicBoss, this.epicBossEvent.durationMinutes,
                currentBoss.maxHealth, this.allEpicBosses.size());
        // Observable only delivers notifyObservers after setChanged, so the order matters;
        // observers receive the updated status object.
        setChanged();
        notifyObservers(this.bossStatus);
    }

    public void newEpicBoss(EpicBossStatus newEpicBoss) {
        this.bossStatus.updateWithEpicBossStatus(newEpicBoss, this.allEpicBosses.size());
        setChanged();
        // Unlike attackedEpicBoss, observers here receive the raw server status, so they can tell
        // the two updates apart by argument type.
        notifyObservers(newEpicBoss);
    }

	public void updateLeaderboardRewards(List<WdRewardGroup> leaderboardRewards) {
        this.leaderboardRewards = leaderboardRewards;
	}

	public void updateLeaderboard(List<LocalEpicBossLeaderboardEntity> leaderboard) {
        // Copies the incoming entries so later changes to the caller's list do not alter this
        // leaderboard.
        List<LocalEpicBossLeaderboardEntity> result = new ArrayList<LocalEpicBossLeaderboardEntity>();
        result.addAll(leaderboard);
	    this.leaderboard = result;
	}

    public int getNextRewardRank(int currentRank) {
        // Sorts the shared rewards list in place by WdRewardGroup's natural order, then returns
        // the rank of the first group whose rank is below currentRank, or 0 when none is.
        Collections.sort(leaderboardRewards);

        for (WdRewardGroup reward : leaderboardRewards) {
            if (reward.rank < currentRank) {
                return reward.rank;
            }
        }

        return 0;
    }

    public LocalEpicBossLeaderboardEntity getLeaderboardEntityByRank(int rank) {
        // Linear search by rank that returns null when no entry matches; the leaderboard must have
        // been set first.
        for (LocalEpicBossLeaderboardEntity entity : leaderboard) {
            if (entity.rank == rank) {
                return entity;
            }
        }

        return null;
    }

    public int getEpicBossEventId() {
        // Same precedence as getEpicBossEvent.
        return this.recentlyEndedEpicBossEvent != null ? this.recentlyEndedEpicBossEvent.eventId : this.epicBossEvent.eventId;
    }

    public enum EPIC_BOSS_ASSET_EXTENTION {

        approaching,
        medium,
        small,
        banner,
        panel,
        rival

    }
}
