package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the tutorial's commands (tutorials.tutorials) and the name the player gives at
 * its end (profile.profile.save_username). Each step the player completes is marked in the player's tutorial; a
 * step that is a checkpoint completing its tutorial (game data tutorial_checkpoint) completes it and pays the
 * tutorial's rewards (tutorial_reward). The commands that do a step themselves (the champion, the crate, the rival,
 * the enhance and the evolve) mark it.
 */
class TutorialCommands {

    /** The tutorial crate, the mystery group the tutorial opens (SectionGachaOpenCrate). */
    private static final int TUTORIAL_CRATE = 9;

    private final GameServer server;

    private TutorialCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        TutorialCommands commands = new TutorialCommands(server);
        server.register("tutorials.tutorials.mark_tutorial_step_as_complete", commands::markTutorialStep);
        server.register("tutorials.tutorials.select_starting_item", commands::selectStartingItem);
        server.register("tutorials.tutorials.open_tutorial_mystery_group", commands::openTutorialCrate);
        server.register("tutorials.tutorials.fight_tutorial_rival", commands::fightTutorialRival);
        server.register("tutorials.tutorials.enhance", commands::enhance);
        server.register("tutorials.tutorials.breed_and_hatch", commands::breedAndHatch);
        server.register("profile.profile.save_username", commands::saveUsername);
    }

    /**
     * tutorials.tutorials/mark_tutorial_step_as_complete {tutorial_id, step_name}.
     */
    private ObjectNode markTutorialStep(PlayerState state, JsonNode params) {
        int tutorialId = params.path("tutorial_id").asInt();
        if (!markStep(state, tutorialId, params.path("step_name").asText())) {
            return server.failure("no tutorial " + tutorialId);
        }
        return success();
    }

    /**
     * tutorials.tutorials/select_starting_item {tutorial_start_item_id}: the chosen start item's unit becomes the
     * player's, selected in the main party; return_value.player_item. A player chooses one starting unit.
     */
    private ObjectNode selectStartingItem(PlayerState state, JsonNode params) {
        int startItemId = params.path("tutorial_start_item_id").asInt();
        JsonNode chosen = null;
        for (JsonNode startItem : server.readRows("tutorial_start_item")) {
            if (ownedItem(state, startItem.path("item_id").asInt()) != null) {
                return server.failure("the starting unit is chosen");
            }
            if (startItem.path("id").asInt() == startItemId) {
                chosen = startItem;
            }
        }
        if (chosen == null) {
            return server.failure("no tutorial start item " + startItemId);
        }
        ObjectNode playerItem = server.addPlayerItem(state, chosen.path("item_id").asInt());
        ObjectNode selected = state.selectedItems.addObject();
        selected.put("player_item_id", playerItem.path("id").asInt());
        selected.put("item_group_id", 1);
        markStep(state, 1, "party_leader");
        ObjectNode result = success();
        result.set("player_item", playerItem);
        return result;
    }

    /**
     * tutorials.tutorials/open_tutorial_mystery_group {item_id}: the tutorial crate in the player's inventory opens
     * and gives its gift of the asked unit; return_value.player_item.
     */
    private ObjectNode openTutorialCrate(PlayerState state, JsonNode params) {
        int itemId = params.path("item_id").asInt();
        boolean held = false;
        for (JsonNode entry : state.inventory) {
            held |= "mystery_group".equals(entry.path("type").asText()) && entry.path("type_id").asInt() == TUTORIAL_CRATE
                    && entry.path("quantity").asInt() > 0;
        }
        JsonNode crate = null;
        for (JsonNode group : server.readRows("mystery_group")) {
            if (group.path("id").asInt() == TUTORIAL_CRATE) {
                crate = group;
            }
        }
        if (!held || crate == null) {
            return server.failure("no tutorial crate");
        }
        for (JsonNode gift : server.readRows("mystery_gift")) {
            if (gift.path("mystery_group_set_id").asInt() == crate.path("mystery_group_set_id").asInt()
                    && "item".equals(gift.path("type").asText()) && gift.path("type_id").asInt() == itemId) {
                StoreCommands.addToInventory(state, "mystery_group", TUTORIAL_CRATE, -1);
                ObjectNode playerItem = server.addPlayerItem(state, itemId);
                markStep(state, 1, "gacha_complete");
                ObjectNode result = success();
                result.set("player_item", playerItem);
                return result;
            }
        }
        return server.failure("the tutorial crate holds no item " + itemId);
    }

    /**
     * tutorials.tutorials/fight_tutorial_rival: the tutorial's battle is won; its winnings (the battle the client
     * shows: 10 money and 1 experience) are the player's.
     */
    private ObjectNode fightTutorialRival(PlayerState state, JsonNode params) {
        if (isComplete(state, 1)) {
            return server.failure("the tutorial is over");
        }
        state.player.put("soft_currency", state.player.path("soft_currency").asLong() + 10);
        server.addExperience(state, 1);
        markStep(state, 1, "pvp_complete");
        return success();
    }

    /**
     * tutorials.tutorials/enhance {base_player_item_id}: the tutorial's enhance raises the base unit one level, for
     * free; return_value.player_item, and the metadata's changed_player_items.
     */
    private ObjectNode enhance(PlayerState state, JsonNode params) {
        ObjectNode base = playerItem(state, params.path("base_player_item_id").asInt());
        if (base == null) {
            return server.failure("no unit " + params.path("base_player_item_id").asInt());
        }
        base.put("enhancement_level", base.path("enhancement_level").asInt() + 1);
        base.put("time_updated", GameServer.now(state));
        GameServer.changed(state, "changed_player_items", base.path("id").asText(), base);
        markStep(state, 2, "enhance_apply");
        ObjectNode result = success();
        result.set("player_item", base);
        return result;
    }

    /**
     * tutorials.tutorials/breed_and_hatch {base_player_item_id}: the tutorial's evolve turns the champion (a
     * starting unit) into its evolved unit (tutorial_start_item.evolved_item_id); return_value.player_item.
     */
    private ObjectNode breedAndHatch(PlayerState state, JsonNode params) {
        ObjectNode base = playerItem(state, params.path("base_player_item_id").asInt());
        for (JsonNode startItem : server.readRows("tutorial_start_item")) {
            if (base != null && base.path("item_id").asInt() == startItem.path("item_id").asInt()) {
                base.put("item_id", startItem.path("evolved_item_id").asInt());
                base.put("time_updated", GameServer.now(state));
                markStep(state, 2, "evolve_apply");
                ObjectNode result = success();
                result.set("player_item", base);
                return result;
            }
        }
        return server.failure("no starting unit to evolve");
    }

    /**
     * profile.profile/save_username {username}: the name the player gives at the tutorial's end; an empty one or
     * one another player has is refused (INVALID_USERNAME).
     */
    private ObjectNode saveUsername(PlayerState state, JsonNode params) {
        String username = params.path("username").asText("").trim();
        if (username.isEmpty() || !server.isUsernameFree(state, username)) {
            return server.failure("INVALID_USERNAME");
        }
        state.player.put("username", username);
        return success();
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Marks the step done in the player's tutorial; a checkpoint that completes its tutorial completes it and pays
     * its rewards. False when the player has no such tutorial.
     */
    private boolean markStep(PlayerState state, int tutorialId, String step) {
        for (JsonNode node : state.tutorials) {
            ObjectNode tutorial = (ObjectNode) node;
            if (tutorial.path("tutorial_id").asInt() != tutorialId) {
                continue;
            }
            ((ObjectNode) tutorial.path("steps_completed")).put(step, 1);
            tutorial.put("time_updated", GameServer.now(state));
            for (JsonNode checkpoint : server.readRows("tutorial_checkpoint")) {
                if (checkpoint.path("tutorial_id").asInt() == tutorialId && step.equals(checkpoint.path("name").asText())
                        && checkpoint.path("completes_tutorial").asInt() == 1 && tutorial.path("is_complete").asInt() == 0) {
                    tutorial.put("is_complete", 1);
                    if (tutorialId == 1) {
                        state.player.put("is_tutorial_complete", true);
                    }
                    payRewards(state, tutorialId);
                }
            }
            return true;
        }
        return false;
    }

    private void payRewards(PlayerState state, int tutorialId) {
        for (JsonNode reward : server.readRows("tutorial_reward")) {
            int classId = reward.path("character_class_id").asInt();
            if (reward.path("tutorial_id").asInt() != tutorialId
                    || (classId != 0 && classId != state.player.path("character_class_id").asInt())) {
                continue;
            }
            String type = reward.path("type").asText();
            int quantity = reward.path("quantity").asInt();
            if ("experience".equals(type)) {
                server.addExperience(state, quantity);
            } else if ("item".equals(type)) {
                for (int i = 0; i < quantity; i++) {
                    server.addPlayerItem(state, reward.path("type_id").asInt());
                }
            } else if ("mystery_group".equals(type)) {
                StoreCommands.addToInventory(state, type, reward.path("type_id").asInt(), quantity);
            } else {
                state.player.put(type, state.player.path(type).asLong() + quantity);
            }
        }
    }

    private boolean isComplete(PlayerState state, int tutorialId) {
        for (JsonNode tutorial : state.tutorials) {
            if (tutorial.path("tutorial_id").asInt() == tutorialId) {
                return tutorial.path("is_complete").asInt() == 1;
            }
        }
        return false;
    }

    private static ObjectNode playerItem(PlayerState state, int playerItemId) {
        for (JsonNode item : state.items) {
            if (item.path("id").asInt() == playerItemId) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    private static JsonNode ownedItem(PlayerState state, int itemId) {
        for (JsonNode item : state.items) {
            if (item.path("item_id").asInt() == itemId) {
                return item;
            }
        }
        return null;
    }

    private ObjectNode success() {
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        return result;
    }
}
