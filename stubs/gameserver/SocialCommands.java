package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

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
    private int nextPostId = 1;

    private SocialCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        SocialCommands commands = new SocialCommands(server);
        commands.seedPlayers();
    }

    /**
     * The server's own players, past the tutorial at their level, each with a party, a farm and a post on the wall
     * from the one seeded before.
     */
    private void seedPlayers() {
        PlayerState previous = null;
        for (Object[] seed : SEED_PLAYERS) {
            PlayerState state = server.addPlayer("seed-" + seed[0]);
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
}
