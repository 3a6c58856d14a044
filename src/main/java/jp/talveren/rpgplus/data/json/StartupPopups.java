/*
 * Carries startup popup data: popup names, mystery group item ids, a limited edition item count
 * and an optional world domination campaign result. The JSON constructor treats each list and the
 * campaign result as optional, storing null when the key is missing. addToJsonGenerator writes a
 * self-contained object, with nulls in place of absent lists.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationCampaignResult;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class StartupPopups implements CommandData {
    public ArrayList<Integer> mMysteryGroupItems;
    public int mLimitedEditionItems;
    public ArrayList<String> mPopupNames;
    public WorldDominationCampaignResult mCampaignResult;

    private static final long serialVersionUID = 1128260639951607044L;

    public StartupPopups() {}

    public StartupPopups(JsonNode dserial) {
        if (dserial.has("mystery_group_items")) {
            ArrayList<Integer> v = new ArrayList<Integer>(dserial.size());
            for (JsonNode n : dserial.get("mystery_group_items")) {
                // Elements are stored as Integer objects, and the writer later unboxes each with
                // intValue, so every element must be non-null by the time it is written.
                v.add(JsonMarshallingUtil.getIntObj(null, n));
            }
            this.mMysteryGroupItems = v;
        } else {
            this.mMysteryGroupItems = null;
        }
        // Read without a presence check, unlike the lists around it.
        this.mLimitedEditionItems = JsonMarshallingUtil.getInt("limited_edition_items", dserial);
        if (dserial.has("popup_names")) {
            ArrayList<String> v = new ArrayList<String>(dserial.size());
            for (JsonNode n : dserial.get("popup_names")) {
                v.add(JsonMarshallingUtil.getString(null, n));
            }
            this.mPopupNames = v;
        } else {
            this.mPopupNames = null;
        }
        // The campaign result is a nested object, built from its own sub-node only when the key
        // exists.
        if (dserial.has("world_domination_campaign_result")) {
            this.mCampaignResult =
                    new WorldDominationCampaignResult(
                            dserial.get("world_domination_campaign_result"));
        } else {
            this.mCampaignResult = null;
        }
    }

    /**
     * Writes a complete object of its own. Example: names ["a"], no mystery items and a count of 2
     * give {"mystery_group_items":null,"limited_edition_items":2,"popup_names":["a"]}.
     */
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeFieldName("mystery_group_items");
            if (this.mMysteryGroupItems != null) {
                jgen.writeStartArray();
                for (Integer item : this.mMysteryGroupItems) {
                    jgen.writeNumber(item.intValue());
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            jgen.writeNumberField("limited_edition_items", this.mLimitedEditionItems);
            jgen.writeFieldName("popup_names");
            if (this.mPopupNames != null) {
                jgen.writeStartArray();
                for (String item : this.mPopupNames) {
                    jgen.writeString(item);
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
