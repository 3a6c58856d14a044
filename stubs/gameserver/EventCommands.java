package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in game server: the events' commands: world domination, epic boss, lockbox, their leaderboards,
 * and the event fields of the login (and the welcome dialog's). The events run on the server's clock: the lockbox
 * hunt and the epic boss (kept beside the server: LOCKBOX_EVENT, EPIC_BOSSES) started an hour before the server did
 * and last a week; the world domination campaign is the game data's latest wd_event, run again each campaign after
 * its start. The leaderboards (LEADERBOARDS) rank every player the server knows.
 */
class EventCommands {

    private static final long HOUR = 3600 * 1000L;
    private static final int EVENT_ID = 801;
    private static final int LOCKBOX_ITEM = 801;
    private static final int LOCKBOX_TOKEN = 802;
    /** The leaderboards: id, type, the event they rank, and their rewards (min rank, max rank, type, id, quantity). */
    private static final Object[][] LEADERBOARDS = {
        {801, "lockbox", EVENT_ID, new Object[][] {{1, 1, "item", 803, 1}, {2, 10, "hard_currency", 0, 10}}},
        {802, "epic_boss", EVENT_ID, new Object[][] {{1, 1, "item", 803, 1}, {2, 10, "soft_currency", 0, 1000}}},
        {803, "wd_guild", 802, new Object[][] {{1, 1, "hard_currency", 0, 50}, {2, 5, "hard_currency", 0, 20}}},
    };
    /** The lockbox hunt's prizes: tokens needed, reward type, id, quantity (a player gets each once, at its tokens). */
    private static final Object[][] LOCKBOX_REWARDS = {
        {3, "hard_currency", 0, 5}, {10, "item", 803, 1},
    };
    /** The lockpick kits (lockpick_level 1..3): name, chance to open, tokens a box gives, cooldown minutes, costs. */
    private static final Object[][] KITS = {
        {"novice", "Bent Pick", 0.5, 1, 60, 0, 0}, {"expert", "Steel Pick", 0.8, 2, 30, 100, 0},
        {"master", "Rune Key", 1.0, 3, 0, 0, 5},
    };
    /** The epic boss's levels: health and tier (a tier's last level is the kills it needs). */
    private static final long[][] EPIC_BOSSES = {{20000, 1}, {40000, 1}, {80000, 2}};

    private final GameServer server;
    private final long eventsStart = System.currentTimeMillis() - HOUR;
    private final Random random = new Random();
    private final ArrayNode loots;
    /** The game data's items, by id. */
    private final Map<Integer, JsonNode> items = new HashMap<Integer, JsonNode>();

    private EventCommands(GameServer server) {
        this.server = server;
        loots = server.readRows("loot");
        for (JsonNode item : server.readRows("item")) {
            items.put(item.path("id").asInt(), item);
        }
    }

    static EventCommands register(GameServer server) {
        EventCommands commands = new EventCommands(server);
        server.register("lockboxes.lockboxes.open_lockbox", commands::openLockbox);
        server.register("lockboxes.lockboxes.reset_lockbox_cooldown", commands::resetLockboxCooldown);
        server.register("epicbosses.epicbosses.attack", commands::attackEpicBoss);
        server.register("leaderboards.leaderboards.get_rewards_for_leaderboard", commands::rewardsForLeaderboard);
        server.register("leaderboards.leaderboards.get_multiple_leaderboard_entities_and_near_entity_and_rewards",
                commands::leaderboardEntities);
        server.register("leaderboards.leaderboards.get_lockbox_event_leaderboard", commands::lockboxLeaderboard);
        server.register("leaderboards.leaderboards.get_wd_event_leaderboards", commands::wdLeaderboards);
        server.register("worlddomination.worlddomination.get_event_details", commands::wdEventDetails);
        server.register("worlddomination.worlddomination.get_wd_winners", commands::wdWinners);
        return commands;
    }

    /** The login's event fields: the events on now, the player's part in them, the leaderboards and the news. */
    void login(PlayerState state, ObjectNode result) {
        result.set("current_lockbox_event", lockboxEvent());
        result.set("player_lockbox_event", playerLockboxEvent(state));
        ArrayNode lockboxRewards = result.putArray("lockbox_reward");
        for (Object[] reward : LOCKBOX_REWARDS) {
            ObjectNode item = lockboxRewards.addObject();
            item.put("event_id", EVENT_ID);
            item.put("tokens_required", (Integer) reward[0]);
            item.put("reward_type", (String) reward[1]);
            item.put("reward_id", (Integer) reward[2]);
            item.put("reward_quantity", (Integer) reward[3]);
            item.put("min_level_required", 1);
            item.put("max_level_required", 100);
            item.put("is_available", 1);
        }
        result.putArray("lockbox_event_leaderboard_rewards");
        ArrayNode current = result.putArray("current_leaderboards");
        for (Object[] leaderboard : LEADERBOARDS) {
            ObjectNode entry = current.addObject();
            entry.put("id", (Integer) leaderboard[0]);
            entry.put("leaderboard_type", (String) leaderboard[1]);
            entry.put("leaderboard_type_id", (Integer) leaderboard[2]);
            entry.put("is_available", true);
        }
        result.set("leaderboard_rewards", rewards(801));
        result.set("epic_boss_event", epicBoss(0));
        ArrayNode bosses = result.putArray("epic_bosses");
        for (int level = 1; level <= EPIC_BOSSES.length; level++) {
            bosses.add(epicBoss(level));
        }
        if (state.epicBoss != null && state.epicBoss.path("boss_current_health").asLong() > 0) {
            result.set("player_epic_boss", epicBossStatus(state));
        } else if (state.epicBoss != null) {
            result.set("last_killed_epic_boss", state.epicBoss);
        }
        ObjectNode campaign = campaign();
        result.putObject("world_domination").put("country_name", campaign.path("country_name").asText())
                .put("display_name", campaign.path("display_name").asText());
        result.set("worlddomination_event_details", eventDetails(state));
        result.set("wd_winners", winners());
        if (state.guildId == null) {
            // the welcome dialog asks a player in no guild to join one for the campaign
            result.putObject("startup_popups").putArray("popup_names").add("world_domination");
        }
        result.put("show_promo", true);
    }

    /**
     * A job done in an area: it brings the event's next epic boss (the batch's new_epic_boss, at the event's
     * freq_rate in percent) to a player past the tutorial, of the event's level, who has none alive, while the event
     * is on.
     */
    void job(PlayerState state, JsonNode job) {
        boolean alive = state.epicBoss != null && state.epicBoss.path("boss_current_health").asLong() > 0
                && !escaped(state);
        int kills = state.epicBoss == null ? 0 : state.epicBoss.path("kill_count").asInt();
        ObjectNode event = epicBoss(0);
        if (alive || kills >= EPIC_BOSSES.length || !GoalCommands.isPastTutorial(state)
                || state.player.path("level").asInt() < event.path("min_player_level").asInt()
                || random.nextInt(100) >= event.path("freq_rate").asInt()
                || System.currentTimeMillis() > eventsStart + 168 * HOUR) {
            return;
        }
        int level = kills + 1;
        ObjectNode boss = server.mapper.createObjectNode();
        boss.put("_explicitType", "PlayerEpicBoss");
        boss.put("id", level);
        boss.put("player_id", state.playerId);
        boss.put("epic_boss_id", level);
        boss.put("boss_level", level);
        boss.put("boss_current_health", EPIC_BOSSES[level - 1][0]);
        boss.put("kill_count", kills);
        boss.put("start_time", System.currentTimeMillis() / 1000);
        boss.put("has_escaped", false);
        boss.put("trigger", "job");
        boss.put("job_id", job.path("active").path("enemy_id").asInt(job.path("active").path("building_id").asInt()));
        state.epicBoss = boss;
        state.metadata.set("new_epic_boss", epicBossStatus(state));
    }

    // ---------------------------------------------------------------------------------------------
    // Lockbox

    /** The lockbox hunt (LockboxEvent): its lockbox and token items, its kits, on for a week. */
    private ObjectNode lockboxEvent() {
        ObjectNode event = server.mapper.createObjectNode();
        event.put("_explicitType", "LockboxEvent");
        event.put("id", EVENT_ID);
        event.put("name", "runebox_hunt");
        event.put("display_name", "Runebox Hunt");
        event.put("description", "Runeboxes drop from the targets of your jobs; open them for Rune Shards.");
        event.put("promotion_title", "Runebox Hunt!");
        event.put("lockbox_id", LOCKBOX_ITEM);
        event.put("token_id", LOCKBOX_TOKEN);
        event.put("start_date", GameServer.format(new Date(eventsStart)));
        event.put("duration_hours", 168);
        event.put("minutes_to_freeze", 0);
        event.put("lockpick_kit_name", "Lockpick");
        event.put("lockpick_kit_name_plural", "Lockpicks");
        event.put("lockbox_cooldown_hard_currency_cost", 2);
        event.put("is_lockbox_cooldown_cost_per_hour", false);
        event.put("ui_button_base_cache_key", "runebox");
        event.put("welcome_base_cache_key", "runebox_welcome");
        for (Object[] kit : KITS) {
            String prefix = kit[0] + "_";
            event.put(prefix + "lockpick_kit_name", (String) kit[1]);
            event.put(prefix + "lockpick_kit_info", Math.round((Double) kit[2] * 100) + "% to open, "
                    + kit[3] + " shards");
            event.put(prefix + "lockpick_open_chance", (Double) kit[2]);
            event.put(prefix + "minutes_to_cooldown", (Integer) kit[4]);
            event.put(prefix + "lockpick_kit_soft_currency_cost_per_level", (Integer) kit[5]);
            event.put(prefix + "lockpick_kit_hard_currency_cost", (Integer) kit[6]);
            event.put(prefix + "lockpick_kit_fight_currency_cost_per_level", 0);
        }
        return event;
    }

    private ObjectNode playerLockboxEvent(PlayerState state) {
        ObjectNode event = server.mapper.createObjectNode();
        event.put("event_id", EVENT_ID);
        event.put("player_id", state.playerId);
        event.put("time_lockbox_unlockable", GameServer.format(new Date(state.lockboxUnlockable)));
        return event;
    }

    /**
     * lockboxes.lockboxes/open_lockbox {event_id, lockpick_level, *_currency_paid}: one lockbox is used; the kit's
     * chance opens it, and then it gives a loot of the Runebox loot group and the kit's Rune Shards, and each prize
     * whose shards the player now has. The kit's cooldown starts.
     */
    private ObjectNode openLockbox(PlayerState state, JsonNode params) {
        int level = params.path("lockpick_level").asInt();
        if (params.path("event_id").asInt() != EVENT_ID || System.currentTimeMillis() > eventsStart + 168 * HOUR) {
            return server.failure("NO_CURRENT_EVENT");
        }
        if (level < 1 || level > KITS.length || count(state, LOCKBOX_ITEM) < 1
                || state.lockboxUnlockable > System.currentTimeMillis()) {
            return server.failure("INVALID_DATA");
        }
        Object[] kit = KITS[level - 1];
        int soft = (Integer) kit[5] * state.player.path("level").asInt();
        int hard = (Integer) kit[6];
        if (params.path("soft_currency_paid").asInt() != soft || params.path("hard_currency_paid").asInt() != hard) {
            return server.failure("INVALID_DATA");
        }
        if (state.player.path("soft_currency").asLong() < soft || state.player.path("hard_currency").asInt() < hard) {
            return server.failure("INSUFFICIENT_RESOURCES");
        }
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() - soft);
        state.player.put("hard_currency", state.player.path("hard_currency").asInt() - hard);
        state.lockboxUnlockable = System.currentTimeMillis() + (Integer) kit[4] * 60 * 1000L;
        ObjectNode lockboxResult = server.mapper.createObjectNode();
        boolean opened = random.nextDouble() < (Double) kit[2];
        lockboxResult.put("did_open", opened);
        if (opened) {
            JsonNode loot = pick(804);
            give(state, loot.path("loot_type").asText(), loot.path("loot_id").asInt(), loot.path("quantity").asInt());
            lockboxResult.put("loot_type", loot.path("loot_type").asText());
            lockboxResult.put("loot_id", loot.path("loot_id").asInt());
            lockboxResult.put("loot_quantity", loot.path("quantity").asInt());
            int before = count(state, LOCKBOX_TOKEN);
            int shards = (Integer) kit[3];
            StoreCommands.addToInventory(state, "item", LOCKBOX_TOKEN, shards);
            lockboxResult.put("reward_type", "item");
            lockboxResult.put("reward_id", LOCKBOX_TOKEN);
            lockboxResult.put("reward_quantity", shards);
            ArrayNode extra = lockboxResult.putArray("extra_rewards");
            for (Object[] prize : LOCKBOX_REWARDS) {
                int needed = (Integer) prize[0];
                if (before < needed && before + shards >= needed) {
                    give(state, (String) prize[1], (Integer) prize[2], (Integer) prize[3]);
                    extra.addObject().put("reward_type", (String) prize[1]).put("reward_id", (Integer) prize[2])
                            .put("reward_quantity", (Integer) prize[3]);
                }
            }
        }
        // the box goes last: an inventory entry gone frees its unique id for the next one made
        StoreCommands.addToInventory(state, "item", LOCKBOX_ITEM, -1);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("current_player_lockbox_event", playerLockboxEvent(state));
        result.set("lockbox_result", lockboxResult);
        return result;
    }

    /** lockboxes.lockboxes/reset_lockbox_cooldown {event_id, hard_currency_paid}: gems end the cooldown. */
    private ObjectNode resetLockboxCooldown(PlayerState state, JsonNode params) {
        int cost = lockboxEvent().path("lockbox_cooldown_hard_currency_cost").asInt();
        if (params.path("event_id").asInt() != EVENT_ID) {
            return server.failure("NO_CURRENT_EVENT");
        }
        if (params.path("hard_currency_paid").asInt() != cost || state.player.path("hard_currency").asInt() < cost) {
            return server.failure("INSUFFICIENT_RESOURCES");
        }
        state.player.put("hard_currency", state.player.path("hard_currency").asInt() - cost);
        state.lockboxUnlockable = 0;
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("current_player_lockbox_event", playerLockboxEvent(state));
        return result;
    }

    /** leaderboards.leaderboards/get_lockbox_event_leaderboard: the players by the shards they hold. */
    private ObjectNode lockboxLeaderboard(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        ArrayNode rows = result.putArray("leaderboard");
        for (ObjectNode entity : ranking(801)) {
            rows.addObject().put("username", entity.path("metadata_username").asText())
                    .put("rank", entity.path("rank").asInt()).put("lockbox_tokens", entity.path("score").asLong());
        }
        return result;
    }

    /** Whether a job's reward is a lockbox the hunt's lockbox_drop rows let the player's level find. */
    boolean isLockboxDrop(PlayerState state, JsonNode reward) {
        if (!"item".equals(reward.path("loot_type").asText()) || reward.path("loot_id").asInt() != LOCKBOX_ITEM
                || reward.path("quantity").asInt() != 1 || System.currentTimeMillis() > eventsStart + 168 * HOUR) {
            return false;
        }
        int level = state.player.path("level").asInt();
        for (JsonNode drop : server.readRows("lockbox_drop")) {
            if (drop.path("event_id").asInt() == EVENT_ID && drop.path("is_available").asInt() == 1
                    && level >= drop.path("min_level").asInt()
                    && (drop.path("max_level").asInt() == 0 || level <= drop.path("max_level").asInt())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Epic boss

    /** The epic boss event (level 0), or one of its bosses (EpicBossEvent rows). */
    private ObjectNode epicBoss(int level) {
        ObjectNode boss = server.mapper.createObjectNode();
        boss.put("id", level == 0 ? EVENT_ID : EVENT_ID + level);
        boss.put("event_id", EVENT_ID);
        boss.put("name", "ashen_wyrm");
        boss.put("display_name", "The Ashen Wyrm");
        boss.put("bio_text", "The Ashen Wyrm wakes in the mountains. Strike it before it flies off.");
        boss.put("hint_text", "A power attack strikes three times as hard.");
        boss.put("cache_key", "ashen_wyrm");
        boss.put("event_start_time", GameServer.format(new Date(eventsStart)));
        boss.put("event_duration_hours", 168);
        boss.put("duration_minutes", 30);
        boss.put("is_available", true);
        boss.put("min_player_level", 2);
        boss.put("freq_rate", 100);
        boss.put("max_player_level", 100);
        boss.put("soft_cost", 2);
        boss.put("hard_cost", 5);
        boss.put("soft_damage_multiplier", 1);
        boss.put("hard_damage_multiplier", 3);
        boss.put("attack_min", 100);
        boss.put("attack_max", 200);
        boss.put("nemesis_item_id", 803);
        boss.put("token_id", LOCKBOX_TOKEN);
        boss.put("boss_level", Math.max(level, 1));
        boss.put("max_health", EPIC_BOSSES[Math.max(level, 1) - 1][0]);
        boss.put("tier", EPIC_BOSSES[Math.max(level, 1) - 1][1]);
        boss.put("exp_payout", 50);
        boss.put("soft_currency_payout_min", 200);
        boss.put("soft_currency_payout_max", 400);
        boss.put("loot_group_id", 801);
        boss.put("random_loot_group_id", 802);
        boss.put("tier_loot_group_id", 803);
        return boss;
    }

    /** The player's boss as the login and a new boss tell it (EpicBossStatus: times in seconds). */
    private ObjectNode epicBossStatus(PlayerState state) {
        int level = state.epicBoss.path("boss_level").asInt();
        long start = state.epicBoss.path("start_time").asLong();
        ObjectNode status = server.mapper.createObjectNode();
        status.put("id", state.epicBoss.path("id").asInt());
        status.put("event_id", EVENT_ID);
        status.put("boss_name", "The Ashen Wyrm");
        status.put("boss_level", level);
        status.put("boss_max_health", EPIC_BOSSES[level - 1][0]);
        status.put("boss_current_health", state.epicBoss.path("boss_current_health").asLong());
        status.put("battle_start_time", start);
        status.put("battle_end_time", start + 30 * 60);
        status.put("event_start_time", eventsStart / 1000);
        status.put("event_end_time", eventsStart / 1000 + 168 * 3600);
        status.put("soft_attack_cost", 2);
        status.put("hard_attack_cost", 5);
        status.put("loot_group_id", 801);
        status.put("cache_key", "ashen_wyrm");
        return status;
    }

    private boolean escaped(PlayerState state) {
        return System.currentTimeMillis() / 1000 > state.epicBoss.path("start_time").asLong() + 30 * 60;
    }

    /**
     * epicbosses.epicbosses/attack {attack_type 1 normal, 2 power}: the attack's stamina is spent and the boss
     * loses the attack's damage; a kill pays the boss's experience, money and loot.
     */
    private ObjectNode attackEpicBoss(PlayerState state, JsonNode params) {
        boolean power = params.path("attack_type").asInt() == 2;
        ObjectNode event = epicBoss(0);
        int cost = event.path(power ? "hard_cost" : "soft_cost").asInt();
        if (state.epicBoss == null || state.epicBoss.path("boss_current_health").asLong() <= 0 || escaped(state)) {
            return server.failure("NO_ACTIVE_BOSS");
        }
        if (state.player.path("last_update_stamina_value").asInt() < cost) {
            return server.failure("NOT_ENOUGH_STAMINA");
        }
        MapCommands.changeStat(state.player, "stamina", -cost);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        // one round: the party's units strike, each its attack (game data) on top of the event's roll
        ArrayNode round = result.putArray("battle_result").addArray();
        int damage = event.path("attack_min").asInt()
                + random.nextInt(event.path("attack_max").asInt() - event.path("attack_min").asInt() + 1);
        for (JsonNode selected : state.selectedItems) {
            for (JsonNode unit : state.items) {
                JsonNode item = unit.path("id").asInt() == selected.path("player_item_id").asInt()
                        ? items.get(unit.path("item_id").asInt()) : null;
                if (item != null) {
                    damage += item.path("attack").asInt();
                    ObjectNode component = round.addObject();
                    component.put("_explicitType", "BattleComponent");
                    component.put("bc_id", round.size());
                    component.put("type", "item");
                    component.put("type_id", item.path("id").asInt());
                    component.putObject("attribute_map").put("player_item_id", unit.path("id").asInt())
                            .put("attack", item.path("attack").asInt()).put("is_attacker", true)
                            .put("is_item", true).put("is_unit", true);
                }
            }
        }
        damage *= event.path(power ? "hard_damage_multiplier" : "soft_damage_multiplier").asInt();
        long health = Math.max(0, state.epicBoss.path("boss_current_health").asLong() - damage);
        state.epicBoss.put("boss_current_health", health);
        state.epicBossDamage += damage;
        ObjectNode reward = result.putObject("reward");
        reward.put("exp", 0);
        reward.put("money", 0);
        if (health == 0) {
            int level = state.epicBoss.path("boss_level").asInt();
            int money = event.path("soft_currency_payout_min").asInt() + random.nextInt(201);
            reward.put("exp", event.path("exp_payout").asInt());
            reward.put("money", money);
            state.player.put("soft_currency", state.player.path("soft_currency").asLong() + money);
            server.addExperience(state, event.path("exp_payout").asInt());
            ArrayNode guaranteed = reward.putArray("guaranteed_loot");
            for (JsonNode loot : loots) {
                if (loot.path("loot_group_id").asInt() == 801
                        || loot.path("loot_group_id").asInt() == 803 && level == tierEnd(level)) {
                    (loot.path("loot_group_id").asInt() == 801 ? guaranteed : reward.withArray("tier_loot")).add(loot);
                    give(state, loot.path("loot_type").asText(), loot.path("loot_id").asInt(),
                            loot.path("quantity").asInt());
                }
            }
            state.epicBoss.put("kill_count", state.epicBoss.path("kill_count").asInt() + 1);
        }
        ObjectNode playerEpicBoss = state.epicBoss.deepCopy();
        // the kill count the client adds this kill to itself
        playerEpicBoss.put("kill_count", state.epicBoss.path("kill_count").asInt() - (health == 0 ? 1 : 0));
        result.set("player_epic_boss", playerEpicBoss);
        return result;
    }

    /** The last boss level of the level's tier. */
    private static int tierEnd(int level) {
        int end = level;
        while (end < EPIC_BOSSES.length && EPIC_BOSSES[end][1] == EPIC_BOSSES[level - 1][1]) {
            end++;
        }
        return end;
    }

    // ---------------------------------------------------------------------------------------------
    // Leaderboards

    /** leaderboards.leaderboards/get_rewards_for_leaderboard {leaderboard_id}: its rewards by rank. */
    private ObjectNode rewardsForLeaderboard(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        result.set("rewards", rewards(params.path("leaderboard_id").asInt()));
        return result;
    }

    private ArrayNode rewards(int leaderboardId) {
        ArrayNode rewards = server.mapper.createArrayNode();
        for (Object[] leaderboard : LEADERBOARDS) {
            if ((Integer) leaderboard[0] != leaderboardId) {
                continue;
            }
            int id = leaderboardId * 10;
            for (Object[] reward : (Object[][]) leaderboard[3]) {
                ObjectNode row = rewards.addObject();
                row.put("_explicitType", "LeaderboardReward");
                row.put("id", ++id);
                row.put("leaderboard_type", (String) leaderboard[1]);
                row.put("leaderboard_type_id", (Integer) leaderboard[2]);
                row.put("min_rank", (Integer) reward[0]);
                row.put("max_rank", (Integer) reward[1]);
                row.put("reward_type", (String) reward[2]);
                row.put("reward_type_id", (Integer) reward[3]);
                row.put("reward_quantity", (Integer) reward[4]);
                row.put("is_available", true);
            }
        }
        return rewards;
    }

    /**
     * leaderboards.leaderboards/get_multiple_leaderboard_entities_and_near_entity_and_rewards {leaderboard_ids,
     * entity_ids}: each leaderboard's entities (players by their score: the lockbox hunt's shards, the damage done
     * to the epic boss), as the client reads them: a leaderboard's entities are a JSON text.
     */
    private ObjectNode leaderboardEntities(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        ArrayNode entities = result.putArray("entities");
        for (JsonNode id : params.path("leaderboard_ids")) {
            ArrayNode rows = server.mapper.createArrayNode();
            for (ObjectNode entity : ranking(id.asInt())) {
                ObjectNode metadata = server.mapper.createObjectNode().put("username",
                        entity.path("metadata_username").asText());
                rows.addObject().put("id", entity.path("id").asText()).put("rank", entity.path("rank").asInt())
                        .put("score", entity.path("score").asLong()).put("metadata", metadata.toString());
            }
            entities.addObject().put(id.asText(), rows.toString());
        }
        return result;
    }

    /** The players the server knows, ranked by their score on the leaderboard (ties in the order they joined). */
    private List<ObjectNode> ranking(int leaderboardId) {
        List<ObjectNode> ranking = new ArrayList<ObjectNode>();
        for (PlayerState player : server.players()) {
            long score = leaderboardId == 801 ? count(player, LOCKBOX_TOKEN) : player.epicBossDamage;
            ranking.add(server.mapper.createObjectNode().put("id", player.playerId).put("score", score)
                    .put("metadata_username", player.player.path("username").asText()));
        }
        ranking.sort((a, b) -> Long.compare(b.path("score").asLong(), a.path("score").asLong()));
        for (int i = 0; i < ranking.size(); i++) {
            ranking.get(i).put("rank", i + 1);
        }
        return ranking;
    }

    // ---------------------------------------------------------------------------------------------
    // World domination

    /** The game data's latest campaign (wd_event), its start moved to its latest run on the server's clock. */
    private ObjectNode campaign() {
        ObjectNode latest = null;
        for (JsonNode row : server.readRows("wd_event")) {
            if (latest == null || row.path("start_date").asLong() > latest.path("start_date").asLong()) {
                latest = (ObjectNode) row;
            }
        }
        long period = latest.path("campaign_duration").asLong() * 3600;
        long start = latest.path("start_date").asLong();
        start += (System.currentTimeMillis() / 1000 - start) / period * period;
        latest.put("run_shift", start - latest.path("start_date").asLong());
        latest.put("start_date", GameServer.format(new Date(start * 1000)));
        return latest;
    }

    /** The campaign's details for the player: the event, its schedule (this run's), the player's guild's part. */
    private ObjectNode eventDetails(PlayerState state) {
        ObjectNode details = server.mapper.createObjectNode();
        ObjectNode campaign = campaign();
        details.set("event", campaign);
        ArrayNode schedule = details.putArray("event_schedule");
        for (JsonNode row : server.readRows("wd_event_schedule")) {
            if (row.path("event_id").asInt() == campaign.path("event_id").asInt()) {
                long shift = campaign.path("run_shift").asLong();
                schedule.addObject().put("_explicitType", "EventSchedule").put("id", row.path("id").asInt())
                        .put("name", row.path("name").asText()).put("is_available", true)
                        .put("start_date", GameServer.format(new Date((row.path("start_date").asLong() + shift) * 1000)))
                        .put("end_date", GameServer.format(new Date((row.path("end_date").asLong() + shift) * 1000)));
            }
        }
        return details;
    }

    /** worlddomination.worlddomination/get_event_details: the campaign's details for the player. */
    private ObjectNode wdEventDetails(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        result.set("event_details", eventDetails(state));
        return result;
    }

    /** The campaigns' winners, and the winners' decisions still to make. */
    private ObjectNode winners() {
        ObjectNode winners = server.mapper.createObjectNode();
        winners.putArray("winners");
        winners.putObject("decision_pending");
        return winners;
    }

    /** worlddomination.worlddomination/get_wd_winners. */
    private ObjectNode wdWinners(PlayerState state, JsonNode params) {
        return winners();
    }

    /** leaderboards.leaderboards/get_wd_event_leaderboards: the guilds by their campaign points. */
    private ObjectNode wdLeaderboards(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        result.putObject("wd_event_leaderboards").putArray("wd_guild_leaderboard");
        result.put("guild_rank", 0);
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** How many of the item the player's inventory holds. */
    private static int count(PlayerState state, int itemId) {
        for (JsonNode row : state.inventory) {
            if ("item".equals(row.path("type").asText()) && row.path("type_id").asInt() == itemId) {
                return row.path("quantity").asInt();
            }
        }
        return 0;
    }

    /** A loot row of the group, by the rows' weights. */
    private JsonNode pick(int lootGroupId) {
        List<JsonNode> group = new ArrayList<JsonNode>();
        int total = 0;
        for (JsonNode loot : loots) {
            if (loot.path("loot_group_id").asInt() == lootGroupId) {
                group.add(loot);
                total += loot.path("loot_weight").asInt();
            }
        }
        int roll = random.nextInt(total);
        for (JsonNode loot : group) {
            roll -= loot.path("loot_weight").asInt();
            if (roll < 0) {
                return loot;
            }
        }
        return group.get(0);
    }

    /** Gives the player a reward: currency, a consumable, a lockbox item (the inventory) or a unit or gear. */
    private void give(PlayerState state, String type, int id, int quantity) {
        if ("soft_currency".equals(type) || "hard_currency".equals(type)) {
            state.player.put(type, state.player.path(type).asLong() + quantity);
        } else if ("consumable".equals(type) || "item".equals(type) && (id == LOCKBOX_ITEM || id == LOCKBOX_TOKEN)) {
            StoreCommands.addToInventory(state, type, id, quantity);
        } else if ("item".equals(type)) {
            for (int i = 0; i < quantity; i++) {
                server.addPlayerItem(state, id);
            }
        }
    }
}
