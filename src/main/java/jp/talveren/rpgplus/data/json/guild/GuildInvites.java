/*
 * Wraps the "invites" array of a JSON object. Each element becomes a GuildPlayerInvite held in
 * mRawList, and addToJsonGenerator writes them back under the same key. toInvitesList hands out a
 * separate list holding the same invite objects.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class GuildInvites implements CommandData {
	private static final long serialVersionUID = -3122745593401144437L;
	public ArrayList<GuildPlayerInvite> mRawList = new ArrayList<GuildPlayerInvite>();
	
	/**
	 * Builds a new list of the same references, so adding to or removing from the result leaves
	 * mRawList unchanged, but edits to an invite are seen through both.
	 */
	public List<GuildPlayerInvite> toInvitesList() {
		List<GuildPlayerInvite> result = new ArrayList<GuildPlayerInvite>(mRawList.size());
		for (GuildPlayerInvite i : mRawList) {
			result.add(i);
		}
		return result;
	}

	public GuildInvites(JsonNode aJsonNode) {
		// A missing key leaves mRawList empty rather than null, so the writer then emits
		// "invites": [].
		if (aJsonNode.has("invites")) {
			for (JsonNode j : aJsonNode.get("invites")) {
				mRawList.add(new GuildPlayerInvite(j));
			}
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator aJsonGenerator) {
		try {
			aJsonGenerator.writeStartObject();
			aJsonGenerator.writeFieldName("invites");
			// mRawList starts non-null and can be null only if a caller assigns it that way; JSON
			// null is then written.
			if (this.mRawList != null) {
				aJsonGenerator.writeStartArray();
				for (GuildPlayerInvite guildMessage : this.mRawList) {
					guildMessage.addToJsonGenerator(aJsonGenerator);
				}
				aJsonGenerator.writeEndArray();
			} else {
				aJsonGenerator.writeNull();
			}
			aJsonGenerator.writeEndObject();
		} catch (JsonGenerationException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
