/*
 * Holds one upgrade cost row for a fortification level, naming a resource by type and id together
 * with an amount. It is read from JSON and written back under the same keys.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildFortificationUpgradeCosts implements CommandData {
	private static final long serialVersionUID = 2579786070561465089L;
	
	public int mId;
	public int mLevel;
	/**
	 * Both initializers are overwritten by the only constructor.
	 */
	public String mResourceType = "";
	/**
	 * Declared long but filled from getInt, so a value read here stays within int range; it is
	 * written back as a number.
	 */
	public long mResourceAmount = 0;
	public int mResourceId;
	
	public GuildFortificationUpgradeCosts(JsonNode node){
		mId = JsonMarshallingUtil.getInt("id", node);
		mLevel = JsonMarshallingUtil.getInt("level", node);
		mResourceType = JsonMarshallingUtil.getString("resource_type", node);
		mResourceAmount = JsonMarshallingUtil.getInt("resource_amount", node);
		// The "resource_type_id" key is stored in mResourceId and written back under that same
		// key.
		mResourceId = JsonMarshallingUtil.getInt("resource_type_id", node);
		
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			jg.writeNumberField("id", mId);
			jg.writeNumberField("level", mLevel);
			jg.writeStringField("resource_type", mResourceType);
			jg.writeNumberField("resource_amount", mResourceAmount);
			jg.writeNumberField("resource_type_id", mResourceId);
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			// Errors are printed and swallowed, and no exception reaches the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

}
