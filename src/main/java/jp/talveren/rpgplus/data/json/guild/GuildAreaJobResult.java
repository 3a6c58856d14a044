/*
 * Holds the outcome of a guild area job against a boss enemy: ids, damage, item group, consumed
 * items, timestamp and retaliation amount. It is parsed from JSON and written back with the same
 * eight keys. Consumed items form a name-to-count map read from a nested object. The null and
 * absent cases of that object are kept distinct, and the writer mirrors this by omitting the key
 * only when the map is null.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildAreaJobResult implements CommandData{
	
    private static final long serialVersionUID = 3424972756932232749L;

    public  int 							mAreaId;
    public  int								mBossId;
    public  int 							mEnemyId;
    public  int 							mDamageDealt;
    public  int 							mItemGroupId;
    /**
     * Item name to quantity consumed. Null when the key is missing; empty when the key holds JSON
     * null or an empty object.
     */
    public  HashMap<String, Integer> 		mConsumedItems;   
    public  boolean							mDidKillTarget;
    public  int 							mExperienceChange;
    public  int 							mEnergyRequired;
    public  boolean 						mWasDodged;
    public  int								mRetaliationAmount;
    public  long 							mTimestamp;

    public GuildAreaJobResult(){
    }
    
    /**
     * Creates a GuildAreaJobResult job command data from json.
     * 
     * @param json
     */
    public GuildAreaJobResult(JsonNode json) {
        mAreaId = JsonMarshallingUtil.getInt("area_id", json);
        mBossId = JsonMarshallingUtil.getInt("boss_id", json);
        mEnemyId = JsonMarshallingUtil.getInt("enemy_id", json);
        mDamageDealt = JsonMarshallingUtil.getInt("damage_dealt", json);
        mItemGroupId = JsonMarshallingUtil.getInt("item_group_id", json);

        if (json.has("consumed_items")){
        	mConsumedItems = new HashMap<String, Integer> ();
    		JsonNode temp = json.get("consumed_items");
    		// The consumed_items value may be null
    		if(temp != null && !temp.isNull()){
    			Iterator<String> fieldNames = temp.fieldNames();
    			// Walks the nested object's field names: {"a":2,"b":1} yields a→2 and b→1.
    			while (fieldNames.hasNext()) {
    				String fieldName = fieldNames.next();
    				mConsumedItems.put(fieldName, JsonMarshallingUtil.getIntObj(fieldName, temp));
    			}
    		}
        }
        else{
        	mConsumedItems = null;
        }

        // Read as a long and written back with the long overload, so values beyond the int range
        // survive the round trip.
        mTimestamp = JsonMarshallingUtil.getLong("timestamp", json);
        mRetaliationAmount = JsonMarshallingUtil.getInt("retaliation_amount", json);
    }

    /**
     * Writes this GuildAreaJobResult job command data to json.
     * 
     * @param generator
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        // Write failures are printed and not rethrown; the output may stop part way.
        try {
            generator.writeStartObject();
            generator.writeNumberField("area_id", mAreaId);
            generator.writeNumberField("boss_id", mBossId);
            generator.writeNumberField("enemy_id", mEnemyId);
            generator.writeNumberField("damage_dealt", mDamageDealt);
            generator.writeNumberField("item_group_id", mItemGroupId);
            
            // A null map omits consumed_items, while an empty map writes {}, so reparsing gives an
            // empty map again rather than null.
            if (mConsumedItems != null){
            	generator.writeObjectFieldStart("consumed_items");
            	// The nested fields come out in HashMap iteration order, not in the order they
            	// were read.
            	for (String fieldName: mConsumedItems.keySet()){
            		generator.writeNumberField(fieldName, mConsumedItems.get(fieldName));
            	}
            	generator.writeEndObject();
            }
            
            generator.writeNumberField("timestamp", mTimestamp);
            generator.writeNumberField("retaliation_amount", mRetaliationAmount);
            generator.writeEndObject();
        }
        catch (JsonGenerationException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
