package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;
import java.util.Date;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroup;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.databaserow.MysteryGift;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupCost;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.NpcOutfit;
import jp.talveren.rpgplus.data.databaserow.OutfitOption;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.data.databaserow.PromotionTarget;
import jp.talveren.rpgplus.data.databaserow.Prop;

/**
 * Base for tables whose rows are read from an Android Cursor. Each convert method reads columns by
 * the ordinal of the row class's ColumnName enum. That works only while the enum constants are
 * declared in the same order as the columns the cursor returns. Reordering, inserting or removing
 * an enum constant shifts every later index, and values are then silently read from the wrong
 * column. Each method reads the cursor's current row only and never moves it, so the caller must
 * position the cursor first.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {
    
    /**
     * Builds a Loot from the current cursor row. SQLite stores booleans as integers, so any
     * nonzero value reads as true. Cursor.getInt on a NULL column gives 0 on Android, so a NULL
     * flag reads as false and a NULL number reads as 0.
     */
    protected Loot convertLoot(Cursor c) {
        int id = c.getInt(Loot.ColumnName.ID.ordinal());
        int lootGroupId = c.getInt(Loot.ColumnName.LOOT_GROUP_ID.ordinal());
        String lootType = c.getString(Loot.ColumnName.LOOT_TYPE.ordinal());
        int lootId = c.getInt(Loot.ColumnName.LOOT_ID.ordinal());
        int quantity = c.getInt(Loot.ColumnName.QUANTITY.ordinal());
        int lootWeight = c.getInt(Loot.ColumnName.LOOT_WEIGHT.ordinal());
        String tag = c.getString(Loot.ColumnName.TAG.ordinal());
        // Nonzero means available. A stored 2 or -1 also reads as true.
        boolean isAvailable = c.getInt(Loot.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(Loot.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Loot.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(Loot.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new Loot(id, lootGroupId, lootType, lootId, quantity, lootWeight, tag, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds a LootGroup from the current row. dropChance is passed through as a raw int, with no
     * range check.
     */
    protected LootGroup convertLootGroup(Cursor c) {
        int id = c.getInt(LootGroup.ColumnName.ID.ordinal());
        String name = c.getString(LootGroup.ColumnName.NAME.ordinal());
        String displayName = c.getString(LootGroup.ColumnName.DISPLAY_NAME.ordinal());
        int dropChance = c.getInt(LootGroup.ColumnName.DROP_CHANCE.ordinal());
        boolean isAvailable = c.getInt(LootGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(LootGroup.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(LootGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(LootGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new LootGroup(id, name, displayName, dropChance, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds a LootGroupLocation from the current row. Nothing here checks that minLevel does not
     * exceed maxLevel.
     */
    protected LootGroupLocation convertLootGroupLocation(Cursor c) {
        int id = c.getInt(LootGroupLocation.ColumnName.ID.ordinal());
        int minLevel = c.getInt(LootGroupLocation.ColumnName.MIN_LEVEL.ordinal());
        int maxLevel = c.getInt(LootGroupLocation.ColumnName.MAX_LEVEL.ordinal());
        int sourceId = c.getInt(LootGroupLocation.ColumnName.SOURCE_ID.ordinal());
        String actionType = c.getString(LootGroupLocation.ColumnName.ACTION_TYPE.ordinal());
        int lootGroupId = c.getInt(LootGroupLocation.ColumnName.LOOT_GROUP_ID.ordinal());
        boolean isAvailable = c.getInt(LootGroupLocation.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(LootGroupLocation.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(LootGroupLocation.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(LootGroupLocation.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new LootGroupLocation(id, minLevel, maxLevel, sourceId, actionType, lootGroupId, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds a MysteryGift from the current row. The constructor takes isAvailable after the
     * version strings, unlike Loot, so arguments must follow this class's own order.
     */
    protected MysteryGift convertMysteryGift(Cursor c) {
        int id = c.getInt(MysteryGift.ColumnName.ID.ordinal());
        int mysteryGroupSetId = c.getInt(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.ordinal());
        String type = c.getString(MysteryGift.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(MysteryGift.ColumnName.TYPE_ID.ordinal());
        int quantity = c.getInt(MysteryGift.ColumnName.QUANTITY.ordinal());
        int rarity = c.getInt(MysteryGift.ColumnName.RARITY.ordinal());
        boolean isFeatured = c.getInt(MysteryGift.ColumnName.IS_FEATURED.ordinal()) != 0;
        String minDataVersion = c.getString(MysteryGift.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGift.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGift.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGift.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new MysteryGift(id, mysteryGroupSetId, type, typeId, quantity, rarity, isFeatured, minDataVersion, minClientVersion, isAvailable, isForClient);
    }
    
    /**
     * Builds a MysteryGroup from the current row, turning START_DATE from epoch seconds into a
     * Date. The 19 constructor arguments are positional, so several adjacent ints could be swapped
     * without a compile error.
     */
    protected MysteryGroup convertMysteryGroup(Cursor c) {
        int id = c.getInt(MysteryGroup.ColumnName.ID.ordinal());
        String name = c.getString(MysteryGroup.ColumnName.NAME.ordinal());
        String displayName = c.getString(MysteryGroup.ColumnName.DISPLAY_NAME.ordinal());
        int mysteryGroupSetId = c.getInt(MysteryGroup.ColumnName.MYSTERY_GROUP_SET_ID.ordinal());
        String mysteryGroupType = c.getString(MysteryGroup.ColumnName.MYSTERY_GROUP_TYPE.ordinal());
        String baseCacheKey = c.getString(MysteryGroup.ColumnName.BASE_CACHE_KEY.ordinal());
        int numberGiftsToReward = c.getInt(MysteryGroup.ColumnName.NUMBER_GIFTS_TO_REWARD.ordinal());
        boolean inStore = c.getInt(MysteryGroup.ColumnName.IN_STORE.ordinal()) != 0;
        int displayOrder = c.getInt(MysteryGroup.ColumnName.DISPLAY_ORDER.ordinal());
        // START_DATE is stored as whole seconds and Date takes milliseconds, so it is scaled by
        // 1000. The 1000L literal forces long arithmetic, so large second counts do not overflow
        // int. For example, 1,400,000,000 seconds becomes 1,400,000,000,000 ms.
        Date startDate = new Date(1000L * c.getLong(MysteryGroup.ColumnName.START_DATE.ordinal()));
        int durationHours = c.getInt(MysteryGroup.ColumnName.DURATION_HOURS.ordinal());
        int maxBuyable = c.getInt(MysteryGroup.ColumnName.MAX_BUYABLE.ordinal());
        int freeRewardPeriod = c.getInt(MysteryGroup.ColumnName.FREE_REWARD_PERIOD.ordinal());
        int freeRewardQuantity = c.getInt(MysteryGroup.ColumnName.FREE_REWARD_QUANTITY.ordinal());
        String minDataVersion = c.getString(MysteryGroup.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String promoText = c.getString(MysteryGroup.ColumnName.PROMO_TEXT.ordinal());
        
        return new MysteryGroup(id, name, displayName, mysteryGroupSetId, mysteryGroupType, baseCacheKey, 
                numberGiftsToReward, inStore, displayOrder, startDate, durationHours, maxBuyable,
                freeRewardPeriod, freeRewardQuantity, minDataVersion, minClientVersion, isAvailable, 
                isForClient, promoText);
    }

    /**
     * Builds a MysteryGroupCost from the current row. costType is kept as a string, and costTypeId
     * is read alongside it.
     */
    protected MysteryGroupCost convertMysteryGroupCost(Cursor c) {
        int id = c.getInt(MysteryGroupCost.ColumnName.ID.ordinal());
        int mysteryGroupId = c.getInt(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.ordinal());
        String costType = c.getString(MysteryGroupCost.ColumnName.COST_TYPE.ordinal());
        int costTypeId = c.getInt(MysteryGroupCost.ColumnName.COST_TYPE_ID.ordinal());
        int costQuantity = c.getInt(MysteryGroupCost.ColumnName.COST_QUANTITY.ordinal());
        String minDataVersion = c.getString(MysteryGroupCost.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGroupCost.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGroupCost.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGroupCost.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new MysteryGroupCost(id, mysteryGroupId, costType, costTypeId, costQuantity, 
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Builds a MysteryGroupGuaranteedDrop. countsAsDrop is kept as the raw int, not converted to a
     * boolean, so any stored value is preserved.
     */
    protected MysteryGroupGuaranteedDrop convertMysteryGroupGuaranteedDrop(Cursor c) {
        int id = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.ID.ordinal());
        int mysteryGroupId = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.ordinal());
        String type = c.getString(MysteryGroupGuaranteedDrop.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.TYPE_ID.ordinal());
        int quantity = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.QUANTITY.ordinal());
        int countsAsDrop = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.COUNTS_AS_DROP.ordinal());
        String minDataVersion = c.getString(MysteryGroupGuaranteedDrop.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGroupGuaranteedDrop.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new MysteryGroupGuaranteedDrop(id, mysteryGroupId, type, typeId, quantity, countsAsDrop, 
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Builds an NpcOutfit from the current row. Each outfit part is a string, and getString
     * returns null for a NULL column, so absent parts stay null.
     */
    protected NpcOutfit convertNpcOutfit(Cursor c) {
        int id = c.getInt(NpcOutfit.ColumnName.ID.ordinal());
        String gender = c.getString(NpcOutfit.ColumnName.GENDER.ordinal());
        String body = c.getString(NpcOutfit.ColumnName.BODY.ordinal());
        String top = c.getString(NpcOutfit.ColumnName.TOP.ordinal());
        String bottom = c.getString(NpcOutfit.ColumnName.BOTTOM.ordinal());
        String hair = c.getString(NpcOutfit.ColumnName.HAIR.ordinal());
        String hat = c.getString(NpcOutfit.ColumnName.HAT.ordinal());
        String mask = c.getString(NpcOutfit.ColumnName.MASK.ordinal());
        String glasses = c.getString(NpcOutfit.ColumnName.GLASSES.ordinal());
        String facialHair = c.getString(NpcOutfit.ColumnName.FACIAL_HAIR.ordinal());
        boolean isAvailable = c.getInt(NpcOutfit.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(NpcOutfit.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(NpcOutfit.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(NpcOutfit.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new NpcOutfit(id, gender, body, top, bottom, hair, hat, mask, glasses, facialHair,
                isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds an OutfitOption. Unlike the other rows, id is read as a long, and all cost columns
     * are longs, so large values are not truncated to int.
     */
    protected OutfitOption convertOutfitOption(Cursor c) {
        long id = c.getLong(OutfitOption.ColumnName.ID.ordinal());
        String name = c.getString(OutfitOption.ColumnName.NAME.ordinal());
        String displayName = c.getString(OutfitOption.ColumnName.DISPLAY_NAME.ordinal());
        int displayOrder = c.getInt(OutfitOption.ColumnName.DISPLAY_ORDER.ordinal());
        String type = c.getString(OutfitOption.ColumnName.TYPE.ordinal());
        String gender = c.getString(OutfitOption.ColumnName.GENDER.ordinal());
        int unlockLevel = c.getInt(OutfitOption.ColumnName.UNLOCK_LEVEL.ordinal());
        long moneyCost = c.getLong(OutfitOption.ColumnName.MONEY_COST.ordinal());
        long softCurrencyCost = c.getLong(OutfitOption.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long steelCost = c.getLong(OutfitOption.ColumnName.STEEL_COST.ordinal());
        long respectCost = c.getLong(OutfitOption.ColumnName.RESPECT_COST.ordinal());
        long goldCost = c.getLong(OutfitOption.ColumnName.GOLD_COST.ordinal());
        long fightCurrencyCost = c.getLong(OutfitOption.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = c.getLong(OutfitOption.ColumnName.HARD_CURRENCY_COST.ordinal());
        String assetData = c.getString(OutfitOption.ColumnName.ASSET_DATA.ordinal());
        boolean inStore = c.getInt(OutfitOption.ColumnName.IN_STORE.ordinal()) != 0;
        int outfitGroup = c.getInt(OutfitOption.ColumnName.OUTFIT_GROUP.ordinal());
        boolean isAvailable = c.getInt(OutfitOption.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(OutfitOption.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(OutfitOption.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(OutfitOption.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new OutfitOption(id, name, displayName, displayOrder, type, gender, unlockLevel, moneyCost,
                softCurrencyCost, steelCost, respectCost, goldCost, fightCurrencyCost,
                hardCurrencyCost, assetData, inStore, outfitGroup, isAvailable, minDataVersion,
                minClientVersion, isForClient);
    }

    /**
     * Builds a Promotion. The flag order in the constructor is isForClient, version strings, then
     * isAvailable, which differs from the other row types.
     */
    protected Promotion convertPromotion(Cursor c) {
        int id = c.getInt(Promotion.ColumnName.ID.ordinal());
        String name = c.getString(Promotion.ColumnName.NAME.ordinal());
        String displayName = c.getString(Promotion.ColumnName.DISPLAY_NAME.ordinal());
        String description = c.getString(Promotion.ColumnName.DESCRIPTION.ordinal());
        String dialogTitle = c.getString(Promotion.ColumnName.DIALOG_TITLE.ordinal());
        String dialogDescription = c.getString(Promotion.ColumnName.DIALOG_DESCRIPTION.ordinal());
        // Same seconds-to-milliseconds scaling as the mystery group start date. A stored 0 yields
        // the epoch, not null, so an unset start date reads as 1 January 1970 UTC.
        Date startDate = new Date(1000L * c.getLong(Promotion.ColumnName.START_DATE.ordinal()));
        int durationHours = c.getInt(Promotion.ColumnName.DURATION_HOURS.ordinal());
        String size = c.getString(Promotion.ColumnName.SIZE.ordinal());
        String type = c.getString(Promotion.ColumnName.TYPE.ordinal());
        String background = c.getString(Promotion.ColumnName.BACKGROUND.ordinal());
        String customBackground = c.getString(Promotion.ColumnName.CUSTOM_BACKGROUND.ordinal());
        String customTarget = c.getString(Promotion.ColumnName.CUSTOM_TARGET.ordinal());
        int priority = c.getInt(Promotion.ColumnName.PRIORITY.ordinal());
        boolean isForClient = c.getInt(Promotion.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(Promotion.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Promotion.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(Promotion.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        
        return new Promotion(id, name, displayName, description, dialogTitle, dialogDescription, startDate,
                durationHours, size, type, background, customBackground, customTarget, priority,
                isForClient, minDataVersion, minClientVersion, isAvailable);
    }

    /**
     * Builds a PromotionTarget linking a promotion id to a type and typeId. Its argument order
     * matches Promotion's flag order.
     */
    protected PromotionTarget convertPromotionTarget(Cursor c) {
        int id = c.getInt(PromotionTarget.ColumnName.ID.ordinal());
        int promotionId = c.getInt(PromotionTarget.ColumnName.PROMOTION_ID.ordinal());
        String type = c.getString(PromotionTarget.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(PromotionTarget.ColumnName.TYPE_ID.ordinal());
        boolean isForClient = c.getInt(PromotionTarget.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(PromotionTarget.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(PromotionTarget.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(PromotionTarget.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        
        return new PromotionTarget(id, promotionId, type, typeId, isForClient, minDataVersion,
                minClientVersion, isAvailable);
    }

    /**
     * Builds a Prop from the current row. It has 30 positional constructor arguments, with costs
     * as longs and sizes as ints. Keeping the constructor order aligned with these reads matters
     * because many neighbours share a type.
     */
    protected Prop convertProp(Cursor c) {
        int id = c.getInt(Prop.ColumnName.ID.ordinal());
        String name = c.getString(Prop.ColumnName.NAME.ordinal());
        String displayName = c.getString(Prop.ColumnName.DISPLAY_NAME.ordinal());
        String baseCacheKey = c.getString(Prop.ColumnName.BASE_CACHE_KEY.ordinal());
        int unlockLevel = c.getInt(Prop.ColumnName.UNLOCK_LEVEL.ordinal());
        String category = c.getString(Prop.ColumnName.CATEGORY.ordinal());
        int maxOwnable = c.getInt(Prop.ColumnName.MAX_OWNABLE.ordinal());
        int minClanSize = c.getInt(Prop.ColumnName.MIN_CLAN_SIZE.ordinal());
        long moneyCost = c.getLong(Prop.ColumnName.MONEY_COST.ordinal());
        long softCurrencyCost = c.getLong(Prop.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long steelCost = c.getLong(Prop.ColumnName.STEEL_COST.ordinal());
        long respectCost = c.getLong(Prop.ColumnName.RESPECT_COST.ordinal());
        long goldCost = c.getLong(Prop.ColumnName.GOLD_COST.ordinal());
        long fightCurrencyCost = c.getLong(Prop.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = c.getLong(Prop.ColumnName.HARD_CURRENCY_COST.ordinal());
        int displayOrder = c.getInt(Prop.ColumnName.DISPLAY_ORDER.ordinal());
        String angles = c.getString(Prop.ColumnName.ANGLES.ordinal());
        int isoWidth = c.getInt(Prop.ColumnName.ISO_WIDTH.ordinal());
        int isoLength = c.getInt(Prop.ColumnName.ISO_LENGTH.ordinal());
        int imageWidth = c.getInt(Prop.ColumnName.IMAGE_WIDTH.ordinal());
        int imageHeight = c.getInt(Prop.ColumnName.IMAGE_HEIGHT.ordinal());
        boolean inStore = c.getInt(Prop.ColumnName.IN_STORE.ordinal()) != 0;
        boolean isLimited = c.getInt(Prop.ColumnName.IS_LIMITED.ordinal()) != 0;
        // Seconds are scaled to milliseconds with a long multiply. Unlike the others, the paired
        // length is read from DURATION, not DURATION_HOURS, so its unit is not fixed here.
        Date startDate = new Date(1000L * c.getLong(Prop.ColumnName.START_DATE.ordinal()));
        int duration = c.getInt(Prop.ColumnName.DURATION.ordinal());
        String assetData = c.getString(Prop.ColumnName.ASSET_DATA.ordinal());
        boolean isAvailable = c.getInt(Prop.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(Prop.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Prop.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(Prop.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new Prop(id, name, displayName, baseCacheKey, unlockLevel, category, maxOwnable,
                minClanSize, moneyCost, softCurrencyCost, steelCost, respectCost, goldCost,
                fightCurrencyCost, hardCurrencyCost, displayOrder, angles, isoWidth, isoLength,
                imageWidth, imageHeight, inStore, isLimited, startDate, duration, assetData,
                isAvailable, minDataVersion, minClientVersion, isForClient);
    }
}
