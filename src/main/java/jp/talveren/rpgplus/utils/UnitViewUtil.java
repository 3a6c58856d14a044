/*
 * Maps an item to the drawable and string resource ids used by unit views, and builds its
 * "level/max" enhancement text from the cached rarity. Everything is static and reads the item's
 * evolution tier, type and rarity.
 */
package jp.talveren.rpgplus.utils;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.models.LocalPlayerItem;

/**
 * Unit関連のViewを扱うクラス
 * 
 */
public class UnitViewUtil {
    /**
     * Phaseリソースを取得します.
     * 
     * @param item
     * @return
     */
    public static int getEvolutionImageResource(final Item item) {
        int resource = 0;

        // Tiers 1 to 3 get their own icon; any other value, such as 0 or 4, falls to the default
        // icon.
        switch (item.mEvolutionTier) {
        case 1:
            resource = R.drawable.phase_icons_1;
            break;
        case 2:
            resource = R.drawable.phase_icons_2;
            break;
        case 3:
            resource = R.drawable.phase_icons_3;
            break;
        default:
            resource = R.drawable.phase_icons_s;
            break;
        }

        return resource;
    }

    /**
     * 陣営説明のリソースを取得します
     * 
     * @param item
     * @return
     */
    public static int getFactionDescriptionResource(final Item item) {
        // Returns -1 when the item's type has no entry in the table, so callers must check before
        // using it as a resource id.
        return LocalPlayerItem.ALLIANCE_DESCRIPTION_TABLE.containsKey(item.mType)
                ? LocalPlayerItem.ALLIANCE_DESCRIPTION_TABLE.get(item.mType) : -1;
    }

    /**
     * 陣営のアイコンリソースを取得します
     * 
     * @param item
     * @return
     */
    public static int getFactionIconResource(final Item item) {
        return LocalPlayerItem.FACTION_ICON_TABLE.containsKey(item.mType)
                ? LocalPlayerItem.FACTION_ICON_TABLE.get(item.mType) : -1;
    }

    /**
     * 強化レベルを取得
     * 
     * @param enhancementLevel
     * @param item
     * @return
     */
    public static String getEnhanceLevelString(int enhancementLevel, final Item item) {
        final Rarity rarity = RPGPlusApplication.database().getCachedRarityById(item.mRarity);
        // For example, level 3 with a maximum of 10 gives "3/10"; if the rarity is not in the
        // cache, the result is an empty string.
        return (rarity != null) ? String.format("%1$s/%2$s", enhancementLevel, rarity.mMaxEnhancementLevel) : "";
    }
}
