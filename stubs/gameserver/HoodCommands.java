package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in game server: the hood's commands: buildings, props, expansions, ally visits. A building's
 * time_last_production_started is when its construction or upgrade ends and its production begins; the server's
 * clock decides whether it is ready.
 */
class HoodCommands {

    /** The money a visit to an ally pays, per level of the ally, once a day. */
    private static final int VISIT_REWARD_PER_LEVEL = 25;

    /** The ids of player buildings and props, one sequence for the whole server. */
    private static final AtomicInteger nextObjectId = new AtomicInteger(1);

    private final GameServer server;
    private final ArrayNode buildings;
    private final ArrayNode upgrades;
    private final ArrayNode props;
    private final ArrayNode expansions;

    private HoodCommands(GameServer server) {
        this.server = server;
        buildings = server.readRows("building");
        upgrades = server.readRows("building_upgrade");
        props = server.readRows("prop");
        expansions = server.readRows("hometown_expansion");
    }

    static void register(GameServer server) {
        HoodCommands commands = new HoodCommands(server);
        server.register("buildings.buildings.buy", commands::buyBuilding);
        server.register("buildings.buildings.place", commands::placeBuilding);
        server.register("buildings.buildings.collect", commands::collect);
        server.register("buildings.buildings.repair", commands::repair);
        server.register("buildings.buildings.upgrade", commands::upgrade);
        server.register("buildings.buildings.upgrade_instantly", commands::upgradeInstantly);
        server.register("buildings.buildings.construct_instantly", commands::constructInstantly);
        server.register("buildings.buildings.sell", commands::sellBuilding);
        server.register("props.props.buy", commands::buyProp);
        server.register("props.props.place", commands::placeProp);
        server.register("props.props.sell", commands::sellProp);
        server.register("profile.profile.update_layout", commands::updateLayout);
        server.register("profile.profile.expand_area", commands::expandArea);
        server.register("profile.profile.finish_expand", commands::finishExpand);
        server.register("neighbors.neighbors.load_neighbor", commands::loadNeighbor);
    }

    /**
     * A new player's town: the buildings the game data places in the hometown (area_building of area 1), built
     * and ready, and the expansion cells beside the open ones for sale at the first expansion's price.
     */
    static void newTown(GameServer server, PlayerState state) {
        HoodCommands hood = new HoodCommands(server);
        for (JsonNode placed : server.readRows("area_building")) {
            JsonNode building = find(hood.buildings, "id", placed.path("building_id").asInt());
            if (placed.path("area_id").asInt() == 1 && building != null) {
                long ready = System.currentTimeMillis() - hours(building.path("base_hours_to_output")) - 1000;
                state.buildings.add(hood.newBuilding(state, building, placed, ready, ready));
            }
        }
        markForSale(state.playerMap);
        state.playerMap.set("next_hometown_expansion", hood.expansion(1));
    }

    // ---------------------------------------------------------------------------------------------
    // Buildings

    /**
     * buildings.buildings/buy {player_building: {building_id, iso_x, iso_y, iso_direction}}: the store's price
     * is taken and the building starts its construction.
     */
    private JsonNode buyBuilding(PlayerState state, JsonNode params) {
        JsonNode request = params.path("player_building");
        JsonNode building = find(buildings, "id", request.path("building_id").asInt());
        if (building == null || building.path("in_store").asInt() != 1) {
            return server.failure("no such building in the store");
        }
        if (count(state.buildings, "building_id", building.path("id").asInt()) >= building.path("max_ownable").asInt()) {
            return server.failure("you own as many of these as you may");
        }
        if (!pay(state, building.path("soft_currency_cost").asLong(), building.path("hard_currency_cost").asInt())) {
            return server.failure("not enough money");
        }
        long now = state.commandTime;
        ObjectNode playerBuilding = newBuilding(state, building, request, now,
                now + hours(building.path("hours_to_construct")));
        state.buildings.add(playerBuilding);
        return result("player_building", playerBuilding);
    }

    /**
     * buildings.buildings/place {building_id, iso_x, iso_y, iso_direction}: one building from the inventory goes
     * on the map, built.
     */
    private JsonNode placeBuilding(PlayerState state, JsonNode params) {
        JsonNode building = find(buildings, "id", params.path("building_id").asInt());
        if (building == null || !takeFromInventory(state, "building", building.path("id").asInt())) {
            return server.failure("no such building in the inventory");
        }
        long now = state.commandTime;
        ObjectNode playerBuilding = newBuilding(state, building, params, now, now);
        state.buildings.add(playerBuilding);
        return result("player_building", playerBuilding);
    }

