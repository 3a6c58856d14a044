/*
 * Builds the request body for resetting crates: one object holding the mystery group set id taken
 * from a MysteryGroup.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;

public class CrateResetParams implements CommandData {

    private static final long serialVersionUID = 1L;

    private final MysteryGroup mMysteryGroup;

    public CrateResetParams(MysteryGroup p) {
        this.mMysteryGroup = p;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            // Sends the group's mMysteryGroupSetId, not its own id, so the body names the set
            // rather than the individual group.
            jg.writeNumberField("mystery_group_set_id", this.mMysteryGroup.mMysteryGroupSetId);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
