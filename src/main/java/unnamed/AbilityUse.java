/*
 * Records how one ability was used by a combatant: the use count starts at 1, bonus and rank start
 * at 0, and damage starts at the given value.
 */
package unnamed;

public final class AbilityUse {
    public int count;
    public int bonus;
    public int rank;
    public int damage;
    final CombatantEntry owner;

    /**
     * The byte argument is never read; this public constructor only delegates to the private one.
     */
    public AbilityUse(CombatantEntry owner, int initialDamage, byte marker) {
        this(owner, initialDamage);
    }

    private AbilityUse(CombatantEntry owner, int initialDamage) {
        this.owner = owner;
        this.count = 1;
        this.bonus = 0;
        this.rank = 0;
        this.damage = initialDamage;
    }
}
