package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the heroes' commands: party and reserve, enhance, evolve.
 */
class HeroCommands {

    private final GameServer server;

    private HeroCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        HeroCommands commands = new HeroCommands(server);
    }
}
