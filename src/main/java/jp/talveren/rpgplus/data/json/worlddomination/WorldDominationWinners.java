/*
 * Parses the winners list and the pending-decision map of a World Domination response. Each
 * winners element becomes a WorldDominationWinner, and each field of the decision_pending object
 * becomes one string entry in the map.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationWinners implements CommandData {

    public ArrayList<WorldDominationWinner> mWDEventWinners;

    /**
     * Stays null when decision_pending is absent, since the map is created only inside that
     * branch.
     */
    public Map<String, String> mPendingDecisions;

    public WorldDominationWinners(JsonNode wdjson) {

        // A missing winners key leaves mWDEventWinners null, and an empty array gives an empty
        // list.
        if (wdjson.has("winners")) {
            ArrayList<WorldDominationWinner> wao = new ArrayList<WorldDominationWinner>(wdjson.size());
            for (JsonNode wd : wdjson.get("winners")) {
                wao.add(new WorldDominationWinner(wd));
            }
            mWDEventWinners = wao;
        } else {
            mWDEventWinners = null;
        }

        if (wdjson.has("decision_pending")) {
            mPendingDecisions = new HashMap<String, String>();
            JsonNode pendingwin = wdjson.get("decision_pending");
            // fieldNames walks the object's keys and each value is fetched back by the same key
            // with getString, so the map mirrors the object one key to one value; a non-object
            // value has no field names and gives an empty map.
            Iterator<String> keys = pendingwin.fieldNames();
            while (keys.hasNext()) {
                String key = keys.next();
                mPendingDecisions.put(key, JsonMarshallingUtil.getString(key, pendingwin));
            }
        }

    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }

}
