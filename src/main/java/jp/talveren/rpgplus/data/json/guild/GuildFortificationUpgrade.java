/*
 * Holds one stats row for a fortification level, read from five integer keys and written back
 * under the same keys as numbers.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildFortificationUpgrade implements CommandData {
	private static final long serialVersionUID = -3496096910567135590L;
	
	public int mId;
	public int mLevel;
	public int mHp;
	/**
	 * The flags are kept as ints as getInt reads them, not as booleans, and written back as
	 * numbers, so a 1 in the source comes out as 1.
	 */
	public int mIsAvailable;
	public int mIsUpgradeable;
	
	/**
	 * The only constructor; it takes every value from the node, so the class has no empty form.
	 */
	public GuildFortificationUpgrade(JsonNode node){
		mId = JsonMarshallingUtil.getInt("id", node);
		mLevel = JsonMarshallingUtil.getInt("level", node);
		mHp = JsonMarshallingUtil.getInt("hp", node);
		mIsAvailable = JsonMarshallingUtil.getInt("is_available", node);
		mIsUpgradeable = JsonMarshallingUtil.getInt("is_upgradeable", node);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			jg.writeNumberField("id", mId);
			jg.writeNumberField("level", mLevel);
			jg.writeNumberField("hp", mHp);
			jg.writeNumberField("is_available",	mIsAvailable);
			jg.writeNumberField("is_upgradeable", mIsUpgradeable);
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			// Errors are printed and swallowed, and no exception reaches the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

}
