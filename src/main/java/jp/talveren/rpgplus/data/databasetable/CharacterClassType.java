/*
 * Integer ids for the four character classes, of the kind isUsableByClass compares against an
 * item's mClassType value.
 */
package jp.talveren.rpgplus.data.databasetable;

public class CharacterClassType {
    public static final int CLASS_MAGE = 2;
    public static final int CLASS_ROGUE = 3;
    public static final int CLASS_SCION = 4;
    public static final int CLASS_WARRIOR = 1;

    public CharacterClassType(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
