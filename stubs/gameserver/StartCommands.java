package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the start of a session (start.game.load, the login) and the player sync.
 */
class StartCommands {

    private final GameServer server;

    private StartCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        StartCommands commands = new StartCommands(server);
        server.register("start.game.load", commands::loginResult);
        server.register("profile.profile.player_sync", commands::playerSync);
    }

    /**
     * start.game/load: the player's whole state, the game data to load and where to fetch it.
     */
    private ObjectNode loginResult(PlayerState state, JsonNode params) {
        state.gameLoads++;
        // the game's clock starts again at the login's server_time: the server's clock, never behind a time the
        // player's commands have stamped (the game's clock may have run ahead of it)
        state.commandTime = Math.max(System.currentTimeMillis() / 1000 * 1000, state.commandTime);
        state.player.put("num_game_loads", state.gameLoads);
        state.player.put("last_game_load_time", GameServer.now(state));
        ObjectNode result = server.mapper.createObjectNode();
        result.set("player", state.player);
        result.set("user", state.user);
        result.set("player_tutorial", state.tutorials);
        result.set("player_map", state.playerMap);
        result.set("player_items", state.items);
        result.set("player_selected_items", state.selectedItems);
        result.set("player_inventory", state.inventory);
        result.set("player_buildings", state.buildings);
        result.set("player_props", state.props);
        result.set("player_unit_skills", state.unitSkills);
        result.set("player_area_mastery", state.areaMastery);
        result.set("player_mystery_group_sets", state.mysteryGroupSets);
        result.set("player_free_mystery_groups", state.freeMysteryGroups);
        result.set("android_commerce_products", server.readRows("commerce_product"));
        ArrayNode goalsComplete = result.putArray("player_goal_complete");
        for (int goalId : state.goalsComplete) {
            goalsComplete.add(goalId);
        }
        result.set("neighbors", state.neighbors);
        result.set("requesters", state.requesters);
        result.set("player_referrals", state.referrals);
        result.put("cdn_url", server.getCdnUrl());
        result.put("asset_index_md5", server.assetIndexMd5);
        result.put("static_data_to_load", GameServer.DATA_VERSION);
        result.put("force_data_load", false);
        ObjectNode shared = server.sharedGameProperties.deepCopy().put("server_time", state.commandTime / 1000);
        String properties = shared.toString();
        result.put("shared_game_properties", properties);
        result.put("shared_game_properties_md5", GameServer.md5(properties));
        result.put("target_fps", 30);
        result.put("hood_expansion_finished", HoodCommands.finishDueExpansion(server, state));
        result.put("bank_upgrade_finished", false);
        result.put("show_starter_pack_banner", false);
        server.guildLogin.accept(state, result);
        server.events.login(state, result);
        return result;
    }

    /**
     * profile.profile/player_sync: the player's social lists and map, with energy and stamina brought up to now; in a
     * guild area (active_guild_area_id), its bosses; the achievements completed since the last sync.
     */
    private ObjectNode playerSync(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.put("hood_expansion_finished", HoodCommands.finishDueExpansion(server, state));
        result.put("bank_upgrade_finished", false);
        result.set("player_map", state.playerMap);
        result.set("neighbors", state.neighbors);
        result.set("requesters", state.requesters);
        if (params.has("active_guild_area_id") && state.guildId != null) {
            // the guild area the player is in: its bosses as the guild fights them
            result.setAll(server.mapCommands.guildBossState(state, params.path("active_guild_area_id").asInt()));
        }
        server.services().addAchievementsComplete(state, result);
        return result;
    }
}
