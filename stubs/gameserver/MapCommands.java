package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in game server: the map's commands: attacks in areas, refills, area mastery, guild areas.
 * The client works a job's result out itself (JobResult); the server checks it against the game data and the
 * player's state, applies it to the player and sends the player back in the metadata.
 */
class MapCommands {

    private final GameServer server;
    private final ArrayNode consumables;
    private final ArrayNode enemies;
    private final ArrayNode buildings;
    private final ArrayNode masteryRewards;
    private final ArrayNode loots;
    private final ArrayNode lootGroupLocations;
    private final ArrayNode guildAreaBosses;
    /** The guild bosses of each guild, by guild id: its GuildBossEnemyActives and its members' progress. */
    private final Map<String, ObjectNode> guildBosses = new HashMap<String, ObjectNode>();

    private MapCommands(GameServer server) {
        this.server = server;
        consumables = server.readRows("consumable");
        enemies = server.readRows("enemy");
        buildings = server.readRows("building");
        masteryRewards = server.readRows("area_mastery_reward");
        loots = server.readRows("loot");
        lootGroupLocations = server.readRows("loot_group_location");
        guildAreaBosses = server.readRows("guild_area_boss");
    }

    static MapCommands register(GameServer server) {
        MapCommands commands = new MapCommands(server);
        server.register("consumables.consumables.apply", commands::apply);
        server.register("consumables.consumables.buy_and_apply", commands::buyAndApply);
        server.register("areas.areas.load", commands::loadArea);
        server.register("enemies.enemies.attack_monster_and_buy_reqs", commands::attackInArea);
        server.register("enemies.enemies.attack_building_and_buy_reqs", commands::attackInArea);
        server.register("enemies.enemies.get_enemies_info", commands::enemiesInfo);
        server.register("areas.areas.load_guild_area", commands::loadGuildArea);
        server.register("enemies.enemies.attack_monster_in_guild_area_and_buy_reqs", commands::attackInGuildArea);
        server.register("enemies.enemies.attack_building_in_guild_area_and_buy_reqs", commands::attackInGuildArea);
        server.register("enemies.enemies.attack_guild_boss_monster_and_buy_reqs", commands::attackGuildBoss);
        return commands;
    }

    // ---------------------------------------------------------------------------------------------
    // Consumables

