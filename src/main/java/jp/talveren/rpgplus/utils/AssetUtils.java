/*
 * Each method joins fixed folder names, the caller's key and a fixed suffix into one relative
 * path, with no checks on its input. Image paths all begin under "images/", and most end in
 * ".png"; LWF animations, maps, sounds and game-data databases sit in their own top-level folders
 * instead. The item-image overloads all end in the String form, so a change to that layout belongs
 * there.
 */
package jp.talveren.rpgplus.utils;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION;

/**
 * Builds the relative paths of the game's network assets (images, LWF animations, sounds, maps and
 * game-data databases) from their cache keys. The asset loader resolves them against the CDN root.
 */
public final class AssetUtils {

    /**
     * Only image paths start with this prefix; the "lwf/", "maps/", "sounds/" and "data/" paths do
     * not.
     */
    private static final String IMAGES = "images/";
    private static final String PNG = ".png";

    private AssetUtils() {
    }

    /** Image of a unit, consumable or crate row; other rows have no item image. */
    public static String getItemImagePath(DatabaseRow row) {
        // Items go through the Item overload, while consumables and crates pass their key straight
        // on; all three ask for the small image.
        if (row instanceof Item) {
            return getItemImagePath((Item) row, false);
        } else if (row instanceof Consumable) {
            return getItemImagePath(((Consumable) row).mBaseCacheKey, false);
        } else if (row instanceof MysteryGroup) {
            return getItemImagePath(((MysteryGroup) row).mBaseCacheKey, false);
        }
        // Callers must handle null for any other kind of row.
        return null;
    }

    public static String getItemImagePath(Item item, boolean big) {
        // A null item gives a null path rather than a path built from a missing key.
        return item == null ? null : getItemImagePath(item.mBaseCacheKey, big);
    }

    public static String getItemImagePath(String baseCacheKey, boolean big) {
        // For example, key "sword" with big set gives "images/items/sword_big.png".
        return IMAGES + "items/" + baseCacheKey + (big ? "_big" : "") + PNG;
    }

    public static String getTalentImagePath(Item item, boolean big, boolean color) {
        // The size suffix comes before the gray suffix: key "fire", big and not in color gives
        // "images/talents/fire_big_gray.png". The item must not be null, since its key is read
        // directly.
        return IMAGES + "talents/" + item.mBaseCacheKey + (big ? "_big" : "") + (color ? "" : "_gray") + PNG;
    }

    public static String getStoreItemImagePath(String baseCacheKey) {
        return IMAGES + "store/items/" + baseCacheKey + PNG;
    }

    public static String getStoreBuildingImagePath(String baseCacheKey) {
        return IMAGES + "store/buildings/" + baseCacheKey + PNG;
    }

    public static String getStorePropImagePath(String baseCacheKey) {
        return IMAGES + "store/props/" + baseCacheKey + PNG;
    }

    /** Map image of a building seen from the given iso direction ("SE", "SW", ...). */
    public static String getBuildingImagePath(String baseCacheKey, String isoDirection) {
        return IMAGES + "buildings/" + baseCacheKey + "_" + isoDirection + PNG;
    }

    public static String getConstructionBuildingImagePath(LocalPlayerBuilding playerBuilding) {
        // The image depends only on the footprint, so a building three tiles wide and two long
        // gives "images/buildings/construction_3x2.png", shared by every building of that size.
        return IMAGES + "buildings/construction_" + playerBuilding.mBuilding.mIsoWidth + "x"
                + playerBuilding.mBuilding.mIsoLength + PNG;
    }

    public static String getDestroyedBuildingImagePath(int isoWidth, int isoLength) {
        return IMAGES + "buildings/destroyed_" + isoWidth + "x" + isoLength + PNG;
    }

    public static String getPropImagePath(String baseCacheKey, String isoDirection) {
        return IMAGES + "props/" + baseCacheKey + "_" + isoDirection + PNG;
    }

    public static String getGroundImagePath(String tileName) {
        return IMAGES + "ground/" + tileName + PNG;
    }

    public static String getGoalImagePath(String icon) {
        return IMAGES + "goals/" + icon + PNG;
    }

    public static String getGoalCharacterIconImagePath(String characterIcon) {
        return IMAGES + "goals/characters/" + characterIcon + PNG;
    }

    public static String getMapMenuBackgroundImagePath(String areaSubtype) {
        return IMAGES + "mapmenu/" + areaSubtype + PNG;
    }

    public static String getPromotionPath(Promotion promotion) {
        return getPromotionPath(promotion.mBackground);
    }

    public static String getPromotionPath(String background) {
        // No extension is appended, so the background value has to carry its own.
        return IMAGES + "promotions/" + background;
    }

    public static String getLockboxString(String baseCacheKey) {
        return IMAGES + "lockbox/" + baseCacheKey + PNG;
    }

    public static String getWDPath(String fileName) {
        // Like the promotion path, the file name must include its extension.
        return IMAGES + "worlddomination/" + fileName;
    }

    public static String getEpicBossPath(String cacheKey, EPIC_BOSS_ASSET_EXTENTION extension) {
        // The suffix is the enum constant's declared name, so the file names must match the
        // constants' spelling exactly.
        return IMAGES + "epicboss/" + cacheKey + "_" + extension.name() + PNG;
    }

    public static String getParticleMagicSymbolPath(String attackType) {
        return IMAGES + "particles/magic/" + attackType + "_symbol" + PNG;
    }

    public static String getParticleMagicProjectilePath(String attackType) {
        return IMAGES + "particles/magic/" + attackType + "_projectile" + PNG;
    }

    public static String getPfxBackgroundPath(String name) {
        // Effect backgrounds are JPEG, unlike the other images.
        return IMAGES + "pfx/" + name + ".jpg";
    }

    public static String getPfxLwfPath(String name) {
        // The name serves as both folder and file, so "fire" gives "lwf/pfx/fire/fire.lwf"; the
        // enemy paths below follow the same pattern.
        return "lwf/pfx/" + name + "/" + name + ".lwf";
    }

    public static String getEnemyLwfPath(String enemyId) {
        return "lwf/enemies/" + enemyId + "/" + enemyId + ".lwf";
    }

    /** A texture of an LWF animation lies beside its .lwf file. */
    public static String getLwfImagePath(String lwfPath, String textureName) {
        // This keeps everything up to and including the last slash: "lwf/enemies/orc/orc.lwf" with
        // "orc_0.png" gives "lwf/enemies/orc/orc_0.png". For a path with no slash, lastIndexOf
        // returns -1, the prefix is empty, and only the texture name is returned.
        return lwfPath.substring(0, lwfPath.lastIndexOf('/') + 1) + textureName;
    }

    public static String getMapAssetPath(String mapName) {
        return "maps/" + mapName + ".json";
    }

    public static String getSoundFileAssetPath(String fileName) {
        return "sounds/" + fileName;
    }

    /** The game-data database of a dataset version. */
    public static String getSqliteNetworkAssetPath(String version) {
        // The version string alone names the file; the result is "data/" + version + ".sqlite".
        return "data/" + version + ".sqlite";
    }
}
