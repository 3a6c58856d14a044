package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the hood's commands: buildings, props, expansions, ally visits.
 */
class HoodCommands {

    private final GameServer server;

    private HoodCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        HoodCommands commands = new HoodCommands(server);
    }
}
