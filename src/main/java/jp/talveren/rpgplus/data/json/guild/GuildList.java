/*
 * Wraps the "lookup_result" array of a JSON object. Each element becomes a GuildSummary held in
 * mRawList, and addToJsonGenerator writes them back under the same key. toGuildList returns a
 * separate list holding the same summaries.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class GuildList implements CommandData {
	private static final long serialVersionUID = -6959755269484701325L;
	public ArrayList<GuildSummary> mRawList = new ArrayList<GuildSummary>();

	/**
	 * Copies the references into a new list sized to match, so changes to the list itself do not
	 * reach mRawList, but the summaries are shared.
	 */
	public List<GuildSummary> toGuildList() {
		List<GuildSummary> result = new ArrayList<GuildSummary>(mRawList.size());
		for (GuildSummary g : mRawList) {
			result.add(g);
		}
		return result;
	}

	public GuildList(JsonNode aJsonNode) {
		// With no "lookup_result" key the list stays empty, never null, and is written back as an
		// empty array.
		if (aJsonNode.has("lookup_result")) {
			for (JsonNode j : aJsonNode.get("lookup_result")) {
				mRawList.add(new GuildSummary(j));
			}
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator aJsonGenerator) {
		try {
			aJsonGenerator.writeStartObject();
			aJsonGenerator.writeFieldName("lookup_result");
			// JSON null is written only if a caller has set the public mRawList field to null.
			if (this.mRawList != null) {
				aJsonGenerator.writeStartArray();
				for (GuildSummary guild : this.mRawList) {
					guild.addToJsonGenerator(aJsonGenerator);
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
