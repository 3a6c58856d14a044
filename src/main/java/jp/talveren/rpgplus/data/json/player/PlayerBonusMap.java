package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;

/**
 * The player's bonuses, keyed by JSON field name. Use the constructors and the map getters directly.
 *
 */
public class PlayerBonusMap extends HashMap<String,PlayerBonus> implements CommandData{

	public PlayerBonusMap(){

	}

	/**
	 * Every top-level field of the node becomes one entry; a later put with a repeated name
	 * replaces the earlier one.
	 */
	public PlayerBonusMap(JsonNode node){
		Iterator<String> keys = node.fieldNames();
		while(keys.hasNext()){
			String key = keys.next();
			this.put(key, new PlayerBonus(node.get(key)));
		}
	}

	/**
	 * Writes nothing, so an enclosing writer must serialize the entries itself or the map is lost.
	 */
	public void addToJsonGenerator(JsonGenerator generator) {
		// doesn't add itself
	}
}
