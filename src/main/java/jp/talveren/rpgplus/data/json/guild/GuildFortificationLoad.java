/*
 * Holds a fortification reply as three lists: the fortifications, the upgrade stats rows and the
 * upgrade cost rows. Each list is built from its own array key. addToJsonGenerator writes the
 * three keys in the same order, each as an array or as null.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class GuildFortificationLoad implements CommandData {
	private static final long serialVersionUID = -8562008833658756556L;
	
	/**
	 * Created at declaration, while the other two lists are created in the constructor. All three
	 * are non-null after construction, so the null branches in addToJsonGenerator apply only if a
	 * caller later sets a field to null.
	 */
	public ArrayList<GuildFortification> mFortificationList = new ArrayList<GuildFortification>();
	public ArrayList<GuildFortificationUpgrade> mStatsList = null;
	public ArrayList<GuildFortificationUpgradeCosts> mCostsList = null;
	
	public GuildFortificationLoad(JsonNode root) {
		// A missing key leaves that list empty; a reply with only "costs", for example, gives
		// empty fortification and stats lists.
		if (root.has("guild_fortifications")) {
			for (JsonNode node : root.get("guild_fortifications")) {
				mFortificationList.add(new GuildFortification(node));
			}
		}
		
		mStatsList = new ArrayList<GuildFortificationUpgrade>();
		if (root.has("stats")) {
			// Each element of "stats" becomes a GuildFortificationUpgrade, and each element of
			// "costs" below becomes a GuildFortificationUpgradeCosts.
			for (JsonNode node : root.get("stats")) {
				mStatsList.add(new GuildFortificationUpgrade(node));
			}
		}
		
		mCostsList = new ArrayList<GuildFortificationUpgradeCosts>();
		if (root.has("costs")) {
			for (JsonNode node : root.get("costs")) {
				mCostsList.add(new GuildFortificationUpgradeCosts(node));
			}
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			jg.writeFieldName("guild_fortifications");
			if (mFortificationList != null) {
                jg.writeStartArray();
                // Each nested object writes itself into the same generator, so it appears inline
                // in the array.
                for (GuildFortification g : mFortificationList) {
                    g.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
			
			jg.writeFieldName("stats");
			if (mStatsList != null) {
                jg.writeStartArray();
                for (GuildFortificationUpgrade g : mStatsList) {
                    g.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
			
			jg.writeFieldName("costs");
			if (mCostsList != null) {
                jg.writeStartArray();
                for (GuildFortificationUpgradeCosts g : mCostsList) {
                    g.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			// Errors are printed and swallowed, so the generator may be left mid-object with no
			// exception for the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
