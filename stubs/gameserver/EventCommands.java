package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the events' commands: world domination, epic boss, lockbox.
 */
class EventCommands {

    private final GameServer server;

    private EventCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        EventCommands commands = new EventCommands(server);
    }
}