    /**
     * consumables.consumables/apply {consumable_id}: one the player owns is used; the answer's player_inventory is
     * the player's row of it.
     */
    private ObjectNode apply(PlayerState state, JsonNode params) {
        JsonNode consumable = row(consumables, "id", params.path("consumable_id").asInt());
        ObjectNode owned = inventoryRow(state, "consumable", params.path("consumable_id").asInt());
        if (consumable == null || owned == null || owned.path("quantity").asInt() < 1) {
            return server.failure("INVALID_DATA");
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_inventory", StoreCommands.addToInventory(state, "consumable", consumable.path("id").asInt(), -1));
        applyConsumable(state, consumable, 1);
        return result;
    }

    /**
     * consumables.consumables/buy_and_apply {consumable_id, quantity, source}: the consumable's gems are taken and
     * it is used at once.
     */
    private ObjectNode buyAndApply(PlayerState state, JsonNode params) {
        JsonNode consumable = row(consumables, "id", params.path("consumable_id").asInt());
        int quantity = params.path("quantity").asInt(1);
        if (consumable == null || quantity < 1 || consumable.path("is_available").asInt() != 1) {
            return server.failure("INVALID_DATA");
        }
        int cost = consumable.path("hard_currency_cost").asInt() * quantity;
        if (state.player.path("hard_currency").asInt() < cost) {
            return server.failure("NOT_ENOUGH_HARD_CURRENCY");
        }
        state.player.put("hard_currency", state.player.path("hard_currency").asInt() - cost);
        applyConsumable(state, consumable, quantity);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        return result;
    }

    /**
     * A consumable's effect by its type: energy, stamina and health rise by its value a unit (up to their maximum);
     * a talent reset gives the spent skill points back and takes the talents (SocialCommands.resetTalents).
     */
    private void applyConsumable(PlayerState state, JsonNode consumable, int quantity) {
        String type = consumable.path("type").asText();
        if ("energy".equals(type) || "stamina".equals(type) || "health".equals(type)) {
            changeStat(state, type, consumable.path("value").asInt() * quantity);
        } else if ("player_talent_reset".equals(type)) {
            SocialCommands.resetTalents(server, state);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Jobs in areas

    /**
     * areas.areas/load {area_id, request_id, player_enemy_actives, player_building_actives}: the area's enemies and
     * buildings as the client placed them.
     */
    private ObjectNode loadArea(PlayerState state, JsonNode params) {
        int areaId = params.path("area_id").asInt();
        replaceActives(state.enemyActives, areaId, params.path("player_enemy_actives"));
        replaceActives(state.buildingActives, areaId, params.path("player_building_actives"));
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.put("request_id", params.path("request_id").asInt());
        result.put("area_id", areaId);
        return result;
    }

    /**
     * enemies.enemies/get_enemies_info: the enemies and buildings of the player's areas, as the server knows them.
     */
    private ObjectNode enemiesInfo(PlayerState state, JsonNode params) {
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_enemy_actives", state.enemyActives);
        result.set("player_building_actives", state.buildingActives);
        return result;
    }

    /**
     * enemies.enemies/attack_monster_and_buy_reqs and attack_building_and_buy_reqs {the client's JobResult}: checked
     * against the target's game data and the player's energy, then applied: the energy cost, the experience, on a
     * kill the money, the loot and a step of the area's mastery (with its reward once a level is mastered).
     */
    private ObjectNode attackInArea(PlayerState state, JsonNode job) {
        return attack(state, job, true);
    }

    /** A job's result checked and applied; a kill counts towards the area's mastery where the area has one. */
    private ObjectNode attack(PlayerState state, JsonNode job, boolean countsForMastery) {
        JsonNode active = job.path("active");
        boolean isBuilding = active.has("building_id");
        JsonNode target = isBuilding ? row(buildings, "id", active.path("building_id").asInt())
                : row(enemies, "id", active.path("enemy_id").asInt());
        if (target == null) {
            return server.failure("INVALID_DATA");
        }
        int areaId = job.path("area_id").asInt();
        ObjectNode mastery = mastery(state, areaId);
        int level = Math.min(mastery.path("mastery_level").asInt(), Math.max(1, masteryLevels(areaId)));
        double experienceAdd = server.sharedGameProperties.path("area_mastery_job_exp_percent_add").asDouble();
        double moneyAdd = server.sharedGameProperties.path("area_mastery_job_soft_currency_percent_add").asDouble();
        int experience = (int) Math.floor((1 + level * experienceAdd) * target.path("experience_payout").asInt());
        int money = (int) ((1 + (level - 1) * moneyAdd) * target.path("soft_currency_payout").asInt());
        int energyRequired = job.path("energy_required").asInt();
        boolean kill = job.path("did_kill_target").asBoolean();
        if (energyRequired < 0 || energyRequired > target.path("energy_cost").asInt()
                || job.path("experience_reward").asInt() > experience
                || job.path("soft_currency_reward").asInt() > (kill ? money : 0)
                || kill != (active.path("health").asInt() <= 0)) {
            return server.failure("INVALID_DATA");
        }
        if (state.player.path("last_update_energy_value").asInt() < energyRequired) {
            return server.failure("TOO_LITTLE_ENERGY");
        }
        JsonNode rewards = job.path("item_rewards");
        for (JsonNode reward : rewards) {
            if (!isLoot(reward, target.path("id").asInt(), isBuilding ? "building" : "enemy")
                    && !server.events.isLockboxDrop(state, reward)) {
                return server.failure("INVALID_DATA");
            }
        }
        changeStat(state, "energy", -energyRequired);
        server.addExperience(state, job.path("experience_reward").asInt());
        updateActive(isBuilding ? state.buildingActives : state.enemyActives, active, kill && !isBuilding);
        if (kill) {
            GoalCommands.progress(state, isBuilding ? "killbuilding" : "killenemy", target.path("id").asInt(), 1);
            addMoney(state, job.path("soft_currency_reward").asInt());
            for (JsonNode reward : rewards) {
                StoreCommands.addToInventory(state, reward.path("loot_type").asText(), reward.path("loot_id").asInt(),
                        reward.path("quantity").asInt());
            }
            if (countsForMastery) {
                masteryStep(state, mastery);
            }
        }
        server.events.job(state, job);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        return result;
    }

    /** Whether the reward is a loot row of a loot group that the target (source) drops from. */
    private boolean isLoot(JsonNode reward, int sourceId, String actionType) {
        JsonNode loot = row(loots, "id", reward.path("loot_object_id").asInt());
        if (loot == null || !loot.path("loot_type").asText().equals(reward.path("loot_type").asText())
                || loot.path("loot_id").asInt() != reward.path("loot_id").asInt()
                || reward.path("quantity").asInt() > loot.path("quantity").asInt()) {
            return false;
        }
        for (JsonNode location : lootGroupLocations) {
            if (location.path("source_id").asInt() == sourceId
                    && actionType.equals(location.path("action_type").asText())
                    && location.path("loot_group_id").asInt() == loot.path("loot_group_id").asInt()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Area mastery

    /** The player's mastery of the area, a new one (level 1, none of its enemies done) the first time. */
    private ObjectNode mastery(PlayerState state, int areaId) {
        for (JsonNode mastery : state.areaMastery) {
            if (mastery.path("area_id").asInt() == areaId) {
                return (ObjectNode) mastery;
            }
        }
        ObjectNode mastery = state.areaMastery.addObject();
        mastery.put("_explicitType", "PlayerAreaMastery");
        mastery.put("id", state.areaMastery.size());
        mastery.put("player_id", state.playerId);
        mastery.put("area_id", areaId);
        mastery.put("completed_jobs", "");
        setMasteryLevel(mastery, 1);
        return mastery;
    }

    private void setMasteryLevel(ObjectNode mastery, int level) {
        JsonNode reward = masteryReward(mastery.path("area_id").asInt(), level);
        int total = reward == null ? 0 : reward.path("num_enemies_to_master").asInt();
        mastery.put("mastery_level", level);
        mastery.put("num_total_enemies", total);
        mastery.put("num_total_jobs", total);
        mastery.put("num_completed_enemies", 0);
        mastery.put("num_completed_jobs", 0);
    }

    /**
     * One more enemy done in the area: once a level's enemies are all done, its reward is given and the next level
     * begins (the last level stays, complete).
     */
    private void masteryStep(PlayerState state, ObjectNode mastery) {
        int areaId = mastery.path("area_id").asInt();
        int level = mastery.path("mastery_level").asInt();
        int levels = Math.min(masteryLevels(areaId), server.sharedGameProperties.path("max_area_mastery_level").asInt());
        int total = mastery.path("num_total_enemies").asInt();
        int done = mastery.path("num_completed_enemies").asInt();
        if (level > levels || done >= total) {
            return;
        }
        mastery.put("num_completed_enemies", done + 1);
        mastery.put("num_completed_jobs", done + 1);
        if (done + 1 < total) {
            return;
        }
        GoalCommands.progress(state, "areamastery", areaId, 1);
        JsonNode reward = masteryReward(areaId, level);
        server.addExperience(state, reward.path("area_mastery_experience_reward").asInt());
        addMoney(state, reward.path("area_mastery_soft_currency_reward").asInt());
        state.player.put("hard_currency", state.player.path("hard_currency").asInt()
                + reward.path("area_mastery_hard_currency_reward").asInt());
        state.player.put("skill_points", state.player.path("skill_points").asInt()
                + reward.path("area_mastery_skill_point_reward").asInt());
        String type = reward.path("area_mastery_reward_type").asText("");
        if (type.length() > 0) {
            StoreCommands.addToInventory(state, type, reward.path("area_mastery_reward_id").asInt(),
                    reward.path("area_mastery_reward_quantity").asInt());
        }
        if (level < levels) {
            setMasteryLevel(mastery, level + 1);
        }
    }

    private JsonNode masteryReward(int areaId, int level) {
        for (JsonNode reward : masteryRewards) {
            if (reward.path("area_id").asInt() == areaId && reward.path("mastery_level").asInt() == level) {
                return reward;
            }
        }
        return null;
    }

    private int masteryLevels(int areaId) {
        int levels = 0;
        for (JsonNode reward : masteryRewards) {
            if (reward.path("area_id").asInt() == areaId) {
                levels++;
            }
        }
        return levels;
    }

    // ---------------------------------------------------------------------------------------------
    // Guild areas

    /**
     * areas.areas/load_guild_area {area_id}: the bosses of the area (guild_area_boss) as the player's guild fights
     * them, and the members' progress on them.
     */
    private ObjectNode loadGuildArea(PlayerState state, JsonNode params) {
        if (state.guildId == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = guildBossState(state, params.path("area_id").asInt());
        result.put("request_id", params.path("request_id").asInt());
        result.put("area_id", params.path("area_id").asInt());
        return result;
    }

    /**
     * enemies.enemies/attack_monster_in_guild_area_and_buy_reqs and attack_building_in_guild_area_and_buy_reqs: a
     * job in a guild area, as in any area, answered with the area's bosses.
     */
    private ObjectNode attackInGuildArea(PlayerState state, JsonNode job) {
        if (state.guildId == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = attack(state, job, false);
        if (!result.path("success").asBoolean()) {
            return result;
        }
        return guildBossState(state, job.path("area_id").asInt());
    }

    /**
     * enemies.enemies/attack_guild_boss_monster_and_buy_reqs {area_id, boss_id, enemy_id, damage_dealt, ...}: the
     * boss's energy cost is spent, its experience given and the damage counted as the player's progress on it; the
     * boss is defeated when its guild's progress reaches its health.
     */
    private ObjectNode attackGuildBoss(PlayerState state, JsonNode job) {
        if (state.guildId == null) {
            return server.failure("NOT_IN_GUILD");
        }
        int areaId = job.path("area_id").asInt();
        ObjectNode bosses = guildBossState(state, areaId);
        JsonNode boss = null;
        for (JsonNode active : bosses.path("guild_boss_enemy_actives")) {
            if (active.path("boss_id").asInt() == job.path("boss_id").asInt()) {
                boss = active;
            }
        }
        JsonNode enemy = boss == null ? null : row(enemies, "id", boss.path("enemy_id").asInt());
        if (enemy == null || job.path("damage_dealt").asInt() < 0) {
            return server.failure("INVALID_DATA");
        }
        if (boss.path("is_defeated").asBoolean()) {
            return server.failure("ALREADY_DEFEATED");
        }
        int energy = enemy.path("energy_cost").asInt();
        if (state.player.path("last_update_energy_value").asInt() < energy) {
            return server.failure("TOO_LITTLE_ENERGY");
        }
        changeStat(state, "energy", -energy);
        server.addExperience(state, enemy.path("experience_payout").asInt());
        int total = 0;
        ObjectNode mine = null;
        for (JsonNode progress : bosses.path("guild_boss_enemy_player_progress")) {
            if (progress.path("boss_id").asInt() == boss.path("boss_id").asInt()) {
                total += progress.path("progress").asInt();
                if (state.playerId.equals(progress.path("player_id").asText())) {
                    mine = (ObjectNode) progress;
                }
            }
        }
        if (mine == null) {
            ArrayNode kept = (ArrayNode) guildBosses.get(state.guildId).path("guild_boss_enemy_player_progress");
            mine = kept.addObject();
            mine.put("id", kept.size());
            mine.put("boss_id", boss.path("boss_id").asInt());
            mine.put("enemy_id", boss.path("enemy_id").asInt());
            mine.put("area_id", areaId);
            mine.put("guild_id", state.guildId);
            mine.put("player_id", state.playerId);
        }
        int damage = Math.min(job.path("damage_dealt").asInt(), boss.path("max_health").asInt() - total);
        mine.put("progress", mine.path("progress").asInt() + damage);
        if (total + damage >= boss.path("max_health").asInt()) {
            GoalCommands.progress(state, "killguildareaboss", boss.path("boss_id").asInt(), 1);
            ((ObjectNode) boss).put("is_defeated", true);
            ((ObjectNode) boss).put("time_updated", GameServer.now(state));
        }
        return guildBossState(state, areaId);
    }

    /**
     * The answer of a guild area command: success, the area's GuildBossEnemyActives of the player's guild (made from
     * guild_area_boss the first time) and the members' progress on them.
     */
    ObjectNode guildBossState(PlayerState state, int areaId) {
        ObjectNode bosses = guildBosses.get(state.guildId);
        if (bosses == null) {
            bosses = server.mapper.createObjectNode();
            bosses.putArray("guild_boss_enemy_actives");
            bosses.putArray("guild_boss_enemy_player_progress");
            guildBosses.put(state.guildId, bosses);
        }
        ArrayNode actives = (ArrayNode) bosses.path("guild_boss_enemy_actives");
        for (JsonNode areaBoss : guildAreaBosses) {
            if (areaBoss.path("area_id").asInt() != areaId || row(actives, "boss_id", areaBoss.path("boss_id").asInt()) != null) {
                continue;
            }
            JsonNode enemy = row(enemies, "id", areaBoss.path("enemy_id").asInt());
            ObjectNode active = actives.addObject();
            active.put("id", actives.size());
            active.put("boss_id", areaBoss.path("boss_id").asInt());
            active.put("enemy_id", areaBoss.path("enemy_id").asInt());
            active.put("area_id", areaId);
            active.put("guild_id", state.guildId);
            active.put("database_id", "1");
            active.put("is_defeated", false);
            active.put("activated_time", "");
            active.put("duration_hours", 0);
            active.put("max_health", enemy == null ? 0 : enemy.path("max_health").asInt());
            active.put("time_created", GameServer.now(state));
            active.put("time_updated", GameServer.now(state));
        }
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        ArrayNode areaActives = result.putArray("guild_boss_enemy_actives");
        for (JsonNode active : actives) {
            if (active.path("area_id").asInt() == areaId) {
                areaActives.add(active);
            }
        }
        ArrayNode progress = result.putArray("guild_boss_enemy_player_progress");
        for (JsonNode row : bosses.path("guild_boss_enemy_player_progress")) {
            if (row.path("area_id").asInt() == areaId) {
                progress.add(row);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // The player

    /**
     * Changes energy, stamina or health by the amount, within 0 and the maximum (a refill stops at the maximum; a
     * cost may not take more than there is); a stat that was full starts regenerating now.
     */
    static void changeStat(PlayerState state, String stat, int amount) {
        ObjectNode player = state.player;
        int max = player.path("max_" + stat).asInt();
        int value = player.path("last_update_" + stat + "_value").asInt();
        if (value >= max) {
            player.put("last_update_" + stat + "_time", GameServer.now(state));
        }
        player.put("last_update_" + stat + "_value", Math.max(0, Math.min(Math.max(max, value), value + amount)));
    }

    private static void addMoney(PlayerState state, int amount) {
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() + amount);
    }

    private static ObjectNode inventoryRow(PlayerState state, String type, int typeId) {
        for (JsonNode row : state.inventory) {
            if (type.equals(row.path("type").asText()) && row.path("type_id").asInt() == typeId) {
                return (ObjectNode) row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static JsonNode row(JsonNode rows, String key, int value) {
        for (JsonNode row : rows) {
            if (row.path(key).asInt() == value) {
                return row;
            }
        }
        return null;
    }

    /** The actives of other areas stay; this area's are the given ones. */
    private static void replaceActives(ArrayNode actives, int areaId, JsonNode areaActives) {
        for (Iterator<JsonNode> it = actives.iterator(); it.hasNext();) {
            if (it.next().path("area_id").asInt() == areaId) {
                it.remove();
            }
        }
        for (JsonNode active : areaActives) {
            actives.add(active);
        }
    }

    /** The target's active after the job (by area and unique id): a killed enemy is gone, anything else updated. */
    private static void updateActive(ArrayNode actives, JsonNode active, boolean remove) {
        for (Iterator<JsonNode> it = actives.iterator(); it.hasNext();) {
            JsonNode other = it.next();
            if (other.path("area_id").asInt() == active.path("area_id").asInt()
                    && other.path("unique_id").asInt() == active.path("unique_id").asInt()) {
                it.remove();
            }
        }
        if (!remove) {
            actives.add(active);
        }
    }
}
