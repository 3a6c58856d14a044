/*
 * Records, for one table, whether it was downloaded and a time string, converting to and from a
 * JSON object with the keys downloaded, table and time.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlistSummary implements CommandData {
    private static final long serialVersionUID = -2204480047446628415L;

    public boolean mDownloaded;
    public String mTable;
    /**
     * Kept as the raw string from JSON; it is never parsed into a date here.
     */
    public String mTime;

    public PlistSummary() {
    }

    /**
     * Sets all three fields directly, to build a summary without JSON.
     */
    public PlistSummary(boolean downloaded, String table, String time) {
        mDownloaded = downloaded;
        mTable = table;
        mTime = time;
    }

    public PlistSummary(JsonNode node) {
        mDownloaded = JsonMarshallingUtil.getBoolean("downloaded", node);
        mTable = JsonMarshallingUtil.getString("table", node);
        mTime = JsonMarshallingUtil.getString("time", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            generator.writeStartObject();
            generator.writeBooleanField("downloaded", mDownloaded);
            // A null table or time is written as JSON null, so all three keys always appear in the
            // output.
            generator.writeStringField("table", mTable);
            generator.writeStringField("time", mTime);
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
