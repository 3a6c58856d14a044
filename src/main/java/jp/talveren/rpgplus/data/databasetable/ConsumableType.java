/*
 * String type codes for consumables: energy and stamina refills, health, and player talent reset;
 * the constructor only stores the given table.
 */
package jp.talveren.rpgplus.data.databasetable;

public class ConsumableType {
    public static final String TYPE_ENERGY_REFILL = "energy";
    public static final String TYPE_HEALTH = "health";
    public static final String TYPE_STAMINA_REFILL = "stamina";
    public static final String TYPE_TALENT_RESET = "player_talent_reset";

    public ConsumableType(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
