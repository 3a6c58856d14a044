/*
 * Serializable bundle of a mystery gift row, an associated database row and a rarity, handed out
 * unchanged through getters.
 */
package jp.talveren.rpgplus.models;

import java.io.Serializable;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.data.databaserow.MysteryGift;
import jp.talveren.rpgplus.data.databaserow.Rarity;

public class LocalMysteryGift implements Serializable {
    private MysteryGift mysteryGift;
    private DatabaseRow typeObject;
    private Rarity rarity;

    public LocalMysteryGift(MysteryGift mysteryGift, DatabaseRow typeObject, Rarity rarity) {
        this.mysteryGift = mysteryGift;
        this.typeObject = typeObject;
        this.rarity = rarity;
    }

    public MysteryGift getMysteryGift() {
        return mysteryGift;
    }

    /**
     * This is an unchecked cast: the caller's expected type chooses T, and a mismatch shows up as
     * a ClassCastException where the result is used.
     */
    public <T extends DatabaseRow> T getTypeObject() {
        return (T) this.typeObject;
    }

    public Rarity getRarity() {
        return rarity;
    }
}
