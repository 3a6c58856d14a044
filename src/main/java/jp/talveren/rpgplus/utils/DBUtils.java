package jp.talveren.rpgplus.utils;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Game data look-ups shared by the map's tasks.
 */
public final class DBUtils {

    private DBUtils() {
    }

    /**
     * The row of a thing a goal or the store asks the player to buy, by its kind ("building", "prop" or
     * "item") and id.
     */
    public static final class RequiredItems {

        private RequiredItems() {
        }

        /**
         * The row, or null for another kind.
         */
        public static DatabaseRow get(DatabaseAdapter adapter, int id, String kind) {
            if ("building".equals(kind)) {
                return RPGPlusApplication.database().getBuilding(adapter, id);
            } else if ("prop".equals(kind)) {
                return RPGPlusApplication.database().getProp(adapter, id);
            } else if ("item".equals(kind)) {
                return RPGPlusApplication.database().getItem(adapter, id);
            }
            return null;
        }
    }
}
