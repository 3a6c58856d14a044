package jp.talveren.rpgplus.data.databaserow;

/**
 * Column names of the item_cost table, in PROJECTION order.
 */
public enum ItemCost$ColumnName {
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


    /**
     * Kept separately because Enum.name() gives the upper-case constant name, not the column name.
     */
    private final String name;

    private ItemCost$ColumnName( String name ) {
        this.name = name;
    }

    public final String getName( ) {
        return this.name;
    }
}
