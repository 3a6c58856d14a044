/*
 * Holds a guild news feed as a list of mixed entry types and converts it between JSON and objects.
 * The JsonNode constructor walks the "feed" array and passes each element to getFeed, which picks
 * the entry class from the element's "_explicitType" and lets that class parse it.
 * addToJsonGenerator writes the list back as one array, leaving each entry to write its own
 * object, including the type tag that allows it to be read again.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.guild.GuildDonationFeedEntry;
import jp.talveren.rpgplus.models.Feed;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildNews implements CommandData {

	/**
	 * Null when the input had no "feed" key; because unrecognised entries are dropped, it can hold
	 * fewer items than the input array.
	 */
	public ArrayList<CommandData> mFeed;

	public GuildNews() {
	}

	public GuildNews(JsonNode jsonNode) {
		if (jsonNode.has("feed")) {
			// The capacity is a sizing hint taken from the key count of the outer object, not from
			// the array length.
			ArrayList<CommandData> feedlist = new ArrayList<CommandData>(jsonNode.size());
			for (JsonNode feednode : jsonNode.get("feed")) {
				// An entry of unknown type comes back as null and is skipped.
				CommandData data = getFeed(null,feednode);
				if (data != null)
					feedlist.add(data);
			}
			this.mFeed = feedlist;
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {

			jsonGenerator.writeStartObject();

			jsonGenerator.writeFieldName("feed");
			if (this.mFeed != null) {
				jsonGenerator.writeStartArray();
				for (CommandData feed : this.mFeed) {
					// Each feed entry type writes its own object.
					feed.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
				jsonGenerator.writeNull();

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Builds the feed entry type named by the node's "_explicitType"; null if unknown or missing.
	public CommandData getFeed(String objectNamespace, JsonNode jsonNode) {

		// With a namespace, the entry is taken from that child key; a missing child gives null and
		// therefore a null result.
		if (objectNamespace != null)
			jsonNode = jsonNode.get(objectNamespace);

		// Rejects both a missing node and an explicit JSON null before reading the tag.
		if (jsonNode != null && jsonNode.isNull() == false) {
			String explicitType = JsonMarshallingUtil.getString("_explicitType", jsonNode);

			// Because equals is called on the constant, a null tag matches nothing instead of
			// throwing.
			if (Feed.GUILD_DONATION.equals(explicitType)) {
				return new GuildDonationFeedEntry(jsonNode);
			} else if (Feed.GUILD_MEMBER_JOINED.equals(explicitType)) {
				return new GuildMemberJoinedFeedEntry(jsonNode);
			} else if (Feed.GUILD_MEMBER_OBTAINED_ITEM.equals(explicitType)) {
				return new GuildMemberObtainedItemFeedEntry(jsonNode);
			} else if (Feed.GUILD_OBTAINED_ITEM.equals(explicitType)) {
				return new GuildObtainedItemFeedEntry(jsonNode);
			}
		}
		return null;
	}
}
