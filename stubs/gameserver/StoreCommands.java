package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the store's commands: crates, consumables, in-app purchases.
 */
class StoreCommands {

    private final GameServer server;

    private StoreCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        StoreCommands commands = new StoreCommands(server);
    }
}
