/*
 * Pairs a LootInfo with the base cache key of the item its lootId names, looked up once in the
 * application database when the object is built.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.LootInfo;

public class LocalLootInfo {
    public final LootInfo lootInfo;
    public String baseCacheKey;

    public LocalLootInfo(LootInfo lootInfo, DatabaseAdapter adapter) {
        this.lootInfo = lootInfo;
        Item result = RPGPlusApplication.database().getItem(adapter, lootInfo.lootId);
        this.baseCacheKey = result.mBaseCacheKey;
    }
}
