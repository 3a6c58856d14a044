package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server: the commands around the game: push registration, the Play Games link check,
 * the server log, and the achievements a player completes (sent with the player sync). It also serves the help page
 * (shared_game_properties help_url) and stands in for the analytics and marketing servers (outside services; the
 * game's marketing settings point them at this server): it keeps the analytics events uploaded and answers the
 * uploader with 200. What it keeps can be read from outside (services()).
 */
public class ServiceCommands {

    static final String HELP_PATH = "/help/";
    private static final String ANALYTICS_PATH = "/v1";
    private static final String MARKETING_PATH = "/index.php/leviathan/marketing";
    private static final String CHECK_CONNECTION_PATH = "/index.php/admin/status";

    private final GameServer server;
    private final ArrayNode achievements;
    /** The analytics events uploaded, in the order they came. */
    private final List<JsonNode> analyticsEvents = new ArrayList<JsonNode>();

    private ServiceCommands(GameServer server) {
        this.server = server;
        achievements = server.readRows("achievement");
    }

    static ServiceCommands register(GameServer server) {
        ServiceCommands commands = new ServiceCommands(server);
        server.register("profile.profile.update_android_push_registration_id", commands::updatePushRegistrationId);
        server.register("funzio.funziousers.check_link_device_to_account", commands::checkLinkDeviceToAccount);
        server.register("util.logger.log_simple_message", commands::logSimpleMessage);
        return commands;
    }

    /**
     * profile.profile/update_android_push_registration_id {key}: the device's push registration id is the player's.
     */
    private ObjectNode updatePushRegistrationId(PlayerState state, JsonNode params) {
        String key = params.path("key").asText("");
        if (key.isEmpty()) {
            return server.failure("no key");
        }
        state.pushRegistrationId = key;
        return success();
    }

    /**
     * funzio.funziousers/check_link_device_to_account {google_player_id}: whether the account is linked to that
     * Play Games player. An account with no link yet is linked to it (linked: false, newly_linked: true); an account
     * linked to another Play Games player is refused.
     */
    private ObjectNode checkLinkDeviceToAccount(PlayerState state, JsonNode params) {
        String googlePlayerId = params.path("google_player_id").asText("");
        if (googlePlayerId.isEmpty()) {
            return server.failure("no google_player_id");
        }
        if (state.googlePlayerId != null && !state.googlePlayerId.equals(googlePlayerId)) {
            return server.failure("LINKED_TO_ANOTHER_GOOGLE_PLAYER");
        }
        ObjectNode result = success();
        result.put("linked", state.googlePlayerId != null);
        result.put("newly_linked", state.googlePlayerId == null);
        state.googlePlayerId = googlePlayerId;
        return result;
    }

    /**
     * util.logger/log_simple_message {log_subject, log_detail}: the message joins the player's log.
     */
    private ObjectNode logSimpleMessage(PlayerState state, JsonNode params) {
        String subject = params.path("log_subject").asText("");
        if (subject.isEmpty()) {
            return server.failure("no log_subject");
        }
        state.log.add(subject + ": " + params.path("log_detail").asText(""));
        return success();
    }

    /**
     * Adds to a player sync's result the achievements (game data achievement) the player has completed since the
     * last sync (player_achievements_complete): one whose tutorial (target_type tutorial, target_id) is complete, or
     * whose goal count (target_type:target_id, as GoalCommands counts) has reached num_required.
     */
    void addAchievementsComplete(PlayerState state, ObjectNode result) {
        ArrayNode complete = result.putArray("player_achievements_complete");
        for (JsonNode achievement : achievements) {
            int id = achievement.path("id").asInt();
            String type = achievement.path("target_type").asText();
            int targetId = achievement.path("target_id").asInt();
            boolean done;
            if ("tutorial".equals(type)) {
                done = false;
                for (JsonNode tutorial : state.tutorials) {
                    done |= tutorial.path("tutorial_id").asInt() == targetId && tutorial.path("is_complete").asInt() == 1;
                }
            } else {
                Integer count = state.goalCounts.get(type + ":" + targetId);
                done = count != null && count >= achievement.path("num_required").asInt();
            }
            if (done && state.achievementsComplete.add(id)) {
                complete.add(id);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The help page and the analytics and marketing servers

    /** Whether the path is one this part serves outside the batch protocol. */
    boolean serves(String path) {
        return path.endsWith(HELP_PATH) || path.endsWith(ANALYTICS_PATH) || path.endsWith(MARKETING_PATH)
                || path.endsWith(CHECK_CONNECTION_PATH);
    }

    /**
     * The answer to a request of the path: the help page, or the analytics server's answer to an upload (a form
     * field "data" holding {payload, token}, the payload's log_data.events the events), or the marketing and
     * connection check's plain OK.
     */
    byte[] serve(String path, byte[] body) throws IOException {
        if (path.endsWith(HELP_PATH)) {
            return ("<html><head><title>Help</title></head><body><h1>Help</h1><p>Tap an area on the map to travel"
                    + " there, tap an enemy twice to fight it.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        ObjectNode answer = server.mapper.createObjectNode();
        answer.put("status", "OK");
        if (path.endsWith(ANALYTICS_PATH)) {
            int count = 0;
            for (String field : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("data=")) {
                    JsonNode data = server.mapper.readTree(URLDecoder.decode(field.substring(5), "UTF-8"));
                    JsonNode payload = server.mapper.readTree(data.path("payload").asText("{}"));
                    synchronized (analyticsEvents) {
                        for (JsonNode event : payload.path("log_data").path("events")) {
                            analyticsEvents.add(event);
                            count++;
                        }
                    }
                }
            }
            answer.put("errors", 0);
            answer.put("events", count);
        }
        return server.mapper.writeValueAsBytes(answer);
    }

    /** The analytics events uploaded so far (each as the uploader sent it: _type, _data...). */
    public List<JsonNode> analyticsEvents() {
        synchronized (analyticsEvents) {
            return new ArrayList<JsonNode>(analyticsEvents);
        }
    }

    /** The push registration id the player's device sent, or null. */
    public String pushRegistrationId(String playerId) {
        PlayerState state = server.findPlayer(playerId);
        return state == null ? null : state.pushRegistrationId;
    }

    /** The Play Games player the player's account is linked to, or null. */
    public String googlePlayerId(String playerId) {
        PlayerState state = server.findPlayer(playerId);
        return state == null ? null : state.googlePlayerId;
    }

    /** The player's log ("subject: detail" each), or an empty list. */
    public List<String> log(String playerId) {
        PlayerState state = server.findPlayer(playerId);
        return state == null ? new ArrayList<String>() : new ArrayList<String>(state.log);
    }

    private ObjectNode success() {
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        return result;
    }
}
