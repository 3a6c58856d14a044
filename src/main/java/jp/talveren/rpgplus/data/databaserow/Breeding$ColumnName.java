package jp.talveren.rpgplus.data.databaserow;

/**
 * Maps each column of the breeding table to its name in the database. The constant order sets the
 * PROJECTION order in Breeding, so reordering these constants reorders that array too.
 */
public enum Breeding$ColumnName {
    /**
     * These string values must match the table schema exactly. A misspelt name gives a query
     * column that does not exist.
     */
    ID( "id" ),
    NAME( "name" ),
    DISPLAY_NAME( "display_name" ),
    BASE_HOURS_TO_BREED( "base_hours_to_breed" ),
    MONEY_COST( "money_cost" ),
    RESPECT_COST( "respect_cost" ),
    GOLD_COST( "gold_cost" ),
    SOFT_CURRENCY_COST( "soft_currency_cost" ),
    FIGHT_CURRENCY_COST( "fight_currency_cost" ),
    HARD_CURRENCY_COST( "hard_currency_cost" ),
    NOVICE_HATCH_KIT_NAME( "novice_hatch_kit_name" ),
    NOVICE_HATCH_KIT_INFO( "novice_hatch_kit_info" ),
    NOVICE_HATCH_KIT_LEVEL( "novice_hatch_kit_level" ),
    NOVICE_HATCH_KIT_MONEY_COST( "novice_hatch_kit_money_cost" ),
    NOVICE_HATCH_KIT_GOLD_COST( "novice_hatch_kit_gold_cost" ),
    NOVICE_HATCH_KIT_RESPECT_COST( "novice_hatch_kit_respect_cost" ),
    NOVICE_HATCH_KIT_SOFT_CURRENCY_COST( "novice_hatch_kit_soft_currency_cost" ),
    NOVICE_HATCH_KIT_HARD_CURRENCY_COST( "novice_hatch_kit_hard_currency_cost" ),
    NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST( "novice_hatch_kit_fight_currency_cost" ),
    EXPERT_HATCH_KIT_NAME( "expert_hatch_kit_name" ),
    EXPERT_HATCH_KIT_INFO( "expert_hatch_kit_info" ),
    EXPERT_HATCH_KIT_LEVEL( "expert_hatch_kit_level" ),
    EXPERT_HATCH_KIT_MONEY_COST( "expert_hatch_kit_money_cost" ),
    EXPERT_HATCH_KIT_GOLD_COST( "expert_hatch_kit_gold_cost" ),
    EXPERT_HATCH_KIT_RESPECT_COST( "expert_hatch_kit_respect_cost" ),
    EXPERT_HATCH_KIT_SOFT_CURRENCY_COST( "expert_hatch_kit_soft_currency_cost" ),
    EXPERT_HATCH_KIT_HARD_CURRENCY_COST( "expert_hatch_kit_hard_currency_cost" ),
    EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST( "expert_hatch_kit_fight_currency_cost" ),
    MASTER_HATCH_KIT_NAME( "master_hatch_kit_name" ),
    MASTER_HATCH_KIT_INFO( "master_hatch_kit_info" ),
    MASTER_HATCH_KIT_LEVEL( "master_hatch_kit_level" ),
    MASTER_HATCH_KIT_MONEY_COST( "master_hatch_kit_money_cost" ),
    MASTER_HATCH_KIT_GOLD_COST( "master_hatch_kit_gold_cost" ),
    MASTER_HATCH_KIT_RESPECT_COST( "master_hatch_kit_respect_cost" ),
    MASTER_HATCH_KIT_SOFT_CURRENCY_COST( "master_hatch_kit_soft_currency_cost" ),
    MASTER_HATCH_KIT_HARD_CURRENCY_COST( "master_hatch_kit_hard_currency_cost" ),
    MASTER_HATCH_KIT_FIGHT_CURRENCY_COST( "master_hatch_kit_fight_currency_cost" ),
    BREEDING_PREVIEW_ITEM_ID( "breeding_preview_item_id" ),
    MIN_DATA_VERSION( "min_data_version" ),
    MIN_CLIENT_VERSION( "min_client_version" ),
    IS_AVAILABLE( "is_available" ), 
    /**
     * IS_AVAILABLE and IS_FOR_CLIENT are shared with BreedingRequirement$ColumnName, where the
     * same column names appear.
     */
    IS_FOR_CLIENT( "is_for_client" );

    /**
     * This field holds the database column name. It is a different value from the constant's own
     * name(), which would return "DISPLAY_NAME" and not "display_name".
     */
    private final String name;
    
    
    private Breeding$ColumnName( final String name ) {
        this.name = name;
    }
    
    /**
     * Returns the snake_case column name used by PROJECTION.
     */
    public final String getName() {
        return this.name;
    }
}
