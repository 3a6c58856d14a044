package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server: the heroes' commands: party and reserve, enhance, evolve. The party is the
 * player's selected items (within its item group's capacity), the main deck the player's items (within the level's
 * max_items), the reserve the inventory's stacks of units (type "item"), each holding the stashed heroes.
 */
class HeroCommands {

    private final GameServer server;

    private HeroCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        HeroCommands commands = new HeroCommands(server);
        server.register("items.items.select", commands::select);
        server.register("items.items.set_selected_items", commands::setSelectedItems);
        server.register("items.items.deactive_multiple", commands::deactivateMultiple);
        server.register("items.items.new_activate_multiple", commands::activateMultiple);
        server.register("enhancement.enhancement.enhance", commands::enhance);
        server.register("breedings.breedings.breed_and_hatch", commands::breedAndHatch);
    }

    /**
     * items.items/select {player_item_id, item_group_id}: one of the player's heroes joins the party.
     */
    private ObjectNode select(PlayerState state, JsonNode params) {
        int id = params.path("player_item_id").asInt();
        if (item(state, id) == null) {
            return server.failure("ITEM_NOT_FOUND");
        }
        if (selected(state, id)) {
            return server.failure("ITEM_ALREADY_SELECTED");
        }
        int group = params.path("item_group_id").asInt();
        if (state.selectedItems.size() >= capacity(group)) {
            return server.failure("PARTY_FULL");
        }
        state.selectedItems.addObject().put("player_item_id", id).put("item_group_id", group);
        return selection(state);
    }

    /**
     * items.items/set_selected_items {item_group_id, player_item_ids}: the party becomes these heroes of the player.
     */
    private ObjectNode setSelectedItems(PlayerState state, JsonNode params) {
        int group = params.path("item_group_id").asInt();
        Set<Integer> ids = new HashSet<Integer>();
        for (JsonNode id : params.path("player_item_ids")) {
            if (item(state, id.asInt()) == null || !ids.add(id.asInt())) {
                return server.failure("ITEM_NOT_FOUND");
            }
        }
        if (ids.size() > capacity(group)) {
            return server.failure("PARTY_FULL");
        }
        state.selectedItems.removeAll();
        for (JsonNode id : params.path("player_item_ids")) {
            state.selectedItems.addObject().put("player_item_id", id.asInt()).put("item_group_id", group);
        }
        return selection(state);
    }

    /**
     * items.items/deactive_multiple {player_item_ids}: the heroes leave the main deck (and the party) for the
     * reserve, where each stacks with its unit and keeps its level.
     */
    private ObjectNode deactivateMultiple(PlayerState state, JsonNode params) {
        for (JsonNode id : params.path("player_item_ids")) {
            if (item(state, id.asInt()) == null) {
                return server.failure("ITEM_NOT_FOUND");
            }
        }
        for (JsonNode id : params.path("player_item_ids")) {
            ObjectNode hero = remove(state, id.asInt());
            StoreCommands.addToInventory(state, "item", hero.path("item_id").asInt(), 1).withArrayProperty("items").add(hero);
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        return result;
    }

    /**
     * items.items/new_activate_multiple {player_inventory_items: [{inventory_id, quantity}]}: heroes of the reserve's
     * stacks return to the main deck, as far as the level's max_items leaves room.
     */
    private ObjectNode activateMultiple(PlayerState state, JsonNode params) {
        int count = 0;
        for (JsonNode entry : params.path("player_inventory_items")) {
            ObjectNode stack = stackById(state, entry.path("inventory_id").asInt());
            if (stack == null || entry.path("quantity").asInt() < 1
                    || stack.path("quantity").asInt() < entry.path("quantity").asInt()) {
                return server.failure("ITEM_NOT_FOUND");
            }
            count += entry.path("quantity").asInt();
        }
        if (state.items.size() + count > server.readLevel(state.player.path("level").asInt()).path("max_items").asInt()) {
            return server.failure("MAIN_DECK_FULL");
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        ArrayNode stacks = result.putArray("player_inventory");
        ArrayNode heroes = result.putArray("player_items");
        for (JsonNode entry : params.path("player_inventory_items")) {
            ObjectNode stack = stackById(state, entry.path("inventory_id").asInt());
            for (int i = 0; i < entry.path("quantity").asInt(); i++) {
                ArrayNode stashed = stack.withArrayProperty("items");
                JsonNode was = stashed.size() > 0 ? stashed.remove(stashed.size() - 1) : server.mapper.createObjectNode();
                ObjectNode hero = server.addPlayerItem(state, stack.path("type_id").asInt());
                for (String field : new String[] {"enhancement_level", "enhancement_experience", "enhancement_progress"}) {
                    if (was.has(field)) {
                        hero.set(field, was.get(field));
                    }
                }
                heroes.add(hero);
            }
            stacks.add(StoreCommands.addToInventory(state, "item", stack.path("type_id").asInt(), -entry.path("quantity").asInt()));
        }
        return result;
    }

    /**
     * enhancement.enhancement/enhance {base_player_item_id, material_player_item_ids, player_inventory_items}: the
     * materials (other heroes of the main deck, and of the reserve) are consumed, each giving the shared
     * enhancement_base_experience times its level to the base hero, whose level follows the game data's
     * enhancement_stat rows of its rarity (up to the rarity's max_enhancement_level); it costs the base coefficient
     * times the base's level plus the material coefficient times each material's level, in money.
     */
    private ObjectNode enhance(PlayerState state, JsonNode params) {
        ObjectNode base = item(state, params.path("base_player_item_id").asInt());
        List<ObjectNode> materials = new ArrayList<ObjectNode>();
        for (JsonNode id : params.path("material_player_item_ids")) {
            ObjectNode material = item(state, id.asInt());
            if (material == null || material == base || materials.contains(material)) {
                return server.failure("ITEM_NOT_FOUND");
            }
            materials.add(material);
        }
        // materials of the reserve {inventory id: count}, plain units as the client counts them (level 1)
        List<ObjectNode> reserve = new ArrayList<ObjectNode>();
        for (Map.Entry<String, JsonNode> entry : params.path("player_inventory_items").properties()) {
            ObjectNode stack = stackById(state, Integer.parseInt(entry.getKey()));
            if (stack == null || stack.path("quantity").asInt() < entry.getValue().asInt()) {
                return server.failure("ITEM_NOT_FOUND");
            }
            for (int i = 0; i < entry.getValue().asInt(); i++) {
                reserve.add(stack);
            }
        }
        if (base == null || materials.isEmpty() && reserve.isEmpty()) {
            return server.failure("ITEM_NOT_FOUND");
        }
        JsonNode shared = server.sharedGameProperties;
        long cost = shared.path("enhancement_base_item_cost_coefficient").asLong() * base.path("enhancement_level").asInt();
        int experience = base.path("enhancement_experience").asInt();
        int levels = reserve.size();
        for (ObjectNode material : materials) {
            levels += material.path("enhancement_level").asInt();
        }
        cost += shared.path("enhancement_material_item_cost_coefficient").asLong() * levels;
        experience += shared.path("enhancement_base_experience").asInt() * levels;
        if (state.player.path("soft_currency").asLong() < cost) {
            return server.failure("INSUFFICIENT_RESOURCES");
        }
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() - cost);
        for (ObjectNode stack : reserve) {
            ArrayNode stashed = stack.withArrayProperty("items");
            if (stashed.size() > 0) {
                stashed.remove(stashed.size() - 1);
            }
            StoreCommands.addToInventory(state, "item", stack.path("type_id").asInt(), -1);
        }
        JsonNode rarity = row("rarity", row("item", base.path("item_id").asInt()).path("rarity").asInt());
        int level = 1;
        float progress = 0;
        for (JsonNode stat : server.readRows("enhancement_stat")) {
            if (stat.path("type_id").asInt() == rarity.path("id").asInt()
                    && stat.path("level").asInt() <= rarity.path("max_enhancement_level").asInt()) {
                if (stat.path("experience_total").asInt() <= experience && stat.path("level").asInt() > level) {
                    level = stat.path("level").asInt();
                }
            }
        }
        for (JsonNode stat : server.readRows("enhancement_stat")) {
            if (stat.path("type_id").asInt() == rarity.path("id").asInt() && stat.path("level").asInt() == level + 1) {
                progress = (float) (experience - stat.path("experience_total").asInt() + stat.path("experience_increment").asInt())
                        / stat.path("experience_increment").asInt();
            }
        }
        base.put("enhancement_experience", experience);
        base.put("enhancement_level", level);
        base.put("enhancement_progress", progress);
        base.put("time_updated", GameServer.now(state));
        GameServer.changed(state, "changed_player_items", base.path("id").asText(), base);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_item", base);
        ArrayNode deleted = result.putArray("deleted_player_items");
        for (ObjectNode material : materials) {
            deleted.add(remove(state, material.path("id").asInt()));
        }
        return result;
    }

    /**
     * breedings.breedings/breed_and_hatch {breeding_id, player_item_ids, ...}: the heroes given meet the breeding's
     * requirements (so many heroes of each required unit), those consumed leave the player, the breeding's money cost
     * is taken and its hero (breeding_preview_item_id) joins the main deck.
     */
    private ObjectNode breedAndHatch(PlayerState state, JsonNode params) {
        JsonNode breeding = row("breeding", params.path("breeding_id").asInt());
        List<ObjectNode> given = new ArrayList<ObjectNode>();
        for (JsonNode id : params.path("player_item_ids")) {
            ObjectNode hero = item(state, id.asInt());
            if (hero == null || given.contains(hero)) {
                return server.failure("ITEM_NOT_FOUND");
            }
            given.add(hero);
        }
        if (breeding == null || given.isEmpty()) {
            return server.failure("BREEDING_NOT_FOUND");
        }
        List<ObjectNode> consumed = new ArrayList<ObjectNode>();
        List<ObjectNode> left = new ArrayList<ObjectNode>(given);
        for (JsonNode requirement : server.readRows("breeding_requirement")) {
            if (requirement.path("breeding_id").asInt() != breeding.path("id").asInt()) {
                continue;
            }
            for (int i = 0; i < requirement.path("requirement_fulfill_quantity").asInt(); i++) {
                ObjectNode hero = null;
                for (ObjectNode candidate : left) {
                    if (candidate.path("item_id").asInt() == requirement.path("requirement_fulfill_id").asInt()) {
                        hero = candidate;
                    }
                }
                if (hero == null) {
                    return server.failure("REQUIREMENTS_NOT_MET");
                }
                left.remove(hero);
                if (requirement.path("is_consumed").asInt() == 1) {
                    consumed.add(hero);
                }
            }
        }
        long cost = breeding.path("soft_currency_cost").asLong();
        if (state.player.path("soft_currency").asLong() < cost) {
            return server.failure("INSUFFICIENT_RESOURCES");
        }
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() - cost);
        // made first, so that its id is none of theirs
        ObjectNode hero = server.addPlayerItem(state, breeding.path("breeding_preview_item_id").asInt());
        for (ObjectNode consumedHero : consumed) {
            remove(state, consumedHero.path("id").asInt());
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_item", hero);
        return result;
    }

    /** The answer of a party change: the party, as the client reads it (player_items_selected). */
    private ObjectNode selection(PlayerState state) {
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_items_selected", state.selectedItems);
        return result;
    }

    /** The party's size: the capacity of the game data's item group. */
    private int capacity(int group) {
        JsonNode row = row("item_group", group);
        return row == null ? 0 : row.path("capacity").asInt();
    }

    private static boolean selected(PlayerState state, int id) {
        for (JsonNode entry : state.selectedItems) {
            if (entry.path("player_item_id").asInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** One of the player's heroes of the main deck, by id, or null. */
    private static ObjectNode item(PlayerState state, int id) {
        for (JsonNode item : state.items) {
            if (item.path("id").asInt() == id) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** A hero leaves the main deck and the party; the metadata's deleted_player_items tells the client. */
    private ObjectNode remove(PlayerState state, int id) {
        ObjectNode hero = item(state, id);
        state.items.remove(indexOf(state.items, hero));
        for (int i = state.selectedItems.size() - 1; i >= 0; i--) {
            if (state.selectedItems.get(i).path("player_item_id").asInt() == id) {
                state.selectedItems.remove(i);
            }
        }
        GameServer.changed(state, "deleted_player_items", String.valueOf(id), hero);
        return hero;
    }

    private static ObjectNode stackById(PlayerState state, int uniqueId) {
        for (JsonNode entry : state.inventory) {
            if ("item".equals(entry.path("type").asText()) && entry.path("unique_id").asInt() == uniqueId) {
                return (ObjectNode) entry;
            }
        }
        return null;
    }

    private static int indexOf(ArrayNode array, JsonNode node) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == node) {
                return i;
            }
        }
        return -1;
    }

    /** A game data table's row by id, or null. */
    private JsonNode row(String table, int id) {
        for (JsonNode row : server.readRows(table)) {
            if (row.path("id").asInt() == id) {
                return row;
            }
        }
        return null;
    }
}
