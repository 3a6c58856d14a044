/*
 * Carries one guild rank entry between JSON and Java. The constructor copies each known key into a
 * field, addToJsonGenerator writes them back as one flat object, and setTimeFromRaw turns the two
 * raw time strings into Dates through the application's time helper. The Date fields never appear
 * in JSON and stay null until setTimeFromRaw runs.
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

public class GuildInternalRankTable implements CommandData {
    private static final long serialVersionUID = -8312014348453005795L;
    public String mExplicitType;
    public String mGuildId = "";
    public int mRankId;
    public String mRankTag;
    public String mPermissions;
    /**
     * Held and written as an int, not a boolean, so whatever number the JSON held passes through
     * unchanged.
     */
    public int mIsDefault;
    public int mRankValue;
    /**
     * The empty-string initialisers on the raw time fields are always replaced, because the only
     * constructor assigns every JSON-backed field.
     */
    public String mRawTimeCreated = "";
    /**
     * Derived from mRawTimeCreated only inside setTimeFromRaw; it holds null before that call.
     */
    public Date mTimeCreated = null;
    public String mDatabaseId;
    public String mId = "";
    public String mRawTimeUpdated = "";
    public Date mTimeUpdated = null;
    public int mVersion = 0;
    public String mUniqueId;

    /**
     * Reads each key through JsonMarshallingUtil, so what that helper returns for an absent key
     * decides the field values.
     */
    public GuildInternalRankTable(JsonNode aJsonNode) {
        this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", aJsonNode);
        this.mGuildId = JsonMarshallingUtil.getString("guild_id", aJsonNode);
        this.mRankId = JsonMarshallingUtil.getInt("rank_id", aJsonNode);
        this.mRankTag = JsonMarshallingUtil.getString("rank_tag", aJsonNode);
        this.mPermissions = JsonMarshallingUtil.getString("permissions", aJsonNode);
        this.mIsDefault = JsonMarshallingUtil.getInt("is_default", aJsonNode);
        this.mRankValue = JsonMarshallingUtil.getInt("rank_value", aJsonNode);
        this.mRawTimeCreated = JsonMarshallingUtil.getString("time_created", aJsonNode);
        this.mDatabaseId = JsonMarshallingUtil.getString("database_id", aJsonNode);
        this.mId = JsonMarshallingUtil.getString("id", aJsonNode);
        this.mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated", aJsonNode);
        this.mVersion = JsonMarshallingUtil.getInt("version", aJsonNode);
        this.mUniqueId = JsonMarshallingUtil.getString("unique_id", aJsonNode);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator aJsonGenerator) {
        // Keys are written in the same names the constructor reads, so the output can be parsed
        // back by this class. Null strings come out as JSON null.
        try {
            aJsonGenerator.writeStartObject();
            aJsonGenerator.writeStringField("_explicitType", this.mExplicitType);
            aJsonGenerator.writeStringField("guild_id", this.mGuildId);
            // rank_id, is_default, rank_value and version are ints, so they are always written as
            // numbers.
            aJsonGenerator.writeNumberField("rank_id", this.mRankId);
            aJsonGenerator.writeStringField("rank_tag", this.mRankTag);
            aJsonGenerator.writeStringField("permissions", this.mPermissions);
            aJsonGenerator.writeNumberField("is_default", this.mIsDefault);
            aJsonGenerator.writeNumberField("rank_value", this.mRankValue);
            aJsonGenerator.writeStringField("time_created", this.mRawTimeCreated);
            aJsonGenerator.writeStringField("database_id", this.mDatabaseId);
            aJsonGenerator.writeStringField("id", this.mId);
            aJsonGenerator.writeStringField("time_updated", this.mRawTimeUpdated);
            aJsonGenerator.writeStringField("time_updated", this.mRawTimeUpdated);
            aJsonGenerator.writeNumberField("version", this.mVersion);
            aJsonGenerator.writeStringField("unique_id", this.mUniqueId);
            aJsonGenerator.writeEndObject();
        } catch (JsonGenerationException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
      }
    }

    /**
     * Overwrites both Date fields on every call, so calling it again after the raw strings change
     * keeps the two pairs in step. The result for an empty or malformed string is whatever
     * parseDate returns.
     */
    protected void setTimeFromRaw(){
        mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
        mTimeUpdated = RPGPlusApplication.time().parseDate(mRawTimeUpdated);
    }
}
