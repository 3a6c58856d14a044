/*
 * Parses the reply to a guild fortification purchase into two lists, fortifications and guild
 * resources, building each element with its own type's JSON constructor. It writes them back as
 * two arrays inside one object.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class GuildBuyFortificationResult implements CommandData {
	
	private static final long serialVersionUID = -5708218404453475274L;
	
	public ArrayList<GuildFortification> mFortificationList;
	public ArrayList<GuildResources> mResourcesList;
	
	public GuildBuyFortificationResult() {
		
	}

	public GuildBuyFortificationResult(JsonNode json) {
		// Both lists are always created, so a missing key gives an empty list, written as []. Only
		// the no-argument constructor leaves them null, written as JSON null.
		mFortificationList = new ArrayList<GuildFortification>();
		if (json.has("fortifications")){
			JsonNode info = json.get("fortifications");
			for (JsonNode fort: info){
				mFortificationList.add(new GuildFortification(fort));
			}
		}
				
		mResourcesList = new ArrayList<GuildResources>();
		if (json.has("guild_resources")){
			JsonNode info = json.get("guild_resources");
			for(JsonNode rsrc: info){
				mResourcesList.add(new GuildResources(rsrc));
			}
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator generator) {
		// Errors during writing are printed and not rethrown, so the object may be left
		// incomplete.
		try {
			generator.writeStartObject();
			generator.writeFieldName("fortifications");
			if (mFortificationList != null) {
				generator.writeStartArray();
				for (GuildFortification fort: mFortificationList){
					fort.addToJsonGenerator(generator);
				}
				generator.writeEndArray();
			}
			else {
				generator.writeNull();
			}

			generator.writeFieldName("guild_resources");
			if (mResourcesList != null) {
				generator.writeStartArray();
				for(GuildResources resources: mResourcesList){
					resources.addToJsonGenerator(generator);
				}
				generator.writeEndArray();
			}
			else {
				generator.writeNull();
			}
			generator.writeEndObject();
			
		} catch (JsonGenerationException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			}
		}

}
