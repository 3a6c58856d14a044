/*
 * Holds one immutable row of the "breeding_requirement" table, laid out the same way as Breeding.
 * It has twelve public final fields, a no-argument constructor with zero, empty or false defaults,
 * and a positional constructor that copies its arguments unchanged. Its ColumnName enum supplies
 * the strings that PROJECTION lists in field and parameter order. Each row stores a breeding id
 * and one requirement given by a type string, an id, a quantity and a level, plus flags for
 * consumed and required.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class BreedingRequirement extends DatabaseRow {
    public static final String TABLE_NAME = "breeding_requirement";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/breeding_requirement";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.breeding_requirement";

    /**
     * Follows the enum, the fields and the constructor parameters in the same order. ID and the
     * last four column strings are the same text as in Breeding, though they come from this
     * class's own enum constants.
     */
    public static final String[] PROJECTION = { BreedingRequirement.ColumnName.ID.getName(), BreedingRequirement.ColumnName.BREEDING_ID.getName(),
            BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(),
            BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_LEVEL.getName(),
            BreedingRequirement.ColumnName.IS_CONSUMED.getName(), BreedingRequirement.ColumnName.IS_REQUIRED.getName(),
            BreedingRequirement.ColumnName.MIN_DATA_VERSION.getName(), BreedingRequirement.ColumnName.MIN_CLIENT_VERSION.getName(),
            BreedingRequirement.ColumnName.IS_AVAILABLE.getName(), BreedingRequirement.ColumnName.IS_FOR_CLIENT.getName() };
    public final int mId;
    public final int mBreedingId;
    /**
     * The class puts no limit on which strings appear here, and it stores mRequirementFulfillId
     * separately as a plain int.
     */
    public final String mRequirementFulfillType;
    public final int mRequirementFulfillId;
    public final int mRequirementFulfillQuantity;
    public final int mRequirementFulfillLevel;
    public final boolean mIsConsumed;
    public final boolean mIsRequired;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;


    public BreedingRequirement() {
        mId = 0;
        mBreedingId = 0;
        mRequirementFulfillType = "";
        mRequirementFulfillId = 0;
        mRequirementFulfillQuantity = 0;
        mRequirementFulfillLevel = 0;
        mIsConsumed = false;
        mIsRequired = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }


    /**
     * Performs no validation. Five adjacent int parameters (id, breedingId, fulfill id, quantity,
     * level) and two adjacent booleans mean that swapped arguments of the same type compile
     * unnoticed, such as passing isRequired where isConsumed belongs.
     */
    public BreedingRequirement(
        final int id,
        final int breedingId,
        final String requirementFulfillType,
        final int requirementFulfillId,
        final int requirementFulfillQuantity,
        final int requirementFulfillLevel,
        final boolean isConsumed,
        final boolean isRequired,
        final String minDataVersion,
        final String minClientVersion,
        final boolean isAvailable, 
        final boolean isForClient
    ) {
        mId = id;
        mBreedingId = breedingId;
        mRequirementFulfillType = requirementFulfillType;
        mRequirementFulfillId = requirementFulfillId;
        mRequirementFulfillQuantity = requirementFulfillQuantity;
        mRequirementFulfillLevel = requirementFulfillLevel;
        mIsConsumed = isConsumed;
        mIsRequired = isRequired;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }

    /**
     * getName gives the column string for queries, e.g. REQUIREMENT_FULFILL_ID.getName() returns
     * "requirement_fulfill_id", while name() returns the constant identifier.
     */
    public enum ColumnName {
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

        private final String name;


        ColumnName( final String name ) {
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }
    }
}
