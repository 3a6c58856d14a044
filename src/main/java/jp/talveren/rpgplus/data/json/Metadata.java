/*
 * Converts a server metadata block between a Jackson tree and public fields, and writes it back
 * out with a JsonGenerator. The JsonNode constructor sets a nested object or list only when its
 * key is present and otherwise leaves it null. addToJsonGenerator uses that null to decide what to
 * omit. JSON objects keyed by id are flattened into lists on the way in and rebuilt as objects on
 * the way out, with each key taken from the entry itself. Item set bonuses are read from one fixed
 * nested path and indexed by player item id.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossStatus;
import jp.talveren.rpgplus.data.json.guild.GuildGoalSetUpdate;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBonusMap;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerItemSetBonus;
import jp.talveren.rpgplus.data.json.player.PlayerUnitSkill;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class Metadata implements CommandData {
    private static final long serialVersionUID = -3448078657211100251L;

    public GoalSetUpdate mGoalUpdate;
    public GuildGoalSetUpdate mGuildGoalUpdate;
    public Player mPlayer;
    public ServerData mServerData;
    public boolean mDidPlayerLevelUp;
    /**
     * Null when changed_player_items was absent; an empty list when the key was present but held
     * no entries. The other four lists follow the same rule.
     */
    public List<PlayerItem> mChangedPlayerItems;
    public List<PlayerItem> mDeletedPlayerItems;
    public List<PlayerInventory> mPlayerInventory;
    public List<PlayerUnitSkill> mChangedUnitSkills;
    public List<PlayerUnitSkill> mDeletedUnitSkills;
    public String mPlayerHash;
    public String mPlayerActiveBoosts;
    public PlayerBonusMap mPlayerBonuses;
    /**
     * Keyed by each bonus's mPlayerItemId. Null unless the whole nested path under
     * item_set_bonuses was present.
     */
    public Map<Integer, PlayerItemSetBonus> mItemSetBonuses;
    public boolean epicBossEscaped;
    public EpicBossStatus newEpicBoss;

    /**
     * Leaves every reference null and both booleans false. addToJsonGenerator then writes only
     * did_player_level_up and epic_boss_escaped as false and player_hash and player_active_boosts
     * as null, and skips every other key.
     */
    public Metadata() {
    }

    /**
     * Each nested constructor runs only after has() confirms the key, so it never receives the
     * Java null that get() returns for a missing key. A key holding JSON null still passes has()
     * and reaches the constructor.
     */
    public Metadata(JsonNode node) {
        if (node.has("goal_update")) {
            mGoalUpdate = new GoalSetUpdate(node.get("goal_update"));
        }
        if (node.has("guild_goal_update")) {
            mGuildGoalUpdate = new GuildGoalSetUpdate(node.get("guild_goal_update"));
        }
        if (node.has("player")) {
            mPlayer = new Player(node.get("player"));
        }
        if (node.has("server_data")) {
            mServerData = new ServerData(node.get("server_data"));
        } else {
            mServerData = null;
        }
        mDidPlayerLevelUp = JsonMarshallingUtil.getBoolean("did_player_level_up", node);
        // The following collections arrive as objects keyed by id, not as arrays
        if (node.has("changed_player_items")) {
            mChangedPlayerItems = new ArrayList<PlayerItem>();
            JsonNode temp = node.get("changed_player_items");
            // fieldNames() yields keys in document order. The key text is dropped and only the
            // value is parsed, so the list order follows the JSON. A value that is not an object,
            // such as JSON null, yields no names and leaves the list empty.
            Iterator<String> it = temp.fieldNames();
            while (it.hasNext()) {
                String fieldName = it.next();
                mChangedPlayerItems.add(new PlayerItem(temp.get(fieldName)));
            }
        }
        if (node.has("deleted_player_items")) {
            mDeletedPlayerItems = new ArrayList<PlayerItem>();
            JsonNode temp = node.get("deleted_player_items");
            Iterator<String> it = temp.fieldNames();
            while (it.hasNext()) {
                String fieldName = it.next();
                mDeletedPlayerItems.add(new PlayerItem(temp.get(fieldName)));
            }
        }
        if (node.has("player_inventory")) {
            mPlayerInventory = new ArrayList<PlayerInventory>();
            JsonNode temp = node.get("player_inventory");
            Iterator<String> it = temp.fieldNames();
            while (it.hasNext()) {
                String fieldName = it.next();
                mPlayerInventory.add(new PlayerInventory(temp.get(fieldName)));
            }
        }
        if (node.has("changed_unit_skills")) {
            mChangedUnitSkills = new ArrayList<PlayerUnitSkill>();
            JsonNode temp = node.get("changed_unit_skills");
            Iterator<String> it = temp.fieldNames();
            while (it.hasNext()) {
                String fieldName = it.next();
                mChangedUnitSkills.add(new PlayerUnitSkill(temp.get(fieldName)));
            }
        }
        if (node.has("deleted_unit_skills")) {
            mDeletedUnitSkills = new ArrayList<PlayerUnitSkill>();
            JsonNode temp = node.get("deleted_unit_skills");
            Iterator<String> it = temp.fieldNames();
            while (it.hasNext()) {
                String fieldName = it.next();
                mDeletedUnitSkills.add(new PlayerUnitSkill(temp.get(fieldName)));
            }
        }
        mPlayerHash = JsonMarshallingUtil.getString("player_hash", node);
        mPlayerActiveBoosts = JsonMarshallingUtil.getString("player_active_boosts", node);
        if (node.has("player_bonus_map")) {
            mPlayerBonuses = new PlayerBonusMap(node.get("player_bonus_map"));
        }
        if (node.has("item_set_bonuses")) {
            JsonNode itemSetBonuses = node.get("item_set_bonuses");
            // Each step narrows to a child only after checking that it exists, so a missing level
            // leaves mItemSetBonuses null instead of failing. Only group "1" is read; any other
            // group keys are ignored.
            if (itemSetBonuses.has("bonus_records")) {
                itemSetBonuses = itemSetBonuses.get("bonus_records");
                if (itemSetBonuses.has("groups")) {
                    itemSetBonuses = itemSetBonuses.get("groups");
                    if (itemSetBonuses.has("1")) {
                        itemSetBonuses = itemSetBonuses.get("1");
                        if (itemSetBonuses.has("player_items")) {
                            mItemSetBonuses = new HashMap<Integer, PlayerItemSetBonus>();
                            // Iterating an array node visits its elements in order. Two entries
                            // with the same mPlayerItemId collapse into one, and the later entry
                            // replaces the earlier.
                            for (JsonNode arrayNode : itemSetBonuses.get("player_items")) {
                                PlayerItemSetBonus playerItemSetBonus = new PlayerItemSetBonus(arrayNode);
                                mItemSetBonuses.put(playerItemSetBonus.mPlayerItemId, playerItemSetBonus);
                            }
                        }
                    }
                }
            }
        }
        epicBossEscaped = JsonMarshallingUtil.getBoolean("epic_boss_escaped", node);
        if (node.has("new_epic_boss")) {
            newEpicBoss = new EpicBossStatus(node.get("new_epic_boss"));
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        // JsonGenerationException is a subclass of IOException, so it must be caught first. Both
        // are only printed, so the caller gets no signal and may be left with a partly written
        // object.
        try {
            generator.writeStartObject();
            // goal_update, player and server_data are written only when set, like the other
            // nested objects.
            if (mGoalUpdate != null) {
                generator.writeFieldName("goal_update");
                mGoalUpdate.addToJsonGenerator(generator);
            }
            if (mGuildGoalUpdate != null) {
                generator.writeFieldName("guild_goal_update");
                mGuildGoalUpdate.addToJsonGenerator(generator);
            }
            if (mPlayer != null) {
                generator.writeFieldName("player");
                mPlayer.addToJsonGenerator(generator);
            }
            if (mServerData != null) {
                generator.writeFieldName("server_data");
                mServerData.addToJsonGenerator(generator);
            }
            // Always written, so the key appears in the output even if the input lacked it.
            generator.writeBooleanField("did_player_level_up", mDidPlayerLevelUp);
            if (mChangedPlayerItems != null) {
                generator.writeFieldName("changed_player_items");
                generator.writeStartObject();
                for (PlayerItem playerItem : mChangedPlayerItems) {
                    // The key is rebuilt from mUniqueId, not kept from the input. An entry parsed
                    // under key "42" comes back out as "42" only if its mUniqueId is 42.
                    generator.writeFieldName(String.valueOf(playerItem.mUniqueId));
                    playerItem.addToJsonGenerator(generator);
                }
                generator.writeEndObject();
            }
            if (mDeletedPlayerItems != null) {
                generator.writeFieldName("deleted_player_items");
                generator.writeStartObject();
                for (PlayerItem playerItem : mDeletedPlayerItems) {
                    generator.writeFieldName(String.valueOf(playerItem.mUniqueId));
                    playerItem.addToJsonGenerator(generator);
                }
                generator.writeEndObject();
            }
            if (mPlayerInventory != null) {
                generator.writeFieldName("player_inventory");
                generator.writeStartObject();
                for (PlayerInventory playerInventory : mPlayerInventory) {
                    // Inventory entries are keyed by mTypeId, while the item and skill maps use
                    // mUniqueId.
                    generator.writeFieldName(String.valueOf(playerInventory.mTypeId));
                    playerInventory.addToJsonGenerator(generator);
                }
                generator.writeEndObject();
            }
            if (mChangedUnitSkills != null) {
                generator.writeFieldName("changed_unit_skills");
                generator.writeStartObject();
                for (PlayerUnitSkill playerUnitSkill : mChangedUnitSkills) {
                    generator.writeFieldName(String.valueOf(playerUnitSkill.mUniqueId));
                    playerUnitSkill.addToJsonGenerator(generator);
                }
                generator.writeEndObject();
            }
            if (mDeletedUnitSkills != null) {
                generator.writeFieldName("deleted_unit_skills");
                generator.writeStartObject();
                for (PlayerUnitSkill playerUnitSkill : mDeletedUnitSkills) {
                    generator.writeFieldName(String.valueOf(playerUnitSkill.mUniqueId));
                    playerUnitSkill.addToJsonGenerator(generator);
                }
                generator.writeEndObject();
            }
            // writeStringField writes JSON null for a null value, so the hash and boosts keys are
            // always present.
            generator.writeStringField("player_hash", mPlayerHash);
            generator.writeStringField("player_active_boosts", mPlayerActiveBoosts);
            generator.writeBooleanField("epic_boss_escaped", epicBossEscaped);
            if (newEpicBoss != null) {
                generator.writeFieldName("new_epic_boss");
                newEpicBoss.addToJsonGenerator(generator);
            }
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
