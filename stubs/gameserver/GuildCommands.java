package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the guilds' commands.
 */
class GuildCommands {

    private final GameServer server;

    private GuildCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        GuildCommands commands = new GuildCommands(server);
    }
}
