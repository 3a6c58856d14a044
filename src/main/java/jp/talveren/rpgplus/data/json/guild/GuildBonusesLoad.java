/*
 * Loads a guild's inventory entries from the guild_inventory array of a JSON reply into mRawList,
 * and can write them back as the same array inside one object. toResourcesList hands out a
 * separate list that holds the same GuildInventory objects.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class GuildBonusesLoad implements CommandData {

    private static final long serialVersionUID = 2072957400951144489L;

    public ArrayList<GuildInventory>	mRawList;
    
    /**
     * Copies the JSON-compatible list into a new list.
     * 
     * @return list of GuildInventory objects.
     */
    public List<GuildInventory> toResourcesList(){
    	// Shallow copy: adding to or removing from the result leaves mRawList unchanged, but the
    	// entries themselves are shared. mRawList must be non-null, which the JSON constructor
    	// ensures.
    	List<GuildInventory> ret = new ArrayList<GuildInventory>(mRawList.size());
    	
    	for (GuildInventory inventory: mRawList){
    		ret.add(inventory);
    	}
    	
    	
    	return ret;
    }
    
    public GuildBonusesLoad(){
    	
    }
    
    /**
     * Creates an GuildBonusesLoad command data from json.
     * 
     * @param json
     */
    public GuildBonusesLoad(JsonNode json) {
        // Always created, so a reply without guild_inventory yields an empty list and the writer
        // emits [].
        mRawList = new ArrayList<GuildInventory>();
        
        if (json.has("guild_inventory")){
            JsonNode info 		  = json.get("guild_inventory");
            
            for (JsonNode inventory: info){
            	mRawList.add(new GuildInventory(inventory));
            }
        }
        
    }

    /**
     * Writes this GuildBonusesLoad command data to json.
     * 
     * @param generator
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
        	generator.writeStartObject();
			generator.writeFieldName("guild_inventory");
			// Null only after the no-argument constructor, in which case guild_inventory is
			// written as JSON null.
			if (mRawList != null) {
				generator.writeStartArray();
	        		for(GuildInventory guildBonus: mRawList){
	        			guildBonus.addToJsonGenerator(generator);
	        		}
	        	generator.writeEndArray();
			}
			else {
				generator.writeNull();
			}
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
