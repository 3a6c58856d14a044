/*
 * String codes stored for area types: GUILD is guild, HOOD is player and PVE is npc.
 */
package jp.talveren.rpgplus.data.databasetable;

public class AreaType {
    public static final String GUILD = "guild";
    public static final String HOOD = "player";
    public static final String PVE = "npc";

    public AreaType(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
