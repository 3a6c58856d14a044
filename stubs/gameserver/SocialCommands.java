package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
    /** Game data rows by id: units and talent items, talent trees, character classes. */
    private final Map<Integer, JsonNode> items;
    private final Map<Integer, JsonNode> talentTrees;
    private final Map<Integer, JsonNode> characterClasses;
    private final Map<Integer, JsonNode> buildings;

    private SocialCommands(GameServer server) {
        this.server = server;
        items = byId(server.readRows("item"));
        talentTrees = byId(server.readRows("talent_tree"));
        characterClasses = byId(server.readRows("character_class"));
        buildings = byId(server.readRows("building"));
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
        server.register("wall.wall.load_wall", commands::loadWall);
        server.register("wall.wall.post_to_wall", commands::postToWall);
        server.register("wall.wall.delete_wall_post", commands::deleteWallPost);
        server.register("wall.wall.block_player", commands::blockPlayer);
        server.register("battle.battle.load_battle_list", commands::loadBattleList);
        server.register("battle.battle.fight", commands::fight);
        server.register("profile.profile.enter_referral_code", commands::enterReferralCode);
        server.register("profile.profile.update_player_avatar", commands::updatePlayerAvatar);
        server.register("profile.profile.select_character_class", commands::selectCharacterClass);
        server.register("profile.profile.save_skill_changes", commands::saveSkillChanges);
    }

    /**
     * The server's own players, past the tutorial at their level, each with a party (and the town a new player
     * has) and a post on the wall from the one seeded before.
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
            state.metadata = server.mapper.createObjectNode();
            for (int itemId : (int[]) seed[4]) {
                ObjectNode item = server.addPlayerItem(state, itemId);
                ObjectNode selected = state.selectedItems.addObject();
                selected.put("player_item_id", item.path("id").asInt());
                selected.put("item_group_id", 1);
            }
            if (previous != null) {
                post(previous, state, "Well met, " + seed[0] + "!");
            }
            previous = state;
        }
    }

    /**
     * The server's own players greet a device's new player: two ask to be allies, two write on the wall (Brakka
     * thrice).
     */
    private void welcome(PlayerState state) {
        for (PlayerState seed : seeds.subList(1, 3)) {
            state.requesters.add(seed.player);
        }
        post(seeds.get(3), state, "My hood is open to visitors.");
        for (String message : new String[] {"Welcome to the realm!", "Care to spar?", "Still there?"}) {
            post(seeds.get(0), state, message);
        }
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
        post.put("time_created", GameServer.now(poster));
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
        countClan(state);
        countClan(other);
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
            countClan(pair[0]);
        }
    }

    /** The player's clan as the client counts it (clan_size): the player and the allies. */
    private static void countClan(PlayerState state) {
        state.player.put("clan_size", state.neighbors.size() + 1);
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

    // ---------------------------------------------------------------------------------------------
    // Walls (wall.wall)

    /** load_wall {player_id}: the posts on that player's wall, the player, and whether they blocked the reader. */
    private ObjectNode loadWall(PlayerState state, JsonNode params) {
        PlayerState owner = server.findPlayer(params.path("player_id").asText());
        if (owner == null) {
            return server.failure("INVALID_PLAYER");
        }
        ObjectNode result = success();
        result.set("posts", owner.wall);
        result.set("player", owner.player);
        result.put("is_blocked", owner.blocked.contains(state.playerId));
        return result;
    }

    /** post_to_wall {postee_id, message}: the post, unless the wall's owner has blocked the poster. */
    private ObjectNode postToWall(PlayerState state, JsonNode params) {
        PlayerState postee = server.findPlayer(params.path("postee_id").asText());
        String message = params.path("message").asText().trim();
        if (postee == null || message.isEmpty()) {
            return server.failure("INVALID_POST");
        } else if (postee.blocked.contains(state.playerId)) {
            return server.failure("BLOCKED");
        }
        ObjectNode result = success();
        result.set("post", post(state, postee, message));
        return result;
    }

    /** delete_wall_post {post_id, postee_id}: the wall's owner or the poster takes the post down. */
    private ObjectNode deleteWallPost(PlayerState state, JsonNode params) {
        PlayerState postee = server.findPlayer(params.path("postee_id").asText());
        for (int i = 0; postee != null && i < postee.wall.size(); i++) {
            JsonNode post = postee.wall.get(i);
            if (post.path("id").asText().equals(params.path("post_id").asText())
                    && (postee == state || post.path("poster_id").asText().equals(state.playerId))) {
                postee.wall.remove(i);
                return success();
            }
        }
        return server.failure("INVALID_POST");
    }

    /** block_player {blocked_id}: that player's posts leave the wall and they post on it no more. */
    private ObjectNode blockPlayer(PlayerState state, JsonNode params) {
        String blockedId = params.path("blocked_id").asText();
        if (server.findPlayer(blockedId) == null || blockedId.equals(state.playerId)) {
            return server.failure("INVALID_PLAYER");
        }
        state.blocked.add(blockedId);
        for (int i = state.wall.size() - 1; i >= 0; i--) {
            if (state.wall.get(i).path("poster_id").asText().equals(blockedId)) {
                state.wall.remove(i);
            }
        }
        return success();
    }

    // ---------------------------------------------------------------------------------------------
    // Rivals (battle.battle)

    /**
     * load_battle_list: the other players with a party, nearest in level first (ten at most), with their strength
     * (attack and defense with their party's), and the player's win streak.
     */
    private ObjectNode loadBattleList(PlayerState state, JsonNode params) {
        List<PlayerState> rivals = new ArrayList<PlayerState>();
        for (PlayerState other : server.players()) {
            if (other != state && other.selectedItems.size() > 0) {
                rivals.add(other);
            }
        }
        final int level = state.player.path("level").asInt();
        rivals.sort((a, b) -> Math.abs(a.player.path("level").asInt() - level)
                - Math.abs(b.player.path("level").asInt() - level));
        ObjectNode result = success();
        ObjectNode list = result.putObject("battle_list");
        list.put("_explicitType", "BattleList");
        ArrayNode opponents = list.putArray("opponents");
        for (PlayerState rival : rivals.subList(0, Math.min(10, rivals.size()))) {
            ObjectNode opponent = opponents.addObject();
            opponent.put("_explicitType", "BattleListServicePlayer");
            opponent.put("id", rival.playerId);
            opponent.put("player_id", rival.playerId);
            opponent.put("name", rival.player.path("username").asText());
            opponent.put("level", rival.player.path("level").asInt());
            opponent.put("attack", strength(rival, "attack", null));
            opponent.put("defense", strength(rival, "defense", null));
            opponent.put("base_cache_key", rival.player.path("image_base_cache_key").asText(""));
            ArrayNode itemIds = opponent.putArray("item_ids");
            for (JsonNode unit : party(rival)) {
                itemIds.add(unit.path("item_id").asInt());
            }
        }
        list.put("streak_count", streak(state));
        list.put("streak_time", rfc3339(state.pvpStreakEnd));
        return result;
    }

    /**
     * fight {rival_id, is_raid}: the player's attack (with the party's) against the rival's defense (with the rival's
     * party's) decides it. It costs stamina (a raid the full cost); a win pays experience and fight currency by the
     * rival's level and grows the streak, whose counts in the game data (loot_group_location streak_N) pay their
     * loot; a loss or a lapse drops the streak to its last multiple of three. A raid won damages the rival's town: each
     * building that makes no money loses as much health as the attack beat the defense by.
     */
    private ObjectNode fight(PlayerState state, JsonNode params) {
        PlayerState rival = server.findPlayer(params.path("rival_id").asText());
        boolean raid = params.path("is_raid").asBoolean();
        if (rival == null || rival == state || state.selectedItems.size() == 0) {
            return server.failure("INVALID_RIVAL");
        }
        ObjectNode player = state.player;
        String costKey = raid ? "fight_full_stamina_cost" : "fight_base_stamina_cost";
        int cost = server.sharedGameProperties.path(costKey).asInt();
        int stamina = player.path("last_update_stamina_value").asInt();
        if (stamina < cost) {
            return server.failure("INSUFFICIENT_STAMINA");
        } else if (stamina >= player.path("max_stamina").asInt()) {
            player.put("last_update_stamina_time", GameServer.now(state));
        }
        player.put("last_update_stamina_value", stamina - cost);

        ObjectNode details = server.mapper.createObjectNode();
        details.put("_explicitType", "BattleDetails");
        details.put("attacker_id", Integer.parseInt(state.playerId));
        details.put("defender_id", Integer.parseInt(rival.playerId));
        ArrayNode components = details.putArray("battle_components");
        int attack = strength(state, "attack", components);
        int defense = strength(rival, "defense", components);
        details.put("attacker_actual_attack_strength", attack);
        details.put("defender_actual_defense_strength", defense);
        boolean won = attack > defense;

        ObjectNode result = server.mapper.createObjectNode();
        result.put("_explicitType", "BattleResult");
        result.put("success", won);
        result.put("attacker_id", state.playerId);
        result.put("defender_id", rival.playerId);
        result.put("battle_date", GameServer.now(state));
        result.put("attacker_stamina_change", -cost);
        int streak = streak(state);
        ArrayNode streakLoot = result.putArray("streak_loot");
        if (won) {
            int experience = 10 * cost * rival.player.path("level").asInt();
            int fightCurrency = 2 * cost;
            server.addExperience(state, experience);
            add(player, "fight_currency", fightCurrency);
            add(player, "stat_fights_won", 1);
            add(player, "stat_fights_won_as_attacker", 1);
            add(rival.player, "stat_fights_lost_as_defender", 1);
            result.put("attacker_experience_change", experience);
            result.put("attacker_fight_currency_change", fightCurrency);
            streak++;
            state.pvpStreakEnd = state.commandTime + 60000L * streakMinutes();
            payStreak(state, streak, streakLoot);
            for (JsonNode placed : rival.buildings) {
                JsonNode building = buildings.get(placed.path("building_id").asInt());
                if (raid && building != null && !"soft_currency".equals(building.path("output_type").asText())) {
                    int health = placed.path("current_health").asInt() - (attack - defense);
                    ((ObjectNode) placed).put("current_health", Math.max(0, health));
                }
            }
        } else {
            add(player, "stat_fights_lost", 1);
            add(player, "stat_fights_lost_as_attacker", 1);
            add(rival.player, "stat_fights_won_as_defender", 1);
            streak = streak / 3 * 3;
        }
        result.put("current_streak", streak);
        state.pvpStreak = streak >= maxStreak() ? 0 : streak;
        if (streak >= maxStreak()) {
            add(player, "stat_streaks_completed", 1);
        }
        result.set("attacker", player);
        result.set("defender", rival.player);
        result.set("battle_details", details);
        ObjectNode answer = success();
        answer.set("result", result);
        answer.put("is_fightable", true);
        return answer;
    }

    /**
     * A player's attack or defense with the party's units' (game data); each unit becomes a battle component when a
     * list is given.
     */
    private int strength(PlayerState state, String stat, ArrayNode components) {
        int strength = state.player.path(stat).asInt();
        for (JsonNode unit : party(state)) {
            JsonNode item = items.get(unit.path("item_id").asInt());
            strength += item == null ? 0 : item.path(stat).asInt();
            if (components != null && item != null) {
                ObjectNode component = components.addObject();
                component.put("_explicitType", "BattleComponent");
                component.put("bc_id", components.size());
                component.put("type", "item");
                component.put("type_id", unit.path("item_id").asInt());
                ObjectNode attributes = component.putObject("attribute_map");
                attributes.put("player_item_id", unit.path("id").asInt());
                attributes.put("attack", item.path("attack").asInt());
                attributes.put("defense", item.path("defense").asInt());
                attributes.put("is_attacker", "attack".equals(stat));
                attributes.put("is_item", true);
                attributes.put("is_unit", true);
            }
        }
        return strength;
    }

    /** The player's units in the party. */
    private static List<JsonNode> party(PlayerState state) {
        List<JsonNode> party = new ArrayList<JsonNode>();
        for (JsonNode selected : state.selectedItems) {
            for (JsonNode unit : state.items) {
                if (unit.path("id").asInt() == selected.path("player_item_id").asInt()) {
                    party.add(unit);
                }
            }
        }
        return party;
    }

    /** The win streak, dropped to its last multiple of three once it has lapsed. */
    private static int streak(PlayerState state) {
        if (state.pvpStreakEnd < state.commandTime) {
            state.pvpStreak = state.pvpStreak / 3 * 3;
        }
        return state.pvpStreak;
    }

    /** The longest streak the game data counts (streak table); the streak starts again from there. */
    private int maxStreak() {
        int max = 1;
        for (JsonNode streak : server.readRows("streak")) {
            max = Math.max(max, streak.path("count").asInt());
        }
        return max;
    }

    private int streakMinutes() {
        int minutes = 0;
        for (JsonNode streak : server.readRows("streak")) {
            minutes = Math.max(minutes, streak.path("duration_minutes").asInt());
        }
        return minutes;
    }

    /** The loot of the game data's prize for this streak count (loot_group_location streak_N), given and listed. */
    private void payStreak(PlayerState state, int streak, ArrayNode streakLoot) {
        int level = state.player.path("level").asInt();
        for (JsonNode location : server.readRows("loot_group_location")) {
            if (!location.path("action_type").asText().equals("streak_" + streak)
                    || level < location.path("min_level").asInt() || level > location.path("max_level").asInt()) {
                continue;
            }
            for (JsonNode loot : server.readRows("loot")) {
                if (loot.path("loot_group_id").asInt() != location.path("loot_group_id").asInt()) {
                    continue;
                }
                String type = loot.path("loot_type").asText();
                int quantity = loot.path("quantity").asInt();
                if ("item".equals(type)) {
                    for (int i = 0; i < quantity; i++) {
                        server.addPlayerItem(state, loot.path("loot_id").asInt());
                    }
                } else {
                    add(state.player, type, quantity);
                }
                ObjectNode prize = streakLoot.addObject();
                prize.put("loot_type", type);
                prize.put("loot_id", loot.path("loot_id").asInt());
                prize.put("quantity", quantity);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Profile (profile.profile)

    /** enter_referral_code {invite_code}: once, another player's code; that player counts the referral. */
    private ObjectNode enterReferralCode(PlayerState state, JsonNode params) {
        PlayerState referrer = byInviteCode(params.path("invite_code").asText());
        if (referrer == null) {
            return server.failure("INVALID_FRIEND_ID");
        } else if (referrer == state) {
            return server.failure("CANT_ADD_SELF");
        } else if (state.referrer != null) {
            return server.failure("ALREADY_REFERRED");
        }
        state.referrer = referrer;
        referrer.referrals.add(state.player);
        add(referrer.player, "num_referrals", 1);
        GoalCommands.progress(state, "referral", 0, 1);
        return success();
    }

    /** update_player_avatar {player_item_id}: one of the player's units becomes the avatar. */
    private ObjectNode updatePlayerAvatar(PlayerState state, JsonNode params) {
        int playerItemId = params.path("player_item_id").asInt();
        for (JsonNode unit : state.items) {
            if (unit.path("id").asInt() == playerItemId) {
                state.player.put("player_avatar_id", playerItemId);
                return success();
            }
        }
        return server.failure("INVALID_ITEM");
    }

    /** select_character_class {character_class_id}: the class of the game data, for its gold (hard currency) cost. */
    private ObjectNode selectCharacterClass(PlayerState state, JsonNode params) {
        JsonNode characterClass = characterClasses.get(params.path("character_class_id").asInt());
        if (characterClass == null || characterClass.path("is_available").asInt() != 1) {
            return server.failure("INVALID_CLASS");
        }
        int cost = Integer.parseInt(characterClass.path("hard_currency_cost").asText("0"));
        if (state.player.path("hard_currency").asInt() < cost) {
            return server.failure("NOT_ENOUGH_HARD_CURRENCY");
        }
        add(state.player, "hard_currency", -cost);
        state.player.put("character_class_id", characterClass.path("id").asInt());
        return success();
    }

    /**
     * save_skill_changes {talent_id}: the talent's next level (a talent tree row of the game data) for its skill
     * points, when the points spent in its tree and the level of the talent it builds on allow it. The talent's item
     * joins the inventory.
     */
    private ObjectNode saveSkillChanges(PlayerState state, JsonNode params) {
        JsonNode talent = talentTrees.get(params.path("talent_id").asInt());
        ObjectNode player = state.player;
        if (talent == null) {
            return server.failure("INVALID_TALENT");
        }
        String tree = talent.path("tree_type").asText();
        int cost = talent.path("skill_point_cost").asInt();
        ObjectNode spent = (ObjectNode) player.get("skill_points_spent");
        JsonNode prerequisite = talentTrees.get(talent.path("prereq_talent_id").asInt());
        if (player.path("skill_points").asInt() < cost || spent.path(tree).asInt() < talent.path("prereq_count").asInt()
                || talentLevel(state, talent) != talent.path("upgrade_level").asInt() - 1
                || (prerequisite != null
                        && talentLevel(state, prerequisite) < prerequisite.path("upgrade_level").asInt())) {
            return server.failure("CANNOT_LEARN");
        }
        add(player, "skill_points", -cost);
        spent.put(tree, spent.path(tree).asInt() + cost);
        StoreCommands.addToInventory(state, "item", talent.path("type_id").asInt(), 1);
        return success();
    }

    /** The levels of the talent's tile (its depth and breadth in its tree) the player holds. */
    private int talentLevel(PlayerState state, JsonNode talent) {
        int level = 0;
        for (JsonNode other : talentTrees.values()) {
            if (other.path("tree_type").asText().equals(talent.path("tree_type").asText())
                    && other.path("depth").asInt() == talent.path("depth").asInt()
                    && other.path("breadth").asInt() == talent.path("breadth").asInt()) {
                ObjectNode held = held(state, other.path("type_id").asInt());
                level += held == null ? 0 : held.path("quantity").asInt();
            }
        }
        return level;
    }

    /** The player's inventory entry of that item, or null. */
    private static ObjectNode held(PlayerState state, int itemId) {
        for (JsonNode entry : state.inventory) {
            if ("item".equals(entry.path("type").asText()) && entry.path("type_id").asInt() == itemId) {
                return (ObjectNode) entry;
            }
        }
        return null;
    }

    /**
     * The talent reset (consumable 3, applied by consumables.buy_and_apply): the talents leave the inventory and their
     * skill points come back.
     */
    static void resetTalents(GameServer server, PlayerState state) {
        ObjectNode player = state.player;
        int spent = 0;
        for (JsonNode points : player.path("skill_points_spent")) {
            spent += points.asInt();
        }
        add(player, "skill_points", spent);
        player.putObject("skill_points_spent");
        for (int i = state.inventory.size() - 1; i >= 0; i--) {
            JsonNode entry = state.inventory.get(i);
            if ("player_talent".equals(itemType(server, entry))) {
                int quantity = entry.path("quantity").asInt();
                StoreCommands.addToInventory(state, "item", entry.path("type_id").asInt(), -quantity);
            }
        }
    }

    private static String itemType(GameServer server, JsonNode entry) {
        if (!"item".equals(entry.path("type").asText())) {
            return "";
        }
        for (JsonNode item : server.readRows("item")) {
            if (item.path("id").asInt() == entry.path("type_id").asInt()) {
                return item.path("type").asText();
            }
        }
        return "";
    }

    private static void add(ObjectNode node, String field, int amount) {
        node.put(field, node.path(field).asInt() + amount);
    }

    private static Map<Integer, JsonNode> byId(ArrayNode rows) {
        Map<Integer, JsonNode> byId = new HashMap<Integer, JsonNode>();
        for (JsonNode row : rows) {
            byId.put(row.path("id").asInt(), row);
        }
        return byId;
    }

    /** A time as the client reads the streak's end (RFC 3339, UTC). */
    private static String rfc3339(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
