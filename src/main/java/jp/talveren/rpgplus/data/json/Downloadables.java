/*
 * Holds the plist download listing. The JsonNode constructor reads the "using", "start_time" and
 * "active" strings and builds a PlistSummary for each "downloadables" element. addToJsonGenerator
 * writes the same four keys back, with each PlistSummary writing its own object inside the array.
 * Times and flags stay raw strings and are not parsed here.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * This class represents plist download data as it comes from the the server.
 */
public class Downloadables implements CommandData {
    private static final long serialVersionUID = 7730422425621637689L;
    public ArrayList<PlistSummary> mDownloadables;
    public String mStartTime;
    public String mActive;
    public String mUsing;

    public Downloadables() {
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show up in the
     * output.
     */
    public Downloadables(ArrayList<PlistSummary> downloadables, String startTime, String active, String using) {
        this.mDownloadables = downloadables;
        this.mStartTime = startTime;
        this.mActive = active;
        this.mUsing = using;
    }

    public Downloadables(JsonNode node) {
        this.mUsing = JsonMarshallingUtil.getString("using", node);
        this.mStartTime = JsonMarshallingUtil.getString("start_time", node);
        this.mActive = JsonMarshallingUtil.getString("active", node);
        if (node.has("downloadables")) {
            // The capacity is the outer object's field count and serves only as a sizing hint.
            ArrayList<PlistSummary> array = new ArrayList<PlistSummary>(node.size());
            for (JsonNode i : node.get("downloadables")) {
                array.add(new PlistSummary(i));
            }
            this.mDownloadables = array;
        } else {
            // An absent key leaves the field null, which is later written as "downloadables":
            // null.
            this.mDownloadables = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            // Keys go out in the order using, start_time, active, downloadables, and a null string
            // becomes JSON null.
            jg.writeStringField("using", this.mUsing);
            jg.writeStringField("start_time", this.mStartTime);
            jg.writeStringField("active", this.mActive);
            jg.writeFieldName("downloadables");
            if (this.mDownloadables != null) {
                jg.writeStartArray();
                for (PlistSummary i : this.mDownloadables) {
                    i.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            } else {
                jg.writeNull();
            }
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
