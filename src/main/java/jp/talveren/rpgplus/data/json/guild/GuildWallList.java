/*
 * Holds the posts of a guild wall as GuildWall objects, built from the posts array of a JSON node
 * and written back as an object containing a posts array.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class GuildWallList implements CommandData {
	private static final long serialVersionUID = 6878113612285918100L;
	public ArrayList<GuildWall> mRawList = new ArrayList<GuildWall>();

	/**
	 * Returns a new list holding the same GuildWall objects, so adding or removing entries leaves
	 * mRawList alone, but edits to a post show in both.
	 */
	public List<GuildWall> toGuildList() {
		ArrayList<GuildWall> tMessages = new ArrayList<GuildWall>(mRawList.size());
		for (GuildWall message : mRawList) {
			tMessages.add(message);
		}
		return tMessages;
	}

	public GuildWallList(JsonNode jsonSource) {
		// Without a posts key the list stays empty.
		if (jsonSource.has("posts")) {
			for (JsonNode item : jsonSource.get("posts")) {
				mRawList.add(new GuildWall(item));
			}
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			jsonGenerator.writeStartObject();

			jsonGenerator.writeFieldName("posts");
			// A null list is written as posts: null instead of an empty array.
			if (mRawList != null) {
				jsonGenerator.writeStartArray();
				for (GuildWall guild : mRawList) {
					guild.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			} else
				jsonGenerator.writeNull();

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
