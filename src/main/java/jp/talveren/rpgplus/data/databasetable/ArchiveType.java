/*
 * Archive type strings; the neighbor and referral ones end in a % wildcard, usable as addLike
 * patterns.
 */
package jp.talveren.rpgplus.data.databasetable;

public class ArchiveType {
    public static final String TYPE_ITEM = "item";
    public static final String TYPE_NEIGHBOR = "neighbor_%";
    public static final String TYPE_REFERRAL = "referral_%";

    public ArchiveType(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
