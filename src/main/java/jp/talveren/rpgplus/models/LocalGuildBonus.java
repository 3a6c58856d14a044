/*
 * Holds a guild bonus tree with display text, which starts empty, and an item, both for callers to
 * set.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.Item;

public class LocalGuildBonus {
    public GuildBonusTree mBonusTree;
    public String mBonusDisplayText;
    public Item mBonusItem;

    public LocalGuildBonus(GuildBonusTree bonusTree) {
        mBonusTree = bonusTree;
        mBonusDisplayText = "";
    }
}
