/*
 * Turns one server reply to a game command, given as a Jackson JsonNode, into header fields plus a
 * return value. The constructor checks for the header keys, copies them into the public fields,
 * and then, if a return_value node is present, works out whether the command succeeded before
 * passing that node to setReturnValue. setReturnValue chooses a typed result class by service name
 * and then by method name. Failed replies, unknown services and unmatched methods fall back to a
 * plain HashMap, which getField is the only accessor for.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossBattleResponse;
import jp.talveren.rpgplus.data.json.guild.GuildApplicantInfo;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossAttackResult;
import jp.talveren.rpgplus.data.json.guild.GuildBonusesLoad;
import jp.talveren.rpgplus.data.json.guild.GuildBuyFortificationResult;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildDonateLoad;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationLoad;
import jp.talveren.rpgplus.data.json.guild.GuildInvites;
import jp.talveren.rpgplus.data.json.guild.GuildList;
import jp.talveren.rpgplus.data.json.guild.GuildMemeberInfo;
import jp.talveren.rpgplus.data.json.guild.GuildRankings;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.data.json.guild.GuildWallList;
import jp.talveren.rpgplus.data.json.guild.GuildWelcomeMessage;
import jp.talveren.rpgplus.data.json.guild.LoadGuildAreaResult;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerItemsSelected;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.data.json.player.PlayerSyncResult;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationAttackCommandCenterResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationAttackFortificationResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationAttackPlayerResult;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationEventDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarResult;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGuildMemberStandings;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationLeaderboards;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationOptedInGuild;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationRewards;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinners;
import jp.talveren.rpgplus.models.EnhanceModel.EnhanceResponse;
import jp.talveren.rpgplus.models.communication.exception.InvalidCommandResponseException;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class CommandResponse {

    /**
     * Top-level keys of a reply envelope; every one except return_value must be present or the
     * constructor rejects the reply.
     */
    private static final String STATUS_FIELD_NAME = "status";
    private static final String EXPLICIT_FIELD_NAME = "_explicitType";
    private static final String SERVICE_FIELD_NAME = "service";
    private static final String METHOD_FIELD_NAME = "method";
    private static final String SEQUENCE_NUMBER_FIELD_NAME = "sequence_num";
    private static final String RETURN_VALUE_FIELD_NAME = "return_value";

    /**
     * Service name such as "buildings.buildings"; together with mMethod it selects which class
     * mReturnValue holds.
     */
    public String mService;
    public String mExplicitType;
    public String mMethod;
    /**
     * Holds either a typed result object, a HashMap<String, Object> from mapReturnValueToHashMap,
     * or null when the reply had no return_value (or, for tutorials, an unmatched method).
     */
    public Object mReturnValue;
    public int mSequenceNumber;
    /**
     * Raw status string from the reply; any value other than "OK" sends the return value down the
     * map path.
     */
    public String mCommandStatus;
    /**
     * Stays false when there is no return_value node, because the constructor only assigns it
     * inside that branch.
     */
    private boolean commandSuccessStatus;

    /**
     * Throws InvalidCommandResponseException before any field is set, so a caller never gets a
     * half-filled instance from a reply missing a header key.
     */
    public CommandResponse(JsonNode json) throws InvalidCommandResponseException {
        // return_value is deliberately not in this check, because a reply without it is still
        // valid and simply leaves mReturnValue null.
        if (!json.has(STATUS_FIELD_NAME) || !json.has(EXPLICIT_FIELD_NAME) || !json.has(METHOD_FIELD_NAME) || !json.has(SEQUENCE_NUMBER_FIELD_NAME) || !json.has(SERVICE_FIELD_NAME)) {
            throw new InvalidCommandResponseException();
        }
        mCommandStatus = JsonMarshallingUtil.getString(STATUS_FIELD_NAME, json);
        mExplicitType = JsonMarshallingUtil.getString(EXPLICIT_FIELD_NAME, json);
        mMethod = JsonMarshallingUtil.getString(METHOD_FIELD_NAME, json);
        mSequenceNumber = JsonMarshallingUtil.getInt(SEQUENCE_NUMBER_FIELD_NAME, json);
        mService = JsonMarshallingUtil.getString(SERVICE_FIELD_NAME, json);

        // commandSuccessStatus must be settled before setReturnValue runs, because its first test
        // uses it to route failed commands to the generic map.
        if (json.has(RETURN_VALUE_FIELD_NAME)) {
            JsonNode returnValue = json.get(RETURN_VALUE_FIELD_NAME);
            // A reply body that carries no "success" key counts as a success. For example,
            // {"player_building":{...}} gives true, and {"success":false,...} gives false.
            if (returnValue.has("success")) {
                commandSuccessStatus = JsonMarshallingUtil.getBoolean("success", returnValue);
            } else {
                commandSuccessStatus = true;
            }
            setReturnValue(returnValue);
        }
    }

    /**
     * Leaves every field at its default: null strings, sequence number 0, no return value and a
     * success status of false.
     */
    public CommandResponse() {
    }

    public boolean getCommandSuccessStatus() {
        return commandSuccessStatus;
    }

    /**
     * Only reads from the generic map path. When mReturnValue is a typed result or null, this
     * returns null for every key. The cast to T is unchecked, so asking for the wrong type fails
     * with a ClassCastException where the caller uses the value, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getField(String key) {
        T field = null;
        if (mReturnValue instanceof Map<?, ?>) {
            field = (T) ((Map<String, Object>) mReturnValue).get(key);
        }
        return field;
    }

    /**
     * Assigns mReturnValue based on the service and method of the CommandResponse
     */
    private void setReturnValue(JsonNode json) {
        // Any failure takes priority over the service dispatch. For example, status "OK" with
        // return_value {"success":false} on "battle.battle"/"fight" yields a HashMap, not a
        // BattleResultResponse, so error details stay readable through getField.
        if (!mCommandStatus.equals("OK") || !commandSuccessStatus) {
            mapReturnValueToHashMap(json);
        } else if (mService.equals("start.game")) {
            if (mMethod.equals("load")) {
                mReturnValue = new LoginResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("tutorials.tutorials")) {
            // This branch has no map fallback, unlike the other services, so any other tutorials
            // method leaves mReturnValue null.
            if (mMethod.equals("select_starting_item") || mMethod.equals("enhance") || mMethod.equals("breed_and_hatch")) {
                mReturnValue = new PlayerItem(json.get("player_item"));
            }
        } else if (mService.equals("buildings.buildings")) {
            // Some result classes take the whole return_value node, while others, such as
            // PlayerBuilding below, take only a named child node. Moving a method between the two
            // kinds changes which JSON node the constructor sees.
            if (mMethod.equals("collect")) {
                mReturnValue = new BuildingCollectResult(json);
            } else if (mMethod.equals("upgrade")) {
                // For example, return_value {"player_building":{...}} on "upgrade" builds a
                // PlayerBuilding from the inner object only, and any sibling keys are dropped.
                mReturnValue = new PlayerBuilding(json.get("player_building"));
            } else if (mMethod.equals("upgrade_instantly")) {
                mReturnValue = new PlayerBuilding(json.get("player_building"));
            } else if (mMethod.equals("construct_instantly")) {
                mReturnValue = new PlayerBuilding(json.get("player_building"));
            } else if (mMethod.equals("buy")) {
                mReturnValue = new PlayerBuilding(json.get("player_building"));
            } else if (mMethod.equals("place")) {
                mReturnValue = new PlayerBuilding(json.get("player_building"));
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("props.props")) {
            if (mMethod.equals("buy")) {
                mReturnValue = new PlayerProp(json.get("player_prop"));
            } else if (mMethod.equals("place")) {
                mReturnValue = new PlayerProp(json.get("player_prop"));
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("neighbors.neighbors")) {
            if (mMethod.equals("accept_neighbor_request")) {
                mReturnValue = new MafiaAcceptResult(json);
            } else if (mMethod.equals("accept_all_neighbor_requests")) {
                mReturnValue = new MafiaAcceptResult(json);
            } else if (mMethod.equals("load_neighbor")) {
                mReturnValue = new NeighborInfo(json);
            } else if (mMethod.equals("get_neighbors_by_most_recent")) {
                mReturnValue = new MafiaMobResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("battle.battle")) {
            if (mMethod.equals("load_rival")) {
                mReturnValue = new RivalInfo(json);
            } else if (mMethod.equals("load_battle_list")) {
                mReturnValue = new BattleListResponse(json);
            } else if (mMethod.equals("fight")) {
                mReturnValue = new BattleResultResponse(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("wall.wall")) {
            if (mMethod.equals("load_wall")) {
                mReturnValue = new LoadWallResult(json);
            } else if (mMethod.equals("post_to_wall")) {
                mReturnValue = new PostWallResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("profile.profile")) {
            if (mMethod.equals("unlock_outfit_option")) {
                mReturnValue = new UnlockOutfitOptionResult(json);
            } else if (mMethod.equals("save_outfit")) {
                // save_outfit passes the whole node, whereas expand_area and finish_expand below
                // pass only the "player_map" child.
                mReturnValue = new PlayerOutfit(json);
            } else if (mMethod.equals("expand_area")) {
                mReturnValue = new PlayerMap(json.get("player_map"));
            } else if (mMethod.equals("finish_expand")) {
                mReturnValue = new PlayerMap(json.get("player_map"));
            } else if (mMethod.equals("player_sync")) {
                mReturnValue = new PlayerSyncResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("vip.vip")) {
            if (mMethod.equals("load_vip_list")) {
                mReturnValue = new VipListResponse(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("leaderboards.leaderboards")) {
            if (mMethod.equals("get_wd_event_leaderboards")) {
                mReturnValue = new WorldDominationLeaderboards(json);
            } else if (mMethod.equals("get_rewards_for_leaderboard")) {
                mReturnValue = new WorldDominationRewards(json);
            } else if (mMethod.equals("get_multiple_leaderboard_entities_and_near_entity_and_rewards")) {
                mReturnValue = new GarLeaderboardResponse(json);
            } else if (mMethod.equals("get_lockbox_event_leaderboard")) {
                mReturnValue = new LeaderboardResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("lockboxes.lockboxes")) {
            if (mMethod.equals("open_lockbox")) {
                mReturnValue = new OpenLockboxResult(json);
            } else if (mMethod.equals("reset_lockbox_cooldown")) {
                mReturnValue = new ResetLockboxCooldownResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("enhancement.enhancement")) {
            if (mMethod.equals("enhance")) {
                // Built through a static factory instead of a constructor, unlike the other
                // branches.
                mReturnValue = EnhanceResponse.of(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("breedings.breedings")) {
            if (mMethod.equals("breed_and_hatch")) {
                mReturnValue = new PlayerItem(json.get("player_item"));
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("items.items")) {
            if (mMethod.equals("new_activate_multiple")) {
                mReturnValue = new ActivateMultipleItemsResult(json);
            } else if (mMethod.equals("set_selected_items")) {
                mReturnValue = new PlayerItemsSelected(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("crates.crates")) {
            // Both buy and open replies are parsed with the same result class.
            if (mMethod.equals("buy") || mMethod.equals("open")) {
                mReturnValue = new CratePurchaseResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("guilds.guilds")) {
            // This chain is checked top to bottom, so when a method name appears more than once,
            // only its first match takes effect.
            if (mMethod.equals("load_guild_list")) {
                mReturnValue = new GuildList(json);
            } else if (mMethod.equals("load_guild_conscript_list")) {
                mReturnValue = new GuildList(json);
            } else if (mMethod.equals("get_guild_wall_posts")) {
                mReturnValue = new GuildWallList(json);
            } else if (mMethod.equals("delete_guild_wall_post")) {
                mReturnValue = new GuildWallList(json);
            } else if (mMethod.equals("get_all_join_invites")) {
                mReturnValue = new GuildInvites(json);
            } else if (mMethod.equals("get_guild_resources")) {
                mReturnValue = new GuildDonateLoad(json);
            } else if (mMethod.equals("update_guild_resources")) {
                mReturnValue = new GuildDonateLoad(json);
            } else if (mMethod.equals("get_fortifications")) {
                mReturnValue = new GuildFortificationLoad(json);
            } else if (mMethod.equals("buy_fortification")) {
                mReturnValue = new GuildBuyFortificationResult(json);
            } else if (mMethod.equals("upgrade_fortification")) {
                mReturnValue = new GuildBuyFortificationResult(json);
            } else if (mMethod.equals("load_guild_items")) {
                mReturnValue = new GuildBonusesLoad(json);
            } else if (mMethod.equals("load_player_guild")) {
                // load_player_guild reads the guild from the "guild" child, while the
                // membership-changing methods below read it from "guild_details".
                mReturnValue = new GuildDetails(json.get("guild"));
            } else if (mMethod.equals("accept_join_request")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("reject_join_request")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("accept_all_join_requests")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("reject_all_join_requests")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("remove_member")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("update_member_rank")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("transfer_guild_ownership")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("find_guild_by_invite_code")) {
                // The invite-code lookup returns its guild under "lookup_result", not under
                // "guild".
                mReturnValue = new GuildSummary(json.get("lookup_result"));
            } else if (mMethod.equals("get_all_join_invites")) {
                mReturnValue = new GuildInvites(json);
            } else if (mMethod.equals("load_guild_by_guild_id")) {
                mReturnValue = new GuildSummary(json.get("guild"));
            } else if (mMethod.equals("add_guild_wall_post")) {
                mReturnValue = new GuildWall(json.get("post"));
            } else if (mMethod.equals("buy_fortification")) {
                mReturnValue = new GuildBuyFortificationResult(json);
            } else if (mMethod.equals("upgrade_fortification")) {
                mReturnValue = new GuildBuyFortificationResult(json);
            } else if (mMethod.equals("get_applicant_details")) {
                mReturnValue = new GuildApplicantInfo(json);
            } else if (mMethod.equals("get_guild_member_details")) {
                mReturnValue = new GuildMemeberInfo(json);
            } else if (mMethod.equals("buy_item")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else if (mMethod.equals("set_guild_welcome_message")) {
                mReturnValue = new GuildWelcomeMessage(json.get("message"));
            } else if (mMethod.equals("assign_unique_role")) {
                mReturnValue = new GuildDetails(json.get("guild_details"));
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("guildgoals.guildgoals")) {
            if (mMethod.equals("get_guild_point_ranking")) {
                mReturnValue = new GuildRankings(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("goals.goals")) {
            if (mMethod.equals("restart_chain")) {
                // This is the only branch that combines two child nodes: the chain comes from
                // "player_limited_time_goal_chain", and the active goal from "active_goal" is
                // attached to it afterwards.
                GoalChainResponse goalChainResponse = new GoalChainResponse(json.get("player_limited_time_goal_chain"));
                goalChainResponse.mGoal = new ClientActiveGoal(json.get("active_goal"));
                mReturnValue = goalChainResponse;
            } else if (mMethod.equals("restart")) {
                mReturnValue = new ClientActiveGoal(json.get("active_goal"));
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("consumables.consumables")) {
            // Buying and applying a consumable both return the updated inventory under
            // "player_inventory".
            if (mMethod.equals("buy") || mMethod.equals("apply")) {
                mReturnValue = new PlayerInventory(json.get("player_inventory"));
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("areas.areas")) {
            if (mMethod.equals("load_guild_area")) {
                mReturnValue = new LoadGuildAreaResult(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("enemies.enemies")) {
            // All three guild-area attack methods share one result class.
            if (mMethod.equals("attack_guild_boss_monster_and_buy_reqs")) {
                mReturnValue = new GuildAreaBossAttackResult(json);
            } else if (mMethod.equals("attack_monster_in_guild_area_and_buy_reqs")) {
                mReturnValue = new GuildAreaBossAttackResult(json);
            } else if (mMethod.equals("attack_building_in_guild_area_and_buy_reqs")) {
                mReturnValue = new GuildAreaBossAttackResult(json);
            } else if (mMethod.equals("get_enemies_info")) {
                mReturnValue = new ServerData(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else if (mService.equals("worlddomination.worlddomination")) {
            if (mMethod.equals("get_event_details")) {
                // Most world-domination results are built from a named child node, while the
                // attack results and the standings and winners lists take the whole node.
                mReturnValue = new WorldDominationEventDetails(json.get("event_details"));
            } else if (mMethod.equals("declare_war")) {
                mReturnValue = new WorldDominationOptedInGuild(json.get("opt_in_status"));
            } else if (mMethod.equals("get_guild_member_standings")) {
                mReturnValue = new WorldDominationGuildMemberStandings(json);
            } else if (mMethod.equals("get_gvg_war_details")) {
                mReturnValue = new WorldDominationGVGWarDetails(json.get("gvg_war_details"));
            } else if (mMethod.equals("get_gvg_war_result_details")) {
                mReturnValue = new WorldDominationGVGWarResult(json.get("gvg_war_details"));
            } else if (mMethod.equals("attack_player")) {
                mReturnValue = new WorldDominationAttackPlayerResult(json);
            } else if (mMethod.equals("power_attack_player")) {
                mReturnValue = new WorldDominationAttackPlayerResult(json);
            } else if (mMethod.equals("attack_fortification")) {
                mReturnValue = new WorldDominationAttackFortificationResponse(json);
            } else if (mMethod.equals("attack_commandcenter")) {
                mReturnValue = new WorldDominationAttackCommandCenterResponse(json);
            } else if (mMethod.equals("get_wd_winners")) {
                mReturnValue = new WorldDominationWinners(json);
            } else if (mMethod.equals("select_wd_winner_option")) {
                mReturnValue = new WorldDominationWinner(json.get("wd_winner"));
            } else {
                mapReturnValueToHashMap(json);
            }

        } else if (mService.equals("epicbosses.epicbosses")) {
            // Only "attack" is typed; every other epic boss method becomes a map.
            if (mMethod.equals("attack")) {
                mReturnValue = new EpicBossBattleResponse(json);
            } else {
                mapReturnValueToHashMap(json);
            }
        } else {
            // Services not listed above are never rejected; their return value is always kept as a
            // map.
            mapReturnValueToHashMap(json);
        }
    }

    /**
     * Uses the application-wide ObjectMapper to convert the node, so nested objects come out as
     * maps, arrays as lists, and scalars as their Java boxed types.
     */
    private void mapReturnValueToHashMap(JsonNode json) {
        mReturnValue = RPGPlusApplication.getObjectMapper().convertValue(json, new TypeReference<HashMap<String, Object>>() {
        });
    }
}
