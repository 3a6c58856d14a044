package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server: rivals, allies, profiles, walls, referrals and talents. It also seeds the
 * server's own players (SEED_PLAYERS), so that rivals, allies and walls list someone besides the devices' players.
 */
class SocialCommands {

    /** The server's own players: username, level, attack, defense, the unit (item) ids of their party. */
    private static final Object[][] SEED_PLAYERS = {
        {"Brakka", 2, 14, 10, new int[] {1, 2}},
        {"Sela", 3, 18, 16, new int[] {2, 3, 3}},
        {"Orm", 1, 6, 6, new int[] {1}},
        {"Vashti", 5, 40, 34, new int[] {4, 5, 6}},
    };

    private final GameServer server;
    /** The server's own players; being on no device, they accept an ally request at once. */
    private final List<PlayerState> seeds = new ArrayList<PlayerState>();
    private int nextPostId = 1;

    private SocialCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        SocialCommands commands = new SocialCommands(server);
        commands.seedPlayers();
        server.welcome = commands::welcome;
        server.register("neighbors.neighbors.send_neighbor_request", commands::sendNeighborRequest);
        server.register("neighbors.neighbors.accept_neighbor_request", commands::acceptNeighborRequest);
        server.register("neighbors.neighbors.accept_all_neighbor_requests", commands::acceptAllNeighborRequests);
        server.register("neighbors.neighbors.reject_neighbor_request", commands::rejectNeighborRequest);
        server.register("neighbors.neighbors.get_neighbors_by_most_recent", commands::neighborsByMostRecent);
        server.register("neighbors.neighbors.remove_neighbor", commands::removeNeighbor);
    }

    /**
     * The server's own players, past the tutorial at their level, each with a party, a farm and a post on the wall
     * from the one seeded before.
     */
    private void seedPlayers() {
        PlayerState previous = null;
        for (Object[] seed : SEED_PLAYERS) {
            PlayerState state = server.addPlayer("seed-" + seed[0]);
            seeds.add(state);
            ObjectNode player = state.player;
            ObjectNode level = server.readLevel((Integer) seed[1]);
            player.put("username", (String) seed[0]);
            player.put("level", (Integer) seed[1]);
            player.put("experience", level.path("experience_total").asInt());
            player.put("attack", (Integer) seed[2]);
            player.put("defense", (Integer) seed[3]);
            for (String stat : new String[] {"energy", "health", "stamina"}) {
                player.put("max_" + stat, level.path("max_" + stat).asInt());
                player.put("last_update_" + stat + "_value", level.path("max_" + stat).asInt());
            }
            player.put("is_tutorial_complete", true);
            for (int itemId : (int[]) seed[4]) {
                ObjectNode item = addItem(state, itemId);
                ObjectNode selected = state.selectedItems.addObject();
                selected.put("player_item_id", item.path("id").asInt());
                selected.put("item_group_id", 1);
            }
            ObjectNode farm = state.buildings.addObject();
            farm.put("_explicitType", "PlayerBuilding");
            farm.put("id", Integer.parseInt(state.playerId) * 100 + 1);
            farm.put("player_id", state.playerId);
            farm.put("building_id", 2);
            farm.put("name", "farm");
            farm.put("iso_x", 10);
            farm.put("iso_y", 10);
            farm.put("iso_direction", "se");
            farm.put("upgrade_rank", 1);
            farm.put("is_finished", true);
            farm.put("max_health", 300);
            farm.put("current_health", 300);
            farm.put("time_created", GameServer.now());
            farm.put("time_updated", GameServer.now());
            farm.put("time_last_production_started", GameServer.now());
            farm.putObject("generated_player_building_values").put("_explicitType", "GeneratedPlayerBuildingValues");
            farm.putObject("robbable_player_building_values").put("is_robbable", false);
            if (previous != null) {
                post(previous, state, "Well met, " + seed[0] + "!");
            }
            previous = state;
        }
    }

    /** Two of the server's own players ask a device's new player to be allies. */
    private void welcome(PlayerState state) {
        for (PlayerState seed : seeds.subList(1, 3)) {
            state.requesters.add(seed.player);
        }
    }

    /** A new unit (player item) of the game data's item id in the player's list. */
    private ObjectNode addItem(PlayerState state, int itemId) {
        ObjectNode item = state.items.addObject();
        item.put("_explicitType", "PlayerItem");
        item.put("id", Integer.parseInt(state.playerId) * 100 + 10 + state.items.size());
        item.put("player_id", state.playerId);
        item.put("item_id", itemId);
        item.put("enhancement_level", 1);
        item.put("time_created", GameServer.now());
        item.put("time_updated", GameServer.now());
        return item;
    }

    /** A post by poster on the postee's wall, put first. */
    private ObjectNode post(PlayerState poster, PlayerState postee, String message) {
        ObjectNode post = server.mapper.createObjectNode();
        post.put("_explicitType", "PlayerWall");
        post.put("id", String.valueOf(nextPostId++));
        post.put("player_id", postee.playerId);
        post.put("poster_id", poster.playerId);
        post.put("poster_username", poster.player.path("username").asText());
        post.put("poster_image_base_cache_key", poster.player.path("image_base_cache_key").asText(""));
        post.put("poster_outfit_base_cache_key", poster.player.path("outfit_base_cache_key").asText(""));
        post.put("message", message);
        post.put("is_deleted", false);
        post.put("time_created", GameServer.now());
        postee.wall.insert(0, post);
        return post;
    }

    // ---------------------------------------------------------------------------------------------
    // Allies (neighbors.neighbors): a player's neighbors and requesters hold the other players' Player objects.

    /**
     * send_neighbor_request {invite_code}: the player of that code gets the request; one of the server's own, or one
     * who had asked first, becomes an ally of both at once.
     */
    private ObjectNode sendNeighborRequest(PlayerState state, JsonNode params) {
        PlayerState other = byInviteCode(params.path("invite_code").asText());
        if (other == null) {
            return server.failure("INVALID_FRIEND_ID");
        } else if (other == state) {
            return server.failure("CANT_ADD_SELF");
        } else if (indexOf(state.neighbors, other.playerId) >= 0) {
            return server.failure("ALREADY_NEIGHBORS");
        }
        if (seeds.contains(other) || indexOf(state.requesters, other.playerId) >= 0) {
            makeNeighbors(state, other);
        } else if (indexOf(other.requesters, state.playerId) < 0) {
            other.requesters.add(state.player);
        }
        return success();
    }

    /** accept_neighbor_request {invite_code}: the requester of that code becomes an ally. */
    private ObjectNode acceptNeighborRequest(PlayerState state, JsonNode params) {
        PlayerState other = byInviteCode(params.path("invite_code").asText());
        if (other == null || indexOf(state.requesters, other.playerId) < 0) {
            return server.failure("NO_REQUEST");
        }
        makeNeighbors(state, other);
        return neighborLists(state);
    }

    /** accept_all_neighbor_requests: every requester becomes an ally. */
    private ObjectNode acceptAllNeighborRequests(PlayerState state, JsonNode params) {
        while (state.requesters.size() > 0) {
            makeNeighbors(state, server.findPlayer(state.requesters.get(0).path("id").asText()));
        }
        return neighborLists(state);
    }

    /** reject_neighbor_request {invite_code}: the request of that code is dropped. */
    private ObjectNode rejectNeighborRequest(PlayerState state, JsonNode params) {
        PlayerState other = byInviteCode(params.path("invite_code").asText());
        int index = other == null ? -1 : indexOf(state.requesters, other.playerId);
        if (index < 0) {
            return server.failure("NO_REQUEST");
        }
        state.requesters.remove(index);
        return success();
    }

    /** get_neighbors_by_most_recent {limit, starting_id}: a page of the allies, starting_id counting from 1. */
    private ObjectNode neighborsByMostRecent(PlayerState state, JsonNode params) {
        ObjectNode result = success();
        ArrayNode page = result.putArray("neighbors");
        int start = Math.max(0, params.path("starting_id").asInt(1) - 1);
        int end = Math.min(state.neighbors.size(), start + params.path("limit").asInt(50));
        for (int i = start; i < end; i++) {
            page.add(state.neighbors.get(i));
        }
        return result;
    }

    /** remove_neighbor {neighbor_id}: the two are allies no more. */
    private ObjectNode removeNeighbor(PlayerState state, JsonNode params) {
        PlayerState other = server.findPlayer(params.path("neighbor_id").asText());
        int index = other == null ? -1 : indexOf(state.neighbors, other.playerId);
        if (index < 0) {
            return server.failure("NOT_NEIGHBORS");
        }
        state.neighbors.remove(index);
        int back = indexOf(other.neighbors, state.playerId);
        if (back >= 0) {
            other.neighbors.remove(back);
        }
        return success();
    }

    /** Makes the two allies of each other and drops their requests to each other. */
    private void makeNeighbors(PlayerState state, PlayerState other) {
        for (PlayerState[] pair : new PlayerState[][] {{state, other}, {other, state}}) {
            int request = indexOf(pair[0].requesters, pair[1].playerId);
            if (request >= 0) {
                pair[0].requesters.remove(request);
            }
            if (indexOf(pair[0].neighbors, pair[1].playerId) < 0) {
                pair[0].neighbors.add(pair[1].player);
            }
        }
    }

    private ObjectNode neighborLists(PlayerState state) {
        ObjectNode result = success();
        result.set("neighbors", state.neighbors);
        result.set("requesters", state.requesters);
        return result;
    }

    /** The player whose friend code this is (leading zeros of the client's number aside), or null. */
    private PlayerState byInviteCode(String code) {
        for (PlayerState other : server.players()) {
            if (GameServer.inviteCode(other.playerId).equals(code.replaceFirst("^0+", ""))) {
                return other;
            }
        }
        return null;
    }

    /** The index of the player of that id in a list of Player objects, or -1. */
    private static int indexOf(ArrayNode players, String playerId) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).path("id").asText().equals(playerId)) {
                return i;
            }
        }
        return -1;
    }

    private ObjectNode success() {
        return server.mapper.createObjectNode().put("success", true);
    }
}
