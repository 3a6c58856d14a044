/*
 * Represents one post on a guild wall, read from a JSON node and written back as a JSON object.
 * The constructor reads the poster details before the message. If reading the message throws
 * NumberFormatException, setToErrorMessage builds a placeholder from the poster username it has
 * already read, and the node's text is logged. setTimeFromRaw turns the raw creation time into a
 * Date on demand. addToJsonGenerator writes the current field values, including any placeholder.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildWall implements CommandData {
	private static final long serialVersionUID = -177676063886679796L;
	private final static String TAG = GuildWall.class.getSimpleName();
	public String mExplicitType;
	public String mId;
	public String mGuildId;
	/* id of user who wrote the post */
	public String mPosterId;
	/* username of user who wrote the post */
	public String mPosterUsername;
	public String mPosterImageBaseCacheKey;
	public String mPosterOutfitBaseCacheKey;
	public String mPosterCharacterClassId;
	/**
	 * Kept as a string exactly as read from is_deleted and written back unchanged; nothing here
	 * interprets it.
	 */
	public String mIsDeleted;
	public String mMessage;
	public String mRawTimeCreated = "";
	public Date mTimeCreated = null;

	public GuildWall(JsonNode jsonSource) {
		mExplicitType = JsonMarshallingUtil.getString("_explicitType", jsonSource);
		mId = JsonMarshallingUtil.getString("id", jsonSource);
		mGuildId = JsonMarshallingUtil.getString("guild_id", jsonSource);
		mPosterId = JsonMarshallingUtil.getString("poster_id", jsonSource);
		mPosterUsername = JsonMarshallingUtil.getString("poster_username", jsonSource);
		mPosterImageBaseCacheKey = JsonMarshallingUtil.getString("poster_image_base_cache_key", jsonSource);
		mPosterOutfitBaseCacheKey = JsonMarshallingUtil.getString("poster_outfit_base_cache_key", jsonSource);
		mPosterCharacterClassId = JsonMarshallingUtil.getString("poster_character_class_id", jsonSource);
		mRawTimeCreated = JsonMarshallingUtil.getString("time_created", jsonSource);
		mIsDeleted = JsonMarshallingUtil.getString("is_deleted", jsonSource);
		// Only the message read is guarded; a NumberFormatException from any earlier field read
		// propagates out of the constructor.
		try {
			mMessage = JsonMarshallingUtil.getString("message", jsonSource);
		} catch (NumberFormatException e) {
			setToErrorMessage();
			ServerLog.error(TAG, "Failed to parse guild message:  " + jsonSource.asText());
		}
	}

	/**
	 * Public here, unlike the protected versions in the other guild types; the constructor does
	 * not call it, so mTimeCreated is null until some caller does.
	 */
	public void setTimeFromRaw() {
		mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
	}

	/**
	 * Example: a post by player1 whose message fails to parse ends up with the message "Unable to
	 * display message from player1" and the poster username "System". The username must be
	 * replaced only after it has been copied into the message.
	 */
	private void setToErrorMessage() {
		String tBlockPrefix = "Unable to display message from ";
		mMessage = tBlockPrefix + mPosterUsername;
		mPosterUsername = "System";
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			jsonGenerator.writeStartObject();
			jsonGenerator.writeStringField("_explicitType", mExplicitType);
			jsonGenerator.writeStringField("id", mId);
			jsonGenerator.writeStringField("guild_id", mGuildId);
			jsonGenerator.writeStringField("poster_id", mPosterId);
			jsonGenerator.writeStringField("poster_username", mPosterUsername);
			jsonGenerator.writeStringField("poster_image_base_cache_key", mPosterImageBaseCacheKey);
			jsonGenerator.writeStringField("poster_outfit_base_cache_key", mPosterOutfitBaseCacheKey);
			jsonGenerator.writeStringField("poster_character_class_id", mPosterCharacterClassId);
			jsonGenerator.writeStringField("message", mMessage);
			jsonGenerator.writeStringField("time_created", mRawTimeCreated);
			jsonGenerator.writeStringField("is_deleted", mIsDeleted);

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
