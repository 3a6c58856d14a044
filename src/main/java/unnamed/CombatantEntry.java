/*
 * One combatant's row data: slot, damage, attack and defense stats, display name and colour, and
 * an optional map of abilities keyed by name. The name starts null and the colour starts white
 * until BattleItemLoader fills them.
 */
package unnamed;

import android.graphics.Color;

import java.util.Hashtable;

public final class CombatantEntry {
    int attackStat;
    int defenseStat;
    String name;
    int nameColor;
    public Hashtable<String, AbilityUse> casts;
    int slot;
    int damage;

    public CombatantEntry(int slot, int damage, int attack, int defense) {
        this.slot = slot;
        this.name = null;
        this.nameColor = Color.WHITE;
        this.damage = damage;
        this.attackStat = attack;
        this.defenseStat = defense;
        this.casts = null;
    }

    /**
     * Adds up the damage of every cast and returns 0 when casts is null. The entry's own damage
     * field is not counted. For example, casts dealing 5 and 7 give 12.
     */
    public final int totalDamage() {
        int total = 0;

        if (this.casts != null) {
            for (AbilityUse cast : this.casts.values()) {
                total += cast.damage;
            }
        }

        return total;
    }
}
