/*
 * Parses the reply to a fortification attack from one JSON object into three parts: the attack's
 * result, the war updates, and a list of fortifications with one object built per array element.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class WorldDominationAttackFortificationResponse implements CommandData {
    private static final long serialVersionUID = -3388510728567899175L;
    /**
     * Attack details
     */
    public WorldDominationAttackFortificationResult mAttackResult;
    /**
     * WDG battle details
     */
    public WorldDominationGVGWarDetails mWarDetails;
    /**
     * List of fortifications
     */
    public ArrayList<WorldDominationGVGWarFortification> mFortifications;
            
    public WorldDominationAttackFortificationResponse(JsonNode node) {
            // Both parts are built without a has() check, so a missing key passes null from
            // node.get straight to the nested constructor.
            mAttackResult = new WorldDominationAttackFortificationResult(node.get("attack_result"));
            mWarDetails = new WorldDominationGVGWarDetails(node.get("gvg_war_updates"));
                // A key holding JSON null still passes has(), and iterating that null node yields
                // nothing, so the list is empty; an absent key gives null.
                if (node.has("fortifications")) {
                JsonNode arrayNode = node.get("fortifications");
                ArrayList<WorldDominationGVGWarFortification> elements = new ArrayList<WorldDominationGVGWarFortification>(
                    node.size());
                for (JsonNode entry : arrayNode) {
                elements.add(new WorldDominationGVGWarFortification(entry));
            }
            mFortifications = elements;
            } else {
                mFortifications = null;
            }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }

    }
