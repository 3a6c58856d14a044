/*
 * One asset record: id, update time, md5 value, URL, an _explicitType tag and a created_idx
 * number. The JSON constructor and addToJsonGenerator use the same six keys, so a parsed record is
 * written back under the same field names.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class AssetMD5 implements CommandData {
    public String mId;
    public String mTimeUpdated;
    public String mMd5;
    public String mUrl;
    public String mExplicitType;
    /**
     * Read with getLong, unlike the other fields, which are strings, so values outside the int
     * range are kept.
     */
    public long mCreatedIdx;

    private static final long serialVersionUID = -5647481843048929124L;

    public AssetMD5() { }

    public AssetMD5(JsonNode jsonNode) {
        mId = JsonMarshallingUtil.getString("id", jsonNode);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", jsonNode);
        mMd5 = JsonMarshallingUtil.getString("md5", jsonNode);
        mUrl = JsonMarshallingUtil.getString("url", jsonNode);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", jsonNode);
        mCreatedIdx = JsonMarshallingUtil.getLong("created_idx", jsonNode);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("id", mId);
            jsonGenerator.writeStringField("time_updated", mTimeUpdated);
            jsonGenerator.writeStringField("md5", mMd5);
            jsonGenerator.writeStringField("url", mUrl);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeNumberField("created_idx", mCreatedIdx);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
