package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the stand-in game server: the events' commands: world domination, epic boss, lockbox, their leaderboards,
 * and the event fields of the login (and the welcome dialog's). The events run on the server's clock: the lockbox
 * hunt and the epic boss (kept beside the server: LOCKBOX_EVENT, EPIC_BOSSES) started an hour before the server did
 * and last a week; the world domination campaigns (the game data's wd_event) follow one another from the latest,
 * which started then too. A player's waits in them (the lockbox cooldown, the epic boss's escape, the hunt's end, a
 * war's and a campaign's end) are reckoned on the player's clock (PlayerState.commandTime). The leaderboards
 * (LEADERBOARDS) rank every player the server knows.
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
    /** The login's full-screen popup (Popup): tag, title, its image on the CDN (a placeholder under _cdn). */
    private static final String[] POPUP = {"welcome_back", "Welcome back", "images/popups/welcome_back.png"};
    /** The health of a guild's fortification in a war. */
    private static final int FORTIFICATION_HEALTH = 100;
    /** The epic boss's levels: health and tier (a tier's last level is the kills it needs). */
    private static final long[][] EPIC_BOSSES = {{20000, 1}, {40000, 1}, {80000, 2}};

    private final GameServer server;
    private final long eventsStart = System.currentTimeMillis() - HOUR;
    private final Random random = new Random();
    private final ArrayNode loots;
    /** The campaigns' guilds (WorldDominationGuild: points, wars won and lost), by the run's start and guild id. */
    private final Map<String, ObjectNode> wdGuilds = new LinkedHashMap<String, ObjectNode>();
    /** The campaigns' players (WorldDominationPlayer: points, battles won and lost), by the run's start and id. */
    private final Map<String, ObjectNode> wdPlayers = new HashMap<String, ObjectNode>();
    /** The campaigns' winners (WorldDominationWinner), by the run's start, the first first. */
    private final Map<Long, ObjectNode> wdWinners = new TreeMap<Long, ObjectNode>();
    /** The players told of a campaign's result (and given its rank's rewards): the run's start and player id. */
    private final Set<String> toldResult = new HashSet<String>();
    /** The guilds that declared war and wait for an enemy. */
    private final List<String> optedIn = new ArrayList<String>();
    /** The guilds' wars, the latest last: id, start, the two guilds, each one's points and fortification health. */
    private final List<ObjectNode> wars = new ArrayList<ObjectNode>();
    /** The game data's items, by id. */
    private final Map<Integer, JsonNode> items = new HashMap<Integer, JsonNode>();
    /** The players paid the lockbox hunt's leaderboard prize, by player id. */
    private final Set<String> lockboxPrizesPaid = new HashSet<String>();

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
        String wd = "worlddomination.worlddomination.";
        server.register(wd + "declare_war", commands::declareWar);
        server.register(wd + "get_gvg_war_details", commands::gvgWarDetails);
        server.register(wd + "get_guild_member_standings", commands::guildMemberStandings);
        server.register(wd + "attack_player", (state, params) -> commands.attackPlayer(state, params, false));
        server.register(wd + "power_attack_player", (state, params) -> commands.attackPlayer(state, params, true));
        server.register(wd + "attack_fortification", commands::attackFortification);
        server.register(wd + "attack_commandcenter", commands::attackCommandCenter);
        server.register(wd + "refill_battle_health", commands::refillBattleHealth);
        server.register(wd + "get_gvg_war_result_details", commands::gvgWarResultDetails);
        server.register(wd + "select_wd_winner_option", commands::selectWinnerOption);
        server.sharedGameProperties.put("holy_war_hint_text", "Join a guild, declare war and win the campaign's cities.");
        server.sharedGameProperties.put("holy_war_intro_text",
                "$NAME has begun: join a guild, declare war and win its cities.");
        server.sharedGameProperties.put("wd_event_dialog_refresh_time", 5);
        server.sharedGameProperties.put("epic_boss_help_text", "Attack the boss before it escapes; a power attack "
                + "strikes three times as hard for more stamina.");
        return commands;
    }

    /**
     * The login's event fields: the events on now, the player's part in them, the leaderboards, the news and the
     * full-screen popup (POPUP).
     */
    void login(PlayerState state, ObjectNode result) {
        // past its 168 hours the hunt is over: it comes as ended, and the player's rank on its leaderboard wins the
        // leaderboard's prize for that rank, paid at the first start after the end
        boolean ended = state.commandTime > eventsStart + 168 * HOUR;
        result.set(ended ? "recently_ended_lockbox_event" : "current_lockbox_event", lockboxEvent());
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
        ArrayNode rewarded = result.putArray("lockbox_event_leaderboard_rewards");
        for (ObjectNode entity : ended ? ranking(801) : new ArrayList<ObjectNode>()) {
            // a prize for a rank the player earned in the hunt: one with no shards took no part
            if (entity.path("id").asText().equals(state.playerId) && entity.path("score").asLong() > 0) {
                int rank = entity.path("rank").asInt();
                ObjectNode entry = rewarded.addObject().put("event_id", EVENT_ID).put("leaderboard_rank", rank);
                for (JsonNode reward : rewards(801)) {
                    if (reward.path("min_rank").asInt() <= rank && rank <= reward.path("max_rank").asInt()) {
                        entry.withArray("leaderboard_rewards").add(reward);
                        if (lockboxPrizesPaid.add(state.playerId)) {
                            give(state, reward.path("reward_type").asText(), reward.path("reward_type_id").asInt(),
                                    reward.path("reward_quantity").asInt());
                        }
                    }
                }
            }
        }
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
        ObjectNode campaign = campaign(state.commandTime);
        result.putObject("world_domination").put("country_name", campaign.path("country_name").asText())
                .put("display_name", campaign.path("display_name").asText());
        result.set("worlddomination_event_details", eventDetails(state));
        result.set("wd_winners", winners(state.commandTime));
        if (state.guildId == null) {
            // the welcome dialog asks a player in no guild to join one for the campaign
            result.putObject("startup_popups").putArray("popup_names").add("world_domination");
        } else {
            campaignResult(state, campaign, result);
        }
        result.put("show_promo", true);
        // the full-screen popup the client shows over the welcome at a start past the tutorial; a tap closes it
        ObjectNode popup = result.putObject("popup");
        popup.put("tag", POPUP[0]);
        popup.put("title", POPUP[1]);
        popup.put("link", server.getCdnUrl() + "/" + POPUP[2]);
        popup.put("image_type", "png");
        popup.put("size", "full_screen");
        popup.put("frequency", "every_login");
        popup.put("cant_dismiss", false);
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
                || state.commandTime > eventsStart + 168 * HOUR) {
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
        boss.put("start_time", state.commandTime / 1000);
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
        if (params.path("event_id").asInt() != EVENT_ID || state.commandTime > eventsStart + 168 * HOUR) {
            return server.failure("NO_CURRENT_EVENT");
        }
        if (level < 1 || level > KITS.length || count(state, LOCKBOX_ITEM) < 1
                || state.lockboxUnlockable > state.commandTime) {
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
        state.lockboxUnlockable = state.commandTime + (Integer) kit[4] * 60 * 1000L;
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
                || reward.path("quantity").asInt() != 1 || state.commandTime > eventsStart + 168 * HOUR) {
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
        return state.commandTime / 1000 > state.epicBoss.path("start_time").asLong() + 30 * 60;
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
        MapCommands.changeStat(state, "stamina", -cost);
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
                    if ("soft_currency".equals(loot.path("loot_type").asText())) {
                        // the kill's money counts its loot's coins, as the victory dialogs show money apart from loot
                        reward.put("money", reward.path("money").asInt() + loot.path("quantity").asInt());
                    }
                }
            }
            JsonNode drawn = pick(event.path("random_loot_group_id").asInt());
            reward.set("random_loot", drawn);
            give(state, drawn.path("loot_type").asText(), drawn.path("loot_id").asInt(), drawn.path("quantity").asInt());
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

    /**
     * The campaign on at the time: the game data's campaigns (wd_event) in turn, in the order of their starts, each
     * for its campaign_duration, from the latest, which started with the events (eventsStart); its start_date moved
     * to this run's.
     */
    private ObjectNode campaign(long time) {
        List<JsonNode> rows = new ArrayList<JsonNode>();
        server.readRows("wd_event").forEach(rows::add);
        rows.sort((a, b) -> Long.compare(a.path("start_date").asLong(), b.path("start_date").asLong()));
        long cycle = 0;
        for (JsonNode row : rows) {
            cycle += row.path("campaign_duration").asLong() * HOUR;
        }
        long first = eventsStart / 1000 * 1000;
        long start = first + Math.floorDiv(time - first, cycle) * cycle;
        int run = rows.size() - 1;
        while (time >= start + rows.get(run).path("campaign_duration").asLong() * HOUR) {
            start += rows.get(run).path("campaign_duration").asLong() * HOUR;
            run = (run + 1) % rows.size();
        }
        ObjectNode campaign = rows.get(run).deepCopy();
        campaign.put("run_shift", start / 1000 - campaign.path("start_date").asLong());
        campaign.put("start_date", GameServer.format(new Date(start)));
        return campaign;
    }

    /** The start of the campaign's run (campaign()), the key of its guilds, players and winner. */
    private static long runStart(JsonNode campaign) {
        return GameServer.parse(campaign.path("start_date").asText());
    }

    /** The campaign's details for the player: the event, its schedule (this run's), the player's guild's part. */
    private ObjectNode eventDetails(PlayerState state) {
        ObjectNode details = server.mapper.createObjectNode();
        ObjectNode campaign = campaign(state.commandTime);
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
        if (state.guildId != null && server.guildDetails.apply(state.guildId) != null) {
            details.set("wd_guild", wdGuild(state.guildId, state.commandTime));
            ObjectNode war = war(state.guildId);
            details.putObject("opt_in_status").put("is_active",
                    optedIn.contains(state.guildId) || war != null && warActive(war, state.commandTime) ? 1 : 0);
            if (war != null) {
                details.set("recent_battle", warDetails(war));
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

    /**
     * The campaigns' winners, each run's top guild once the run is over on the time, and the winners' decisions still
     * to make: the campaign's id to its deciding guild leader.
     */
    private ObjectNode winners(long time) {
        for (String key : wdGuilds.keySet()) {
            long start = Long.parseLong(key.substring(0, key.indexOf('/')));
            ObjectNode campaign = campaign(start);
            List<ObjectNode> standings = standings(start);
            if (time >= start + campaign.path("campaign_duration").asLong() * HOUR && !wdWinners.containsKey(start)
                    && standings.get(0).path("wd_points").asInt() > 0) {
                ObjectNode guild = standings.get(0);
                ObjectNode details = server.guildDetails.apply(guild.path("guild_id").asText());
                JsonNode summary = details == null ? guild : details.path("summary");
                ObjectNode winner = server.mapper.createObjectNode().put("id", wdWinners.size() + 1)
                        .put("event_id", campaign.path("event_id").asInt())
                        .put("event_name", campaign.path("display_name").asText())
                        .put("country_name", campaign.path("country_name").asText())
                        .put("event_date_string", GameServer.format(new Date(start
                                + campaign.path("campaign_duration").asLong() * HOUR)).substring(0, 10));
                winner.put("guild_id", guild.path("guild_id").asText())
                        .put("guild_name", guild.path("guild_name").asText())
                        .put("guild_tag", guild.path("guild_tag").asText())
                        .put("guild_leader_id", summary.path("owner_id").asLong())
                        .put("guild_leader_name", summary.path("owner_name").asText()).put("win_option_id", 0);
                wdWinners.put(start, winner);
            }
        }
        ObjectNode winners = server.mapper.createObjectNode();
        ArrayNode list = winners.putArray("winners");
        ObjectNode pending = winners.putObject("decision_pending");
        for (ObjectNode winner : wdWinners.values()) {
            list.add(winner);
            if (winner.path("win_option_id").asInt() == 0) {
                pending.put(winner.path("event_id").asText(), winner.path("guild_leader_id").asText());
            }
        }
        return winners;
    }

    /** worlddomination.worlddomination/get_wd_winners. */
    private ObjectNode wdWinners(PlayerState state, JsonNode params) {
        return winners(state.commandTime);
    }

    /**
     * worlddomination.worlddomination/select_wd_winner_option {win_option_id, wd_winner_id}: the winning guild's leader
     * chooses one of the campaign's win options (wd_win_option), once.
     */
    private ObjectNode selectWinnerOption(PlayerState state, JsonNode params) {
        ObjectNode winner = null;
        for (ObjectNode won : wdWinners.values()) {
            winner = won.path("id").asInt() == params.path("wd_winner_id").asInt() ? won : winner;
        }
        if (winner == null || !winner.path("guild_leader_id").asText().equals(state.playerId)) {
            return server.failure("NOT_THE_WINNER");
        }
        if (winner.path("win_option_id").asInt() != 0) {
            return server.failure("WIN_OPTION_ID_ALREADY_SELECTED");
        }
        for (JsonNode option : server.readRows("wd_win_option")) {
            if (option.path("id").asInt() == params.path("win_option_id").asInt()
                    && option.path("wd_event_id").asInt() == winner.path("event_id").asInt()) {
                winner.put("win_option_id", option.path("id").asInt());
                ObjectNode result = server.mapper.createObjectNode();
                result.set("wd_winner", winner);
                return result;
            }
        }
        return server.failure("INVALID_WIN_OPTION");
    }

    /**
     * The login's result of the campaign before this one, once, for a player whose guild took part and a campaign
     * that has a winner: the winner, the guild's rank and the rank's rewards (the wd_guild leaderboard's), given to
     * the player; the welcome's pages of the result and of the timeline's new winner.
     */
    private void campaignResult(PlayerState state, ObjectNode campaign, ObjectNode login) {
        long previous = runStart(campaign(runStart(campaign) - 1));
        ObjectNode winner = wdWinners.get(previous);
        ObjectNode guild = wdGuilds.get(previous + "/" + state.guildId);
        if (winner == null || guild == null || !toldResult.add(previous + "/" + state.playerId)) {
            return;
        }
        int rank = standings(previous).indexOf(guild) + 1;
        ObjectNode popups = login.putObject("startup_popups");
        popups.putArray("popup_names").add("world_domination_campaign_result").add("world_domination_timeline_updated");
        ObjectNode result = popups.putObject("world_domination_campaign_result");
        result.putObject("previous_event").put("event_id", winner.path("event_id").asInt());
        result.set("event_winner", winner);
        ObjectNode rewards = result.putObject("rewards");
        ArrayNode won = rewards.putArray("leaderboard_rewards");
        rewards.put("leaderboard_rank", rank);
        for (JsonNode reward : rewards(803)) {
            if (reward.path("min_rank").asInt() <= rank && rank <= reward.path("max_rank").asInt()) {
                won.add(reward);
                give(state, reward.path("reward_type").asText(), reward.path("reward_type_id").asInt(),
                        reward.path("reward_quantity").asInt());
            }
        }
        result.put("was_rewarded", won.size() > 0);
    }

    /** leaderboards.leaderboards/get_wd_event_leaderboards: the guilds by their campaign points, the player's rank. */
    private ObjectNode wdLeaderboards(PlayerState state, JsonNode params) {
        for (String guildId : guildIds()) {
            wdGuild(guildId, state.commandTime);
        }
        List<ObjectNode> guilds = standings(runStart(campaign(state.commandTime)));
        ObjectNode result = server.mapper.createObjectNode();
        ArrayNode rows = result.putObject("wd_event_leaderboards").putArray("wd_guild_leaderboard");
        int rank = 0;
        for (ObjectNode guild : guilds) {
            rows.addObject().put("guild_name", guild.path("guild_name").asText()).put("rank", rows.size())
                    .put("wd_points", guild.path("wd_points").asInt());
            rank = guild.path("guild_id").asText().equals(state.guildId) ? rows.size() : rank;
        }
        result.put("guild_rank", rank);
        return result;
    }

    /** The guilds of the campaign's run by their points, the most first. */
    private List<ObjectNode> standings(long runStart) {
        List<ObjectNode> guilds = new ArrayList<ObjectNode>();
        for (Map.Entry<String, ObjectNode> guild : wdGuilds.entrySet()) {
            if (guild.getKey().startsWith(runStart + "/")) {
                guilds.add(guild.getValue());
            }
        }
        guilds.sort((a, b) -> Integer.compare(b.path("wd_points").asInt(), a.path("wd_points").asInt()));
        return guilds;
    }

    /** The ids of the guilds that have members. */
    private List<String> guildIds() {
        List<String> ids = new ArrayList<String>();
        for (PlayerState player : server.players()) {
            if (player.guildId != null && !ids.contains(player.guildId) && server.guildDetails.apply(player.guildId) != null) {
                ids.add(player.guildId);
            }
        }
        return ids;
    }

    /**
     * The guild's record in the campaign on at the time, made at its first look; its wars won and lost are those of
     * the campaign over by then, won or lost on points.
     */
    private ObjectNode wdGuild(String guildId, long time) {
        ObjectNode campaign = campaign(time);
        ObjectNode guild = wdGuilds.get(runStart(campaign) + "/" + guildId);
        if (guild == null) {
            guild = server.mapper.createObjectNode();
            guild.put("guild_id", guildId);
            guild.put("event_id", campaign.path("event_id").asInt());
            guild.put("wd_points", 0);
            wdGuilds.put(runStart(campaign) + "/" + guildId, guild);
        }
        int won = 0;
        int lost = 0;
        for (ObjectNode war : wars) {
            int points = war.path("points").path(guildId).asInt(-1);
            int enemy = war.path("points").path(String.valueOf(enemyOf(war, guildId))).asInt();
            if (points >= 0 && !warActive(war, time) && war.path("start").asLong() >= runStart(campaign)) {
                won += points > enemy ? 1 : 0;
                lost += points < enemy ? 1 : 0;
            }
        }
        guild.put("stat_wars_won", won);
        guild.put("stat_wars_lost", lost);
        JsonNode summary = server.guildDetails.apply(guildId).path("summary");
        guild.put("guild_name", summary.path("name").asText());
        guild.put("guild_tag", summary.path("tag").asText());
        guild.put("country_name", campaign.path("country_name").asText());
        ObjectNode war = war(guildId);
        guild.put("active_gvg_war_id", war != null && warActive(war, time) ? war.path("gvg_war_id").asInt() : 0);
        return guild;
    }

    /** The player's standing in the campaign, made at the first look. */
    private ObjectNode wdPlayer(PlayerState state) {
        ObjectNode campaign = campaign(state.commandTime);
        ObjectNode player = wdPlayers.get(runStart(campaign) + "/" + state.playerId);
        if (player == null) {
            player = server.mapper.createObjectNode();
            player.put("player_id", state.playerId);
            player.put("event_id", campaign.path("event_id").asInt());
            player.put("wd_points", 0);
            player.put("stat_battles_won", 0);
            player.put("stat_battles_lost", 0);
            wdPlayers.put(runStart(campaign) + "/" + state.playerId, player);
        }
        player.put("guild_id", state.guildId);
        return player;
    }

    /** The guild's latest war, or null. */
    private ObjectNode war(String guildId) {
        for (int i = wars.size() - 1; i >= 0; i--) {
            for (JsonNode id : wars.get(i).path("guilds")) {
                if (id.asText().equals(guildId)) {
                    return wars.get(i);
                }
            }
        }
        return null;
    }

    /** Whether the war is still on at the time (its campaign's war_duration_minutes from its start). */
    private boolean warActive(ObjectNode war, long time) {
        return time < war.path("start").asLong()
                + campaign(war.path("start").asLong()).path("war_duration_minutes").asLong() * 60 * 1000;
    }

    /**
     * worlddomination.worlddomination/declare_war: the player's guild wants a war; the first other guild with
     * members and no war (a guild that declared first, else any) is its enemy, and the war starts at once.
     */
    private ObjectNode declareWar(PlayerState state, JsonNode params) {
        if (state.guildId == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode war = war(state.guildId);
        if (war != null && warActive(war, state.commandTime)) {
            return server.failure("WAR_ALREADY_ACTIVE");
        }
        if (optedIn.contains(state.guildId)) {
            return server.failure("WAR_ALREADY_DECLARED");
        }
        String enemy = null;
        for (String guildId : guildIds()) {
            ObjectNode other = war(guildId);
            if (!guildId.equals(state.guildId) && (other == null || !warActive(other, state.commandTime))
                    && (enemy == null || optedIn.contains(guildId) && !optedIn.contains(enemy))) {
                enemy = guildId;
            }
        }
        if (enemy == null) {
            optedIn.add(state.guildId);
        } else {
            optedIn.remove(enemy);
            war = server.mapper.createObjectNode();
            war.put("gvg_war_id", wars.size() + 1);
            war.put("start", state.commandTime);
            war.putArray("guilds").add(state.guildId).add(enemy);
            for (String guildId : new String[] {state.guildId, enemy}) {
                war.with("points").put(guildId, 0);
                war.with("fortification").put(guildId, FORTIFICATION_HEALTH);
            }
            wars.add(war);
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.putObject("opt_in_status").put("is_active", 1);
        return result;
    }

    /** The war as the client reads it (WorldDominationGVGWarDetails): each guild, its members, points, fortification. */
    private ObjectNode warDetails(ObjectNode war) {
        ObjectNode details = server.mapper.createObjectNode();
        ArrayNode guilds = details.putArray("guilds");
        for (JsonNode id : war.path("guilds")) {
            String guildId = id.asText();
            ObjectNode guildDetails = server.guildDetails.apply(guildId);
            ObjectNode entry = guilds.addObject();
            entry.set("guild", guildDetails.path("summary"));
            entry.set("members", guildDetails.path("members"));
            ObjectNode gvgWar = entry.putObject("war");
            gvgWar.put("gvg_war_id", war.path("gvg_war_id").asInt());
            gvgWar.put("guild_id", guildId);
            gvgWar.put("event_id", campaign(war.path("start").asLong()).path("event_id").asInt());
            gvgWar.put("start_time", GameServer.format(new Date(war.path("start").asLong())));
            gvgWar.put("time_created", GameServer.format(new Date(war.path("start").asLong())));
            entry.putObject("war_progress").put("guild_id", guildId).put("gvg_war_id", war.path("gvg_war_id").asInt())
                    .put("wd_points", war.path("points").path(guildId).asInt()).put("shield_amount", 0)
                    .put("shield_base_amount", campaign(war.path("start").asLong()).path("shield_base_amount").asInt());
            int health = war.path("fortification").path(guildId).asInt();
            entry.putArray("war_fortifications").addObject().put("guild_id", guildId)
                    .put("gvg_war_id", war.path("gvg_war_id").asInt())
                    .put("fortification_id", war.path("gvg_war_id").asInt() * 10 + guilds.size())
                    .put("fortification_health", health).put("fortification_max_health", FORTIFICATION_HEALTH)
                    .put("is_active", health > 0).put("fortification_level", 1);
        }
        return details;
    }

    /** worlddomination.worlddomination/get_gvg_war_details: the player's guild's latest war. */
    private ObjectNode gvgWarDetails(PlayerState state, JsonNode params) {
        ObjectNode war = state.guildId == null ? null : war(state.guildId);
        if (war == null) {
            return server.failure("NO_WAR");
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.set("gvg_war_details", warDetails(war));
        return result;
    }

    /**
     * worlddomination.worlddomination/get_gvg_war_result_details {gvg_war_id}: the player's guild's war once it is
     * over: each guild's points in it, its points in the campaign and its rank there.
     */
    private ObjectNode gvgWarResultDetails(PlayerState state, JsonNode params) {
        ObjectNode war = null;
        for (ObjectNode each : wars) {
            war = each.path("gvg_war_id").asInt() == params.path("gvg_war_id").asInt() ? each : war;
        }
        if (war == null || !war.path("points").has(String.valueOf(state.guildId))
                || warActive(war, state.commandTime)) {
            return server.failure("NO_WAR_RESULT");
        }
        ObjectNode details = server.mapper.createObjectNode();
        details.put("gvg_war_id", war.path("gvg_war_id").asInt());
        details.put("my_guild_id", state.guildId);
        for (JsonNode id : war.path("guilds")) {
            ObjectNode guild = wdGuild(id.asText(), war.path("start").asLong());
            List<ObjectNode> standings = standings(runStart(campaign(war.path("start").asLong())));
            details.withArray("guild_arr").addObject().put("guild_id", id.asText())
                    .put("guild_name", guild.path("guild_name").asText())
                    .put("war_wd_points", war.path("points").path(id.asText()).asInt())
                    .put("total_wd_points", guild.path("wd_points").asInt())
                    .put("guild_rank", standings.indexOf(guild) + 1);
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.set("gvg_war_details", details);
        return result;
    }

    /** worlddomination.worlddomination/get_guild_member_standings {guild_id}: its members' campaign standings. */
    private ObjectNode guildMemberStandings(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        ArrayNode standings = result.putArray("guild_member_standings");
        for (PlayerState player : server.players()) {
            if (params.path("guild_id").asText().equals(player.guildId)) {
                standings.add(wdPlayer(player));
            }
        }
        return result;
    }

    /**
     * The checks of an attack in the player's guild's war: the war is on, the player has the health it costs;
     * the cost is taken. Returns the failure to answer, or null.
     */
    private ObjectNode attackRefused(PlayerState state, ObjectNode war, String healthCost) {
        if (war == null || !warActive(war, state.commandTime)) {
            return server.failure("NO_ACTIVE_WAR");
        }
        int cost = campaign(state.commandTime).path(healthCost).asInt();
        if (state.player.path("last_update_health_value").asInt() < cost) {
            return server.failure("NOT_ENOUGH_HEALTH");
        }
        MapCommands.changeStat(state, "health", -cost);
        return null;
    }

    /** Adds the points to the player, the player's guild and its side of the war. */
    private void addPoints(PlayerState state, ObjectNode war, int points) {
        ObjectNode player = wdPlayer(state);
        player.put("wd_points", player.path("wd_points").asInt() + points);
        ObjectNode guild = wdGuild(state.guildId, state.commandTime);
        guild.put("wd_points", guild.path("wd_points").asInt() + points);
        war.with("points").put(state.guildId, war.path("points").path(state.guildId).asInt() + points);
    }

    /** The guild's enemy in the war. */
    private static String enemyOf(ObjectNode war, String guildId) {
        for (JsonNode id : war.path("guilds")) {
            if (!id.asText().equals(guildId)) {
                return id.asText();
            }
        }
        return null;
    }

    /**
     * worlddomination.worlddomination/attack_player and power_attack_player {gvg_war_id, defender_id}: a member of
     * the enemy guild; the attack (attack and the party's units) against the defense wins the campaign's victory
     * points, the power attack power_attack_multiplier times as many for its greater health cost.
     */
    private ObjectNode attackPlayer(PlayerState state, JsonNode params, boolean power) {
        ObjectNode war = state.guildId == null ? null : war(state.guildId);
        PlayerState defender = server.findPlayer(params.path("defender_id").asText());
        if (war == null || defender == null || !enemyOf(war, state.guildId).equals(defender.guildId)) {
            return server.failure("INVALID_DEFENDER");
        }
        ObjectNode refused = attackRefused(state, war, power ? "power_attack_player_health_cost"
                : "attack_player_health_cost");
        if (refused != null) {
            return refused;
        }
        ObjectNode event = campaign(state.commandTime);
        boolean won = strength(state, "attack") > strength(defender, "defense");
        int points = won ? (int) ((event.path("gvg_victory_wd_pts_min").asInt() + random.nextInt(
                event.path("gvg_victory_wd_pts_max").asInt() - event.path("gvg_victory_wd_pts_min").asInt() + 1))
                * (power ? event.path("power_attack_multiplier").asDouble() : 1)) : 0;
        addPoints(state, war, points);
        ObjectNode standing = wdPlayer(state);
        String stat = won ? "stat_battles_won" : "stat_battles_lost";
        standing.put(stat, standing.path(stat).asInt() + 1);
        ObjectNode result = server.mapper.createObjectNode();
        ObjectNode battle = result.putObject("result");
        battle.put("success", won);
        battle.put("is_power_attack", power);
        battle.put("gvg_war_id", war.path("gvg_war_id").asInt());
        battle.put("attacker_id", state.playerId);
        battle.put("defender_id", defender.playerId);
        battle.put("attacker_wd_points_change", points);
        battle.put("attacker_health_change", -event.path(power ? "power_attack_player_health_cost"
                : "attack_player_health_cost").asInt());
        battle.put("battle_date", GameServer.now(state));
        battle.set("attacker", state.player);
        battle.set("defender", defender.player);
        battle.set("attacker_wd_guild", wdGuild(state.guildId, state.commandTime));
        battle.set("defender_wd_guild", wdGuild(defender.guildId, state.commandTime));
        battle.putObject("battle_details");
        result.set("gvg_war_updates", warDetails(war));
        return result;
    }

    /** The player's attack or defense with the party's units (game data). */
    private int strength(PlayerState state, String stat) {
        int strength = state.player.path(stat).asInt();
        for (JsonNode selected : state.selectedItems) {
            for (JsonNode unit : state.items) {
                if (unit.path("id").asInt() == selected.path("player_item_id").asInt()
                        && items.containsKey(unit.path("item_id").asInt())) {
                    strength += items.get(unit.path("item_id").asInt()).path(stat).asInt();
                }
            }
        }
        return strength;
    }

    /**
     * worlddomination.worlddomination/attack_fortification {gvg_war_id, fortification_id}: the enemy's fortification
     * loses the player's attack in health; the damage, less the fortification reduction, is won in points.
     */
    private ObjectNode attackFortification(PlayerState state, JsonNode params) {
        ObjectNode war = state.guildId == null ? null : war(state.guildId);
        String enemy = war == null ? null : enemyOf(war, state.guildId);
        if (war == null || war.path("fortification").path(enemy).asInt() <= 0) {
            return server.failure("NO_FORTIFICATION");
        }
        ObjectNode refused = attackRefused(state, war, "attack_fortification_health_cost");
        if (refused != null) {
            return refused;
        }
        int before = war.path("fortification").path(enemy).asInt();
        int damage = Math.min(before, strength(state, "attack"));
        war.with("fortification").put(enemy, before - damage);
        int points = (int) (damage * (1 - campaign(state.commandTime)
                .path("wd_pts_percent_reduction_for_fortification").asDouble()));
        addPoints(state, war, points);
        ObjectNode result = attackResult(state, war, damage, points, "attack_fortification_health_cost");
        ObjectNode attack = (ObjectNode) result.path("attack_result");
        attack.put("attacked_fortification_id", params.path("fortification_id").asInt());
        attack.put("attacked_fortification_health_before", before);
        attack.put("attacked_fortification_health_current", before - damage);
        return result;
    }

    /**
     * worlddomination.worlddomination/attack_commandcenter {gvg_war_id}: once the enemy's fortification has fallen,
     * its command center takes the player's attack, all of it won in points.
     */
    private ObjectNode attackCommandCenter(PlayerState state, JsonNode params) {
        ObjectNode war = state.guildId == null ? null : war(state.guildId);
        if (war == null || war.path("fortification").path(enemyOf(war, state.guildId)).asInt() > 0) {
            return server.failure("FORTIFICATION_STANDS");
        }
        ObjectNode refused = attackRefused(state, war, "attack_commandcenter_health_cost");
        if (refused != null) {
            return refused;
        }
        int damage = strength(state, "attack");
        addPoints(state, war, damage);
        return attackResult(state, war, damage, damage, "attack_commandcenter_health_cost");
    }

    /** A war attack's answer: its damage, points and health cost (the campaign's), the attacker and the war. */
    private ObjectNode attackResult(PlayerState state, ObjectNode war, int damage, int points, String healthCost) {
        ObjectNode result = server.mapper.createObjectNode();
        ObjectNode attack = result.putObject("attack_result");
        attack.put("damage_to_enemy", damage);
        attack.put("attacker_wd_points_change", points);
        attack.put("attacker_health_change", -campaign(state.commandTime).path(healthCost).asInt());
        attack.set("attacker", state.player);
        attack.set("attacker_wd_guild", wdGuild(state.guildId, state.commandTime));
        result.set("gvg_war_updates", warDetails(war));
        return result;
    }

    /** worlddomination.worlddomination/refill_battle_health: the campaign's gems fill the player's health. */
    private ObjectNode refillBattleHealth(PlayerState state, JsonNode params) {
        int cost = campaign(state.commandTime).path("battle_health_refill_cost").asInt();
        if (state.player.path("hard_currency").asInt() < cost) {
            return server.failure("INSUFFICIENT_RESOURCES");
        }
        state.player.put("hard_currency", state.player.path("hard_currency").asInt() - cost);
        MapCommands.changeStat(state, "health", state.player.path("max_health").asInt());
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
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
