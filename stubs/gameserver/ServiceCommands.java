package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the commands around the game: push registration, device link, server log.
 */
class ServiceCommands {

    private final GameServer server;

    private ServiceCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        ServiceCommands commands = new ServiceCommands(server);
    }
}
