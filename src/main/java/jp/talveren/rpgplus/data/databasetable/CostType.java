/*
 * String codes for the three currencies a cost can name: fight, hard and soft currency, each
 * spelled with a suffix.
 */
package jp.talveren.rpgplus.data.databasetable;

public class CostType {
    public static final String FIGHT_CURRENCY = "fight_currency";
    public static final String HARD_CURRENCY = "hard_currency";
    public static final String SOFT_CURRENCY = "soft_currency";

    public CostType(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
