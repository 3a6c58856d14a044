/*
 * Holds the id lists for a leaderboard GET and writes them as one JSON object with the keys
 * entity_ids and leaderboard_ids, each either an array or a JSON null.
 */
package jp.talveren.rpgplus.data.json.leaderboard;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

/**
 * Parameters for building a leaderboard GET request
 *
 *
 */
public class GarLeaderboardParams implements CommandData {
	private final List<Integer> leaderboardIds;
	private final List<String> entityIds;

	public GarLeaderboardParams(List<Integer> leaderboardIds, List<String> entityIds) {
		// The lists are stored as given, so later changes by the caller show up when written.
		this.leaderboardIds = leaderboardIds;
		this.entityIds = entityIds;
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			jsonGenerator.writeStartObject();

			jsonGenerator.writeFieldName("entity_ids");
			// A null list is written as null while an empty list is written as [], so the server
			// can receive either form.
			if (entityIds != null) {
				jsonGenerator.writeStartArray();
				for (String id : entityIds) {
					jsonGenerator.writeString(id);
				}
				jsonGenerator.writeEndArray();
			} else {
				jsonGenerator.writeNull();
			}

			jsonGenerator.writeFieldName("leaderboard_ids");
			if (leaderboardIds != null) {
				jsonGenerator.writeStartArray();
				for (Integer id : leaderboardIds) {
					jsonGenerator.writeNumber(id.intValue());
				}
				jsonGenerator.writeEndArray();
			} else {
				jsonGenerator.writeNull();
			}

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
