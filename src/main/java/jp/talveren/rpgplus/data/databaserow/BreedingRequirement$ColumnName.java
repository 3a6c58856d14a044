package jp.talveren.rpgplus.data.databaserow;

/**
 * Column names for the breeding_requirement table. The constant order fixes the PROJECTION order
 * in BreedingRequirement.
 */
public enum BreedingRequirement$ColumnName {
    ID( "id" ),
    BREEDING_ID( "breeding_id" ),
    REQUIREMENT_FULFILL_TYPE( "requirement_fulfill_type" ),
    REQUIREMENT_FULFILL_ID( "requirement_fulfill_id" ),
    REQUIREMENT_FULFILL_QUANTITY( "requirement_fulfill_quantity" ),
    REQUIREMENT_FULFILL_LEVEL( "requirement_fulfill_level" ),
    IS_CONSUMED( "is_consumed" ),
    IS_REQUIRED( "is_required" ),
    MIN_DATA_VERSION( "min_data_version" ),
    MIN_CLIENT_VERSION( "min_client_version" ),
    IS_AVAILABLE( "is_available" ), 
    IS_FOR_CLIENT( "is_for_client" );

    /**
     * This is the snake_case column name, which is not the same as name().
     */
    private final String name;
    
    
    private BreedingRequirement$ColumnName( final String name ) {
        this.name = name;
    }
    
    public final String getName() {
        return this.name;
    }
}
