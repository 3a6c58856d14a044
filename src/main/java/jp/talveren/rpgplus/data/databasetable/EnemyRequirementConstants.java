/*
 * String codes for enemy requirement fulfill types: one item type and eight spawn types, each
 * pairing an enable, disable or min-zero action with a player or guild goal that is active or
 * complete. The constructor only stores the given table in a field.
 */
package jp.talveren.rpgplus.data.databasetable;

/**
 * Fulfill types used by enemy requirements
 */
public class EnemyRequirementConstants {
    public static final String FULLFILL_TYPE_ITEM = "item";
    public static final String SPAWN_FULLFILL_TYPE_DISABLE_ON_COMPLETE = "disable_on_goal_complete";
    public static final String SPAWN_FULLFILL_TYPE_DISABLE_ON_GUILD_COMPLETE = "disable_on_guild_goal_complete";
    public static final String SPAWN_FULLFILL_TYPE_ENABLE_ON_ACTIVE = "enable_on_goal_active";
    public static final String SPAWN_FULLFILL_TYPE_ENABLE_ON_COMPLETE = "enable_on_goal_complete";
    public static final String SPAWN_FULLFILL_TYPE_ENABLE_ON_GUILD_ACTIVE = "enable_on_guild_goal_active";
    public static final String SPAWN_FULLFILL_TYPE_ENABLE_ON_GUILD_COMPLETE = "enable_on_guild_goal_complete";
    public static final String SPAWN_FULLFILL_TYPE_MIN_ZERO = "min_zero_on_goal_complete";
    public static final String SPAWN_FULLFILL_TYPE_MIN_ZERO_GUILD = "min_zero_on_guild_goal_complete";

    public EnemyRequirementConstants(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