    /**
     * buildings.buildings/collect {player_building_id}: a money building whose production is done pays its rank's
     * output and starts producing again.
     */
    private JsonNode collect(PlayerState state, JsonNode params) {
        ObjectNode playerBuilding = find(state.buildings, "id", params.path("player_building_id").asInt());
        JsonNode building = playerBuilding == null ? null : find(buildings, "id", playerBuilding.path("building_id").asInt());
        if (building == null || !"soft_currency".equals(building.path("output_type").asText())) {
            return server.failure("no such building to collect from");
        }
        long now = state.commandTime;
        if (now < productionStart(playerBuilding) + hours(building.path("base_hours_to_output"))) {
            return server.failure("the building has not finished producing");
        }
        int output = upgrade(playerBuilding, 0).path("output").asInt();
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() + output);
        playerBuilding.put("time_last_production_started", GameServer.format(new Date(now)));
        ObjectNode answer = server.mapper.createObjectNode();
        answer.put("success", true);
        ObjectNode collected = answer.putObject("result");
        collected.put("_explicitType", "CollectResult");
        collected.put("success", true);
        collected.put("player_id", Integer.parseInt(state.playerId));
        collected.put("player_building_id", playerBuilding.path("id").asInt());
        return answer;
    }

    /** buildings.buildings/repair {player_building_id}: a damaged building gets its full health back. */
    private JsonNode repair(PlayerState state, JsonNode params) {
        ObjectNode playerBuilding = find(state.buildings, "id", params.path("player_building_id").asInt());
        if (playerBuilding == null || playerBuilding.path("current_health").asInt() >= playerBuilding.path("max_health").asInt()) {
            return server.failure("no such damaged building");
        }
        playerBuilding.put("current_health", playerBuilding.path("max_health").asInt());
        return success();
    }

    /**
     * buildings.buildings/upgrade {player_building_id}: a finished building below its top rank pays the next
     * rank's cost and is upgrading for the next rank's upgrade time.
     */
    private JsonNode upgrade(PlayerState state, JsonNode params) {
        ObjectNode playerBuilding = find(state.buildings, "id", params.path("player_building_id").asInt());
        long now = state.commandTime;
        if (playerBuilding == null || now < productionStart(playerBuilding)) {
            return server.failure("no such finished building");
        }
        JsonNode next = upgrade(playerBuilding, 1);
        if (next == null) {
            return server.failure("the building is at its top rank");
        }
        if (!pay(state, next.path("cost").asLong(), 0)) {
            return server.failure("not enough money");
        }
        playerBuilding.put("upgrade_rank", next.path("upgrade_level").asInt());
        playerBuilding.put("time_last_construction_started", GameServer.format(new Date(now)));
        playerBuilding.put("time_last_production_started", GameServer.format(new Date(now + hours(next.path("upgrade_time")))));
        playerBuilding.set("generated_player_building_values", values(playerBuilding));
        return result("player_building", playerBuilding);
    }

    /**
     * buildings.buildings/upgrade_instantly {player_building_id}: an upgrade ends now, for the gold its remaining
     * time costs (building_upgrade_hard_currency_cost_per_hour, at least 1).
     */
    private JsonNode upgradeInstantly(PlayerState state, JsonNode params) {
        ObjectNode playerBuilding = find(state.buildings, "id", params.path("player_building_id").asInt());
        if (playerBuilding == null || playerBuilding.path("upgrade_rank").asInt() <= 1) {
            return server.failure("no such upgrading building");
        }
        return finishNow(state, playerBuilding, upgrade(playerBuilding, 0).path("upgrade_time").asDouble(),
                "building_upgrade_hard_currency_cost_per_hour");
    }

    /**
     * buildings.buildings/construct_instantly {player_building_id, client_hard_currency_cost}: a construction
     * ends now, for the gold its remaining time costs (building_construction_hard_currency_cost_per_hour).
     */
    private JsonNode constructInstantly(PlayerState state, JsonNode params) {
        ObjectNode playerBuilding = find(state.buildings, "id", params.path("player_building_id").asInt());
        JsonNode building = playerBuilding == null ? null : find(buildings, "id", playerBuilding.path("building_id").asInt());
        if (building == null || playerBuilding.path("upgrade_rank").asInt() != 1) {
            return server.failure("no such building under construction");
        }
        return finishNow(state, playerBuilding, building.path("hours_to_construct").asDouble(),
                "building_construction_hard_currency_cost_per_hour");
    }

    /** Ends the building's construction or upgrade now; the gold is the job's cost scaled by the time left. */
    private JsonNode finishNow(PlayerState state, ObjectNode playerBuilding, double hours, String costPerHour) {
        long now = state.commandTime;
        long end = productionStart(playerBuilding);
        long start = GameServer.parse(playerBuilding.path("time_last_construction_started").asText());
        if (now >= end) {
            return server.failure("the building is not being built");
        }
        double left = (double) (end - now) / Math.max(1, end - start);
        int cost = Math.max(1, (int) Math.ceil(server.sharedGameProperties.path(costPerHour).asInt() * hours * left));
        if (!pay(state, 0, cost)) {
            return server.failure("not enough gold");
        }
        playerBuilding.put("time_last_production_started", GameServer.format(new Date(now)));
        return result("player_building", playerBuilding);
    }

    /** buildings.buildings/sell {player_building_id}: the building goes; half its price comes back. */
    private JsonNode sellBuilding(PlayerState state, JsonNode params) {
        ObjectNode playerBuilding = remove(state.buildings, "id", params.path("player_building_id").asInt());
        JsonNode building = playerBuilding == null ? null : find(buildings, "id", playerBuilding.path("building_id").asInt());
        return building == null ? server.failure("no such building") : sold(state, building);
    }

    // ---------------------------------------------------------------------------------------------
    // Props

    /** props.props/buy {player_prop: {prop_id, iso_x, iso_y, iso_direction}}: the store's price is taken. */
    private JsonNode buyProp(PlayerState state, JsonNode params) {
        JsonNode request = params.path("player_prop");
        JsonNode prop = find(props, "id", request.path("prop_id").asInt());
        if (prop == null || prop.path("in_store").asInt() != 1) {
            return server.failure("no such prop in the store");
        }
        if (count(state.props, "prop_id", prop.path("id").asInt()) >= prop.path("max_ownable").asInt()) {
            return server.failure("you own as many of these as you may");
        }
        if (!pay(state, prop.path("soft_currency_cost").asLong(), prop.path("hard_currency_cost").asInt())) {
            return server.failure("not enough money");
        }
        ObjectNode playerProp = newProp(state, prop, request);
        state.props.add(playerProp);
        return result("player_prop", playerProp);
    }

    /** props.props/place {prop_id, iso_x, iso_y, iso_direction}: one prop from the inventory goes on the map. */
    private JsonNode placeProp(PlayerState state, JsonNode params) {
        JsonNode prop = find(props, "id", params.path("prop_id").asInt());
        if (prop == null || !takeFromInventory(state, "prop", prop.path("id").asInt())) {
            return server.failure("no such prop in the inventory");
        }
        ObjectNode playerProp = newProp(state, prop, params);
        state.props.add(playerProp);
        return result("player_prop", playerProp);
    }

    /** props.props/sell {player_prop_id}: the prop goes; half its price comes back. */
    private JsonNode sellProp(PlayerState state, JsonNode params) {
        ObjectNode playerProp = remove(state.props, "id", params.path("player_prop_id").asInt());
        JsonNode prop = playerProp == null ? null : find(props, "id", playerProp.path("prop_id").asInt());
        return prop == null ? server.failure("no such prop") : sold(state, prop);
    }

    /**
     * profile.profile/update_layout {type, player_building_id or player_prop_id, iso_x, iso_y, iso_direction}: a
     * building or prop moves or turns.
     */
    private JsonNode updateLayout(PlayerState state, JsonNode params) {
        boolean isBuilding = "building".equals(params.path("type").asText());
        ObjectNode object = isBuilding ? find(state.buildings, "id", params.path("player_building_id").asInt())
                : find(state.props, "id", params.path("player_prop_id").asInt());
        if (object == null) {
            return server.failure("no such " + params.path("type").asText());
        }
        object.put("iso_x", params.path("iso_x").asInt());
        object.put("iso_y", params.path("iso_y").asInt());
        object.put("iso_direction", params.path("iso_direction").asText());
        object.put("time_updated", GameServer.now(state));
        return success();
    }

    // ---------------------------------------------------------------------------------------------
    // Expansion

    /**
     * profile.profile/expand_area {x, y, soft_currency_paid, hard_currency_paid, initial_map_id}: a cell for sale
     * is paid for at the next expansion's price and starts expanding.
     */
    private JsonNode expandArea(PlayerState state, JsonNode params) {
        ObjectNode map = state.playerMap;
        int x = params.path("x").asInt();
        int y = params.path("y").asInt();
        JsonNode next = map.path("next_hometown_expansion");
        if (map.hasNonNull("time_expansion_started")) {
            return server.failure("the hood is already expanding");
        }
        if (map.path("expansion_map").path(y).path(x).asInt() != 2 || !next.has("soft_currency_cost")) {
            return server.failure("that cell is not for sale");
        }
        if (!pay(state, next.path("soft_currency_cost").asLong(), 0)) {
            return server.failure("not enough money");
        }
        map.withArray("expansions").addArray().add(x).add(y);
        map.put("time_expansion_started", GameServer.format(new Date(state.commandTime)));
        return result("player_map", map);
    }

    /**
     * profile.profile/finish_expand {client_hard_currency_cost}: the expanding cell opens now, for the gold its
     * remaining time costs (expansion_hard_currency_cost_per_hour, at least 1); the next expansion is offered.
     */
    private JsonNode finishExpand(PlayerState state, JsonNode params) {
        ObjectNode map = state.playerMap;
        if (!map.hasNonNull("time_expansion_started")) {
            return server.failure("the hood is not expanding");
        }
        double hoursLeft = Math.max(0, expansionEnd(map) - state.commandTime) / 3600000.0;
        int perHour = server.sharedGameProperties.path("expansion_hard_currency_cost_per_hour").asInt();
        if (!pay(state, 0, Math.max(1, (int) Math.ceil(hoursLeft * perHour)))) {
            return server.failure("not enough gold");
        }
        open(map);
        return result("player_map", map);
    }

    /**
     * Opens the expanding cell if its time has passed on the player's clock (the login and the player sync ask);
     * true if it did.
     */
    static boolean finishDueExpansion(GameServer server, PlayerState state) {
        ObjectNode map = state.playerMap;
        if (!map.hasNonNull("time_expansion_started") || state.commandTime < expansionEnd(map)) {
            return false;
        }
        new HoodCommands(server).open(map);
        return true;
    }

    private static long expansionEnd(JsonNode map) {
        return GameServer.parse(map.path("time_expansion_started").asText())
                + map.path("next_hometown_expansion").path("minutes_to_complete").asLong() * 60000L;
    }

    /** The expanding cell (the last of the expansions) opens; the next expansion is offered. */
    private void open(ObjectNode map) {
        JsonNode cell = map.path("expansions").path(map.path("expansions").size() - 1);
        ((ArrayNode) map.path("expansion_map").path(cell.path(1).asInt())).set(cell.path(0).asInt(), IntNode.valueOf(3));
        markForSale(map);
        map.remove("time_expansion_started");
        JsonNode done = map.path("next_hometown_expansion");
        map.set("current_hometown_expansion", done);
        map.set("next_hometown_expansion", expansion(done.path("expansion_level").asInt() + 1));
    }

    /** Every closed cell (1) beside an open one (3) goes on sale (2). */
    private static void markForSale(ObjectNode map) {
        JsonNode cells = map.path("expansion_map");
        for (int y = 0; y < cells.size(); y++) {
            for (int x = 0; x < cells.path(y).size(); x++) {
                if (cells.path(y).path(x).asInt() == 1 && (cells.path(y).path(x - 1).asInt() == 3
                        || cells.path(y).path(x + 1).asInt() == 3 || cells.path(y - 1).path(x).asInt() == 3
                        || cells.path(y + 1).path(x).asInt() == 3)) {
                    ((ArrayNode) cells.path(y)).set(x, IntNode.valueOf(2));
                }
            }
        }
    }

    /** The hometown expansion of that level (game data), or an empty one past the last. */
    private ObjectNode expansion(int level) {
        ObjectNode expansion = server.mapper.createObjectNode();
        JsonNode row = find(expansions, "expansion_level", level);
        if (row != null) {
            expansion.setAll((ObjectNode) row);
        }
        return expansion;
    }

    // ---------------------------------------------------------------------------------------------
    // Ally visits

    /**
     * neighbors.neighbors/load_neighbor {neighbor_id}: an ally's hood as the client reads it (NeighborInfo): the
     * ally, their map, buildings, props, heroes and wall, and the visit reward, money by the ally's level on the
     * first visit of the day to that ally (none after).
     */
    private JsonNode loadNeighbor(PlayerState state, JsonNode params) {
        PlayerState ally = server.findPlayer(params.path("neighbor_id").asText());
        if (ally == null || find(state.neighbors, "id", Integer.parseInt(ally.playerId)) == null) {
            return server.failure("NOT_NEIGHBOR");
        }
        String today = GameServer.format(new Date(state.commandTime)).substring(0, 10);
        ObjectNode reward = server.mapper.createObjectNode();
        reward.put("_explicitType", "VisitReward");
        if (!today.equals(state.visits.put(ally.playerId, today))) {
            int money = VISIT_REWARD_PER_LEVEL * ally.player.path("level").asInt();
            reward.put("soft_currency", money);
            state.player.put("soft_currency", state.player.path("soft_currency").asLong() + money);
        }
        ObjectNode answer = success();
        answer.set("neighbor", ally.player);
        answer.set("neighbor_map", ally.playerMap);
        answer.set("neighbor_buildings", ally.buildings);
        answer.set("neighbor_props", ally.props);
        answer.set("neighbor_items", ally.items);
        answer.putObject("neighbor_outfit").put("player_id", ally.playerId);
        answer.set("neighbor_posts", ally.wall);
        answer.set("visit_reward", reward);
        answer.set("player", state.player);
        return answer;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /**
     * A player building as the client reads it (PlayerBuilding), at rank 1, placed where the request says; its
     * construction runs from started to ready.
     */
    private ObjectNode newBuilding(PlayerState state, JsonNode building, JsonNode place, long started, long ready) {
        ObjectNode playerBuilding = server.mapper.createObjectNode();
        playerBuilding.put("_explicitType", "buildings.PlayerBuilding");
        playerBuilding.put("id", nextObjectId.getAndIncrement());
        playerBuilding.put("player_id", state.playerId);
        playerBuilding.put("building_id", building.path("id").asInt());
        playerBuilding.put("name", building.path("name").asText());
        playerBuilding.put("upgrade_rank", 1);
        placeAt(playerBuilding, place);
        playerBuilding.put("is_sold", false);
        playerBuilding.put("max_health", building.path("max_health").asInt());
        playerBuilding.put("current_health", building.path("max_health").asInt());
        playerBuilding.put("lootable_quantity", 0);
        playerBuilding.put("quantity_looted_since_last_production", 0);
        playerBuilding.put("time_created", GameServer.now(state));
        playerBuilding.put("time_updated", GameServer.now(state));
        playerBuilding.put("time_last_construction_started", GameServer.format(new Date(started)));
        playerBuilding.put("time_last_production_started", GameServer.format(new Date(ready)));
        playerBuilding.set("generated_player_building_values", values(playerBuilding));
        return playerBuilding;
    }

    /**
     * The values the server derives for a player building at its rank (GeneratedPlayerBuildingValues), from the
     * building and its upgrade rows.
     */
    private ObjectNode values(JsonNode playerBuilding) {
        JsonNode building = find(buildings, "id", playerBuilding.path("building_id").asInt());
        JsonNode previous = upgrade(playerBuilding, -1);
        JsonNode current = upgrade(playerBuilding, 0);
        JsonNode next = upgrade(playerBuilding, 1);
        double hoursToOutput = building.path("base_hours_to_output").asDouble();
        ObjectNode values = server.mapper.createObjectNode();
        values.put("_explicitType", "buildings.GeneratedPlayerBuildingValues");
        values.put("upgrade", playerBuilding.path("upgrade_rank").asInt());
        values.put("hours_to_construct", building.path("hours_to_construct").asDouble());
        values.put("hours_to_output", hoursToOutput);
        values.put("full_harvest_quantity", current.path("output").asInt());
        values.put("actual_harvest_quantity", current.path("output").asInt());
        values.put("previous_harvest_quantity", previous == null ? 0 : previous.path("output").asInt());
        values.put("hourly_income", hoursToOutput > 0 ? current.path("output").asInt() / hoursToOutput : 0);
        values.put("defense", current.path("building_defense").asInt());
        values.put("sell_soft_currency_cost", building.path("soft_currency_cost").asLong() / 2);
        if (next != null) {
            values.put("next_harvest_quantity", next.path("output").asInt());
            values.put("upgrade_soft_currency_cost", next.path("cost").asLong());
            values.put("hours_to_upgrade", next.path("upgrade_time").asDouble());
        }
        return values;
    }

    /** A player prop as the client reads it (PlayerProp), placed where the request says. */
    private ObjectNode newProp(PlayerState state, JsonNode prop, JsonNode place) {
        ObjectNode playerProp = server.mapper.createObjectNode();
        playerProp.put("_explicitType", "props.PlayerProp");
        playerProp.put("id", nextObjectId.getAndIncrement());
        playerProp.put("player_id", state.playerId);
        playerProp.put("prop_id", prop.path("id").asInt());
        playerProp.put("name", prop.path("name").asText());
        placeAt(playerProp, place);
        playerProp.put("is_sold", false);
        playerProp.put("time_created", GameServer.now(state));
        playerProp.put("time_updated", GameServer.now(state));
        return playerProp;
    }

    private static void placeAt(ObjectNode object, JsonNode place) {
        object.put("iso_x", place.path("iso_x").asInt());
        object.put("iso_y", place.path("iso_y").asInt());
        object.put("iso_direction", place.path("iso_direction").asText("SE"));
    }

    /** The building's upgrade row at its rank plus offset, or null. */
    private JsonNode upgrade(JsonNode playerBuilding, int offset) {
        int buildingId = playerBuilding.path("building_id").asInt();
        int rank = playerBuilding.path("upgrade_rank").asInt() + offset;
        for (JsonNode row : upgrades) {
            if (row.path("building_id").asInt() == buildingId && row.path("upgrade_level").asInt() == rank) {
                return row;
            }
        }
        return null;
    }

    /** When the building's construction or upgrade ends and its production starts, in milliseconds. */
    private static long productionStart(JsonNode playerBuilding) {
        return GameServer.parse(playerBuilding.path("time_last_production_started").asText());
    }

    /** Hours of the game data in milliseconds, whole seconds as the client reckons them (float hours). */
    private static long hours(JsonNode hours) {
        return (long) ((float) hours.asDouble() * 3600) * 1000L;
    }

    /** Half the price of the building or prop back to the player: {success, soft_currency_earned}. */
    private ObjectNode sold(PlayerState state, JsonNode row) {
        int earned = (int) (row.path("soft_currency_cost").asLong() / 2);
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() + earned);
        ObjectNode answer = success();
        answer.put("soft_currency_earned", earned);
        return answer;
    }

    /** Takes the money and gold from the player, or nothing if the player has too little of either. */
    private static boolean pay(PlayerState state, long softCurrency, int hardCurrency) {
        long money = state.player.path("soft_currency").asLong();
        int gold = state.player.path("hard_currency").asInt();
        if (money < softCurrency || gold < hardCurrency) {
            return false;
        }
        state.player.put("soft_currency", money - softCurrency);
        state.player.put("hard_currency", gold - hardCurrency);
        return true;
    }

    /** Takes one of the building or prop (type) from the player's inventory, if it holds one. */
    private static boolean takeFromInventory(PlayerState state, String type, int typeId) {
        for (Iterator<JsonNode> it = state.inventory.iterator(); it.hasNext(); ) {
            JsonNode entry = it.next();
            if (type.equals(entry.path("type").asText()) && entry.path("type_id").asInt() == typeId
                    && entry.path("quantity").asInt() > 0) {
                if (entry.path("quantity").asInt() == 1) {
                    it.remove();
                } else {
                    ((ObjectNode) entry).put("quantity", entry.path("quantity").asInt() - 1);
                }
                return true;
            }
        }
        return false;
    }

    private static ObjectNode find(JsonNode rows, String key, int value) {
        for (JsonNode row : rows) {
            if (row.path(key).asInt() == value) {
                return (ObjectNode) row;
            }
        }
        return null;
    }

    private static ObjectNode remove(ArrayNode rows, String key, int value) {
        for (Iterator<JsonNode> it = rows.iterator(); it.hasNext(); ) {
            JsonNode row = it.next();
            if (row.path(key).asInt() == value) {
                it.remove();
                return (ObjectNode) row;
            }
        }
        return null;
    }

    private static int count(JsonNode rows, String key, int value) {
        int count = 0;
        for (JsonNode row : rows) {
            if (row.path(key).asInt() == value) {
                count++;
            }
        }
        return count;
    }

    private ObjectNode success() {
        ObjectNode answer = server.mapper.createObjectNode();
        answer.put("success", true);
        return answer;
    }

    private ObjectNode result(String key, JsonNode value) {
        ObjectNode answer = success();
        answer.set(key, value);
        return answer;
    }
}
