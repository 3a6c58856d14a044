/*
 * Holds one guild's side of a war: the guild record, the war record, progress, its fortifications
 * and its members, each read from the matching key of a JSON object. Every part is optional: a
 * missing key leaves its field null, and the no-argument constructor leaves all five null.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.guild.GuildMember;

public class WorldDominationGVGWarGuildDetails implements CommandData {
    private static final long serialVersionUID = 6947032069228287671L;
    /**
     * Guild detailed information
     */
    public FZGuild mGuild;
    /**
     * Guild WDG battle information
     */
    public WorldDominationGVGWar mWar;
    /**
     * Guild battle progress details
     */
    public WorldDominationGVGWarProgress mWarProgress;
    /**
     * List of the Guild's Fortifications
     */
    public ArrayList<WorldDominationGVGWarFortification> mWarFortifications;
    /**
     * List of Guild members
     */
    public ArrayList<GuildMember> mMembers;

    public WorldDominationGVGWarGuildDetails() {
    }

    public WorldDominationGVGWarGuildDetails(JsonNode node) {
        if (node.has("guild")) {
            mGuild = new FZGuild(node.get("guild"));
        }
        if (node.has("war")) {
            mWar = new WorldDominationGVGWar(node.get("war"));
        }
        if (node.has("war_progress")) {
            mWarProgress = new WorldDominationGVGWarProgress(
                node.get("war_progress"));
        }
        // Unlike WorldDominationGVGWarDetails there is no else branch; the field keeps its default
        // null when the key is absent, which has the same effect.
        if (node.has("war_fortifications")) {
            JsonNode arrayNode = node.get("war_fortifications");
            // The same fortification type is used in the attack reply's fortification list.
            ArrayList<WorldDominationGVGWarFortification> elements = new ArrayList<WorldDominationGVGWarFortification>(
                node.size());
            for (JsonNode entry : arrayNode) {
                elements.add(new WorldDominationGVGWarFortification(entry));
            }
            mWarFortifications = elements;
        }
        // A members key holding JSON null or an empty array gives an empty list, not null.
        if (node.has("members")) {
            JsonNode arrayNode = node.get("members");
            ArrayList<GuildMember> elements = new ArrayList<GuildMember>(
                node.size());
            for (JsonNode entry : arrayNode) {
                elements.add(new GuildMember(entry));
            }
            mMembers = elements;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }

    }
