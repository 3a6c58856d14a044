/*
 * Builds a request body holding one player item's id under "base_player_item_id", read from the
 * stored PlayerItem when it is serialized.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerItem;

public class EEtutorialParams implements CommandData {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned only in the constructor and never changed in this class.
     */
    private PlayerItem mPlayerItem;

    public EEtutorialParams(PlayerItem item) {
        this.mPlayerItem = item;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            // A null item throws NullPointerException here, which the IO catch blocks do not
            // handle.
            jg.writeNumberField("base_player_item_id", mPlayerItem.mId);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
