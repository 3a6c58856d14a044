/*
 * Names the battle side that BattleSideAdapter uses to pick labels and stats.
 */
package unnamed;

public enum CombatSide {
    ATTACKER,
    DEFENDER
}
