/*
 * Serves the store's crate, consumable and Android purchase commands by registering five handlers
 * on the server, each taking the player's state and request parameters and returning either a
 * result node or server.failure. Buying and opening crates both go through open, which draws
 * random gifts from the crate's set, adds the guaranteed drops and hands every loot to give, which
 * fills crate_loot and updates items or inventory. For a crate whose type is "set", the drawn gift
 * ids are kept in a per-player set record, so later draws skip them until resetCrate removes that
 * record. Currency and crates are taken only after open succeeds, so a crate with too few gifts
 * left costs nothing. Free crates are timed through a per-player record stamped on each free draw.
 * A redeemed order id is stored, and the same id is refused when it comes again. addToInventory is
 * shared with other commands and reports each change through GameServer.changed.
 */
package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Part of the stand-in game server: the store's commands: crates, consumables, in-app purchases.
 */
class StoreCommands {

    private final GameServer server;
    private final Random random = new Random();

    private StoreCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        StoreCommands commands = new StoreCommands(server);
        server.register("crates.crates.buy", commands::buyCrate);
        server.register("crates.crates.reset", commands::resetCrate);
        server.register("crates.crates.open", commands::openCrate);
        server.register("consumables.consumables.buy", commands::buyConsumable);
        server.register("inapppurchase.androidinapppurchase.redeem", commands::redeem);
    }

    /**
     * crates.crates/buy {mystery_group_id, client_is_free}: a crate of the store, paid with its cost or, for a
     * crate that costs nothing, once a free_reward_period (days); its gifts and guaranteed drops go to the player.
     */
    private ObjectNode buyCrate(PlayerState state, JsonNode params) {
        JsonNode crate = row("mystery_group", params.path("mystery_group_id").asInt());
        if (crate == null || crate.path("in_store").asInt() != 1) {
            return server.failure("There is no such crate in the store.");
        }
        JsonNode cost = costOf(crate.path("id").asInt());
        boolean free = cost == null || cost.path("cost_quantity").asLong() == 0;
        String currency = free ? "hard_currency" : cost.path("cost_type").asText();
        long price = free ? 0 : cost.path("cost_quantity").asLong();
        JsonNode taken = freeRecord(state, crate.path("id").asInt());
        if (free && taken != null && GameServer.parse(taken.path("time_updated").asText())
                + crate.path("free_reward_period").asLong() * 24 * 60 * 60 * 1000 > state.commandTime) {
            return server.failure("The free crate is not ready yet.");
        }
        if (free != params.path("client_is_free").asBoolean() || state.player.path(currency).asLong() < price) {
            return server.failure("You need more " + currency.replace('_', ' ') + ".");
        }
        ObjectNode result = open(state, crate, 1, server.mapper.createObjectNode());
        if (result == null) {
            return server.failure("This crate is empty: reset it to draw again.");
        }
        state.player.put(currency, state.player.path(currency).asLong() - price);
        if (free) {
            ObjectNode record = taken != null ? (ObjectNode) taken : state.freeMysteryGroups.addObject();
            record.put("_explicitType", "PlayerFreeMysteryGroup");
            record.put("id", crate.path("id").asInt());
            record.put("player_id", state.playerId);
            record.put("mystery_group_id", crate.path("id").asInt());
            record.put("time_updated", GameServer.now(state));
            result.putArray("player_free_mystery_group").add(record);
        }
        return result;
    }

    /**
     * crates.crates/reset {mystery_group_set_id}: a box crate's set is full again.
     */
    private ObjectNode resetCrate(PlayerState state, JsonNode params) {
        int setId = params.path("mystery_group_set_id").asInt();
        for (int i = 0; i < state.mysteryGroupSets.size(); i++) {
            if (state.mysteryGroupSets.get(i).path("mystery_group_set_id").asInt() == setId) {
                state.mysteryGroupSets.remove(i);
                ObjectNode result = server.mapper.createObjectNode();
                result.put("success", true);
                return result;
            }
        }
        return server.failure("Nothing has been drawn from this crate yet.");
    }

    /**
     * crates.crates/open {player_inventory_id, open_max}: one crate held in the inventory, or all of them, is opened.
     */
    private ObjectNode openCrate(PlayerState state, JsonNode params) {
        ObjectNode held = null;
        for (JsonNode entry : state.inventory) {
            if (entry.path("unique_id").asInt() == params.path("player_inventory_id").asInt()
                    && "mystery_group".equals(entry.path("type").asText()) && entry.path("quantity").asInt() > 0) {
                held = (ObjectNode) entry;
            }
        }
        if (held == null) {
            return server.failure("You hold no such crate.");
        }
        int count = params.path("open_max").asBoolean() ? held.path("quantity").asInt() : 1;
        ObjectNode result = open(state, row("mystery_group", held.path("type_id").asInt()), count,
                server.mapper.createObjectNode());
        if (result == null) {
            return server.failure("This crate is empty.");
        }
        addToInventory(state, "mystery_group", held.path("type_id").asInt(), -count);
        return result;
    }

    /**
     * Draws count times the crate's number_gifts_to_reward gifts of its set (a box crate, type "set", only those
     * not drawn yet), adds its guaranteed drops, gives them all to the player and lists them in crate_loot; null
     * when a box crate has too few gifts left.
     */
    private ObjectNode open(PlayerState state, JsonNode crate, int count, ObjectNode result) {
        int setId = crate.path("mystery_group_set_id").asInt();
        boolean box = "set".equals(crate.path("mystery_group_type").asText());
        List<JsonNode> gifts = new ArrayList<JsonNode>();
        for (JsonNode gift : server.readRows("mystery_gift")) {
            if (gift.path("mystery_group_set_id").asInt() == setId && gift.path("is_available").asInt() == 1) {
                gifts.add(gift);
            }
        }
        if (box) {
            for (JsonNode opened : setRecord(state, setId).path("mystery_gifts_opened")) {
                gifts.removeIf(gift -> gift.path("id").asInt() == opened.asInt());
            }
        }
        List<JsonNode> drawn = new ArrayList<JsonNode>();
        for (int i = 0; i < count * Math.max(1, crate.path("number_gifts_to_reward").asInt()); i++) {
            if (gifts.isEmpty()) {
                return null;
            }
            drawn.add(box ? gifts.remove(random.nextInt(gifts.size())) : gifts.get(random.nextInt(gifts.size())));
        }
        ArrayNode loot = result.putArray("crate_loot");
        for (JsonNode gift : drawn) {
            give(state, loot, gift.path("type").asText(), gift.path("type_id").asInt(), gift.path("quantity").asInt());
            if (box) {
                ObjectNode set = setRecord(state, setId);
                ((ArrayNode) set.path("mystery_gifts_opened")).add(gift.path("id").asInt());
                set.put("time_updated", GameServer.now(state));
                result.set("player_mystery_group_set", set);
            }
        }
        for (JsonNode drop : server.readRows("mystery_group_guaranteed_drop")) {
            if (drop.path("mystery_group_id").asInt() == crate.path("id").asInt()) {
                give(state, loot, drop.path("type").asText(), drop.path("type_id").asInt(),
                        count * drop.path("quantity").asInt());
            }
        }
        result.put("success", true);
        return result;
    }

    /** One loot of a crate: a hero joins the player's items, anything else goes into the inventory. */
    private void give(PlayerState state, ArrayNode loot, String type, int typeId, int quantity) {
        ObjectNode entry = loot.addObject();
        entry.put("_explicitType", "CrateLoot");
        entry.put("loot_type", type);
        entry.put("loot_id", typeId);
        entry.put("quantity", quantity);
        if ("item".equals(type)) {
            for (int i = 0; i < quantity; i++) {
                server.addPlayerItem(state, typeId);
            }
        } else {
            addToInventory(state, type, typeId, quantity);
        }
    }

    /**
     * consumables.consumables/buy {consumable_id, quantity, source}: paid with gems, the consumables go into the
     * inventory.
     */
    private ObjectNode buyConsumable(PlayerState state, JsonNode params) {
        JsonNode consumable = row("consumable", params.path("consumable_id").asInt());
        int quantity = Math.max(1, params.path("quantity").asInt());
        if (consumable == null || consumable.path("is_available").asInt() != 1) {
            return server.failure("There is no such item in the store.");
        }
        long price = consumable.path("hard_currency_cost").asLong() * quantity;
        if (state.player.path("hard_currency").asLong() < price) {
            return server.failure("You need more gems.");
        }
        state.player.put("hard_currency", state.player.path("hard_currency").asLong() - price);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_inventory", addToInventory(state, "consumable", consumable.path("id").asInt(), quantity));
        return result;
    }

    /**
     * inapppurchase.androidinapppurchase/redeem {response_data, signature}: the order the billing service sold
     * (its product among the commerce products, not redeemed before) credits the product's amount.
     */
    private ObjectNode redeem(PlayerState state, JsonNode params) {
        JsonNode order;
        try {
            order = server.mapper.readTree(params.path("response_data").asText());
        } catch (java.io.IOException e) {
            return server.failure("The purchase could not be read.");
        }
        String orderId = order.path("orderId").asText();
        for (JsonNode product : server.readRows("commerce_product")) {
            if (product.path("product_id").asText().equals(order.path("productId").asText())
                    && order.path("purchaseState").asInt(-1) == 0 && !orderId.isEmpty()
                    && state.redeemedOrders.add(orderId)) {
                String currency = product.path("type").asText();
                state.player.put(currency, state.player.path(currency).asLong() + product.path("calculated_amount").asLong());
                ObjectNode result = server.mapper.createObjectNode();
                result.put("success", true);
                return result;
            }
        }
        return server.failure("The purchase could not be redeemed.");
    }

    /**
     * Adds quantity (may be negative) of a thing to the player's inventory and tells the client in the metadata's
     * player_inventory; an entry that reaches 0 leaves the inventory.
     */
    static ObjectNode addToInventory(PlayerState state, String type, int typeId, int quantity) {
        ObjectNode found = null;
        int id = 1;
        for (int i = 0; i < state.inventory.size(); i++) {
            JsonNode entry = state.inventory.get(i);
            id = Math.max(id, entry.path("unique_id").asInt() + 1);
            if (type.equals(entry.path("type").asText()) && entry.path("type_id").asInt() == typeId) {
                found = (ObjectNode) entry;
            }
        }
        if (found == null) {
            found = state.inventory.addObject();
            found.put("_explicitType", "PlayerInventory");
            found.put("unique_id", id);
            found.put("player_id", state.playerId);
            found.put("type", type);
            found.put("type_id", typeId);
            found.put("time_created", GameServer.now(state));
        }
        found.put("quantity", found.path("quantity").asInt() + quantity);
        found.put("time_updated", GameServer.now(state));
        if (found.path("quantity").asInt() <= 0) {
            state.inventory.remove(indexOf(state.inventory, found));
        }
        GameServer.changed(state, "player_inventory", found.path("unique_id").asText(), found);
        return found;
    }

    private static int indexOf(ArrayNode array, JsonNode node) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == node) {
                return i;
            }
        }
        return -1;
    }

    /** The player's record of a box crate's set, made when first drawn from. */
    private ObjectNode setRecord(PlayerState state, int setId) {
        for (JsonNode set : state.mysteryGroupSets) {
            if (set.path("mystery_group_set_id").asInt() == setId) {
                return (ObjectNode) set;
            }
        }
        ObjectNode set = state.mysteryGroupSets.addObject();
        set.put("_explicitType", "PlayerMysteryGroupSet");
        set.put("id", setId);
        set.put("player_id", state.playerId);
        set.put("mystery_group_set_id", setId);
        set.putArray("mystery_gifts_opened");
        set.put("time_created", GameServer.now(state));
        return set;
    }

    /** The player's record of when a free crate was last taken, or null. */
    private static JsonNode freeRecord(PlayerState state, int crateId) {
        for (JsonNode free : state.freeMysteryGroups) {
            if (free.path("mystery_group_id").asInt() == crateId) {
                return free;
            }
        }
        return null;
    }

    private JsonNode costOf(int crateId) {
        for (JsonNode cost : server.readRows("mystery_group_cost")) {
            if (cost.path("mystery_group_id").asInt() == crateId) {
                return cost;
            }
        }
        return null;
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
