/*
 * Carries a guild's summary (tag, combat stats, member and conscript counts, owner, name,
 * description and timestamps) between a JSON node and a JsonGenerator. The JsonNode constructor
 * pulls each value through JsonMarshallingUtil by its snake_case key, with owner_id landing in
 * mOwner and guild_description in mGuildDesc. The no-argument constructor leaves the declared
 * defaults for code that sets the fields directly. Timestamps are held as raw strings, and the
 * Date fields are only set when setTimeFromRaw parses them; addToJsonGenerator writes a single
 * object from the raw strings and numeric fields.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildSummary implements CommandData {
	private static final long serialVersionUID = 391298249615756528L;
	public String mTag = "";
	public int mAttack = 0;
	public int mDefense = 0;
	public int mMemberCount = 0;
	public int mMemberLimit = 0;
	public int mConscriptCount = 0;
	public int mConscriptLimit = 0;
	public int mWarPoints = 0;
	public int mRank = 0;
	public int mLevel = 0;
	public String mInviteCode = "";
	public String mExplicitType = "";
	public String mOwner = "";
	public String mOwnerName = "";
	public String mName = "";
	public String mGuildDesc = "";
	public String mRawTimeCreated = "";
	/**
	 * Stays null until setTimeFromRaw is called; neither constructor sets it.
	 */
	public Date mTimeCreated = null;
	public String mId = "";
	public String mRawTimeUpdated = "";
	public Date mTimeUpdated = null;
	public int mVersion = 0;
	public String mGuildId = "";

	/**
	 * Leaves every field at its declared default, so a summary built this way writes empty strings
	 * and zeros, not nulls.
	 */
	public GuildSummary() {
	}

	public GuildSummary(JsonNode jsonSource) {
		mTag = JsonMarshallingUtil.getString("tag", jsonSource);
		mAttack = JsonMarshallingUtil.getInt("attack", jsonSource);
		mDefense = JsonMarshallingUtil.getInt("defense", jsonSource);
		mMemberCount = JsonMarshallingUtil.getInt("member_count", jsonSource);
		mMemberLimit = JsonMarshallingUtil.getInt("member_limit", jsonSource);
		mConscriptCount = JsonMarshallingUtil.getInt("conscript_count", jsonSource);
		mConscriptLimit = JsonMarshallingUtil.getInt("conscript_limit", jsonSource);

		mWarPoints = JsonMarshallingUtil.getInt("war_points", jsonSource);
		mRank = JsonMarshallingUtil.getInt("rank", jsonSource);
		mLevel = JsonMarshallingUtil.getInt("level", jsonSource);

		mInviteCode = JsonMarshallingUtil.getString("invite_code", jsonSource);
		// The _explicitType key is kept verbatim and written back under the same name by
		// addToJsonGenerator.
		mExplicitType = JsonMarshallingUtil.getString("_explicitType", jsonSource);
		mOwner = JsonMarshallingUtil.getString("owner_id", jsonSource);
		mOwnerName = JsonMarshallingUtil.getString("owner_name", jsonSource);
		mName = JsonMarshallingUtil.getString("name", jsonSource);
		mGuildDesc = JsonMarshallingUtil.getString("guild_description", jsonSource);
		mRawTimeCreated = JsonMarshallingUtil.getString("time_created", jsonSource);
		mId = JsonMarshallingUtil.getString("id", jsonSource);
		mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated", jsonSource);
		mVersion = JsonMarshallingUtil.getInt("version", jsonSource);
		mGuildId = JsonMarshallingUtil.getString("guild_id", jsonSource);
	}

	/**
	 * Parses both raw timestamps through the application's time service; call it after the raw
	 * strings are set, because an earlier call only sees the declared defaults.
	 */
	protected void setTimeFromRaw() {
		mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
		mTimeUpdated = RPGPlusApplication.time().parseDate(mRawTimeUpdated);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
		try {
			// Timestamps are written from the raw strings, not the Date fields, so output does not
			// depend on whether setTimeFromRaw ran.
			jsonGenerator.writeStartObject();
			jsonGenerator.writeStringField("tag", mTag);
			jsonGenerator.writeNumberField("attack", mAttack);
			jsonGenerator.writeNumberField("defense", mDefense);
			jsonGenerator.writeNumberField("member_count", mMemberCount);
			jsonGenerator.writeNumberField("member_limit", mMemberLimit);
			jsonGenerator.writeNumberField("war_points", mWarPoints);
			jsonGenerator.writeNumberField("rank", mRank);
			jsonGenerator.writeNumberField("level", mLevel);
			jsonGenerator.writeStringField("invite_code", mInviteCode);
			jsonGenerator.writeStringField("_explicitType", mExplicitType);
			jsonGenerator.writeStringField("owner_id", mOwner);
			jsonGenerator.writeStringField("owner_name", mOwnerName);
			jsonGenerator.writeStringField("name", mName);
			jsonGenerator.writeStringField("guild_description", mGuildDesc);
			jsonGenerator.writeStringField("time_created", mRawTimeCreated);
			jsonGenerator.writeStringField("id", mId);
			jsonGenerator.writeStringField("time_updated", mRawTimeUpdated);
			jsonGenerator.writeNumberField("version", mVersion);
			jsonGenerator.writeStringField("guild_id", mGuildId);

			jsonGenerator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
