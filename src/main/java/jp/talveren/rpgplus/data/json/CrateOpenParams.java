/*
 * Builds the request body for opening a crate held in the player's inventory. It stores the crate
 * and an open-max flag and writes them as one object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;

public class CrateOpenParams implements CommandData {

    private static final long serialVersionUID = 3050878581083154256L;
    private final LocalPlayerInventoryCrate mCrate;
    private final boolean mOpenMax;

    public CrateOpenParams(LocalPlayerInventoryCrate crate, boolean openMax) {
        this.mCrate = crate;
        this.mOpenMax = openMax;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            // The id sent is the mUniqueId of the crate's player inventory entry. It is looked up
            // through getPlayerInventory() each time the body is written.
            jg.writeNumberField("player_inventory_id", this.mCrate.getPlayerInventory().mUniqueId);
            jg.writeBooleanField("open_max", this.mOpenMax);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
