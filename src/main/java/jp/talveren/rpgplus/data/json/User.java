/*
 * Holds one user record as public fields, filling them from a Jackson JsonNode in the second
 * constructor and writing them back as a single JSON object through addToJsonGenerator. Both
 * directions use the same twelve keys in the same order, so a record read from JSON and written
 * out again keeps its key names. Only version and id travel as numbers; every other field is a
 * string.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class User implements CommandData {

    private static final long serialVersionUID = 5090771167478729154L;

    public int mVersion;
    public String mExplicitType;
    public String mInviteCode;
    public String mGameCenterId;
    public String mThirdPartyId;
    public int mId;
    public String mFacebookId;
    public String mTimeCreated;
    public String mIphoneUdid;
    public String mPlayerId;
    public String mCountryCode;
    public String mEntrySource;

    /**
     * This constructor leaves every string null and both ints at zero, so writing such an instance
     * emits nulls and zeros under each key rather than leaving keys out.
     */
    public User(){

    }


    /**
     * Each field is read by its key through JsonMarshallingUtil, using getInt or getString to
     * match the field's Java type; what an absent key or a mistyped value produces is decided by
     * that helper, not here.
     */
    public User(JsonNode node) {
        mVersion = JsonMarshallingUtil.getInt("version", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mInviteCode = JsonMarshallingUtil.getString("invite_code", node);
        mGameCenterId = JsonMarshallingUtil.getString("game_center_id", node);
        mThirdPartyId = JsonMarshallingUtil.getString("third_party_id", node);
        mId = JsonMarshallingUtil.getInt("id", node);
        mFacebookId = JsonMarshallingUtil.getString("facebook_id", node);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", node);
        mIphoneUdid = JsonMarshallingUtil.getString("iphone_udid", node);
        mPlayerId = JsonMarshallingUtil.getString("player_id", node);
        mCountryCode = JsonMarshallingUtil.getString("country_code", node);
        mEntrySource = JsonMarshallingUtil.getString("entry_source", node);
    }

    /**
     * Writes a complete object from writeStartObject to writeEndObject, so the generator must sit
     * where a value is allowed, for example inside an array. Generation and I/O errors are printed
     * and not rethrown, so the caller returns normally while the output may stop partway through
     * the object.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("version", mVersion);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeStringField("invite_code", mInviteCode);
            jsonGenerator.writeStringField("game_center_id", mGameCenterId);
            jsonGenerator.writeStringField("third_party_id", mThirdPartyId);
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeStringField("facebook_id", mFacebookId);
            jsonGenerator.writeStringField("time_created", mTimeCreated);
            jsonGenerator.writeStringField("iphone_udid", mIphoneUdid);
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeStringField("country_code", mCountryCode);
            jsonGenerator.writeStringField("entry_source", mEntrySource);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
