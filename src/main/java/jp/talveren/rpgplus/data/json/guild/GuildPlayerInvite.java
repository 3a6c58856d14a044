/*
 * Carries one guild invitation received from the server: which guild, who sent it, to which
 * player, plus its payload, timestamps and version. The constructor copies every value from JSON
 * as it is and keeps both timestamps as raw strings. setTimeFromRaw must be called afterwards to
 * fill the Date fields, which stay null until then. addToJsonGenerator writes the raw strings
 * back, not the parsed dates, so a round trip keeps the server's exact time text.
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

public class GuildPlayerInvite implements CommandData {
    private static final long serialVersionUID = -5967900799029297624L;
    /**
     * These empty-string defaults are replaced in the constructor by whatever getString returns
     * for each key.
     */
    public String mGuildId = "";
    public String mFromPlayerId = "";
    public String mGuildName = "";
    public String mId = "";
    public String mDatabaseId = "";
    public String mUniqueId = "";
    public String mPlayerId = "";
    public String mPayload = "";
    public String mRawTimeCreated = ""; // The raw time from the server
    public Date mTimeCreated = null; // The parsed time
    public String mRawTimeUpdated = ""; // The raw time from the server
    public Date mTimeUpdated = null; // The parsed time
    public int mVersion = 0;

    public GuildPlayerInvite(JsonNode json) {
        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mFromPlayerId = JsonMarshallingUtil.getString("from_player_id", json);
        mGuildName = JsonMarshallingUtil.getString("guild_name", json);
        mId = JsonMarshallingUtil.getString("id", json);
        mDatabaseId = JsonMarshallingUtil.getString("database_id", json);
        mUniqueId = JsonMarshallingUtil.getString("unique_id", json);
        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
        mPayload = JsonMarshallingUtil.getString("payload", json);
        mRawTimeCreated = JsonMarshallingUtil.getString("time_created", json);
        mRawTimeUpdated = JsonMarshallingUtil.getString("time_updated", json);
        mVersion = JsonMarshallingUtil.getInt("version", json);
    }
    
    /**
     * Parses both raw strings with the application's time service and overwrites the Date fields;
     * calling it again simply re-parses the current raw values.
     */
    protected void setTimeFromRaw(){
        mTimeCreated = RPGPlusApplication.time().parseDate(mRawTimeCreated);
        mTimeUpdated = RPGPlusApplication.time().parseDate(mRawTimeUpdated);
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen){
        try{
            jgen.writeStartObject();

            // unique_id is read but not written back
            jgen.writeStringField("guild_id", mGuildId);
            jgen.writeStringField("from_player_id", mFromPlayerId);
            jgen.writeStringField("guild_name", mGuildName);
            jgen.writeStringField("id", mId);
            jgen.writeStringField("database_id", mDatabaseId);
            jgen.writeStringField("player_id", mPlayerId);
            jgen.writeStringField("payload", mPayload);
            // The raw strings go out unchanged, so edits to mTimeCreated or mTimeUpdated do not
            // appear in the output.
            jgen.writeStringField("time_created", mRawTimeCreated);
            jgen.writeStringField("time_updated", mRawTimeUpdated);
            jgen.writeNumberField("version", mVersion);
            
            jgen.writeEndObject();
        }catch(JsonGenerationException jge){
            jge.printStackTrace();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }
    }

}
