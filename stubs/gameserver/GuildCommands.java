/*
 * Keeps every guild in memory and answers the guild, guild-goal and goal-click commands from that
 * state. register builds one instance, seeds the starting guilds from the players present at that
 * moment, chains a welcome hook that adds each new player to the first guild's invites, and binds
 * each command name to a handler. A handler finds the caller's guild through PlayerState.guildId,
 * checks rank permissions against the RANKS words, changes the Guild and Member objects, and
 * builds its JSON answer with summary or details. join and leave keep a player's guildId and the
 * guild's member map in step. Bank donations go through countTowardGoals, which adds goal progress
 * and rewards to the batch's guild_goal_update metadata.
 */
package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the stand-in game server: the guilds' commands (guilds.guilds), the guild point ranking
 * (guildgoals.guildgoals) and the guild goals. Guilds live in the server's memory: two of the server's own, led by
 * its own players (SEED_GUILDS; the first invites each device's new player), and every guild a player creates. The
 * server's own players in no guild ask to join a new guild and take an invite at once. A player's guild is
 * PlayerState.guildId. Guild goals (game data guild_goal, its requirements and rewards) count what the members
 * donate to the bank; a goal's rewards go to the guild's bank, and the donor's guild_goal_update tells the client.
 */
class GuildCommands {

    private static final int MEMBER_LIMIT = 20;
    static final int CONSCRIPT_LIMIT = 5;
    static final int NAME_MAX_LENGTH = 20;
    static final int TAG_MAX_LENGTH = 5;
    private static final int DESCRIPTION_MAX_LENGTH = 200;
    static final int MOTD_MAX_LENGTH = 140;
    private static final String MEMBER = "member";
    private static final String CONSCRIPT = "conscript";
    /** The ranks of every guild: id, tag, what the rank may do (the client looks for these words). */
    private static final String[][] RANKS = {
        {"1", "Leader", "invite,update_description,accept_join_request,update_member,remove_member,update_wall,buy"},
        {"2", "Officer", "invite,accept_join_request,update_wall,buy"},
        {"3", "Member", ""},
    };
    /** The server's own guilds: name, tag, description, their leader (index among the server's own), its points. */
    private static final Object[][] SEED_GUILDS = {
        {"Iron Wolves", "IRON", "We hunt together.", 3, 340},
        {"Moon Court", "MOON", "Quiet and patient.", 0, 120},
    };

    /** A member's place in a guild. */
    private static final class Member {
        int rank;
        String type;
        long softCurrencyDonated;
        long itemsDonated;
        final Set<String> roles = new HashSet<String>();
        int points;
    }

    /** A guild: its name and text, members by player id, requests, invites, bank, fortifications and goals. */
    private static final class Guild {
        String id;
        String name;
        String tag;
        String description;
        String inviteCode;
        String timeCreated;
        final Map<String, Member> members = new LinkedHashMap<String, Member>();
        /** The ids of the players who asked to join, oldest first. */
        final List<String> requests = new ArrayList<String>();
        final Set<String> invited = new HashSet<String>();
        final ArrayNode wall;
        ObjectNode welcome;
        long softCurrency;
        long items;
        /** How many fortifications stand at each level. */
        final Map<Integer, Integer> fortifications = new TreeMap<Integer, Integer>();
        /** The bonus items bought (guild_bonus_tree), by item id: their level. */
        final Map<Integer, Integer> inventory = new TreeMap<Integer, Integer>();
        /** What the guild has done toward each goal requirement, by requirement id. */
        final Map<Integer, Integer> goalCounts = new HashMap<Integer, Integer>();
        final Set<Integer> goalsComplete = new HashSet<Integer>();
        /** The members who have looked at each goal, by goal id. */
        final Map<Integer, Set<String>> goalsClicked = new HashMap<Integer, Set<String>>();

        Guild(ArrayNode wall) {
            this.wall = wall;
        }
    }

    private final GameServer server;
    private final Map<String, Guild> guilds = new LinkedHashMap<String, Guild>();
    /** The server's own players (all the players there are when the guilds are seeded). */
    private final List<PlayerState> ownPlayers;
    /** The session and guild each player was last told the guild's goals in, as "session:guild". */
    private final Map<PlayerState, String> goalsTold = new HashMap<PlayerState, String>();
    private final int concreteId;
    private int nextGuildId = 1;
    private int nextPostId = 1;

    private GuildCommands(GameServer server) {
        this.server = server;
        ownPlayers = new ArrayList<PlayerState>(server.players());
        int concrete = 0;
        for (JsonNode donateable : server.readRows("guild_donateables")) {
            if ("item".equals(donateable.path("donate_type").asText()) && donateable.path("is_available").asInt() == 1) {
                concrete = donateable.path("donate_type_id").asInt();
            }
        }
        concreteId = concrete;
    }

    static void register(GameServer server) {
        GuildCommands commands = new GuildCommands(server);
        commands.seedGuilds();
        java.util.function.Consumer<PlayerState> welcome = server.welcome;
        server.welcome = welcome.andThen(commands::welcome);
        server.guildLogin = commands::login;
        server.guildDetails = id -> commands.guilds.containsKey(id) ? commands.details(commands.guilds.get(id)) : null;
        String guilds = "guilds.guilds.";
        server.register(guilds + "load_player_guild", commands::loadPlayerGuild);
        server.register(guilds + "load_guild_list", commands::loadGuildList);
        server.register(guilds + "load_guild_conscript_list", commands::loadGuildConscriptList);
        server.register(guilds + "find_guild_by_invite_code", commands::findGuildByInviteCode);
        server.register(guilds + "load_guild_by_guild_id", commands::loadGuildByGuildId);
        server.register(guilds + "send_join_request", commands::sendJoinRequest);
        server.register(guilds + "get_all_join_invites", commands::getAllJoinInvites);
        server.register(guilds + "accept_join_invite", commands::acceptJoinInvite);
        server.register(guilds + "reject_join_invite", commands::rejectJoinInvite);
        server.register(guilds + "add_conscript", commands::addConscript);
        server.register(guilds + "create_guild", commands::createGuild);
        server.register(guilds + "leave_guild", commands::leaveGuild);
        server.register(guilds + "update_guild_description", commands::updateGuildDescription);
        server.register(guilds + "get_guild_member_details", commands::getGuildMemberDetails);
        server.register(guilds + "get_applicant_details", commands::getApplicantDetails);
        server.register(guilds + "update_member_rank", commands::updateMemberRank);
        server.register(guilds + "transfer_guild_ownership", commands::transferGuildOwnership);
        server.register(guilds + "remove_member", commands::removeMember);
        server.register(guilds + "assign_unique_role", commands::assignUniqueRole);
        server.register(guilds + "accept_join_request", commands::acceptJoinRequest);
        server.register(guilds + "reject_join_request", commands::rejectJoinRequest);
        server.register(guilds + "accept_all_join_requests", commands::acceptAllJoinRequests);
        server.register(guilds + "reject_all_join_requests", commands::rejectAllJoinRequests);
        server.register(guilds + "send_join_invite", commands::sendJoinInvite);
        server.register(guilds + "get_guild_wall_posts", commands::getGuildWallPosts);
        server.register(guilds + "add_guild_wall_post", commands::addGuildWallPost);
        server.register(guilds + "delete_guild_wall_post", commands::deleteGuildWallPost);
        server.register(guilds + "set_guild_welcome_message", commands::setGuildWelcomeMessage);
        server.register(guilds + "get_guild_resources", commands::getGuildResources);
        server.register(guilds + "update_guild_resources", commands::updateGuildResources);
        server.register(guilds + "get_fortifications", commands::getFortifications);
        server.register(guilds + "buy_fortification", commands::buyFortification);
        server.register(guilds + "upgrade_fortification", commands::upgradeFortification);
        server.register(guilds + "load_guild_items", commands::loadGuildItems);
        server.register(guilds + "buy_item", commands::buyItem);
        server.register("guildgoals.guildgoals.get_guild_point_ranking", commands::getGuildPointRanking);
        server.register("profile.profile.mark_guild_goal_as_clicked", commands::markGuildGoalAsClicked);
    }

    /** The server's own guilds, each led by one of its own players, with a bank, a fortification and a post. */
    private void seedGuilds() {
        for (Object[] seed : SEED_GUILDS) {
            PlayerState leader = ownPlayers.get((Integer) seed[3]);
            Guild guild = newGuild((String) seed[0], (String) seed[1], leader);
            guild.description = (String) seed[2];
            guild.members.get(leader.playerId).points = (Integer) seed[4];
            guild.softCurrency = 5000;
            guild.fortifications.put(1, 1);
            post(guild, leader, "Welcome to " + seed[0] + "!");
        }
    }

    /** The first of the server's own guilds, while it stands, invites a device's new player. */
    private void welcome(PlayerState state) {
        Guild first = guilds.get("1");
        if (first != null) {
            first.invited.add(state.playerId);
        }
    }

    /** The login's guild fields: the player's guild and its welcome message; its goals go in the metadata. */
    private void login(PlayerState state, ObjectNode login) {
        Guild guild = guildOf(state);
        if (guild != null) {
            login.set("guild_details", details(guild));
            if (guild.welcome != null) {
                login.set("guild_welcome_message", guild.welcome);
            }
            tellGoals(state, guild);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Finding and joining

    /** load_player_guild: the player's guild, or NOT_IN_GUILD. */
    private ObjectNode loadPlayerGuild(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        tellGoals(state, guild);
        ObjectNode result = success();
        result.set("guild", details(guild));
        return result;
    }

    /** load_guild_list {page}: every guild, the highest ranked first. */
    private ObjectNode loadGuildList(PlayerState state, JsonNode params) {
        ObjectNode result = success();
        ArrayNode list = result.putArray("lookup_result");
        for (Guild guild : ranked()) {
            list.add(summary(guild));
        }
        return result;
    }

    /** load_guild_conscript_list {page}: the guilds that take conscripts. */
    private ObjectNode loadGuildConscriptList(PlayerState state, JsonNode params) {
        ObjectNode result = success();
        ArrayNode list = result.putArray("lookup_result");
        for (Guild guild : ranked()) {
            if (count(guild, CONSCRIPT) < CONSCRIPT_LIMIT && guild.members.size() < MEMBER_LIMIT) {
                list.add(summary(guild));
            }
        }
        return result;
    }

    /** find_guild_by_invite_code {invite_code}: the guild of that code. */
    private ObjectNode findGuildByInviteCode(PlayerState state, JsonNode params) {
        String code = params.path("invite_code").asText().replaceFirst("^0+", "");
        for (Guild guild : guilds.values()) {
            if (guild.inviteCode.equals(code)) {
                ObjectNode result = success();
                result.set("lookup_result", summary(guild));
                return result;
            }
        }
        return server.failure("GUILD_NOT_FOUND");
    }

    /** load_guild_by_guild_id {guild_id}. */
    private ObjectNode loadGuildByGuildId(PlayerState state, JsonNode params) {
        Guild guild = guilds.get(params.path("guild_id").asText());
        if (guild == null) {
            return server.failure("GUILD_NOT_FOUND");
        }
        ObjectNode result = success();
        result.set("guild", summary(guild));
        return result;
    }

    /** send_join_request {guild_id}: the guild's leaders see the request. */
    private ObjectNode sendJoinRequest(PlayerState state, JsonNode params) {
        Guild guild = guilds.get(params.path("guild_id").asText());
        String refused = refusedToJoin(state, guild);
        if (refused != null) {
            return server.failure(refused);
        } else if (guild.requests.contains(state.playerId)) {
            return server.failure("DUPLICATE_REQUEST");
        }
        guild.requests.add(state.playerId);
        return success();
    }

    /** get_all_join_invites: the guilds that invited the player. */
    private ObjectNode getAllJoinInvites(PlayerState state, JsonNode params) {
        ObjectNode result = success();
        ArrayNode invites = result.putArray("invites");
        for (Guild guild : guilds.values()) {
            if (guild.invited.contains(state.playerId)) {
                ObjectNode invite = invites.addObject();
                invite.put("_explicitType", "GuildPlayerInvite");
                invite.put("id", guild.id + "-" + state.playerId);
                invite.put("guild_id", guild.id);
                invite.put("guild_name", guild.name);
                invite.put("player_id", state.playerId);
                invite.put("from_player_id", leaderId(guild));
            }
        }
        return result;
    }

    /** accept_join_invite {guild_id}: the player joins the guild that invited them. */
    private ObjectNode acceptJoinInvite(PlayerState state, JsonNode params) {
        Guild guild = guilds.get(params.path("guild_id").asText());
        String refused = refusedToJoin(state, guild);
        if (refused == null && !guild.invited.contains(state.playerId)) {
            refused = "GUILD_NOT_FOUND";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        join(guild, state, 3, MEMBER);
        return success();
    }

    /** reject_join_invite {guild_id}. */
    private ObjectNode rejectJoinInvite(PlayerState state, JsonNode params) {
        Guild guild = guilds.get(params.path("guild_id").asText());
        if (guild == null || !guild.invited.remove(state.playerId)) {
            return server.failure("GUILD_NOT_FOUND");
        }
        return success();
    }

    /** add_conscript {guild_id}: the player joins the guild as a conscript. */
    private ObjectNode addConscript(PlayerState state, JsonNode params) {
        Guild guild = guilds.get(params.path("guild_id").asText());
        String refused = refusedToJoin(state, guild);
        if (refused == null && count(guild, CONSCRIPT) >= CONSCRIPT_LIMIT) {
            refused = "CONSCRIPT_CAPACITY_REACHED";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        join(guild, state, 3, CONSCRIPT);
        return success();
    }

    /**
     * create_guild {name, tag}: the player leads a new guild; the server's own players in no guild ask to join it.
     */
    private ObjectNode createGuild(PlayerState state, JsonNode params) {
        String name = params.path("name").asText().trim();
        String tag = params.path("tag").asText().trim();
        if (state.guildId != null) {
            return server.failure("ALREADY_IN_GUILD");
        } else if (name.isEmpty() || name.length() > NAME_MAX_LENGTH) {
            return server.failure("INVALID_GUILD_NAME");
        } else if (tag.isEmpty()) {
            return server.failure("INVALID_GUILD_TAG");
        } else if (tag.length() > TAG_MAX_LENGTH) {
            return server.failure("INVALID_GUILD_TAG_LENGTH");
        }
        for (Guild other : guilds.values()) {
            if (other.name.equalsIgnoreCase(name)) {
                return server.failure("DUPLICATE_GUILD_NAME");
            }
        }
        Guild guild = newGuild(name, tag, state);
        for (PlayerState own : ownPlayers) {
            if (own.guildId == null) {
                guild.requests.add(own.playerId);
            }
        }
        tellGoals(state, guild);
        return success();
    }

    /** leave_guild: the player leaves; a leader hands the guild to the next in rank, the last one ends it. */
    private ObjectNode leaveGuild(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        leave(guild, state);
        return success();
    }

    // ---------------------------------------------------------------------------------------------
    // Information and members

    /** update_guild_description {guild_description}. */
    private ObjectNode updateGuildDescription(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String description = params.path("guild_description").asText();
        String refused = refused(state, guild, "update_description");
        if (refused == null && description.length() > DESCRIPTION_MAX_LENGTH) {
            refused = "INVALID_GUILD_DESCRIPTION";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        guild.description = description;
        return success();
    }

    /** get_guild_member_details {member_id}: a member's profile. */
    private ObjectNode getGuildMemberDetails(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        PlayerState member = server.findPlayer(params.path("member_id").asText());
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        } else if (member == null || !guild.members.containsKey(member.playerId)) {
            return server.failure("MEMBER_NOT_FOUND");
        }
        return profile(member, "member");
    }

    /** get_applicant_details {player_id}: the profile of a player who asked to join. */
    private ObjectNode getApplicantDetails(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        PlayerState applicant = server.findPlayer(params.path("player_id").asText());
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        } else if (applicant == null || !guild.requests.contains(applicant.playerId)) {
            return server.failure("REQUEST_NOT_FOUND");
        }
        return profile(applicant, "player");
    }

    /** update_member_rank {player_id, rank_id}: an officer or member takes the other of the two ranks. */
    private ObjectNode updateMemberRank(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "update_member");
        Member member = refused == null ? guild.members.get(params.path("player_id").asText()) : null;
        int rank = params.path("rank_id").asInt();
        if (refused == null && (member == null || member.rank == 1)) {
            refused = "MEMBER_NOT_FOUND";
        } else if (refused == null && (rank < 2 || rank > 3)) {
            refused = "INVALID_PARAMETERS";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        member.rank = rank;
        return guildDetails(guild);
    }

    /** transfer_guild_ownership {new_owner_id}: the leader hands the guild over and becomes an officer. */
    private ObjectNode transferGuildOwnership(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = guild == null ? "NOT_IN_GUILD" : guild.members.get(state.playerId).rank != 1 ? "INSUFFICIENT_RANK" : null;
        Member owner = refused == null ? guild.members.get(params.path("new_owner_id").asText()) : null;
        if (refused == null && (owner == null || owner == guild.members.get(state.playerId))) {
            refused = "MEMBER_NOT_FOUND";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        owner.rank = 1;
        guild.members.get(state.playerId).rank = 2;
        return guildDetails(guild);
    }

    /** remove_member {player_id_to_remove}: a member below the remover's rank leaves the guild. */
    private ObjectNode removeMember(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "remove_member");
        PlayerState removed = server.findPlayer(params.path("player_id_to_remove").asText());
        if (refused == null && (removed == null || !guild.members.containsKey(removed.playerId))) {
            refused = "MEMBER_NOT_FOUND";
        } else if (refused == null && guild.members.get(removed.playerId).rank <= guild.members.get(state.playerId).rank) {
            refused = "INSUFFICIENT_RANK";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        leave(guild, removed);
        return guildDetails(guild);
    }

    /** assign_unique_role {role, member_id}: the member holds the role, and no one else does. */
    private ObjectNode assignUniqueRole(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "update_member");
        Member member = refused == null ? guild.members.get(params.path("member_id").asText()) : null;
        String role = params.path("role").asText();
        if (refused == null && member == null) {
            refused = "MEMBER_NOT_FOUND";
        } else if (refused == null && role.isEmpty()) {
            refused = "INVALID_PARAMETERS";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        for (Member other : guild.members.values()) {
            other.roles.remove(role);
        }
        member.roles.add(role);
        return guildDetails(guild);
    }

    /** accept_join_request {requested_from_player_id}: the player who asked joins. */
    private ObjectNode acceptJoinRequest(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "accept_join_request");
        String applicant = params.path("requested_from_player_id").asText();
        if (refused == null) {
            refused = acceptRequest(guild, applicant);
        }
        return refused != null ? server.failure(refused) : guildDetails(guild);
    }

    /** reject_join_request {requested_from_player_id}. */
    private ObjectNode rejectJoinRequest(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "accept_join_request");
        if (refused == null && !guild.requests.remove(params.path("requested_from_player_id").asText())) {
            refused = "REQUEST_NOT_FOUND";
        }
        return refused != null ? server.failure(refused) : guildDetails(guild);
    }

    /** accept_all_join_requests: every player who asked joins, while the guild has room. */
    private ObjectNode acceptAllJoinRequests(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "accept_join_request");
        while (refused == null && !guild.requests.isEmpty()) {
            String applicant = guild.requests.get(0);
            refused = acceptRequest(guild, applicant);
            if ("ALREADY_IN_GUILD".equals(refused)) {
                refused = null;
            }
        }
        return refused != null ? server.failure(refused) : guildDetails(guild);
    }

    /** reject_all_join_requests. */
    private ObjectNode rejectAllJoinRequests(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "accept_join_request");
        if (refused != null) {
            return server.failure(refused);
        }
        guild.requests.clear();
        return guildDetails(guild);
    }

    /**
     * send_join_invite {player_invite_code}: the player of that friend code is invited; one of the server's own in no
     * guild joins at once.
     */
    private ObjectNode sendJoinInvite(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "invite");
        PlayerState invited = null;
        String code = params.path("player_invite_code").asText().replaceFirst("^0+", "");
        for (PlayerState other : server.players()) {
            if (GameServer.inviteCode(other.playerId).equals(code)) {
                invited = other;
            }
        }
        if (refused == null && invited == null) {
            refused = "PLAYER_NOT_FOUND";
        } else if (refused == null && invited.guildId != null) {
            refused = "ALREADY_IN_GUILD";
        } else if (refused == null && guild.invited.contains(invited.playerId)) {
            refused = "DUPLICATE_REQUEST";
        } else if (refused == null && guild.members.size() >= MEMBER_LIMIT) {
            refused = "MEMBER_CAPACITY_REACHED";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        if (ownPlayers.contains(invited)) {
            join(guild, invited, 3, MEMBER);
        } else {
            guild.invited.add(invited.playerId);
        }
        return success();
    }

    // ---------------------------------------------------------------------------------------------
    // The guild's wall and welcome message

    /** get_guild_wall_posts {guild_id}: the player's guild's posts, newest first. */
    private ObjectNode getGuildWallPosts(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = success();
        result.set("posts", guild.wall);
        return result;
    }

    /** add_guild_wall_post {message}: the player's post goes first on the guild's wall. */
    private ObjectNode addGuildWallPost(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String message = params.path("message").asText().trim();
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        } else if (message.isEmpty()) {
            return server.failure("INVALID_POST");
        }
        ObjectNode result = success();
        result.set("post", post(guild, state, message));
        return result;
    }

    /** delete_guild_wall_post {post_id}: the poster or a member who keeps the wall takes a post down. */
    private ObjectNode deleteGuildWallPost(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        for (int i = 0; i < guild.wall.size(); i++) {
            JsonNode post = guild.wall.get(i);
            if (post.path("id").asText().equals(params.path("post_id").asText())) {
                if (!post.path("poster_id").asText().equals(state.playerId) && refused(state, guild, "update_wall") != null) {
                    return server.failure("INSUFFICIENT_RANK");
                }
                guild.wall.remove(i);
                ObjectNode result = success();
                result.set("posts", guild.wall);
                return result;
            }
        }
        return server.failure("POST_NOT_FOUND");
    }

    /** set_guild_welcome_message {message}: the leader's message to the members. */
    private ObjectNode setGuildWelcomeMessage(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String message = params.path("message").asText().trim();
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        } else if (guild.members.get(state.playerId).rank != 1) {
            return server.failure("INSUFFICIENT_RANK");
        } else if (message.isEmpty() || message.length() > MOTD_MAX_LENGTH) {
            return server.failure("INVALID_GUILD_MESSAGE");
        }
        ObjectNode welcome = server.mapper.createObjectNode();
        welcome.put("_explicitType", "GuildWelcomeMessage");
        welcome.put("id", guild.id);
        welcome.put("guild_id", guild.id);
        welcome.put("message", message);
        welcome.put("time_created", guild.welcome == null ? GameServer.now(state) : guild.welcome.path("time_created").asText());
        welcome.put("time_updated", GameServer.now(state));
        guild.welcome = welcome;
        ObjectNode result = success();
        result.set("message", welcome);
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // The bank, fortifications and bonuses

    /** get_guild_resources: what the guild's bank holds. */
    private ObjectNode getGuildResources(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = success();
        result.set("guild_resources", resources(guild));
        return result;
    }

    /**
     * update_guild_resources {donation_type, donation_type_id, donation_amount}: gold or the guild's donateable item
     * leaves the player for the bank; it counts toward the guild's goals.
     */
    private ObjectNode updateGuildResources(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String type = params.path("donation_type").asText();
        long amount = params.path("donation_amount").asLong();
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        } else if (amount <= 0 || !("soft_currency".equals(type)
                || "item".equals(type) && params.path("donation_type_id").asInt() == concreteId)) {
            return server.failure("INVALID_PARAMETERS");
        }
        Member member = guild.members.get(state.playerId);
        if ("soft_currency".equals(type)) {
            if (state.player.path("soft_currency").asLong() < amount) {
                return server.failure("INSUFFICIENT_RESOURCES");
            }
            state.player.put("soft_currency", state.player.path("soft_currency").asLong() - amount);
            guild.softCurrency += amount;
            member.softCurrencyDonated += amount;
        } else {
            ObjectNode held = null;
            for (JsonNode entry : state.inventory) {
                if ("item".equals(entry.path("type").asText()) && entry.path("type_id").asInt() == concreteId) {
                    held = (ObjectNode) entry;
                }
            }
            if (held == null || held.path("quantity").asLong() < amount) {
                return server.failure("INSUFFICIENT_RESOURCES");
            }
            GoalCommands.addToInventory(state, "item", concreteId, (int) -amount);
            guild.items += amount;
            member.itemsDonated += amount;
        }
        countTowardGoals(state, guild, "donate", type, amount);
        ObjectNode result = success();
        result.set("guild_resources", resources(guild));
        return result;
    }

    /** get_fortifications: the guild's fortifications, and the hp and cost of each level (game data). */
    private ObjectNode getFortifications(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = success();
        result.set("guild_fortifications", fortifications(guild));
        ArrayNode stats = result.putArray("stats");
        ArrayNode costs = result.putArray("costs");
        for (JsonNode level : server.readRows("guild_fortification")) {
            ObjectNode stat = stats.addObject();
            stat.put("id", level.path("level").asInt());
            stat.put("level", level.path("level").asInt());
            stat.put("hp", level.path("hp").asInt());
            stat.put("is_available", 1);
            stat.put("is_upgradeable", level.path("is_upgradeable").asInt());
            addCost(costs, level, "soft_currency", 0, level.path("soft_currency_cost").asInt());
            addCost(costs, level, "item", concreteId, level.path("item_cost").asInt());
        }
        return result;
    }

    /** buy_fortification: a fortification of the first level, paid from the bank. */
    private ObjectNode buyFortification(PlayerState state, JsonNode params) {
        return buildFortification(state, 0);
    }

    /** upgrade_fortification {level}: a fortification of that level goes one level up, paid from the bank. */
    private ObjectNode upgradeFortification(PlayerState state, JsonNode params) {
        return buildFortification(state, params.path("level").asInt());
    }

    private ObjectNode buildFortification(PlayerState state, int level) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "buy");
        JsonNode current = fortificationLevel(level);
        JsonNode next = fortificationLevel(level + 1);
        if (refused == null && level > 0 && guild.fortifications.getOrDefault(level, 0) == 0) {
            refused = "MISSING_FORTIFICATION";
        } else if (refused == null && (next == null || level > 0 && current.path("is_upgradeable").asInt() != 1)) {
            refused = "NOT_UPGRADEABLE";
        } else if (refused == null && (guild.softCurrency < next.path("soft_currency_cost").asLong()
                || guild.items < next.path("item_cost").asLong())) {
            refused = "INSUFFICIENT_RESOURCES";
        }
        if (refused != null) {
            return server.failure(refused);
        }
        guild.softCurrency -= next.path("soft_currency_cost").asLong();
        guild.items -= next.path("item_cost").asLong();
        if (level > 0) {
            guild.fortifications.merge(level, -1, Integer::sum);
            guild.fortifications.remove(level, 0);
        }
        guild.fortifications.merge(level + 1, 1, Integer::sum);
        ObjectNode result = success();
        result.set("fortifications", fortifications(guild));
        result.set("guild_resources", resources(guild));
        return result;
    }

    /** load_guild_items: the bonus items the guild has bought, with their levels. */
    private ObjectNode loadGuildItems(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = success();
        result.set("guild_inventory", inventory(guild));
        return result;
    }

    /**
     * buy_item {item_id, quantity}: one more level of a bonus of the guild's bonus trees, when the guild holds the
     * tree's prerequisite count of levels, paid from the bank (item_cost by levels owned, else the item's cost).
     */
    private ObjectNode buyItem(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        String refused = refused(state, guild, "buy");
        int itemId = params.path("item_id").asInt();
        JsonNode tree = null;
        for (JsonNode row : server.readRows("guild_bonus_tree")) {
            if (row.path("item_id").asInt() == itemId) {
                tree = row;
            }
        }
        if (refused != null) {
            return server.failure(refused);
        } else if (tree == null) {
            return server.failure("INVALID_ITEM_IN_BONUS_TREE");
        }
        int owned = guild.inventory.getOrDefault(itemId, 0);
        int levels = 0;
        for (int quantity : guild.inventory.values()) {
            levels += quantity;
        }
        long cost = 0;
        for (JsonNode item : server.readRows("item")) {
            if (item.path("id").asInt() == itemId) {
                cost = item.path("soft_currency_cost").asLong();
            }
        }
        for (JsonNode itemCost : server.readRows("item_cost")) {
            if (itemCost.path("item_id").asInt() == itemId && itemCost.path("number_owned").asInt() == owned) {
                cost = itemCost.path("soft_currency_cost").asLong();
            }
        }
        if (owned >= tree.path("max_level").asInt()) {
            return server.failure("MAX_BONUS_LEVEL_REACHED");
        } else if (levels < tree.path("prereq_count").asInt()) {
            return server.failure("REQUIREMENT_NOT_MET");
        } else if (guild.softCurrency < cost) {
            return server.failure("INSUFFICIENT_RESOURCES");
        }
        guild.softCurrency -= cost;
        guild.inventory.put(itemId, owned + 1);
        return guildDetails(guild);
    }

    // ---------------------------------------------------------------------------------------------
    // Guild goals and ranking

    /** guildgoals.guildgoals/get_guild_point_ranking: the members and the guild goal points each earned. */
    private ObjectNode getGuildPointRanking(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        ObjectNode result = success();
        ArrayNode ranking = result.putArray("ranking");
        ArrayNode members = result.putArray("members");
        for (Map.Entry<String, Member> entry : guild.members.entrySet()) {
            ObjectNode rank = ranking.addObject();
            rank.put("id", ranking.size());
            rank.put("guild_id", guild.id);
            rank.put("player_id", entry.getKey());
            rank.put("point", entry.getValue().points);
            members.add(member(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /** profile.profile/mark_guild_goal_as_clicked {guild_goal_id}: the player has looked at the goal. */
    private ObjectNode markGuildGoalAsClicked(PlayerState state, JsonNode params) {
        Guild guild = guildOf(state);
        if (guild == null) {
            return server.failure("NOT_IN_GUILD");
        }
        guild.goalsClicked.computeIfAbsent(params.path("guild_goal_id").asInt(), id -> new HashSet<String>())
                .add(state.playerId);
        return success();
    }

    /** Tells the player the guild's open goals (guild_goal_update new_goals), once a session and guild. */
    private void tellGoals(PlayerState state, Guild guild) {
        String told = state.sessionId + ":" + guild.id;
        if (told.equals(goalsTold.get(state))) {
            return;
        }
        goalsTold.put(state, told);
        ArrayNode opened = goalUpdate(state).putArray("new_goals");
        for (JsonNode goal : server.readRows("guild_goal")) {
            if (!guild.goalsComplete.contains(goal.path("id").asInt())) {
                ObjectNode open = guildGoal(guild, goal);
                open.put("_explicitType", "ClientNewGuildGoal");
                opened.add(open);
            }
        }
    }

    /**
     * Counts what a member did toward the guild's open goals (requirements of that type and target), earning the
     * member as many points; a goal whose requirements are all met completes and its rewards go to the bank.
     */
    private void countTowardGoals(PlayerState state, Guild guild, String type, String target, long amount) {
        ArrayNode requirements = server.readRows("guild_goal_requirement");
        for (JsonNode goal : server.readRows("guild_goal")) {
            int goalId = goal.path("id").asInt();
            boolean moved = false;
            boolean met = true;
            for (JsonNode requirement : requirements) {
                if (requirement.path("goal_id").asInt() != goalId || guild.goalsComplete.contains(goalId)) {
                    continue;
                }
                int id = requirement.path("id").asInt();
                int required = requirement.path("num_required").asInt();
                int done = guild.goalCounts.getOrDefault(id, 0);
                if (type.equals(requirement.path("type").asText()) && target.equals(requirement.path("target_type").asText())
                        && done < required) {
                    int added = (int) Math.min(amount, required - done);
                    guild.goalCounts.put(id, done + added);
                    guild.members.get(state.playerId).points += added;
                    moved = true;
                }
                met &= guild.goalCounts.getOrDefault(id, 0) >= required;
            }
            if (!moved) {
                continue;
            }
            String list = "active_goals";
            if (met) {
                guild.goalsComplete.add(goalId);
                list = "completed_goals";
                for (JsonNode reward : server.readRows("guild_goal_reward")) {
                    if (reward.path("goal_id").asInt() == goalId && "soft_currency".equals(reward.path("type").asText())) {
                        guild.softCurrency += reward.path("quantity").asLong();
                    } else if (reward.path("goal_id").asInt() == goalId && reward.path("type_id").asInt() == concreteId) {
                        guild.items += reward.path("quantity").asLong();
                    }
                }
            }
            ObjectNode moving = guildGoal(guild, goal);
            moving.put("goal_id", goalId);
            JsonNode existing = goalUpdate(state).get(list);
            (existing instanceof ArrayNode ? (ArrayNode) existing : goalUpdate(state).putArray(list)).add(moving);
        }
    }

    /** A guild goal of the game data as the client reads it, with the guild's progress on its requirements. */
    private ObjectNode guildGoal(Guild guild, JsonNode row) {
        int goalId = row.path("id").asInt();
        ObjectNode goal = server.mapper.createObjectNode().setAll((ObjectNode) row);
        goal.put("is_available", 1);
        ArrayNode clicked = goal.putArray("is_clicked");
        for (String playerId : guild.goalsClicked.getOrDefault(goalId, new HashSet<String>())) {
            clicked.add(playerId);
        }
        ArrayNode requirements = goal.putArray("requirements");
        for (JsonNode requirement : server.readRows("guild_goal_requirement")) {
            if (requirement.path("goal_id").asInt() == goalId) {
                ObjectNode open = requirements.addObject().setAll((ObjectNode) requirement);
                open.put("_explicitType", "GoalRequirement");
                open.put("num_completed", guild.goalCounts.getOrDefault(requirement.path("id").asInt(), 0));
                open.put("is_completed", open.path("num_completed").asInt() >= requirement.path("num_required").asInt());
            }
        }
        ArrayNode rewards = goal.putArray("rewards");
        for (JsonNode reward : server.readRows("guild_goal_reward")) {
            if (reward.path("goal_id").asInt() == goalId) {
                ObjectNode given = rewards.addObject();
                given.setAll((ObjectNode) reward);
                given.put("_explicitType", "GoalReward");
                given.put("is_available", 1);
            }
        }
        return goal;
    }

    /** The batch's guild_goal_update, made when first needed. */
    private ObjectNode goalUpdate(PlayerState state) {
        JsonNode update = state.metadata.get("guild_goal_update");
        if (update instanceof ObjectNode) {
            return (ObjectNode) update;
        }
        ObjectNode made = state.metadata.putObject("guild_goal_update");
        made.put("_explicitType", "GuildGoalSetUpdate");
        return made;
    }

    // ---------------------------------------------------------------------------------------------
    // The guilds' state

    private Guild newGuild(String name, String tag, PlayerState leader) {
        Guild guild = new Guild(server.mapper.createArrayNode());
        guild.id = String.valueOf(nextGuildId++);
        guild.name = name;
        guild.tag = tag;
        guild.description = "";
        guild.inviteCode = String.valueOf(200000000L + Long.parseLong(guild.id));
        guild.timeCreated = GameServer.now(leader);
        guilds.put(guild.id, guild);
        join(guild, leader, 1, MEMBER);
        return guild;
    }

    private Guild guildOf(PlayerState state) {
        return state.guildId == null ? null : guilds.get(state.guildId);
    }

    /** Why the player may not join the guild, or null. */
    private String refusedToJoin(PlayerState state, Guild guild) {
        if (guild == null) {
            return "GUILD_NOT_FOUND";
        } else if (state.guildId != null) {
            return "ALREADY_IN_GUILD";
        } else if (guild.members.size() >= MEMBER_LIMIT) {
            return "MEMBER_CAPACITY_REACHED";
        }
        return null;
    }

    /** Why the player may not do what the permission allows in the guild, or null. */
    private String refused(PlayerState state, Guild guild, String permission) {
        if (guild == null) {
            return "NOT_IN_GUILD";
        }
        return RANKS[guild.members.get(state.playerId).rank - 1][2].contains(permission) ? null : "INSUFFICIENT_RANK";
    }

    /** The applicant joins the guild; their request goes either way. */
    private String acceptRequest(Guild guild, String applicantId) {
        PlayerState applicant = server.findPlayer(applicantId);
        if (applicant == null || !guild.requests.contains(applicantId)) {
            return "REQUEST_NOT_FOUND";
        }
        String refused = refusedToJoin(applicant, guild);
        if (refused != null) {
            if (!"MEMBER_CAPACITY_REACHED".equals(refused)) {
                guild.requests.remove(applicantId);
            }
            return refused;
        }
        join(guild, applicant, 3, MEMBER);
        return null;
    }

    /** The player joins the guild; their requests and invites elsewhere go. */
    private void join(Guild guild, PlayerState state, int rank, String type) {
        Member member = new Member();
        member.rank = rank;
        member.type = type;
        guild.members.put(state.playerId, member);
        state.guildId = guild.id;
        for (Guild other : guilds.values()) {
            other.requests.remove(state.playerId);
            other.invited.remove(state.playerId);
        }
    }

    /** The player leaves the guild; a leader's place goes to the highest in rank left; an empty guild ends. */
    private void leave(Guild guild, PlayerState state) {
        Member member = guild.members.remove(state.playerId);
        state.guildId = null;
        if (guild.members.isEmpty()) {
            guilds.remove(guild.id);
        } else if (member.rank == 1) {
            Member next = null;
            for (Member other : guild.members.values()) {
                if (next == null || other.rank < next.rank) {
                    next = other;
                }
            }
            next.rank = 1;
        }
    }

    private String leaderId(Guild guild) {
        for (Map.Entry<String, Member> entry : guild.members.entrySet()) {
            if (entry.getValue().rank == 1) {
                return entry.getKey();
            }
        }
        return "";
    }

    private static int count(Guild guild, String type) {
        int count = 0;
        for (Member member : guild.members.values()) {
            if (type.equals(member.type)) {
                count++;
            }
        }
        return count;
    }

    private static int points(Guild guild) {
        int points = 0;
        for (Member member : guild.members.values()) {
            points += member.points;
        }
        return points;
    }

    /** The guilds, the most guild goal points first. */
    private List<Guild> ranked() {
        List<Guild> ranked = new ArrayList<Guild>(guilds.values());
        ranked.sort((a, b) -> Integer.compare(points(b), points(a)));
        return ranked;
    }

    private JsonNode fortificationLevel(int level) {
        for (JsonNode row : server.readRows("guild_fortification")) {
            if (row.path("level").asInt() == level) {
                return row;
            }
        }
        return null;
    }

    private ObjectNode post(Guild guild, PlayerState poster, String message) {
        ObjectNode post = server.mapper.createObjectNode();
        post.put("_explicitType", "GuildWall");
        post.put("id", String.valueOf(nextPostId++));
        post.put("guild_id", guild.id);
        post.put("poster_id", poster.playerId);
        post.put("poster_username", poster.player.path("username").asText());
        post.put("poster_image_base_cache_key", poster.player.path("image_base_cache_key").asText(""));
        post.put("poster_outfit_base_cache_key", poster.player.path("outfit_base_cache_key").asText(""));
        post.put("poster_character_class_id", poster.player.path("character_class_id").asText());
        post.put("message", message);
        post.put("is_deleted", "0");
        post.put("time_created", GameServer.now(poster));
        guild.wall.insert(0, post);
        return post;
    }

    // ---------------------------------------------------------------------------------------------
    // What the client reads

    private ObjectNode summary(Guild guild) {
        ObjectNode summary = server.mapper.createObjectNode();
        summary.put("_explicitType", "GuildSummary");
        summary.put("id", guild.id);
        summary.put("guild_id", guild.id);
        summary.put("name", guild.name);
        summary.put("tag", guild.tag);
        summary.put("guild_description", guild.description);
        summary.put("member_count", guild.members.size());
        summary.put("member_limit", MEMBER_LIMIT);
        summary.put("conscript_count", count(guild, CONSCRIPT));
        summary.put("conscript_limit", CONSCRIPT_LIMIT);
        summary.put("war_points", points(guild));
        summary.put("rank", ranked().indexOf(guild) + 1);
        summary.put("level", 1);
        summary.put("invite_code", guild.inviteCode);
        String leaderId = leaderId(guild);
        summary.put("owner_id", leaderId);
        PlayerState leader = server.findPlayer(leaderId);
        summary.put("owner_name", leader == null ? "" : leader.player.path("username").asText());
        int attack = 0;
        int defense = 0;
        for (String memberId : guild.members.keySet()) {
            attack += server.findPlayer(memberId).player.path("attack").asInt();
            defense += server.findPlayer(memberId).player.path("defense").asInt();
        }
        summary.put("attack", attack);
        summary.put("defense", defense);
        summary.put("version", 1);
        summary.put("time_created", guild.timeCreated);
        summary.put("time_updated", GameServer.now());
        return summary;
    }

    private ObjectNode member(String playerId, Member member) {
        ObjectNode player = server.findPlayer(playerId).player;
        ObjectNode json = server.mapper.createObjectNode();
        json.put("_explicitType", "GuildMember");
        json.put("player_id", playerId);
        json.put("username", player.path("username").asText());
        json.put("level", player.path("level").asInt());
        json.put("rank_id", member.rank);
        json.put("member_type", member.type);
        ObjectNode donated = server.mapper.createObjectNode();
        donated.put("soft_currency", member.softCurrencyDonated);
        donated.put("item" + concreteId, member.itemsDonated);
        json.put("donation_amount", donated.toString());
        ArrayNode roles = json.putArray("role");
        for (String role : member.roles) {
            roles.add(role);
        }
        json.put("image_base_cache_key", player.path("image_base_cache_key").asText(""));
        json.put("outfit_base_cache_key", player.path("outfit_base_cache_key").asText(""));
        json.put("clan_size", player.path("clan_size").asInt());
        return json;
    }

    private ObjectNode details(Guild guild) {
        ObjectNode details = server.mapper.createObjectNode();
        details.put("_explicitType", "GuildDetails");
        details.set("summary", summary(guild));
        ArrayNode members = details.putArray("members");
        for (Map.Entry<String, Member> entry : guild.members.entrySet()) {
            members.add(member(entry.getKey(), entry.getValue()));
        }
        ArrayNode ranks = details.putArray("internal_rank_table");
        for (String[] rank : RANKS) {
            ObjectNode row = ranks.addObject();
            row.put("_explicitType", "GuildInternalRankTable");
            row.put("id", guild.id + "-" + rank[0]);
            row.put("guild_id", guild.id);
            row.put("rank_id", Integer.parseInt(rank[0]));
            row.put("rank_tag", rank[1]);
            row.put("permissions", rank[2]);
            row.put("is_default", "3".equals(rank[0]) ? 1 : 0);
            row.put("rank_value", Integer.parseInt(rank[0]));
        }
        ArrayNode requests = details.putArray("join_requests");
        for (String playerId : guild.requests) {
            ObjectNode player = server.findPlayer(playerId).player;
            ObjectNode request = requests.addObject();
            request.put("_explicitType", "GuildJoinRequests");
            request.put("id", guild.id + "-" + playerId);
            request.put("guild_id", guild.id);
            request.put("player_id", playerId);
            request.put("username", player.path("username").asText());
            request.put("level", player.path("level").asInt());
            request.put("image_base_cache_key", player.path("image_base_cache_key").asText(""));
            request.put("outfit_base_cache_key", player.path("outfit_base_cache_key").asText(""));
            request.put("time_received", GameServer.now());
        }
        details.set("guild_inventory", inventory(guild));
        details.set("guild_resources", resources(guild));
        return details;
    }

    private ObjectNode guildDetails(Guild guild) {
        ObjectNode result = success();
        result.set("guild_details", details(guild));
        return result;
    }

    private ArrayNode resources(Guild guild) {
        ArrayNode resources = server.mapper.createArrayNode();
        ObjectNode gold = resources.addObject();
        gold.put("_explicitType", "GuildResources");
        gold.put("guild_id", guild.id);
        gold.put("resource_type", "soft_currency");
        gold.put("resource_type_id", 0);
        gold.put("resource_amount", guild.softCurrency);
        ObjectNode items = resources.addObject();
        items.put("_explicitType", "GuildResources");
        items.put("guild_id", guild.id);
        items.put("resource_type", "item");
        items.put("resource_type_id", concreteId);
        items.put("resource_amount", guild.items);
        return resources;
    }

    private ArrayNode fortifications(Guild guild) {
        ArrayNode fortifications = server.mapper.createArrayNode();
        for (Map.Entry<Integer, Integer> level : guild.fortifications.entrySet()) {
            ObjectNode fortification = fortifications.addObject();
            fortification.put("_explicitType", "GuildFortification");
            fortification.put("id", level.getKey());
            fortification.put("guild_id", guild.id);
            fortification.put("level", level.getKey());
            fortification.put("quantity", level.getValue());
        }
        return fortifications;
    }

    private ArrayNode inventory(Guild guild) {
        ArrayNode inventory = server.mapper.createArrayNode();
        for (Map.Entry<Integer, Integer> item : guild.inventory.entrySet()) {
            ObjectNode entry = inventory.addObject();
            entry.put("_explicitType", "GuildInventory");
            entry.put("id", guild.id + "-" + item.getKey());
            entry.put("guild_id", guild.id);
            entry.put("item_id", item.getKey());
            entry.put("quantity", item.getValue());
        }
        return inventory;
    }

    private static void addCost(ArrayNode costs, JsonNode level, String type, int typeId, int amount) {
        if (amount > 0) {
            ObjectNode cost = costs.addObject();
            cost.put("id", costs.size());
            cost.put("level", level.path("level").asInt());
            cost.put("resource_type", type);
            cost.put("resource_type_id", typeId);
            cost.put("resource_amount", amount);
        }
    }

    /** A player's profile as the member and applicant dialogs read it, under "member" or "player" keys. */
    private ObjectNode profile(PlayerState player, String prefix) {
        ObjectNode result = success();
        result.set(prefix, player.player);
        ObjectNode outfit = result.putObject(prefix + "_outfit");
        outfit.put("player_id", player.playerId);
        result.set(prefix + "_items", player.items);
        result.set(prefix + "_posts", player.wall);
        return result;
    }

    private ObjectNode success() {
        return server.mapper.createObjectNode().put("success", true);
    }
}
