/*
 * Turns one JSON object into a map from metric name to a ranked list of EpicBossLeaderboardEntity.
 * The node is re-serialized and read as a plain map, then each value string is parsed again as a
 * JSON array whose elements become entities. Parse failures are printed and swallowed.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;

public class EpicBossLeaderboard implements CommandData {
	public Map<String, List<EpicBossLeaderboardEntity>> leaderboards;

	public EpicBossLeaderboard(JsonNode rootNode)
	{
try {
            // Created before any parsing, so leaderboards is never null even when parsing fails;
            // it keeps whatever metrics were added before the failure.
            leaderboards = new HashMap<String, List<EpicBossLeaderboardEntity>>();
	    Map<String, Object> map = RPGPlusApplication.getObjectMapper().readValue(rootNode.toString(), new TypeReference<HashMap<String, Object>>() {});

	    // each value is itself a JSON array encoded as a string
	    Iterator<String> itr = map.keySet().iterator();
	    while (itr.hasNext()) {
		String metric = itr.next();
		// The cast requires every value to be a JSON string; any other type throws
		// ClassCastException, which none of the catch blocks handle.
		String leaderboardStr = (String) map.get(metric);
		List<EpicBossLeaderboardEntity> leaderboard = new ArrayList<EpicBossLeaderboardEntity>();
		JsonNode arr = RPGPlusApplication.getObjectMapper().readValue(leaderboardStr, JsonNode.class);
		
		for (JsonNode node : arr) {
		    leaderboard.add(new EpicBossLeaderboardEntity(node));
		}
		
		leaderboards.put(metric, leaderboard);
	    }

	} 
	catch (JsonParseException ex)
	{
	    ex.printStackTrace();
	}
	catch (JsonMappingException ex) 
	{
	    ex.printStackTrace();
	} 
	catch (IOException ex)
	{
	    ex.printStackTrace();
	}
	}

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
    }
}
