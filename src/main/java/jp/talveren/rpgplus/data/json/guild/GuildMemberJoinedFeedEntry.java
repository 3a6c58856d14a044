/*
 * Represents one guild feed item announcing that a member joined. GuildNews builds it from a feed
 * JSON object, and it is written back as an object with the same keys. The JSON constructor copies
 * each key through JsonMarshallingUtil and parses date into a Date. addToJsonGenerator writes the
 * fields in a fixed order, with the date rendered by the application's time formatter. Generator
 * exceptions are printed and not rethrown, so the caller may be left with a partially written
 * object rather than an error.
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

public class GuildMemberJoinedFeedEntry implements CommandData {
    public boolean mIsProcessed;
    public String mCombinedDate;
    public String mMemberId;
    public boolean mIsNew;
    public String mMemberName;
    public Date mDate;
    public int mGuildId;
    public String mExplicittype;

    @SuppressWarnings("unused")
    public GuildMemberJoinedFeedEntry(){}
    
    /**
     * mExplicittype keeps the _explicitType value, which GuildNews compares with
     * Feed.GUILD_MEMBER_JOINED to choose this class.
     */
    public GuildMemberJoinedFeedEntry(JsonNode json) {
        mIsProcessed = JsonMarshallingUtil.getBoolean("is_processed", json);
        mCombinedDate = JsonMarshallingUtil.getString("combined_date", json);
        mMemberId = JsonMarshallingUtil.getString("member_id", json);
        mIsNew = JsonMarshallingUtil.getBoolean("is_new", json);
        mMemberName = JsonMarshallingUtil.getString("member_name", json);
        mDate = JsonMarshallingUtil.getDate("date", json);
        mGuildId = JsonMarshallingUtil.getInt("guild_id", json);
        mExplicittype = JsonMarshallingUtil.getString("_explicitType", json);
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try{
            jgen.writeStartObject();
            jgen.writeBooleanField("is_processed", mIsProcessed);
            jgen.writeStringField("combined_date", mCombinedDate);
            jgen.writeStringField("member_id", mMemberId);
            jgen.writeBooleanField("is_new", mIsNew);
            jgen.writeStringField("member_name", mMemberName);
            // A null date omits the key entirely instead of writing null, and a set date is
            // written in the form getDate reads.
            if(mDate != null){
                jgen.writeStringField("date", RPGPlusApplication.time().formatDate(mDate));
            }
            jgen.writeNumberField("guild_id", mGuildId);
            jgen.writeStringField("_explicitType", mExplicittype);
            jgen.writeEndObject();
        }catch(JsonGenerationException jge){
            jge.printStackTrace();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }
    }
}
