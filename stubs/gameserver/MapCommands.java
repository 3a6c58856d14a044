package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the map's commands: attacks in areas, refills, area mastery, guild areas.
 */
class MapCommands {

    private final GameServer server;

    private MapCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        MapCommands commands = new MapCommands(server);
    }
}
