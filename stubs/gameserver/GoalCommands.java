package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the goals' commands.
 */
class GoalCommands {

    private final GameServer server;

    private GoalCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        GoalCommands commands = new GoalCommands(server);
    }
}
