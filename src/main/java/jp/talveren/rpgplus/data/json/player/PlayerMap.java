/*
 * Holds a player's map state read from one JSON object and writes it back as an object with the
 * same keys. The JsonNode constructor reads scalar fields through JsonMarshallingUtil. It hands
 * the two expansion sub-objects to ExpansionRequirement and copies two nested integer arrays into
 * lists of lists. addToJsonGenerator reverses this in a fixed key order and delegates the
 * expansion objects back to ExpansionRequirement. A missing array key becomes a null field, which
 * is then written as an explicit JSON null, so an absent key comes back as null after a round
 * trip.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.ExpansionRequirement;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerMap implements CommandData {

    private static final long serialVersionUID = 6248051229149886497L;
    /**
     * Default used by the no-argument constructor; the JsonNode constructor replaces it with the
     * value read from _explicitType.
     */
    public String mExplicitType = "hometowns.PlayerMap";
    public Date mTimeExpansionStarted;
    public ExpansionRequirement mCurrentHometownExpansion;
    public ExpansionRequirement mNextHometownExpansion;
    public int mInitialMapId;
    /**
     * Grid parsed from expansion_map: each inner JSON array becomes one inner list, in order; null
     * when the key is absent.
     */
    public ArrayList<ArrayList<Integer>> mExpansionMap;
    public ArrayList<ArrayList<Integer>> mExpansions;

    public PlayerMap() {
        super();
    }

    public PlayerMap(JsonNode node) {
        mTimeExpansionStarted = JsonMarshallingUtil.getDate("time_expansion_started", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        // The sub-node is passed exactly as node.get returns it, so a missing key hands
        // ExpansionRequirement a null node.
        mCurrentHometownExpansion = new ExpansionRequirement(node.get("current_hometown_expansion"));
        mNextHometownExpansion = new ExpansionRequirement(node.get("next_hometown_expansion"));
        mInitialMapId = JsonMarshallingUtil.getInt("initial_map_id", node);
        // For "expansion_map": [[1,2],[3]] the loops yield two inner lists, [1, 2] and [3]; an
        // empty outer array gives an empty list, not null.
        if (node.has("expansion_map")) {
            //Nested array start
            ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>(node.size());
            Iterator<JsonNode> iter = node.get("expansion_map").iterator();
            while (iter.hasNext()) {
                JsonNode current = iter.next();
                ArrayList<Integer> temp2 = new ArrayList<Integer>(node.size());
                temp.add(temp2);
                Iterator<JsonNode> inner = current.iterator();
                while(inner.hasNext()) {
                    JsonNode unit = inner.next();
                    // Each element node is converted on its own with a null key, giving an Integer
                    // object rather than a primitive.
                    Integer num = JsonMarshallingUtil.getIntObj(null, unit);
                    temp2.add(num);
                }
            }
            mExpansionMap = temp;
            // Nested array end
        } else {
            mExpansionMap = null;
        }
        // Same nested parse as expansion_map, applied to the expansions key.
        if (node.has("expansions")) {
            //Nested array start
            ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>(node.size());
            Iterator<JsonNode> iter = node.get("expansions").iterator();
            while (iter.hasNext()) {
                JsonNode current = iter.next();
                ArrayList<Integer> temp2 = new ArrayList<Integer>(node.size());
                temp.add(temp2);
                Iterator<JsonNode> inner = current.iterator();
                while(inner.hasNext()) {
                    JsonNode unit = inner.next();
                    Integer num = JsonMarshallingUtil.getIntObj(null, unit);
                    temp2.add(num);
                }
            }
            mExpansions = temp;
            // Nested array end
        } else {
            mExpansions = null;
        }
    } 

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            // A null mTimeExpansionStarted is written as JSON null.
            jsonGenerator.writeStringField("time_expansion_started",
                    mTimeExpansionStarted == null ? null : mTimeExpansionStarted.toString());
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeFieldName("current_hometown_expansion");
            mCurrentHometownExpansion.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeFieldName("next_hometown_expansion");
            mNextHometownExpansion.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeNumberField("initial_map_id", mInitialMapId);
            // The field name is written before the null check, so the key is present whether the
            // value is an array of arrays or null.
            jsonGenerator.writeFieldName("expansion_map");
            if (mExpansionMap != null) {
                jsonGenerator.writeStartArray();
                for(ArrayList<Integer> array1: mExpansionMap) {
                    jsonGenerator.writeStartArray();
                    for(Integer element1: array1) {
                        jsonGenerator.writeNumber(element1);
                    }
                    jsonGenerator.writeEndArray();
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("expansions");
            if (mExpansions != null) {
                jsonGenerator.writeStartArray();
                for(ArrayList<Integer> array1: mExpansions) {
                    jsonGenerator.writeStartArray();
                    for(Integer element1: array1) {
                        jsonGenerator.writeNumber(element1);
                    }
                    jsonGenerator.writeEndArray();
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
