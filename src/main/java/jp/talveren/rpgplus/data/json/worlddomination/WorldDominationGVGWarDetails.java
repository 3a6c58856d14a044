/*
 * Wraps the list of guild entries for one war, read from the guilds array; with no guilds key the
 * list is null, and the no-argument constructor also leaves it null.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class WorldDominationGVGWarDetails implements CommandData {
    private static final long serialVersionUID = 2322613048587533542L;
    public ArrayList<WorldDominationGVGWarGuildDetails> mGuilds;

    public WorldDominationGVGWarDetails() {
    }

    public WorldDominationGVGWarDetails(JsonNode node) {
        if (node.has("guilds")) {
            JsonNode arrayNode = node.get("guilds");
            // Initial capacity comes from node, not from the array; it only sizes the backing
            // store and never limits how many entries are added.
            ArrayList<WorldDominationGVGWarGuildDetails> elements = new ArrayList<WorldDominationGVGWarGuildDetails>(
                node.size());
            for (JsonNode entry : arrayNode) {
                elements.add(new WorldDominationGVGWarGuildDetails(entry));
            }
            mGuilds = elements;
        } else {
            mGuilds = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }

    }
