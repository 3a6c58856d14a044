/*
 * Holds one row of the item_cost table as an immutable value. ColumnName gives each column's
 * database string, PROJECTION lists the ten strings in field order, and the two constructors
 * assign every public final field. Unlike Item, it has no steel cost and lists respect and gold
 * before soft currency, so column positions from Item.PROJECTION cannot be reused here.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class ItemCost extends DatabaseRow {
    /**
     * Order is id, item_id, number_owned, then the money, respect, gold, soft, fight and hard
     * costs, then is_available; the enum, fields and full constructor follow the same order.
     */
    public static final String[] PROJECTION = { ItemCost.ColumnName.ID.getName( ),
                                                ItemCost.ColumnName.ITEM_ID.getName( ),
                                                ItemCost.ColumnName.NUMBER_OWNED.getName( ),
                                                ItemCost.ColumnName.MONEY_COST.getName( ),
                                                ItemCost.ColumnName.RESPECT_COST.getName( ),
                                                ItemCost.ColumnName.GOLD_COST.getName( ),
                                                ItemCost.ColumnName.SOFT_CURRENCY_COST.getName( ),
                                                ItemCost.ColumnName.FIGHT_CURRENCY_COST.getName( ),
                                                ItemCost.ColumnName.HARD_CURRENCY_COST.getName( ),
                                                ItemCost.ColumnName.IS_AVAILABLE.getName( ) };

    public static final String TABLE_NAME = "item_cost";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/item_cost";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.item_cost";

    public final int mId;
    public final int mItemId;
    public final int mNumberOwned;
    public final long mMoneyCost;
    public final long mRespectCost;
    public final long mGoldCost;
    public final long mSoftCurrencyCost;
    public final long mFightCurrencyCost;
    public final long mHardCurrencyCost;
    public final boolean mIsAvailable;


    /**
     * Default row of zeros and false. No field holds an object, so unlike Item's default, nothing
     * depends on when the row was built.
     */
    public ItemCost() {
        mId = 0;
        mItemId = 0;
        mNumberOwned = 0;
        mMoneyCost = 0;
        mRespectCost = 0;
        mGoldCost = 0;
        mSoftCurrencyCost = 0;
        mFightCurrencyCost = 0;
        mHardCurrencyCost = 0;
        mIsAvailable = false;
    }

    /**
     * Assigns arguments positionally, with no checks on ranges or on the link between itemId and
     * any Item. The six long cost parameters sit side by side, so swapping two of them compiles
     * silently.
     */
    public ItemCost(int id, int itemId, int numberOwned, long moneyCost, long respectCost, long goldCost, long softCurrencyCost, long fightCurrencyCost, long hardCurrencyCost, boolean isAvailable) {
        super();

        mId = id;
        mItemId = itemId;
        mNumberOwned = numberOwned;
        mMoneyCost = moneyCost;
        mRespectCost = respectCost;
        mGoldCost = goldCost;
        mSoftCurrencyCost = softCurrencyCost;
        mFightCurrencyCost = fightCurrencyCost;
        mHardCurrencyCost = hardCurrencyCost;
        mIsAvailable = isAvailable;
    }

    public enum ColumnName {
        ID( "id" ),
        ITEM_ID( "item_id" ),
        NUMBER_OWNED( "number_owned" ),
        MONEY_COST( "money_cost" ),
        RESPECT_COST( "respect_cost" ),
        GOLD_COST( "gold_cost" ),
        SOFT_CURRENCY_COST( "soft_currency_cost" ),
        FIGHT_CURRENCY_COST( "fight_currency_cost" ),
        HARD_CURRENCY_COST( "hard_currency_cost" ),
        IS_AVAILABLE( "is_available" );


        private final String name;

        ColumnName( String name ) {
            this.name = name;
        }

        /**
         * Returns the database column string, for example "item_id" for ITEM_ID, not the constant
         * name.
         */
        public final String getName( ) {
            return this.name;
        }
    }
}
