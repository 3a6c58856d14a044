/*
 * Holds the outcome of unlocking an outfit option, a success flag plus the resulting
 * PlayerOutfitUnlock, read from and written back to JSON under the same two keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerOutfitUnlock;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class UnlockOutfitOptionResult implements CommandData {
    public PlayerOutfitUnlock mPlayerOutfitUnlock;
    public boolean mSuccess;

    private static final long serialVersionUID = -870286508308559553L;

    /**
     * Leaves mPlayerOutfitUnlock null, and addToJsonGenerator dereferences it, so it must be set
     * before writing.
     */
    public UnlockOutfitOptionResult() {}

    public UnlockOutfitOptionResult(JsonNode dserial) {
        this.mPlayerOutfitUnlock = new PlayerOutfitUnlock(dserial.get("player_outfit_unlock"));
        this.mSuccess = JsonMarshallingUtil.getBoolean("success", dserial);
    }

    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeFieldName("player_outfit_unlock");
            // The nested object writes its own value right after the field name; a
            // NullPointerException here is not caught by the handlers below.
            this.mPlayerOutfitUnlock.addToJsonGenerator(jgen);
            jgen.writeBooleanField("success", this.mSuccess);
            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
