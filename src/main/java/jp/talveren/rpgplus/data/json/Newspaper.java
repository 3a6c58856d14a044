package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * News feed whose entries are typed by their _explicitType value.
 */
public class Newspaper implements CommandData {
	private static final long serialVersionUID = -4327249614371261990L;
	public ArrayList<CommandData> mFeed;
	public Date mTimeLastRead;
	public String mExplicitType;

	public Newspaper() {
	}

	public Newspaper(JsonNode node) {
		mExplicitType = JsonMarshallingUtil.getString("explicitType", node);
		if (node.has("feed")) {
			ArrayList<CommandData> tempList = new ArrayList<CommandData>(
					node.size());
			for (JsonNode result : node.get("feed")) {
				// Entries with an unknown or missing type are added as null, which keeps the feed
				// indexes matching the JSON array.
				CommandData temp = getCCFeed(null, result);
				tempList.add(temp);
			}
			mFeed = tempList;
		}
		mTimeLastRead = JsonMarshallingUtil.getDate("time_last_read", node);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator generator) {
		try {
			generator.writeStartObject();
			generator.writeFieldName("feed");
			if (mFeed != null) {
				generator.writeStartArray();
				for (CommandData data : mFeed) {
					// A null feed entry, as produced by getCCFeed, is written as JSON null.
					if (data == null) {
						generator.writeNull();
					} else {
						data.addToJsonGenerator(generator);
					}
				}
				generator.writeEndArray();
			} else {
				generator.writeNull();
			}
			// mTimeLastRead is written in the server's form, which getDate reads back; null is
			// written as JSON null.
			generator.writeStringField("time_last_read", mTimeLastRead == null ? null
					: RPGPlusApplication.time().formatDate(mTimeLastRead));
			generator.writeStringField("explicitType", mExplicitType);
			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the entry is absent, is JSON null, or has a type not listed here.
	 */
	public CommandData getCCFeed(String fieldName, JsonNode node) {
		JsonNode json;
		CommandData data = null;

		// If a key is given, the entry is looked up under it; the key may be
		// missing
		if (fieldName != null) {
			json = node.get(fieldName);
		} else {
			json = node;
		}

		// Sometimes we find a key, but it returns null as the object
		// In this case we should return null
		if ((json != null) && (!json.isNull())) {
			String explicitType = JsonMarshallingUtil.getString(
					"_explicitType", json);
			if ("newsfeed.BattleLostFeedEntry".equals(explicitType)) {
				data = new BattleLostFeedEntry(json);
			} else if ("newsfeed.BattleWonFeedEntry".equals(explicitType)) {
				data = new BattleWonFeedEntry(json);
			} else if ("newsfeed.RobLostFeedEntry".equals(explicitType)) {
				data = new RobLostFeedEntry(json);
			} else if ("newsfeed.RobWonFeedEntry".equals(explicitType)) {
				data = new RobWonFeedEntry(json);
			} else if ("newsfeed.WallPostNewsFeedEntry".equals(explicitType)) {
				data = new WallPostNewsFeedEntry(json);
			}
		}
		return data;

	}

}
