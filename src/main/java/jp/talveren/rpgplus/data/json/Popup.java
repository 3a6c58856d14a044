/*
 * Holds the fields of one popup record and copies them between a Jackson JsonNode and a
 * JsonGenerator. The JsonNode constructor reads nine snake_case keys into the public fields.
 * addToJsonGenerator writes the same keys back as one JSON object in the same order, so a parsed
 * popup is written out under matching key names. The no-argument constructor leaves every field at
 * its Java default, for callers that fill the fields by hand.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class Popup implements CommandData {

    private static final long serialVersionUID = 3051451470437237096L;

    public String mTag;
    public boolean mCantDismiss;
    public String mImageType;
    public String mSize;
    public String mLink;
    public String mFrequency;
    public String mMessage;
    public String mUrlLink;
    public String mTitle;

    public Popup() {
        // Do nothing
    }

    /**
     * Each key is fetched on its own through JsonMarshallingUtil, so the key order in the source
     * JSON has no effect; cant_dismiss is the only boolean.
     */
    public Popup(JsonNode json) {
        mTag = JsonMarshallingUtil.getString("tag", json);
        mCantDismiss = JsonMarshallingUtil.getBoolean("cant_dismiss", json);
        mImageType = JsonMarshallingUtil.getString("image_type", json);
        mSize = JsonMarshallingUtil.getString("size", json);
        mLink = JsonMarshallingUtil.getString("link", json);
        mFrequency = JsonMarshallingUtil.getString("frequency", json);
        mMessage = JsonMarshallingUtil.getString("message", json);
        mUrlLink = JsonMarshallingUtil.getString("url_link", json);
        mTitle = JsonMarshallingUtil.getString("title", json);
    }

    /**
     * Writes exactly one object value, so the generator must be at a place where a value is
     * allowed. Write failures are printed and not rethrown, so a caller cannot tell if the object
     * was left half written.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeStringField("tag", mTag);
                jsonGenerator.writeBooleanField("cant_dismiss", mCantDismiss);
                jsonGenerator.writeStringField("image_type", mImageType);
                jsonGenerator.writeStringField("size", mSize);
                jsonGenerator.writeStringField("link", mLink);
                jsonGenerator.writeStringField("frequency", mFrequency);
                jsonGenerator.writeStringField("message", mMessage);
                jsonGenerator.writeStringField("url_link", mUrlLink);
                jsonGenerator.writeStringField("title", mTitle);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
