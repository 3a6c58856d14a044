/*
 * Mutable snapshot of the current epic boss fight, filled from a full boss status, a player's
 * attack result or the last killed boss. Each update clamps the level to maxLevel and raises the
 * kill count through a shared helper. Times arrive in seconds and are stored as millisecond Dates.
 */
package jp.talveren.rpgplus.models.epicboss;

import java.util.Date;

import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossStatus;
import jp.talveren.rpgplus.data.json.epicboss.PlayerEpicBoss;

public class LocalEpicBossStatus {

    public int      bossLevel;
    public int      killCount;
    public long     currentHealth;
    public long     maxHealth;
    public Date     encounteredTime;
    public Date     escapeTime;
    public boolean  hasEscaped;
    public boolean  hasAppeared;

    public LocalEpicBossStatus() {
        // Levels are 1-based; the fight starts at level 1 with no kills.
        this.bossLevel = 1;
        this.killCount = 0;
    }

    public void updateWithEpicBossStatus(EpicBossStatus epicBossStatus, int maxLevel) {
        this.bossLevel = Math.min(epicBossStatus.bossLevel, maxLevel);
        this.currentHealth = epicBossStatus.bossCurrentHealth;
        this.encounteredTime = new Date(epicBossStatus.battleStartTime * 1000L);
        this.escapeTime = new Date(epicBossStatus.battleEndTime * 1000L);
        this.maxHealth = epicBossStatus.bossMaxHealth;
        // Reaching level n implies n-1 kills, e.g. bossLevel 3 raises the count to at least 2.
        updateKillCount(this.bossLevel - 1, maxLevel);
        this.hasAppeared = true;
    }

    public void updateWithPlayerEpicBoss(PlayerEpicBoss playerEpicBoss, int durationMinutes, long maxHealth, int maxLevel) {
        this.currentHealth = Math.max(playerEpicBoss.bossCurrentHealth, 0);

        // Health at or below zero means the boss died: advance a level (clamped to maxLevel),
        // count the kill and mark the next boss as not yet appeared; time fields are left as they
        // were.
        if (this.currentHealth == 0) {
            this.hasEscaped = false;
            this.bossLevel = Math.min(playerEpicBoss.bossLevel + 1, maxLevel);
            updateKillCount(playerEpicBoss.killCount + 1, maxLevel);
            this.hasAppeared = false;
        } else {
            this.bossLevel = playerEpicBoss.bossLevel;
            this.encounteredTime = new Date(playerEpicBoss.startTime * 1000L);
            // Escape time is derived locally from the start plus the event duration, e.g. 30
            // minutes adds 1,800,000 ms.
            this.escapeTime = new Date(this.encounteredTime.getTime() + durationMinutes * 60 * 1000);
            this.hasEscaped = playerEpicBoss.hasEscaped;
            this.maxHealth = maxHealth;
            updateKillCount(playerEpicBoss.killCount, maxLevel);
            this.hasAppeared = true;
        }
    }

    public void updateWithNextEpicBoss(PlayerEpicBoss lastKilledBoss, EpicBossEvent epicBoss, int maxLevel) {
        this.bossLevel = Math.min(lastKilledBoss.bossLevel + 1, maxLevel);
        this.hasEscaped = false;
        // The next boss starts at full health taken from the given event.
        this.currentHealth = epicBoss.maxHealth;
        this.maxHealth = epicBoss.maxHealth;
        updateKillCount(lastKilledBoss.killCount + 1, maxLevel);
        this.hasAppeared = false;
    }

    // The kill count never decreases and is capped at maxLevel.
    private void updateKillCount(int killCount, int maxLevel) {
        this.killCount = Math.max(this.killCount, Math.min(killCount, maxLevel));
    }
}
