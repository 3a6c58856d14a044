/*
 * Holds one player's request to join a guild, copied key by key from JSON into fields and written
 * back in the same order by addToJsonGenerator. Unlike the rank and inventory classes, it keeps
 * every time only as a raw string, with no Date fields and no parsing. Player details such as
 * username, level and the two cache keys travel alongside the request fields.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildJoinRequests implements CommandData {
	private static final long serialVersionUID = -380745836873089750L;
	public String mExplicitType;
	public String mId = "";
	public String mGuildId = "";
	public String mRawTimeCreated = "";
	public String mRawTimeUpdated = "";
	public int mVersion;
	public String mPlayerId = "";
	/**
	 * Stored exactly as read from "time_received"; nothing here parses it.
	 */
	public String mTimeReceived = "";
	public String mDatabaseId;
	public String mUserName;
	/**
	 * An int, so it is always written as a number.
	 */
	public int mLevel;
	public String mImageBaseCacheKey;
	public String mOutfitBaseCacheKey;

	/**
	 * The only constructor assigns every field, so the empty-string initialisers never survive
	 * construction.
	 */
	public GuildJoinRequests(JsonNode aJsonNode) {
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType",
				aJsonNode);
		this.mId = JsonMarshallingUtil.getString("id", aJsonNode);
		this.mGuildId = JsonMarshallingUtil.getString("guild_id", aJsonNode);
		this.mRawTimeCreated = JsonMarshallingUtil.getString("time_created",
				aJsonNode);
		this.mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated",
				aJsonNode);
		this.mVersion = JsonMarshallingUtil.getInt("version", aJsonNode);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", aJsonNode);
		this.mTimeReceived = JsonMarshallingUtil.getString("time_received",
				aJsonNode);
		this.mDatabaseId = JsonMarshallingUtil.getString("database_id",
				aJsonNode);
		this.mUserName = JsonMarshallingUtil.getString("username", aJsonNode);
		this.mLevel = JsonMarshallingUtil.getInt("level", aJsonNode);
		this.mImageBaseCacheKey = JsonMarshallingUtil.getString(
				"image_base_cache_key", aJsonNode);
		this.mOutfitBaseCacheKey = JsonMarshallingUtil.getString(
				"outfit_base_cache_key", aJsonNode);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator aJsonGenerator) {
		try {
			aJsonGenerator.writeStartObject();
			aJsonGenerator.writeStringField("_explicitType", this.mExplicitType);
			aJsonGenerator.writeStringField("id", this.mId);
			aJsonGenerator.writeStringField("guild_id", this.mGuildId);
			aJsonGenerator
					.writeStringField("time_created", this.mRawTimeCreated);
			aJsonGenerator
					.writeStringField("time_updated", this.mRawTimeUpdated);
			aJsonGenerator.writeNumberField("version", this.mVersion);
			aJsonGenerator.writeStringField("player_id", this.mPlayerId);
			aJsonGenerator.writeStringField("time_received", this.mTimeReceived);
			aJsonGenerator.writeStringField("database_id", this.mDatabaseId);
			aJsonGenerator.writeStringField("username", this.mUserName);
			aJsonGenerator.writeNumberField("level", this.mLevel);
			aJsonGenerator.writeStringField("image_base_cache_key",
					this.mImageBaseCacheKey);
			aJsonGenerator.writeStringField("outfit_base_cache_key",
					this.mOutfitBaseCacheKey);
			aJsonGenerator.writeEndObject();
		} catch (JsonGenerationException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
