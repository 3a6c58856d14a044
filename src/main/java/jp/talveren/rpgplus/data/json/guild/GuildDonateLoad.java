/*
 * Wraps the "guild_resources" array of a reply as a list of GuildResources, built in the
 * constructor and written back under the same key.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class GuildDonateLoad implements CommandData {
	private static final long serialVersionUID = 3371746010474855126L;

	public ArrayList<GuildResources> mRawList = null;

	public GuildDonateLoad(JsonNode root) {
		// Created before the key check, so a reply without "guild_resources" gives an empty list.
		mRawList = new ArrayList<GuildResources>();
		if (root.has("guild_resources")) {
			for (JsonNode j : root.get("guild_resources")) {
				mRawList.add(new GuildResources(j));
			}
		}
	}
	
	/**
	 * Returns a copy of the raw resource list
	 * @return List <GuildResources> resources
	 */
	public List<GuildResources> toResourcesList(){
		// A new ArrayList over the same elements, so adding to or removing from the result leaves
		// mRawList unchanged, but each GuildResources object is shared.
		return new ArrayList<GuildResources> (mRawList);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			jg.writeFieldName("guild_resources");
			if (mRawList != null) {
                jg.writeStartArray();
                for (GuildResources g : mRawList) {
                    g.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			// Errors are printed and swallowed, and no exception reaches the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
